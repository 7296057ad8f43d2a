/*
 * Checks ModRewardDialog's showFeedback. Bean texts fill the title, the content and the launch
 * button, and launch copies the trimmed WeChat id and shows a toast. Closing or pressing back
 * dismisses the dialog and starts a share chooser 200 ms later. With a null bean the layout's own
 * texts stay and launch shows nothing.
 */
package com.lorrenia.mgps.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorrenia.mgps.dto.ModFeedbackBean;
import com.wufan.test20180311907989622.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ModRewardDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each test gets its own activity and dialog, so activities started in one test don't show up
     * in another.
     */
    private final ModRewardDialog dialog = new ModRewardDialog(activity);

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The dialog must be hidden at once while nothing has started yet. Only after the main
     * looper's clock moves 200 ms does the chooser appear, carrying a send intent with the text
     * and subject passed to showFeedback.
     */
    private void assertShareStartsAfter200ms() {
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("subject", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void showsBeanCopiesWeChatIdAndSharesOnClose() {
        dialog.showFeedback("text", "subject", new ModFeedbackBean("Help", "Add us", "Copy", " wx123 "));
        assertEquals("Help", text(com.papa91.mix.R.id.tv_title));
        assertEquals("Add us", text(com.papa91.mix.R.id.tv_content));
        assertEquals("Copy", text(R.id.launch));

        dialog.findViewById(R.id.launch).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The id was given as " wx123 " with spaces; the clipboard holds it trimmed.
        assertEquals("wx123", clipboard.getText().toString());
        // The exact toast text the dialog shows after copying.
        assertEquals("客服微信已复制", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.close).performClick();
        assertShareStartsAfter200ms();
    }

    @Test
    public void nullDataKeepsLayoutTextsAndLaunchDoesNothing() {
        dialog.showFeedback("text", "subject", null);

        // With no bean, the title keeps the layout's string resource.
        assertEquals(activity.getString(R.string.mod_reward_title), text(com.papa91.mix.R.id.tv_title));
        dialog.findViewById(R.id.launch).performClick();
        // No toast means launch showed no confirmation.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWhileShowingSharesToo() {
        dialog.showFeedback("text", "subject", null);

        // Back is expected to act like the close button: dismiss at once, then share after 200 ms.
        dialog.onBackPressed();
        assertShareStartsAfter200ms();
    }
}
