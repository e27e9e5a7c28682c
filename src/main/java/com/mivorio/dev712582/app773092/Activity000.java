/*
 * Lists the titles from activity_000_titles and, on a tap, takes the entry at the same position in
 * activity_000_classes. The Market239178 entry runs its store intent; any other entry becomes an
 * app URI whose host names the screen to open. The remaining overrides give this screen a toolbar,
 * no Up arrow and no detail style.
 */
package com.mivorio.dev712582.app773092;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher screen. It lists the entries of activity_000_classes under their titles; a tap
 * opens an activity through IntentLauncher, which goes through ActivityLauncher, and the store
 * entry through Market239178.runIntent.
 */
public class Activity000 extends MivorioActivity implements AdapterView.OnItemClickListener {
    /**
     * Indexed by list position, so each title must sit at the same index as its entry; a title
     * past the end of this array throws on tap.
     */
    private String[] entryClasses;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entryClasses = getResources().getStringArray(R.array.activity_000_classes);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.activity_000_titles)));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String entry = entryClasses[position];
        if (Market239178.class.getSimpleName().equals(entry)) {
            new Market239178().runIntent(this);
        } else {
            IntentLauncher.launch(this, Uri.parse(UriChecks.APP_SCHEME + "://" + entry));
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_000_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Home";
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
}
