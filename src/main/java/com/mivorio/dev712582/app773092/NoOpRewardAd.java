/*
 * A reward AdViewHelper with no behaviour: isReady, attach and show all return false, and its ad
 * height is always zero.
 */
package com.mivorio.dev712582.app773092;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpRewardAd extends AdViewHelper
{
	@Override
	protected boolean isReady()
	{
		return false;
	}
	
	@Override
	protected boolean attach(Activity activity, View adView)
	{
		return false;
	}
	
	@Override
	protected int getAdHeight()
	{
		return 0;
	}

	@Override
	public boolean show(Activity activity, ViewGroup contentView, int position)
	{
		return false;
	}
}
