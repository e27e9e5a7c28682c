/*
 * Helpers shared by the test classes: an in-memory media store provider, a long press followed by
 * picking a context menu entry by title, a browser registration in the package manager, chooser
 * unwrapping, and reading photo bytes from the app's assets. The view helpers idle the main looper
 * after acting, so posted work has run before the caller checks results.
 */
package com.mivorio.dev712582.app773092;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

// Test helpers: a user's long press and menu pick, the photos' bytes, and a media store.
final class Screens {
    /**
     * The platform's media store as the wallpaper code uses it: rows by _data. Robolectric's own
     * refuses rows that name their _data, as a store for apps with scoped storage does.
     */
    static final class MediaStoreRows extends ContentProvider {
        /**
         * create(null) opens an in-memory database, so the rows exist only as long as this
         * provider instance.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);
        /**
         * Every cursor that query returns is also kept here, in query order, so tests can inspect
         * them.
         */
        final List<Cursor> cursors = new ArrayList<>();

        static MediaStoreRows install() {
            // Registers the provider under the media store authority, so content resolver calls to
            // that authority reach it.
            return Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            // Only _id and _data exist, so a query that projects any other column throws.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT)");
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLite assigns the _id that is appended to the URI, so the first row's URI ends in
            // 1. If SQLite refuses the row, insert returns -1 and that value is appended as it is.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any URI other than the images collection is treated as a single-row URI. The
            // caller's selection is replaced by a lookup on the last path segment, so a URI ending
            // in 7 selects _id 7.
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                selection = "_id=?";
                args = new String[]{uri.getLastPathSegment()};
            }
            // Grouping is always off, and the sort order goes straight to SQLite.
            Cursor cursor = db.query("images", projection, selection, args, null, null, order);
            cursors.add(cursor);
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Fails with an AssertionError naming the title if no entry matches. The casts require the
     * latest dialog to be an AlertDialog whose list holds MenuItem objects.
     */
    static void longPressAndPick(View view, int titleId) {
        view.performLongClick();
        // Idling lets the long press's posted work show the dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String title = RuntimeEnvironment.getApplication().getString(titleId);
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(((MenuItem) items.getItemAtPosition(i)).getTitle().toString())) {
                items.performItemClick(null, i, i);
                // Idled again so the pick's effects, such as a started intent, are in place when
                // the method returns.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    // A browser app: it opens http and https pages of no given type.
    static void installBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // CATEGORY_DEFAULT lets implicit startActivity calls match. The filter names schemes but
        // no type, so an intent that carries a MIME type doesn't match it.
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addDataScheme("http");
        pages.addDataScheme("https");
        // The activity is added first so the filter has an activity to attach to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, pages);
    }

    static Intent chosen(Intent chooser) {
        // A chooser carries its real intent in EXTRA_INTENT; for an intent that isn't a chooser
        // this returns null.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] photo(String name) throws IOException {
        // Reads the whole asset into memory from the gallery's asset folder; a missing file throws
        // IOException.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Gallery139777/gallery_773092_712582_139777/" + name)) {
            return in.readAllBytes();
        }
    }
}
