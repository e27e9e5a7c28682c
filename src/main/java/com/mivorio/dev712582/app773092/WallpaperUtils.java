package com.mivorio.dev712582.app773092;

import android.app.Activity;
import android.content.Intent;

/**
 * What the wallpaper code does when no app takes its ATTACH_DATA chooser: the platform's own
 * wallpaper picker when there is one, else the caller sets the stream itself.
 */
public final class WallpaperUtils {
    // ATTACH_DATA ("set as") is part of every platform release.
    public static boolean supportsAttachData() {
        return true;
    }

    public static boolean hasAlternativeHandler() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void openAlternativeHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
