/*
 * Drives a one-thread LIFO ImageLoader with four queued loads and checks their order and which of
 * them reach a view. Each view records every bitmap it receives in shown, as its name plus the
 * bitmap width. Each view starts on main_normal_icon, so a load that sets nothing stays visible.
 */
package com.lorrenia.android.app.component.album.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrenia.SampleImages;
import com.wufan.test20180311907989622.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> shown = new ArrayList<String>();

    private ImageView view(Activity activity, String name) {
        ImageView view = new ImageView(activity) {
            @Override
            public void setImageBitmap(Bitmap bitmap) {
                // The width tells which file arrived, for example "recycled20" for b.png.
                shown.add(name + bitmap.getWidth());
                super.setImageBitmap(bitmap);
            }
        };
        view.setImageResource(R.drawable.main_normal_icon);
        return view;
    }

    @Test
    public void lifoServesNewestFirstAndSkipsStaleAndBrokenLoads() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = folder.getRoot();
        File broken = new File(dir, "broken.png");
        // BitmapFactory reads no bounds from these text bytes, so decode returns null and that
        // load ends without posting.
        Files.write(broken.toPath(), "not an image".getBytes());
        ImageView first = view(activity, "first"), recycled = view(activity, "recycled"), failed = view(activity, "failed");
        ImageLoader loader = new ImageLoader(1, ImageLoader.QueueType.LIFO);

        // Holding the loader keeps its worker from taking any load until all four are pending.
        synchronized (loader) {
            loader.loadImage(SampleImages.write(dir, "c.png", 30, 30), first);
            // recycled is bound to a.png and then to b.png. Its tag ends as b.png, so a.png's
            // bitmap is dropped on the main thread when it arrives.
            loader.loadImage(SampleImages.write(dir, "a.png", 10, 10), recycled);
            loader.loadImage(broken.getPath(), failed);
            loader.loadImage(SampleImages.write(dir, "b.png", 20, 20), recycled);
        }

        // The worker takes b, broken, a, then c. Waiting for first, the last one served, also runs
        // every earlier post on the main looper.
        assertEquals(30, SampleImages.loadedWidth(first));
        // Newest first; the recycled view's older load and the broken file set nothing.
        assertEquals("[recycled20, first30]", shown.toString());
        // failed still shows the resource it started with.
        assertEquals(R.drawable.main_normal_icon, SampleImages.resource(failed));
    }
}
