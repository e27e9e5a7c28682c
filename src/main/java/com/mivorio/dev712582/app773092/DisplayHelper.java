package com.mivorio.dev712582.app773092;

import android.content.Context;

public final class DisplayHelper {
    // A tablet's shorter side is at least 600dp.
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
