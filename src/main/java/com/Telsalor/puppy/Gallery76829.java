/*
 * Shows the bundled puppy image assets as a grid of square thumbnails and lets the user open,
 * share or set any photo as wallpaper. Tapping a thumbnail calls back into openDetail, which
 * starts the detail activity with the photo's position. Long-pressing opens a context menu whose
 * item id carries the position and whose group id picks the action, decoded in
 * onContextItemSelected. Setting as wallpaper first asks for write-storage permission, then writes
 * the asset to the wallpaper directly or copies it into the public Pictures folder and offers it
 * through a "set as" chooser. The wallpaperPending flag is shared between those setters and
 * WallpaperReceiver, which shows a success toast when the system reports a wallpaper change.
 */
package com.Telsalor.puppy;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Acts as the PhotoClickListener handed to the adapter, so each thumbnail holder's tap ends up in
 * openDetail here.
 */
public class Gallery76829 extends AndromoActivity implements PhotoClickListener {
    /**
     * One checker is shared by every instance and is used only by isParentReachable.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    /**
     * Read once, when the class is loaded; static so the static ThumbnailHolder can also read it
     * when it builds its context menu.
     */
    private static boolean wallpaperEnabled = !WallpaperPolicy.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    GalleryAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Must match the check in onRequestPermissionsResult, or a granted permission will not lead on
     * to setAsWallpaper.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_SET_AS_CODE = 2;
    /**
     * Kept in a field because the rationale dialog's listener reads it later, when the button is
     * clicked.
     */
    int permissionRequestCode;
    /**
     * Set to true just before a direct WallpaperManager write, so WallpaperReceiver knows the next
     * change came from this activity; reset on failure and after the toast.
     */
    private boolean wallpaperPending = false; // Wallpaper confirmation
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private int selectedIndex = -1;
    /**
     * Side length in pixels of each square thumbnail, computed in onCreate from the display size.
     */
    private int thumbnailSize = 0;
    /**
     * -1 means not yet resolved; onCreate fills it from ColorResolver only in that case.
     */
    int windowColor = -1;
    /**
     * Holds the chosen photo while a permission request is under way, because the result comes
     * back later in a separate callback.
     */
    private int pendingPosition;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;

    private Uri copyImageToPictures(int position, boolean wallpaper) {
        final String path = getImagePath(position);
        if (path != "") {
            final Uri assetUri = Uri.parse(path);
            if (assetUri != null) {
                String extension;
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot: "dog.png" gives ".png".
                extension = fileName.substring(fileName.lastIndexOf("."));
                if (wallpaper) {
                    if ((fileName == null) || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if ((fileName == null) || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }
                File outDir;
                // From FROYO onward the platform call gives the public Pictures directory; earlier
                // releases build the same path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Puppies Wallpapers");
                } else {
                    outDir = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + "Puppies Wallpapers");
                }
                if (!outDir.exists()) {
                    // Creates the folder, and any missing parents, the first time a photo is
                    // saved.
                    outDir.mkdirs();
                }
                String outPath =outDir.getAbsolutePath();
                if (outPath != null) {
                    outPath = uniqueFilePath(outPath, fileName, extension);
                }
                final Uri outUri;
                if (outPath != null) {
                    outUri = Uri.parse(outPath);
                } else {
                    outUri = null;
                }
                File outFile = null;
                if (outUri != null) {
                    outFile = new File(outUri.getPath());
                }
                if (outFile != null) {
                    AssetFileDescriptor assetDescriptor = null;
                    try {
                        // openFd works only on assets stored uncompressed in the package; one it
                        // cannot open raises an IOException and the method returns null.
                        assetDescriptor = getResources().getAssets().openFd(path);
                        copyAsset(assetDescriptor, outFile);
                        // Asks the media scanner to index the new file, so gallery apps and
                        // MediaStore can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
                    } catch (IOException exception) {
                        exception.printStackTrace();
                        return null;
                    }
                }
                return outUri;
            }
        }
        return null;
    }

