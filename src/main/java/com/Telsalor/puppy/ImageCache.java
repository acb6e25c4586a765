/*
 * Shares one LruCache of drawables across the process; a miss starts an ImageLoadTask, whose
 * result comes back through put.
 */
package com.Telsalor.puppy;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The process's cache of decoded image assets, keyed by asset path and bounded to an eighth of
 * the heap.
 */
public final class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache() {
        // The budget is in bytes because sizeOf counts bitmap bytes: a 256 MB heap allows 32 MB of
        // decoded images before the least recently used are evicted.
        drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the path, or null after starting the task that loads it.
     */
    public BitmapDrawable getDrawable(String path, ImageLoadTask loadTask) {
        final BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            // Each miss starts its own task, so two misses on one path before the first load
            // finishes decode it twice.
            loadTask.executeOnExecutor(ImageLoadTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
