/*
 * Reports the target store from the store field and turns "details?id=" sub-links into a package
 * id or the other store's page; openMarket tries the store app's URL first and retries with the
 * web URL.
 */
package com.Telsalor.puppy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The store this build is for, and how its store links open.
 */
public final class BuildFlags {
    static final int GOOGLE_PLAY = 0;
    static final int AMAZON = 1;
    static final int OTHER_STORE = 2;

    /**
     * Holds one of the three constants above; both store checks compare against it.
     */
    static int store = GOOGLE_PLAY;

    public static boolean isAmazonBuild() {
        return store == AMAZON;
    }

    public static boolean isOtherStoreBuild() {
        return store == OTHER_STORE;
    }

    /**
     * Returns the package id of a "details?id=" link, or "" for any other link.
     */
    public static String getAmazonAppId(String subLink) {
        if (!subLink.startsWith("details?")) {
            return "";
        }
        // The added scheme lets Uri parse the query: "details?id=a.b&hl=en" gives "a.b", and a
        // link without an id gives "".
        final String appId = Uri.parse("market://" + subLink).getQueryParameter("id");
        return (appId == null) ? "" : appId;
    }

    /**
     * Returns the other store's page for the app that the link names, or "" when it names none.
     */
    public static String getStoreLink(Context context, String subLink) {
        final String appId = getAmazonAppId(subLink);
        return appId.isEmpty() ? "" : context.getString(R.string.other_store_link, appId);
    }

    /**
     * Opens the store app's link, or the web link when no app takes it.
     */
    public static void openMarket(Context context, String marketUrl, String appUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        // Starting an activity from a context that is not an activity needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // The same intent, flags included, is retried with the web URL; if no app takes that
            // either, the exception reaches the caller.
            intent.setData(Uri.parse(appUrl));
            context.startActivity(intent);
        }
    }
}
