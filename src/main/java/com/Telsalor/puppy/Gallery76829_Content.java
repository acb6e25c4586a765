/*
 * Shows one full-size photo picked by the "index_position" extra, loading it through ImageCache
 * and ImageLoadTask, and offers Up to Gallery76829 when that class loads.
 */
package com.Telsalor.puppy;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The gallery's detail screen: the original of the photo at the "index_position" extra, full-size.
 */
public class Gallery76829_Content extends AndromoActivity {
    /**
     * Shared by all instances; it keeps no state of its own.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Gallery76829_activity_title);
        // A missing extra shows the first photo; an index past the end of the array throws.
        final int position = getIntent().getIntExtra("index_position", 0);
        // For example, index 1 picks the second name in Gallery76829_photo_files under the
        // gallery_0 asset folder.
        final String path = "Gallery76829/gallery_0/"
                + getResources().getStringArray(R.array.Gallery76829_photo_files)[position];
        final ImageView photo = findViewById(R.id.photo);
        // The same tag protocol as the gallery's thumbnails: a later load shows only while the
        // tag still names this path.
        photo.setTag(path);
        final BitmapDrawable drawable = ImageCache.getInstance(this).getDrawable(path, new ImageLoadTask(photo, path));
        // A cache hit is shown at once and starts no task; clearing the tag marks the view as
        // showing its final image, the same state the task leaves behind.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery76829_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[] { Gallery76829.class.getName() };
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail_main);
    }
}
