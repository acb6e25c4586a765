/*
 * Builds the home list from R.array.dashboard_entries and, on a tap, loads the class name at the
 * same index in R.array.dashboard_classes by reflection. Activities start through IntentLauncher,
 * so the interstitial decides when; other classes are instantiated and get this screen as
 * runIntent's Context. As a root screen it declares no parents and shows no Up arrow.
 */
package com.Telsalor.puppy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The home screen: one entry for each class in R.array.dashboard_classes, in the words of
 * R.array.dashboard_entries. An activity entry opens that screen; any other entry creates its
 * class and calls runIntent.
 */
public class Dashboard extends AndromoActivity implements AdapterView.OnItemClickListener {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final ListView list = findViewById(R.id.dashboard_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.dashboard_entries)));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both arrays are indexed by the list position, so they must keep the same length and
        // order; a shorter class array throws here.
        final String className = getResources().getStringArray(R.array.dashboard_classes)[position];
        try {
            final Class<?> entryClass = Class.forName(className);
            if (Activity.class.isAssignableFrom(entryClass)) {
                IntentLauncher.start(this, new Intent(this, entryClass));
            } else {
                // Needs a public no-argument constructor and a public runIntent(Context); a
                // missing class or method is only printed below, and the tap does nothing.
                entryClass.getMethod("runIntent", Context.class).invoke(entryClass.newInstance(), this);
            }
        } catch (ReflectiveOperationException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.dashboard_main);
    }
}
