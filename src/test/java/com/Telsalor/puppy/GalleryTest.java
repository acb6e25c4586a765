/*
 * Drives the real Gallery76829 under Robolectric with native graphics, so asset JPEGs actually
 * decode. Each test lays the grid out at 320 × 470 px, then taps or long-presses a cell and checks
 * what was started, requested, written or shown: the column count, the detail screen's photo, the
 * wallpaper copy and set-as chooser behind the storage permission, the toast after the app's own
 * wallpaper change, and sharing through FileAssetProvider.
 */
package com.Telsalor.puppy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so each test gets a freshly created, started and
     * resumed gallery.
     */
    private final Gallery76829 gallery = Robolectric.buildActivity(Gallery76829.class).setup().get();

    private RecyclerView recycler() {
        final RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Without an explicit measure and layout the RecyclerView creates no child views, and
        // getChildAt would return null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 320, 470);
        return recycler;
    }

    /** Long-presses the thumbnail at the position and picks the context item of the group. */
    private boolean pick(int position, int group) {
        // Builds the context menu the way a long press would, then returns onContextItemSelected's
        // result for the first item whose group matches.
        final ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        recycler().getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                return gallery.onContextItemSelected(item);
            }
        }
        throw new AssertionError("no item of group " + group);
    }

    private static BitmapDrawable awaitImage(ImageView view) throws InterruptedException {
        // Polls for up to 500 rounds of 10 ms, about five seconds, idling the main looper each
        // round so the task's onPostExecute can run.
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A null tag shows the image arrived through the load path, which clears it.
        assertNull(view.getTag());
        return (BitmapDrawable) view.getDrawable();
    }

    private static byte[] read(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1, then closes the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private byte[] asset(String name) throws IOException {
        return read(app.getAssets().open("Gallery76829/gallery_0/" + name));
    }

    @Test
    public void listsOneThumbnailPerPhotoInColumnsByTheSizeRule() throws Exception {
        final RecyclerView recycler = recycler();
        assertEquals(6, recycler.getAdapter().getItemCount());
        // 320 x 470: min(106, 156) = 106 px, 320 / 106 = 3, rounded up to 4 columns.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        final BitmapDrawable thumbnail = awaitImage(recycler.getChildAt(0).findViewById(R.id.thumbnail));
        assertEquals(40, thumbnail.getBitmap().getWidth());
    }

    @Test
    public void tapOpensTheDetailScreenWithThatPhoto() throws Exception {
        // Clicking position 1 must start the detail screen for that position.
        recycler().getChildAt(1).performClick();
        final Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery76829_Content.class.getName(), detail.getComponent().getClassName());
        // Building from the started intent hands its extras to the detail screen.
        final Gallery76829_Content content = Robolectric.buildActivity(Gallery76829_Content.class, detail).setup().get();
        final Bitmap shown = awaitImage(content.findViewById(R.id.photo)).getBitmap();
        final Bitmap second = BitmapFactory.decodeByteArray(asset("photo_2.jpg"), 0, asset("photo_2.jpg").length);
        final Bitmap first = BitmapFactory.decodeByteArray(asset("photo_1.jpg"), 0, asset("photo_1.jpg").length);
        // At pixel (60, 90) the shown image matches photo_2 and differs from photo_1, so position
        // 1 maps to the second file.
        assertEquals(second.getPixel(60, 90), shown.getPixel(60, 90));
        assertNotEquals(first.getPixel(60, 90), shown.getPixel(60, 90));
    }

    @Test
    public void setAsWallpaperAsksForStorageThenCopiesThePhotoAndOffersSetAs() throws Exception {
        // With the permission denied, picking group 1 on cell 2 requests it with request code 2.
        shadowOf(app).denyPermissions(WRITE);
        assertTrue(pick(2, 1));
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Drains any intent started so far, so the checks below see only what follows the
        // permission results.
        shadowOf(gallery).getNextStartedActivity();
        // An empty result array, as after a cancelled request, must start nothing.
        gallery.onRequestPermissionsResult(2, new String[] { WRITE }, new int[0]);
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Once granted, photo_3 is copied byte for byte into Pictures/Puppies
        // Wallpapers/wallpaper.jpg, and a chooser wrapping ATTACH_DATA with a data URI is started.
        gallery.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
        final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Puppies Wallpapers");
        assertArrayEquals(asset("photo_3.jpg"), read(new FileInputStream(new File(dir, "wallpaper.jpg"))));
        final Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertNotNull(setAs.getData());

        // With the permission already held no request is made, and the second copy is named
        // wallpaper1.jpg instead of overwriting the first.
        shadowOf(app).grantPermissions(WRITE);
        assertTrue(pick(0, 1));
        assertArrayEquals(asset("photo_1.jpg"), read(new FileInputStream(new File(dir, "wallpaper1.jpg"))));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void permissionRationaleDialogRequestsOnlyOnOk() {
        // When a rationale should be shown, picking set-as opens a dialog first.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        pick(0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Negative closes the dialog without a request; only positive requests the permission with
        // code 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        pick(0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void wallpaperChangeToastsOnlyForTheAppsOwnSet() {
        // A change the app did not cause must not show a toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // With no app for the chooser, the photo is streamed to WallpaperManager directly.
        shadowOf(app).grantPermissions(WRITE);
        // With checkActivities on, starting an intent that no registered activity handles throws,
        // as on a device.
        shadowOf(app).checkActivities(true);
        pick(0, 1);
        // Two change broadcasts follow one set, yet only one toast, with
        // wallpaper_set_successfully, appears.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheAssetThroughTheProvider() throws Exception {
        // Group 3 on cell 4 starts a chooser wrapping ACTION_SEND.
        assertTrue(pick(4, 3));
        final Intent chooser = shadowOf(gallery).getNextStartedActivity();
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The EXTRA_STREAM URI resolves through the provider: its type is image/jpeg and its bytes
        // equal photo_5.jpg.
        assertEquals("image/jpeg", app.getContentResolver().getType(stream));
        assertArrayEquals(asset("photo_5.jpg"), read(app.getContentResolver().openInputStream(stream)));
    }
}
