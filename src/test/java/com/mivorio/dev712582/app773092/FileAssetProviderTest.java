/*
 * Checks FileAssetProvider through the app's ContentResolver. For an asset it checks the MIME type
 * and a one-row cursor with name, byte size and type. For an unknown path, or a URI with no path,
 * it expects a row without a SIZE column and an open that fails with FileNotFoundException.
 */
package com.mivorio.dev712582.app773092;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String ROOT = "content://com.mivorio.dev712582.app773092.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void describesAnAssetWithItsSize() throws Exception {
        Uri photo = Uri.parse(ROOT + "Gallery139777/gallery_773092_712582_139777/photo1.jpg");
        assertEquals("image/jpeg", resolver.getType(photo));
        try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo1.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            // The size must equal the asset's byte count as Screens.photo reads it.
            assertEquals(Screens.photo("photo1.jpg").length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }
    }

    @Test
    public void unknownPathHasNoSizeAndCannotBeOpened() {
        Uri missing = Uri.parse(ROOT + "Gallery139777/missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // -1 means the column is absent, not a zero size.
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
            // The display name is still the path's last segment though no file is there.
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        }
        assertCannotOpen(missing);
    }

    @Test
    public void uriWithNoPathHasNoSizeAndCannotBeOpened() {
        // Cutting the trailing slash leaves the authority with an empty path.
        Uri noPath = Uri.parse(ROOT.substring(0, ROOT.length() - 1));
        try (Cursor cursor = resolver.query(noPath, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        }
        assertCannotOpen(noPath);
    }

    private void assertCannotOpen(Uri uri) {
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            // Reached only if the open succeeds.
            fail();
        } catch (FileNotFoundException e) {
            // The message must be exactly this prefix followed by the full URI.
            assertEquals("Unable to open file " + uri, e.getMessage());
        }
    }
}
