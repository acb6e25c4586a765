/*
 * Runs in two phases: doInBackground opens and decodes the asset on a pool thread, then
 * onPostExecute on the main thread stores the result in ImageCache and shows it.
 */
package com.Telsalor.puppy;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image asset off the main thread into the {@link ImageCache}, then shows it on the
 * view if the view's tag still names this path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String path;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // Try-with-resources closes the stream whether decoding succeeds or not; a missing asset
        // yields null.
        try (InputStream in = imageView.getContext().getAssets().open(path)) {
            return new BitmapDrawable(imageView.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        // Cached even when the view has moved on, so a later request for this path is a hit.
        ImageCache.getInstance(imageView.getContext()).put(path, drawable);
        // A view reused for another path carries a different tag, so this image is not drawn over
        // it.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
