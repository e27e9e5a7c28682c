package com.mivorio.dev712582.app773092;

/**
 * When an interstitial runs its pending action, as InterstitialHelperBase.getAdType() answers.
 */
public final class AdActionTiming
{
	public static final int BEFORE_AD = 0;
	public static final int WITH_AD = 1;
	public static final int AFTER_CLOSE = 2;
	public static final int AFTER_CLOSE_OR_FINISH = 3;
}
