package com.mivorio.dev712582.app773092;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper
{
	/**
	 * Fills a screen's contentAdLayout through its AdViewHelper, the banner helper here, at the
	 * AdSizeMode position; the layout is hidden when no ad is shown.
	 */
	public static void setupAds(Activity activity, LinearLayout adLayout, int sizeMode)
	{
		if (adLayout != null)
		{
			AdViewHelper banner = new NoOpBannerAd();
			adLayout.setVisibility(banner.show(activity, adLayout, sizeMode) ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Called each time an interstitial's pending action has run or its ad is done. No banner is
	 * paused while an interstitial shows, so nothing needs to be resumed.
	 */
	static void onInterstitialComplete()
	{
	}
}
