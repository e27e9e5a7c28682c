package com.mivorio.dev712582.app773092;

import android.app.Activity;

/**
 * Stand-in for the AdMob interstitial: the ad network is an outside service that is not rebuilt
 * here. It never has an ad loaded and shows none, so showAdWithCallback runs the pending action
 * at once.
 */
public class AdMobInterstitial extends InterstitialHelperBase {
    public AdMobInterstitial(String unitId) {
    }

    @Override
    protected int getAdType() {
        return AdActionTiming.AFTER_CLOSE;
    }

    @Override
    protected boolean isAdLoaded() {
        return false;
    }

    @Override
    protected boolean canShowAd() {
        return isAdLoaded();
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean showAd(final Activity parent) {
        return false;
    }
}
