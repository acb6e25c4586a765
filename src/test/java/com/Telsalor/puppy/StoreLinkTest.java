/*
 * Checks which view intent the dashboard's store links start under each store build flag. Each
 * test gets a freshly set-up Dashboard and triggers a link, either by clicking a list row or by
 * calling runIntent on a Market class. It then reads the next started activity through the
 * Robolectric shadow. BuildFlags.store is static and shared by all tests, so a test changes it and
 * the After method restores it.
 */
package com.Telsalor.puppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so every test starts with its own
     * Dashboard.
     */
    private final Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();

    @After
    public void backToGooglePlay() {
        // Resets the static flag so a test that switched stores does not leak that store into
        // later tests.
        BuildFlags.store = BuildFlags.GOOGLE_PLAY;
    }

    private String opened() {
        final Intent intent = shadowOf(home).getNextStartedActivity();
        // Joins action and data into one string so a single assertEquals checks both. Each call
        // consumes one started intent, and gives null once none are left.
        return (intent == null) ? null : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void storeEntryOpensItsMarketLink() {
        ((ListView) home.findViewById(R.id.dashboard_list)).performItemClick(null, 1, 1);
        assertEquals("android.intent.action.VIEW market://details?id=com.Telsalor.puppy", opened());
    }

    @Test
    public void withNoStoreAppEachLinkFormOpensItsWebPage() {
        final ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        final IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checking on, startActivity throws when no activity resolves the intent.
        // Only the registered http/https browser resolves, so each link must fall back to its web
        // form.
        shadowOf(app).checkActivities(true);
        new Market312544().runIntent(home);
        assertEquals("android.intent.action.VIEW http://play.google.com/store/apps/details?id=com.Telsalor.puppy", opened());
        new Market312545().runIntent(home);
        assertEquals("android.intent.action.VIEW http://play.google.com/store/apps/developer?id=Example+Studio", opened());
        new Market312547().runIntent(home);
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/dev?id=5700313618786177705", opened());
        new Market312548().runIntent(home);
        assertEquals("android.intent.action.VIEW http://play.google.com/store/search?q=puppy+wallpapers", opened());
    }

    @Test
    public void amazonBuildOpensOnlyLinksWithAnAppId() {
        BuildFlags.store = BuildFlags.AMAZON;
        new Market312544().runIntent(home);
        assertEquals("android.intent.action.VIEW amzn://apps/com.Telsalor.puppy", opened());
        new Market312548().runIntent(home);
        // A search link carries no app id, so the Amazon build starts nothing and shows the
        // unable-to-open toast.
        assertNull(opened());
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherStoreBuildOpensTheStoreLinkOrNothing() {
        BuildFlags.store = BuildFlags.OTHER_STORE;
        new Market312544().runIntent(home);
        assertEquals("android.intent.action.VIEW samsungapps://ProductDetail/com.Telsalor.puppy", opened());
        new Market312548().runIntent(home);
        assertNull(opened());
        // Unlike the Amazon build, this build also shows no toast when it cannot open a link.
        assertNull(ShadowToast.getLatestToast());
    }
}
