/*
 * Tests InterstitialHelperBase's action timing through a test interstitial whose timing and
 * readiness each case sets, recording every action that runs by name in ran. It then checks the
 * network AdNetworkPicker returns and that the gallery hides its empty ad layout.
 */
package com.mivorio.dev712582.app773092;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    /**
     * JUnit builds a new test instance per case, so each case starts with an empty list.
     */
    private final List<String> ran = new ArrayList<>();

    // An interstitial whose timing and readiness each case sets.
    private static final class Interstitial extends InterstitialHelperBase {
        final int adType;
        final boolean showable;

        Interstitial(int adType, boolean showable) {
            this.adType = adType;
            this.showable = showable;
        }

        @Override protected int getAdType() { return adType; }
        @Override protected boolean isAdLoaded() { return showable; }
        @Override protected boolean canShowAd() { return showable; }
        @Override protected void loadAd() { }
        /**
         * showable drives loaded, can-show and show alike.
         */
        @Override protected boolean showAd(Activity parent) { return showable; }
    }

    private Runnable action(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                ran.add(name);
            }
        };
    }

    @Test
    public void actionRunsBeforeOrWithTheAdAtOnce() {
        assertTrue(new Interstitial(AdActionTiming.BEFORE_AD, true).showAdWithCallback(action("before")));
        assertTrue(new Interstitial(AdActionTiming.WITH_AD, true).showAdWithCallback(action("with")));
        // Both actions ran inside showAdWithCallback, in call order, with no ad event sent.
        assertEquals(List.of("before", "with"), ran);
    }

    @Test
    public void actionWaitsForTheAdToCloseOrFinish() {
        Interstitial afterClose = new Interstitial(AdActionTiming.AFTER_CLOSE, true);
        assertTrue(afterClose.showAdWithCallback(action("close")));
        // AFTER_CLOSE ignores a finish, so nothing has run yet.
        afterClose.onAdFinished();
        assertTrue(ran.isEmpty());
        afterClose.onAdClosed();
        // The second close finds no pending action, so close runs only once.
        afterClose.onAdClosed();
        assertEquals(List.of("close"), ran);

        Interstitial orFinish = new Interstitial(AdActionTiming.AFTER_CLOSE_OR_FINISH, true);
        orFinish.showAdWithCallback(action("finish"));
        // AFTER_CLOSE_OR_FINISH runs on the finish alone.
        orFinish.onAdFinished();
        assertEquals(List.of("close", "finish"), ran);
    }

    @Test
    public void actionRunsAtOnceWithoutAnAdAndAnOverwrittenOneNever() {
        // Not showable gives false, and the action has already run.
        assertFalse(new Interstitial(AdActionTiming.AFTER_CLOSE, false).showAdWithCallback(action("no ad")));
        Interstitial interstitial = new Interstitial(AdActionTiming.AFTER_CLOSE, true);
        interstitial.showAdWithCallback(action("first"));
        // The second action replaces the first, which never runs.
        interstitial.showAdWithCallback(action("second"));
        interstitial.onAdClosed();
        assertEquals(List.of("no ad", "second"), ran);
    }

    @Test
    public void pickerChoosesTheOnlyNetworkWhichHasNoAd() {
        InterstitialHelperBase picked = AdNetworkPicker.pickNetwork();
        assertTrue(picked instanceof AdMobInterstitial);
        assertTrue(picked.adEnabled);
        // Enabled yet adless: false with the action already run, which is how ActivityLauncher
        // starts the screen without calling showAd.
        assertFalse(picked.showAdWithCallback(action("opened")));
        assertEquals(List.of("opened"), ran);
    }

    @Test
    public void adLayoutIsHiddenWhenNoAdShows() {
        Gallery139777 gallery = Robolectric.setupActivity(Gallery139777.class);
        LinearLayout adLayout = (LinearLayout) gallery.findViewById(R.id.contentAdLayout);
        // GONE is what AdHelper.setupAds sets when the banner helper's show returns false.
        assertEquals(View.GONE, adLayout.getVisibility());
    }
}
