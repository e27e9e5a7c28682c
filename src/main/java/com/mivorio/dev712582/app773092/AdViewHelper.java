package com.mivorio.dev712582.app773092;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the helpers that place a banner, native or reward ad in a screen's ad layout.
 */
public abstract class AdViewHelper
{
	protected abstract boolean isReady();

	protected abstract boolean attach(Activity activity, View adView);

	protected abstract int getAdHeight();

	/**
	 * Places the ad in contentView; false when nothing was shown.
	 */
	public abstract boolean show(Activity activity, ViewGroup contentView, int position);
}
