package com.mivorio.dev712582.app773092;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentLauncher {
    static final String NAVIGATION_PAGE = "com.mivorio.dev712582.app773092.NAVIGATION_PAGE";
    static final String PLAY_STORE = "play";
    static final String AMAZON_STORE = "amazon";

    /**
     * The store this build is for: Play, Amazon, or an alternate store given by its web address
     * for apps, to which the package id is appended.
     */
    static String store = PLAY_STORE;

    /**
     * True when this device does not let the app set a wallpaper: none is supported, or a device
     * policy forbids it.
     */
    public static boolean isWallpaperUnsupported() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }

    /**
     * Opens the app's own screen that an app URI names by its host, e.g.
     * mivorio://Website484470/page2.html, handing the path on as the NAVIGATION_PAGE extra. False
     * when the URI names no screen.
     */
    public static boolean launch(Activity activity, Uri uri) {
        Class<?> screen;
        try {
            screen = Class.forName(IntentLauncher.class.getPackage().getName() + "." + uri.getHost());
        } catch (ClassNotFoundException e) {
            return false;
        }
        if (!Activity.class.isAssignableFrom(screen)) {
            return false;
        }
        Intent intent = new Intent(activity, screen);
        String page = uri.getPath();
        if (page != null && page.length() > 0) {
            intent.putExtra(NAVIGATION_PAGE, page);
        }
        ActivityLauncher.launch(activity, intent);
        return true;
    }

    /**
     * Opens the URL in another app; ActivityNotFoundException when none takes it.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the app link, or the web URL when no app takes the link.
     */
    public static void launchUrl(Context context, String intentUrl, String webUrl) {
        try {
            openUrl(context, intentUrl);
        } catch (ActivityNotFoundException e) {
            openUrl(context, webUrl);
        }
    }

    public static boolean isAmazonStore() {
        return AMAZON_STORE.equals(store);
    }

    public static boolean isAlternateStore() {
        return !PLAY_STORE.equals(store) && !isAmazonStore();
    }

    /**
     * The Amazon path for a Play details path: "details?id=pkg" gives "android?p=pkg". "" for any
     * other path.
     */
    public static String toAmazonPath(String playPath) {
        String id = packageId(playPath);
        return id == null ? "" : "android?p=" + id;
    }

    public static String getAlternateStoreUrl(Context context, String playPath) {
        String id = packageId(playPath);
        return id == null ? "" : store + id;
    }

    private static String packageId(String playPath) {
        Uri uri = Uri.parse(playPath);
        return "details".equals(uri.getPath()) ? uri.getQueryParameter("id") : null;
    }
}
