package com.mivorio.dev712582.app773092;

import android.net.Uri;

public final class UriChecks {
    static final String APP_SCHEME = "mivorio";
    static final String ASSET_ROOT = "file:///android_asset/";

    // A link to one of the app's own screens.
    public static boolean isAppUri(Uri uri) {
        return APP_SCHEME.equals(uri.getScheme());
    }

    // One of the app's own pages, packed in its assets.
    public static boolean isInternalUri(Uri uri) {
        return uri.toString().startsWith(ASSET_ROOT);
    }

    // The URI as a reader writes it, with escapes decoded.
    public static String toDisplayText(Uri uri) {
        return Uri.decode(uri.toString());
    }

    // Drops the asset root, so an internal page shows by its own path.
    public static String cleanDisplayText(String text) {
        return text.startsWith(ASSET_ROOT) ? text.substring(ASSET_ROOT.length()) : text;
    }
}
