/*
 * Checks navigation between the home screen and the gallery under Robolectric: the launcher intent
 * opens Dashboard, whose list matches dashboard_entries and whose first entry starts Gallery76829,
 * and Up from the gallery returns to Dashboard.
 */
package com.Telsalor.puppy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensHomeWhoseGalleryEntryOpensTheGallery() {
        // The manifest's launcher activity must be Dashboard.
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Dashboard.class.getName(), launch.getComponent().getClassName());
        final Dashboard home = Robolectric.buildActivity(Dashboard.class, launch).setup().get();
        // As a root screen, the home bar has no Up arrow.
        assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        final ListView list = home.findViewById(R.id.dashboard_list);
        final String[] entries = new String[list.getCount()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = (String) list.getItemAtPosition(i);
        }
        assertArrayEquals(app.getResources().getStringArray(R.array.dashboard_entries), entries);
        // The list holds 18 entries, read back through the adapter.
        assertEquals(18, entries.length);
        // Position 0 starts the gallery at once, because the interstitial runs its action
        // immediately.
        list.performItemClick(null, 0, 0);
        assertEquals(Gallery76829.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upFromTheGalleryGoesHome() {
        final Gallery76829 gallery = Robolectric.buildActivity(Gallery76829.class).setup().get();
        // The gallery shows Up because a parent is reachable.
        assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // clickMenuItem routes home through onOptionsItemSelected, which starts the parent with
        // CLEAR_TOP and finishes the gallery.
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        final Intent up = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(gallery.isFinishing());
    }
}
