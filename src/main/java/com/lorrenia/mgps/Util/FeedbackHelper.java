package com.lorrenia.mgps.Util;

import android.content.Context;
import android.content.Intent;

/**
 * Goes on with the share that a feedback dialog stood in front of, once the dialog closes.
 */
public class FeedbackHelper {
    private static FeedbackHelper instance;

    /**
     * context is unused, and the single instance holds no state.
     */
    public static synchronized FeedbackHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackHelper();
        }
        return instance;
    }

    public void handleDialogClosed(Context context, String shareText, String shareSubject) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        // No new-task flag is set, so context should be an Activity. The chooser is titled with
        // the subject.
        context.startActivity(Intent.createChooser(share, shareSubject));
    }
}
