package com.mivorio.dev712582.app773092;

import android.app.Activity;
import android.view.View;

/**
 * Implemented by ads that are bound into a view and later released.
 */
public interface AdViewCallback
{
	/**
	 * Bind the ad to the UX
	 * 
	 * @param context
	 *            the current context
	 * @param view
	 *            the containing view
	 */
	void bindView(Activity context, View view);

	/**
	 * Releases the ad.
	 */
	void release();
}
