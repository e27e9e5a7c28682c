/*
 * Drives the Gallery139777 grid: thumbnails decoded into the image cache, a tap opening
 * Gallery139777_Content, and the long-press menu's wallpaper and share items. The wallpaper cases
 * cover a numbered copy exported into the media store, waiting for the storage permission under
 * request code 2, and setting the bitmap directly when no app takes the chooser. The last case
 * pins ImageLoadTask's tag check.
 */
package com.mivorio.dev712582.app773092;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private Application app;
    private Gallery139777 grid;
    private RecyclerView recycler;
    private Screens.MediaStoreRows mediaStore;

    @Before
    public void startGrid() {
        // AsyncTask work runs inline on the calling thread, so each ImageLoadTask has decoded
        // before its onPostExecute is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        // Installed before the activity starts, so the grid's export queries reach these rows,
        // which keep each cursor they hand out.
        mediaStore = Screens.MediaStoreRows.install();
        grid = Robolectric.setupActivity(Gallery139777.class);
        recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        // Delivers the posted onPostExecute calls, so the thumbnails are in their views before any
        // case runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsASquareThumbnailPerPhoto() {
        assertEquals(3, recycler.getAdapter().getItemCount());
        ImageView thumbnail = (ImageView) recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.thumbnail);
        assertTrue(thumbnail.getLayoutParams().width > 0);
        assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
        // photo3_thumb.jpg is solid blue.
        int pixel = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(5, 5);
        // In the ARGB pixel the low byte is blue and bits 16 to 23 are red; blue above 0xa0 with
        // red below 0x40 passes.
        assertTrue(Integer.toHexString(pixel), (pixel & 0xff) > 0xa0 && ((pixel >> 16) & 0xff) < 0x40);
    }

    @Test
    public void tapOpensTheViewerOnThatPhoto() {
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery139777_Content.class.getName(), viewer.getComponent().getClassName());
        // index_position carries the tapped adapter position, here 1.
        assertEquals(1, viewer.getIntExtra("index_position", -1));
    }

    private Intent setWallpaperFromLongPress(int position) {
        Screens.longPressAndPick(recycler.findViewHolderForAdapterPosition(position).itemView, R.string.photo_context_menu_wallpaper);
        return shadowOf(grid).getNextStartedActivity();
    }

    private String exportedPath(Uri row) {
        try (Cursor cursor = app.getContentResolver().query(row, new String[]{"_data"}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void wallpaperIsExportedNumberedAndHandedToTheChooser() throws Exception {
        // With the permission held the export runs at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent chooser = setWallpaperFromLongPress(1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = Screens.chosen(chooser);
        assertEquals("android.intent.action.ATTACH_DATA", attach.getAction());
        Uri firstRow = attach.getData();
        File first = new File(exportedPath(firstRow));
        assertEquals("wallpaper.jpg", first.getName());
        // Position 1 is photo2.jpg, and the full photo is copied, not its thumbnail.
        assertArrayEquals(Screens.photo("photo2.jpg"), Files.readAllBytes(first.toPath()));

        Uri secondRow = Screens.chosen(setWallpaperFromLongPress(0)).getData();
        assertNotEquals(firstRow, secondRow);
        // wallpaper.jpg is still taken, so the next export gets the suffix 1 and a new row.
        assertEquals("wallpaper1.jpg", new File(exportedPath(secondRow)).getName());

        // With wallpaper.jpg gone its name is free again, and its media store row is reused.
        assertTrue(first.delete());
        // Position 2, photo3.jpg, now takes the freed name and lands in the first row again.
        assertEquals(firstRow, Screens.chosen(setWallpaperFromLongPress(2)).getData());
        assertArrayEquals(Screens.photo("photo3.jpg"), Files.readAllBytes(first.toPath()));
        for (Cursor cursor : mediaStore.cursors) {
            // Every cursor the export opened has been closed.
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void wallpaperWaitsForTheStoragePermission() {
        setWallpaperFromLongPress(1);
        // Without the permission the long press only requests it, with request code 2.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        grid.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial starts nothing.
        assertNull(shadowOf(grid).getNextStartedActivity());

        // Once a rationale is due the dialog comes first, and its positive button asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        setWallpaperFromLongPress(0);
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting resumes the waiting export and opens the chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(grid).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAHandlerTheWallpaperIsSetDirectly() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starting an intent no activity resolves now throws ActivityNotFoundException, so the
        // grid writes the bitmap to WallpaperManager itself.
        shadowOf(app).checkActivities(true);
        setWallpaperFromLongPress(0);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The success toast follows the wallpaper-changed broadcast, which needs the looper run to
        // arrive.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheProvidersUriForThePhoto() throws Exception {
        Screens.longPressAndPick(recycler.findViewHolderForAdapterPosition(2).itemView, R.string.photo_context_menu_share);
        Intent send = Screens.chosen(shadowOf(grid).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream names the photo through the provider's authority, not a file path, and reads
        // back as photo3.jpg.
        assertEquals("content://com.mivorio.dev712582.app773092.provider.FileAssetProvider/Gallery139777/gallery_773092_712582_139777/photo3.jpg", stream.toString());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Screens.photo("photo3.jpg"), in.readAllBytes());
        }
    }

    @Test
    public void imageTaskSetsItsDrawableOnlyWhileTheViewStillWantsIt() {
        String path = "Gallery139777/gallery_773092_712582_139777/photo1.jpg";
        SettingsManager cache = SettingsManager.getInstance(app);
        // Emptied so the first load misses and starts the task.
        cache.drawables.evictAll();
        ImageView view = new ImageView(grid);
        view.setTag("another photo");
        // The tag names another photo, so the finished task caches the drawable but leaves the
        // view empty.
        assertNull(cache.loadDrawable(path, new ImageLoadTask(view, path)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
        // The second load is a cache hit, returning the drawable without starting a task.
        assertNotNull(cache.loadDrawable(path, new ImageLoadTask(view, path)));
    }
}
