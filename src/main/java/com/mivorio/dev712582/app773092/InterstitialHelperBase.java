package com.mivorio.dev712582.app773092;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Create a base class for an interstitial ad helper.  This can be extended in the app code to 
// create one or more helper classes for showing full page interstitial ads.
public abstract class InterstitialHelperBase {
    boolean adEnabled = true;
    
    /**
     * Holds the runnable from showAdWithCallback. runPendingAction clears it, so each action runs
     * at most once.
     */
    private Runnable pendingAction;
    
    static AudioItem currentAudioItem;
    static boolean audioPaused;
    static AudioServiceReceiver audioServiceReceiver;
    static Context appContext;
    
    protected void onAdShown() {
        // Override this to handle the ad shown event.
    }
    
    // Called when a full page ad is closed.  Runs the pending action if the ad type requires it.
    protected final void onAdClosed() {
        // Run original activity launch intent if pending.
        if (getAdType() == AdActionTiming.AFTER_CLOSE || getAdType() == AdActionTiming.AFTER_CLOSE_OR_FINISH) {
            runPendingAction();
        }
        
        // Called on every close, whether or not an action ran.
        AdHelper.onInterstitialComplete();
    }
    
    // Called when a full page ad has finished displaying.  Runs the pending action if the ad type requires it.
    protected final void onAdFinished() {
        // Run original activity launch intent if pending.
        if (getAdType() == AdActionTiming.AFTER_CLOSE_OR_FINISH) {
            runPendingAction();
        }
        
        AdHelper.onInterstitialComplete();
    }
    
    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"".equals(intent.getAction())) {
                return;
            }
            
            String eventId = intent.getStringExtra("");
            AudioEvents.AudioEvent eventEnum = AudioEvents.AudioEvent.valueOf(eventId);
            
            switch (eventEnum) {
            case Paused:
                // Stores the item and clears audioPaused only when audioPaused was already set.
                if (audioPaused) {
                    AudioItem audioItem = intent.getParcelableExtra("");
                    
                    currentAudioItem = audioItem;
                    audioPaused = false;
                }
                break;

            default:
                break;
            }
        }
    }
    
    // Override this function to get the type of ad represented by the interstitial.
    protected abstract int getAdType();
    
    // Override this method in base class to determine if an ad is fully loaded.
    protected abstract boolean isAdLoaded();

    // Override this method in derived class to determine if the ad can be shown right now.
    protected abstract boolean canShowAd();

    // Override this method in derived class to (re)load an ad.
    protected abstract void loadAd();
    
    // Override this method to show the interstitial AD.
    protected abstract boolean showAd(final Activity parent);
    
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * The result is canShowAd(); showAd is not called here. BEFORE_AD and WITH_AD run the action
     * right away. AFTER_CLOSE types wait for onAdClosed or onAdFinished, unless the ad cannot be
     * shown.
     */
    public final boolean showAdWithCallback(Runnable runnable) {
        // Overwrites any action still pending, and that earlier action will then never run.
        pendingAction = runnable;
        
        // Run the action before the ad when the ad type asks for it.
        if (getAdType() == AdActionTiming.BEFORE_AD) {
            runPendingAction();
            AdHelper.onInterstitialComplete();
        }
        
        // With BEFORE_AD the action has already run and been cleared, so a later runPendingAction
        // does nothing.
        boolean adShown = canShowAd();
        
        // If the ad can't be shown, run the action without waiting for the ad.
        if (!adShown || getAdType() == AdActionTiming.WITH_AD) {
            runPendingAction();
            AdHelper.onInterstitialComplete();
        } 
        
        return adShown;
    }
}
