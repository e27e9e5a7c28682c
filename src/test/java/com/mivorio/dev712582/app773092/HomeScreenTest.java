/*
 * Robolectric tests for the launcher screen Activity000. The first test builds it, checks its
 * list's three entries, then taps each row and reads the started intent from the activity's shadow
 * in tap order. The second checks, through MivorioActivity.ParentChecker, which screens show an up
 * arrow and where up leads.
 */
package com.mivorio.dev712582.app773092;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeListsItsEntriesAndOpensEach() {
        // setupActivity runs create, start and resume, so the list's adapter is filled before it
        // is read.
        Activity000 home = Robolectric.setupActivity(Activity000.class);
        ListView list = (ListView) home.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Wallpapers", list.getAdapter().getItem(0));
        assertEquals("Rate this app", list.getAdapter().getItem(2));

        // performItemClick takes a position and an id, which here both equal the row index. Each
        // started intent is consumed by getNextStartedActivity before the next click, so each
        // assertion sees only its own tap.
        list.performItemClick(null, 0, 0);
        assertEquals(Gallery139777.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 1, 1);
        assertEquals(Website484470.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The third row starts no screen of the app but a view intent in the store scheme for the
        // app's own package.
        list.performItemClick(null, 2, 2);
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.mivorio.dev712582.app773092", market.getDataString());
    }

    @Test
    public void upIsShownForTopAndDetailScreensOnly() {
        // The launcher screen is the only one of the three where isReachable is false; the second
        // argument is the same in all three calls.
        MivorioActivity.ParentChecker checker = new MivorioActivity.ParentChecker();
        assertFalse(checker.isReachable(Robolectric.setupActivity(Activity000.class), "material"));
        Website484470 website = Robolectric.setupActivity(Website484470.class);
        assertTrue(checker.isReachable(website, "material"));
        assertTrue(checker.isReachable(Robolectric.setupActivity(Gallery139777_Content.class), "material"));

        // Up goes to the parent the manifest names.
        assertTrue((website.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(Activity000.class.getName(), website.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
