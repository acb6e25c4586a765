/*
 * Launches the app's launcher activity under Robolectric and prints what its first screen shows.
 * The test asks the package manager for the launch intent, loads that intent's component class as
 * an Activity, and drives it through setup. It then prints the title and walks the content view
 * tree recursively, printing adapter items and text.
 */
package com.Telsalor.puppy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, the Android host here, as a launcher does, and prints what
 * its first screen shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line then
        // throws.
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Class<? extends Activity> home =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before they are read.
        final Activity activity = Robolectric.buildActivity(home, launch).setup().get();
        System.out.println(activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // AdapterView is tested before ViewGroup because it is one. Its adapter items are printed
        // through toString, instead of child views that may exist only for visible rows.
        if (view instanceof AdapterView) {
            final Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                System.out.println("  " + adapter.getItem(i));
            }
        } else if (view instanceof TextView) {
            // Buttons and edit fields are TextViews, so their text is printed here too.
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
