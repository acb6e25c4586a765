/*
 * Runs the shared screen setup in onCreate: the subclass's setContentView hook first, then the
 * action bar, which is hidden when isToolbarEnabled is false and otherwise shown with an Up arrow
 * only while isParentReachable holds. Pressing Up asks ParentChecker for the first parent class
 * that loads, starts it with CLEAR_TOP and finishes this screen. Subclasses answer through the
 * abstract hooks, of which the base itself reads only the content, toolbar and parent ones.
 */
package com.Telsalor.puppy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the subclass's content view, shows the action bar and
 * navigates Up to the first reachable parent named by {@link #getParentClassNamesArray()}.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view is set before the action bar is read; if the theme gives no action bar,
        // the null check skips all toolbar setup.
        setContentView();
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up is taken over only while a parent is reachable; any other item, or Up on a root
        // screen, falls through to the default handling.
        if ((menuItem.getItemId() == android.R.id.home) && isParentReachable()) {
            final Class<?> parentClass = ParentChecker.findParent(this);
            final Intent upIntent = new Intent(this, parentClass);
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(upIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Tells whether an activity's parent screen exists in this build.
     */
    public static class ParentChecker {
        public boolean isReachable(AndromoActivity activity, String style) {
            return findParent(activity) != null;
        }

        /**
         * Returns the first listed class that loads; an empty array, or a list where no name
         * loads, gives null.
         */
        static Class<?> findParent(AndromoActivity activity) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(className);
                } catch (ClassNotFoundException exception) {
                    // not in this build; try the next one
                }
            }
            return null;
        }
    }
}
