package com.lorrenia.android.app.component.album.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;

/**
 * Decodes image files on worker threads, scaled down to about the size of the view they are for,
 * and sets them on that view on the main thread.
 */
public class ImageLoader {

    /** FIFO serves the oldest pending load first, LIFO the newest (as when a grid scrolls). */
    public enum QueueType { FIFO, LIFO }

    /**
     * Shared by getInstance: only the first call's threadCount and type take effect, and later
     * arguments are ignored.
     */
    private static ImageLoader instance;

    private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
    private final QueueType type;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(int threadCount, QueueType type) {
        this.type = type;
        // A threadCount of zero or less starts no worker, so queued loads never run.
        for (int i = 0; i < threadCount; i++) {
            Thread worker = new Thread(this::work, "ImageLoader-" + i);
            // Daemon workers don't keep the process alive.
            worker.setDaemon(true);
            worker.start();
        }
    }

    public static synchronized ImageLoader getInstance(int threadCount, QueueType type) {
        if (instance == null) {
            instance = new ImageLoader(threadCount, type);
        }
        return instance;
    }

    /**
     * Loads path into imageView, unless the view is bound to another path before the image is
     * ready. A file that can't be decoded leaves the view's current image.
     */
    public synchronized void loadImage(final String path, final ImageView imageView) {
        // Grids recycle their views, so the tag tells which path the view shows now.
        imageView.setTag(path);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        DisplayMetrics screen = imageView.getResources().getDisplayMetrics();
        // The target size is read here, at request time, because the task only carries the path
        // and these two ints.
        final int width = size(imageView.getWidth(), params == null ? 0 : params.width, screen.widthPixels);
        final int height = size(imageView.getHeight(), params == null ? 0 : params.height, screen.heightPixels);
        tasks.add(() -> {
            final Bitmap bitmap = decode(path, width, height);
            if (bitmap == null) {
                return;
            }
            mainHandler.post(() -> {
                // Runs on the main thread. A recycled view now tagged with a newer path drops this
                // stale bitmap.
                if (path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
        // Wakes every waiting worker; any that finds the queue already emptied goes back to
        // waiting.
        notifyAll();
    }

    /** The view's measured size, else its fixed layout size, else the screen's. */
    private static int size(int measured, int fixed, int screen) {
        return measured > 0 ? measured : fixed > 0 ? fixed : screen;
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size. A file that can't be decoded leaves outWidth or
        // outHeight non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles while the next halving still covers the target. A 4000x3000 file for a 1000x1000
        // view stops at 2 (2000x1500), since 4 would leave only 750 rows.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private void work() {
        while (true) {
            Runnable task;
            synchronized (this) {
                while (tasks.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends this worker for good.
                        return;
                    }
                }
                // LIFO takes the newest pending load, so the rows requested last are served first.
                task = type == QueueType.LIFO ? tasks.removeLast() : tasks.removeFirst();
            }
            // Runs outside the lock, so decoding doesn't block other workers or loadImage callers.
            task.run();
        }
    }
}
