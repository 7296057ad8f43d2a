package com.lorrenia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes small PNG files and waits for ImageLoader to set them on views. */
public class SampleImages {

    /**
     * Writes a blank PNG of the given size and returns its path.
     */
    public static String write(File dir, String name, int width, int height) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric's native graphics set up their JNI classes on the first decode, and two
        // loader threads doing that at once abort the JVM, so the test thread decodes first.
        BitmapFactory.decodeFile(file.getPath());
        return file.getPath();
    }

    /** The width of the bitmap the view shows once a load has set one, else -1 after 10 s. */
    public static int loadedWidth(ImageView view) throws InterruptedException {
        // 1000 rounds of 10 ms give the 10 s limit. Idling the main looper each round runs the
        // posted setImageBitmap calls.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = view.getDrawable();
            // A BitmapDrawable made from a resource is still the placeholder, hence the resource
            // check.
            if (drawable instanceof BitmapDrawable && resource(view) == 0) {
                return ((BitmapDrawable) drawable).getBitmap().getWidth();
            }
            Thread.sleep(10);
        }
        return -1;
    }

    /** The drawable resource the view shows, or 0 for a loaded bitmap or none. */
    public static int resource(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
