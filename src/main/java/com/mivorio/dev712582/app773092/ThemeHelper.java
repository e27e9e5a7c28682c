/*
 * Finds the theme resource for a context: for an activity its manifest theme, else the
 * application's theme.
 */
package com.mivorio.dev712582.app773092;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ThemeHelper {
    /**
     * The theme the manifest gives the activity, else the application's theme.
     */
    public static int getThemeId(Context context) {
        if (context instanceof Activity) {
            try {
                // ActivityInfo.getThemeResource falls back to the application's theme when the
                // activity sets none.
                return context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // Reached for a non-activity context and when the lookup throws.
        return context.getApplicationInfo().theme;
    }
}