    private static Uri getMediaStoreUri(Context context, File imageFile) {
        final String absolutePath = imageFile.getAbsolutePath();
        final String[] projection = new String[] { MediaStore.Images.Media._ID };
        final String selection = MediaStore.Images.Media.DATA + "=? ";
        // The path is bound to the "?" placeholder and is not spliced into the selection text.
        final String[] selectionArgs = new String[] { absolutePath };
        final ContentResolver resolver = context.getContentResolver();
        final Cursor imageCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        try {
            if ((imageCursor != null) && imageCursor.moveToFirst()) {
                final int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                final Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return Uri.withAppendedPath(baseUri, String.valueOf(id));
            } else if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absolutePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (imageCursor != null) {
                imageCursor.close();
            }
        }
    }

    private static String uniqueFilePath(final String outPath, String fileName, String extension) {
        String uniqueFileName = fileName + extension;
        File test = new File(outPath, uniqueFileName);
        int i = 0;
        while (test.exists()) {
            ++i;
            uniqueFileName = fileName + i + extension;
            test = new File(outPath, uniqueFileName);
        }
        return "file://" + outPath + File.separator + uniqueFileName;
    }

    /**
     * Copies in 8 KB chunks. IOExceptions are logged and rethrown so the caller skips the media
     * scan and returns no URI.
     */
    private static void copyAsset(AssetFileDescriptor descr, File dstFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            final byte[] buffer = new byte[8192];
            int read;
            in = new BufferedInputStream(descr.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));

