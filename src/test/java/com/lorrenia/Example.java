/*
 * Builds each album adapter and the feedback dialog inside a Robolectric activity, feeds them
 * sample data, and prints one line per row describing its texts and images. describe walks a view
 * tree depth first and waits, through SampleImages, for any bitmap a load sets. run then clicks
 * the dialog's buttons and prints the clipboard, the latest toast and the share that starts after
 * closing. Image files are written to a temporary folder before any adapter asks for them.
 */
package com.lorrenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.android.app.component.album.adapter.AlbumAdapter;
import com.lorrenia.android.app.component.album.adapter.CropOptionAdapter;
import com.lorrenia.android.app.component.album.adapter.IconChooserAdapter;
import com.lorrenia.android.app.component.album.adapter.PhotoPickerAdapter;
import com.lorrenia.android.app.component.album.common.AlbumItem;
import com.lorrenia.mgps.dialog.ModRewardDialog;
import com.lorrenia.mgps.dto.CropOption;
import com.lorrenia.mgps.dto.ModFeedbackBean;
import com.wufan.test20180311907989622.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** An app screen's use of the adapters and the dialog: mvn -q test -Dtest=Example prints what they show. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {

    /** The texts and images that view and its children show, waiting for loads. */
    private static String describe(View view) throws InterruptedException {
        // A group is described by its children in order. Text views are printed whatever their
        // visibility, while other hidden leaves add nothing.
        if (view instanceof ViewGroup) {
            String line = "";
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                line += describe(((ViewGroup) view).getChildAt(i));
            }
            return line;
        }
        if (view instanceof TextView) {
            return " " + ((TextView) view).getText();
        }
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A view showing a resource prints its entry name. main_normal_icon counts as not yet
        // loaded, so such a view falls through and waits for its bitmap.
        int resource = SampleImages.resource((ImageView) view);
        if (resource != 0 && resource != R.drawable.main_normal_icon) {
            return " [" + view.getResources().getResourceEntryName(resource) + "]";
        }
        // Only the wait matters here, not the returned width: loadedWidth idles the main looper
        // until a bitmap is set or 10 s pass.
        SampleImages.loadedWidth((ImageView) view);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        return " [bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]";
    }

    /**
     * Rows are built straight from the adapter with no recycled view, and the list itself is never
     * attached or laid out.
     */
    private static void print(String name, AbsListView list) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println(name + " row " + i + ":" + describe(list.getAdapter().getView(i, null, list)));
        }
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Beach is 64x48 and cat is 32x32. Only beach's full path is used directly; cat is given
        // to the adapters as the folder plus its file name.
        File dir = Files.createTempDirectory("photos").toFile();
        String beach = SampleImages.write(dir, "beach.png", 64, 48);
        SampleImages.write(dir, "cat.png", 32, 32);

        ListView albums = new ListView(activity);
        // The album's image count, 2, is passed as given and is not counted from the folder.
        albums.setAdapter(new AlbumAdapter(activity, Arrays.asList(new AlbumItem("Camera", beach, 2))));
        print("album", albums);

        // A crop option is a bare holder: the row shows whatever icon and title are set here.
        CropOption gallery = new CropOption();
        gallery.icon = activity.getDrawable(R.drawable.camera);
        gallery.title = "Crop with Gallery";
        ListView crops = new ListView(activity);
        crops.setAdapter(new CropOptionAdapter(activity, new ArrayList<CropOption>(Arrays.asList(gallery))));
        print("crop", crops);

        GridView icons = new GridView(activity);
        icons.setAdapter(new IconChooserAdapter(activity, Arrays.asList("cat.png"), dir.getPath()));
        print("icon", icons);

        GridView photos = new GridView(activity);
        // The last argument lists full paths already selected, so beach's row should show the
        // selected flag and cat's the default one.
        photos.setAdapter(new PhotoPickerAdapter(activity, Arrays.asList("beach.png", "cat.png"), dir.getPath(),
                Arrays.asList(beach)));
        print("photo", photos);

        // showFeedback takes the share text, the share subject and the bean. The WeChat id is
        // padded with spaces, and ModRewardDialogTest expects it copied trimmed.
        ModRewardDialog dialog = new ModRewardDialog(activity);
        dialog.showFeedback("Try this mod", "Share the mod",
                new ModFeedbackBean("Enjoying the mod?", "Tell us on WeChat.", "Copy WeChat ID", " mod_helper "));
        // Describing the launch button's parent prints the dialog texts and images around it.
        System.out.println("dialog:" + describe((View) dialog.findViewById(R.id.launch).getParent()));
        // Per ModRewardDialogTest, launch copies the id to the clipboard and shows a toast.
        dialog.findViewById(R.id.launch).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("clipboard: " + clipboard.getText() + ", toast: " + ShadowToast.getTextOfLatestToast());
        // Closing hides the dialog at once, but the share chooser starts only once the main
        // looper's clock moves 200 ms, so the clock is advanced before reading it.
        dialog.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The started activity is the chooser; the share intent itself rides in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("dialog showing: " + dialog.isShowing() + ", share started: "
                + share.getStringExtra(Intent.EXTRA_SUBJECT) + " / " + share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
