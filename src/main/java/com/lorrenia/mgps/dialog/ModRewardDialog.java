/*
 * Dialog that shows a feedback message (title, content, button label) taken from a
 * ModFeedbackBean. The launch button copies a contact string from the bean to the clipboard and
 * shows a toast. Closing through the close button or the back key schedules
 * FeedbackHelper.handleDialogClosed 200 ms later, with the share text and subject given to
 * showFeedback. showFeedback must be the way the dialog is opened: it shows the dialog first, so
 * onCreate has already looked up the text views before they are filled.
 */
package com.lorrenia.mgps.dialog;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.mgps.Util.FeedbackHelper;
import com.lorrenia.mgps.Util.ToastHelper;
import com.lorrenia.mgps.dto.ModFeedbackBean;
import com.wufan.test20180311907989622.R;

public class ModRewardDialog extends AlertDialog implements View.OnClickListener {

    private String shareSubject;
    private String shareText;

    private TextView titleView;
    private TextView contentView;
    private TextView launchButton;

    private ModFeedbackBean feedback;

    public ModRewardDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    private void copyToClipboard(String data) {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Surrounding whitespace is trimmed before copying.
        clipboardManager.setText(data.trim());
    }

    public void showFeedback(String shareText, String shareSubject, ModFeedbackBean data) {
        // On the first show Dialog runs onCreate, which assigns titleView and the other views.
        // Filling them before this call would find them still null.
        super.show();
        this.shareText = shareText;
        this.shareSubject = shareSubject;
        this.feedback = data;
        if (data != null) {
            titleView.setText(data.getTitle());
            contentView.setText(data.getContent());
            launchButton.setText(data.getBtn_title());
        }
    }

    @Override
    public void onBackPressed() {
        if (this.isShowing()) {
            // The callback runs 200 ms later, after super.onBackPressed below has already closed
            // the dialog.
            new Handler().postDelayed(() -> {
                FeedbackHelper.getInstance(getContext()).handleDialogClosed(getContext(), shareText, shareSubject);
            }, 200);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            // Dismisses first, then runs the same delayed close handling as the back key.
            dismiss();
            new Handler().postDelayed(() -> {
                FeedbackHelper.getInstance(getContext()).handleDialogClosed(getContext(), shareText, shareSubject);
            }, 200);
        } else if (id == R.id.launch) {
            // Without a bean from showFeedback the launch button does nothing.
            if (feedback != null) {
                copyToClipboard(feedback.getWx_num());
                ToastHelper.getInstance(getContext()).show("客服微信已复制");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mod_reward);
        // Touching outside does not close the dialog, so it closes only through the close button
        // or the back key.
        setCanceledOnTouchOutside(false);

        titleView = findViewById(com.papa91.mix.R.id.tv_title);
        contentView = findViewById(com.papa91.mix.R.id.tv_content);
        launchButton = findViewById(R.id.launch);

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.launch).setOnClickListener(this);
    }
}
