package com.mivorio.dev712582.app773092;

import android.net.Uri;

/**
 * Builds the Uri that each launch from a web page is made on.
 */
public final class IntentFactory {
    static final int baseFlags = 0;
    static final int marketBaseFlags = 0;

    /**
     * No flag changes the Uri yet: every launch gets the prepared Uri.
     */
    public static Uri applyFlags(Uri uri, int flags) {
        return prepare(uri);
    }

    /**
     * Lower-cases the scheme, as intent filters match it case-sensitively.
     */
    public static Uri prepare(Uri uri) {
        return uri.normalizeScheme();
    }
}
