package com.mivorio.dev712582.app773092;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    /**
     * Starts the intent through the interstitial flow: the picked network's timing decides whether
     * the screen opens before, with or after its ad. With no network it opens at once.
     */
    public static void launch(final Activity activity, final Intent intent) {
        InterstitialHelperBase interstitial = AdNetworkPicker.pickNetwork();
        if (interstitial == null) {
            activity.startActivity(intent);
        } else if (interstitial.showAdWithCallback(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        })) {
            interstitial.showAd(activity);
        }
    }
}