            // read returns -1 at the end of the asset; each chunk writes only the bytes actually
            // read.
            while((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        } finally {
            // Closing out also flushes the last buffered bytes to the file, so a close failure is
            // treated like a copy failure and rethrown.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException exception) {
                exception.printStackTrace();
                throw exception;
            }
        }
    }

    /**
     * Obtains the path to the "original" image asset for photo <code>position</code>.
     * @param position the image index. Must be a valid index in the original image names array.
     * @return the asset path of the original image, or an empty string.
     */
    private String getImagePath(int position) {
        // Uses the full-size image list; the adapter uses the thumbnail list, and both are indexed
        // by the same position, so the two arrays must stay aligned.
        final String[] fileNames = getResources().getStringArray(R.array.Gallery76829_photo_files);
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        final String fileName = fileNames[position];
        if (fileName != "") {
            return "Gallery76829/gallery_0/" + fileName;
        } else {
            return "";
        }
    }

    /**
     * Sets the photo at the given position as wallpaper.
     *
     * @param position The index of the photo.
     */
    private void setAsWallpaper(int position) {
        // Before GINGERBREAD, unless WallpaperHelper prefers "set as", the asset stream is written
        // straight to the wallpaper. All other cases go through setAsPicture and its chooser.
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && ! WallpaperHelper.isSetAsPreferred()) {
                final String path = getImagePath(position);
                if (path != "") {
                    try {
                        // Raised before setStream so the ACTION_WALLPAPER_CHANGED broadcast finds
                        // it already set.
                        wallpaperPending = true;
                        final InputStream wallpaperStream = getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(wallpaperStream);
                        } finally {
                            // The asset stream is closed even if setStream throws.
                            wallpaperStream.close();
                        }
                        getActivityTitleForAnalytics();
                        Analytics.logEvent("Photo", "Set as wallpaper", path);
                    }
                    catch (IOException exception) {
                        // Cleared so a later wallpaper change made elsewhere does not show the
                        // success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setAsPicture(position);
            }
        }
    }

    /**
     * Copies the photo to Pictures, resolves its MediaStore URI and offers it to other apps
     * through an ACTION_ATTACH_DATA chooser. If no activity can take the chooser, it uses
     * WallpaperHelper's fallback, or else writes the asset directly as wallpaper.
     */
    private void setAsPicture(int position) {
        if (wallpaperEnabled) {
            final String path = getImagePath(position);
            if (path != "") {
                // wallpaperEnabled is true inside this block, so the copy is always saved under
                // the "wallpaper" base name.
                final Uri pictureUri = copyImageToPictures(position, wallpaperEnabled);
                // Other apps get the MediaStore content URI rather than the file path, so the copy
                // must be found in, or inserted into, MediaStore first. A null result, here or from
                // a failed copy, means no chooser is shown.
                final Uri mediaUri = (pictureUri != null) ? getMediaStoreUri(this, new File(pictureUri.getPath())) : null;
                if (mediaUri != null) {
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(mediaUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    // Lets the chosen app read and write the content URI without holding storage
                    // permission itself.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    final Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    // Needed for the chooser to be started as a new task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    Analytics.logEvent("Photo", "Set picture as", path);
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // Reached only when no activity can handle the chooser intent.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else try {
                            if (path != "") {
                                try {
                                    // Same direct write as in setAsWallpaper, with the same
                                    // handling of the pending flag.
                                    wallpaperPending = true;
                                    final InputStream wallpaperStream = getResources().getAssets().open(path);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(wallpaperStream);
                                    } finally {
                                        wallpaperStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                    Analytics.logEvent("Photo", "Set as wallpaper", path);
                                } catch (IOException exception) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException exception) {
                            // ignored
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void openDetail(int position) {
        // The detail activity is found by name at run time; if that class does not exist, the tap
        // does nothing.
        final Class<?> contentActivityClass;
        try {
            contentActivityClass = Class.forName("com.Telsalor.puppy" + ".Gallery76829_Content");
            final Intent contentIntent = new Intent(this, contentActivityClass);
            // If the detail activity is already in the task, the activities above it are cleared
            // and it is reused rather than stacked again.
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen receives the tapped position under the key "index_position".
            contentIntent.putExtra("index_position", position);
            IntentLauncher.start(this, contentIntent);
        } catch (ClassNotFoundException exception) {
            // no detail activity available
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery76829_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position and the group id carries the action, as set in
        // ThumbnailHolder.onCreateContextMenu: 1 is wallpaper and 3 is share. An id of
        // RecyclerView.NO_POSITION is passed on to the superclass.
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        } else {
            switch (item.getGroupId()) {
                case 1: {
                    // Set as Wallpaper; check permission first
                    if (wallpaperEnabled) {
                        // The dialog listener reads this field later, so it is set before any
                        // dialog is shown.
                        permissionRequestCode = WRITE_EXTERNAL_STORAGE_REQUEST_SET_AS_CODE;
                        // Saved because the permission result arrives later in
                        // onRequestPermissionsResult, which needs to know which photo to use.
                        pendingPosition = position;
                        final int writeStoragePermission =
                                android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                            // Both dialog buttons share one listener; only the positive button
                            // sends the request, so Cancel just drops the action.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                final String message = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener requestPermissionListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialogInterface, int buttonId) {
                                        if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery76829.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, requestPermissionListener)
                                        .setNegativeButton(android.R.string.cancel, requestPermissionListener)
                                        .create().show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        WRITE_EXTERNAL_STORAGE_REQUEST_SET_AS_CODE);
                            }
                        } else {
                            // Permission is already granted, so the wallpaper is set at once.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                }
                break;
                // ThumbnailHolder adds no items in group 2; it is consumed with no action.
                case 2:
                break;
                case 3: {
                    // Share
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // Every photo is shared with the fixed image/jpeg type.
                            shareIntent.setType("image/jpeg");
                            String path = getImagePath(position);
                            String parsedPath;
                            if (path != "") {
                                parsedPath = "content://com.Telsalor.puppy.provider.FileAssetProvider/".concat(path);
                                Uri imageUri = Uri.parse(parsedPath);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                }
                break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Listen for wallpaper changes
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver stays active for the
        // activity's whole life.
        registerReceiver(wallpaperReceiver, filter);
        if (windowColor == -1) {
            windowColor = ColorResolver.getWindowColor(this);
        }
        setToolbarTitle(R.string.Gallery76829_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Sizes square thumbnails to fill the width exactly. Portrait 1080x1920: min(360, 640)
            // = 360, 1080/360 = 3 columns, width 360. Landscape 1920x1080: min(640, 360) = 360,
            // 1920/360 = 5 but 5 < 5.33 so 6 columns, and 1920/6 = 320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = (display.getWidth() / thumbnailSize);
            // Rounds the column count up when the width is not an exact multiple, so the final
            // size shrinks rather than leaving a gap.
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount += 1;
            }
            thumbnailSize = (display.getWidth() / columnCount);
            // Item sizes do not change the RecyclerView's own size, which lets it skip
            // re-measuring when items change.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                }
                break;
                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                }
                break;
                default: {
                    layoutManager = new LinearLayoutManager(this);
                }
                break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new GalleryAdapter(this, thumbnailSize, this);
            if (layoutType == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }
        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // The ad goes into contentAdLayout from the photo_index_main layout.
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only request code 2 is handled here; a denial, or an empty result array from a cancelled
     * request, does nothing. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_SET_AS_CODE) {
            if ((grantResults.length > 0)
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // Permission granted
                setAsWallpaper(pendingPosition);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // The layout must supply the recycler and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }
    /**
     * Adapts image assets to view items displayed in the activity's grid (the "index").
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ThumbnailHolder> {
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        String[] photoFiles;
        Resources resources;
        /**
         * The thumbnail file list; its length sets the item count, and positions from it are
         * passed on as indexes into the full-size list.
         */
        int photoFilesResId = R.array.Gallery76829_photo_index_files;
        private int thumbnailSize;
        private PhotoClickListener clickListener;
        public GalleryAdapter(final Context context, final int thumbnailSize, final PhotoClickListener clickListener) {
            super();
            inflater = LayoutInflater.from(context);
            // Shared cache of decoded thumbnails, keyed by asset path in onBindViewHolder.
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesResId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final ThumbnailHolder photoHolder, final int position) {
            if (photoHolder != null) {
                if (photoHolder.thumbnail != null) {
                    final String path = "Gallery76829/gallery_0/" + photoFiles[position];
                    final ImageLoadTask imageLoadTask = new ImageLoadTask(photoHolder.thumbnail, path);
                    photoHolder.thumbnail.setTag(path);
                    final BitmapDrawable drawable = imageCache.getDrawable(path, imageLoadTask);
                    if (drawable != null) {
                        photoHolder.thumbnail.setImageDrawable(drawable);
                        photoHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final ThumbnailHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches item views itself.
            final View photoView = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(photoView, thumbnailSize, clickListener);
        }
        /**
         * Custom view holder for each item that can be displayed by this adapter.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoClickListener listener;
            ImageView thumbnail = null;
            /**
             * The context menu is registered only if wallpaper or share is enabled, so with both
             * off a long press shows no menu. The thumbnail is given square layout params of
             * thumbnailSize.
             */
            public ThumbnailHolder(View view, int thumbnailSize, PhotoClickListener clickListener) {
                super(view);
                listener = clickListener;
                view.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while the item is being
                    // removed or rebound; it is passed to openDetail unchanged.
                    int position = getAdapterPosition();
                    listener.openDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id and the action its group: 1 for wallpaper, 3
                // for share, as onContextItemSelected expects.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * A non-static inner class so it can read and clear the activity's wallpaperPending flag.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, Intent intent) {
            // Toasts only for changes started by this activity's direct write; changes made
            // elsewhere pass silently.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared so only one toast is shown for each wallpaper write.
                wallpaperPending = false;
            }
        }
    }
}
