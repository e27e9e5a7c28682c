/*
 * Tests for Market239178.runIntent, which builds its store intent from the static
 * IntentLauncher.store. Because that value is shared across tests, the After method puts it back
 * to PLAY_STORE so no test passes its store on to the next.
 */
package com.mivorio.dev712582.app773092;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void backToPlay() {
        IntentLauncher.store = IntentLauncher.PLAY_STORE;
    }

    /**
     * Runs the market intent on the application context and returns what it started, or null if
     * nothing was started.
     */
    private Intent opened() {
        new Market239178().runIntent(app);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void storeLinkFallsBackToThePlayWebPage() {
        // With checkActivities on and only a browser installed, nothing handles the store scheme,
        // so the test expects the web page address instead.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.mivorio.dev712582.app773092";
        Screens.installBrowser();
        assertEquals(web, opened().getDataString());
    }

    @Test
    public void amazonAndAlternateStoreBuildsOpenTheirOwnStores() {
        IntentLauncher.store = IntentLauncher.AMAZON_STORE;
        assertEquals("amzn://apps/android?p=com.mivorio.dev712582.app773092", opened().getDataString());
        // toAmazonPath gives an empty string for a developer path.
        assertEquals("", IntentLauncher.toAmazonPath("developer?id=Someone"));

        // Any other store value is used as a URL prefix with the package name appended.
        IntentLauncher.store = "https://apps.example.org/app/";
        assertEquals("https://apps.example.org/app/com.mivorio.dev712582.app773092", opened().getDataString());
    }
}
