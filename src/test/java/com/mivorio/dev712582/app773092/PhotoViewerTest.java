/*
 * Robolectric tests for the photo viewer Gallery139777_Content, which each test opens on the third
 * photo over the media store rows from Screens. Pages are reached through the pager's adapter at
 * the current position. Each step that posts work is followed by idling the main looper, so
 * assertions see settled views. The tests cover swiping, the captions toggle across recreation,
 * and the context and options menu actions that start chooser intents for wallpaper and sharing.
 */
package com.mivorio.dev712582.app773092;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private ActivityController<Gallery139777_Content> controller;
    private Gallery139777_Content viewer;

    @Before
    public void openViewerOnTheThirdPhoto() {
        // Makes any AsyncTask the viewer starts run inline on the calling thread, so its work has
        // finished by the time setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered before the activity is built, so any media store query the activity makes
        // reaches these rows.
        Screens.MediaStoreRows.install();
        // index_position picks the photo the viewer opens on. Position 2 is the third photo, which
        // the first test expects to be titled Blue.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery139777_Content.class).putExtra("index_position", 2);
        controller = Robolectric.buildActivity(Gallery139777_Content.class, intent).setup();
        viewer = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page() {
        return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, viewer.pager.getCurrentItem())).getView();
    }

    private String pageTitle() {
        return ((TextView) page().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void viewerOpensOnTheTappedPhotoAndSwipes() {
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Blue", pageTitle());
        assertEquals("A blue wallpaper", ((TextView) page().findViewById(R.id.caption)).getText().toString());

        viewer.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Green", pageTitle());
        // A swipe alone leaves no context menu target; the wallpaper test shows that a long press
        // sets one.
        assertNull(viewer.pager.contextMenuTarget);
    }

    @Test
    public void captionsToggleAndSurviveRecreation() {
        // The panel view is kept so the toggle is checked on the same view object.
        View captions = page().findViewById(R.id.caption_panel);
        assertEquals(View.VISIBLE, captions.getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, captions.getVisibility());

        // recreate builds a new activity, so the page is read again from the new instance. Its
        // captions must still be hidden, and a second toggle shows them again.
        controller.recreate();
        viewer = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page().findViewById(R.id.caption_panel).getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page().findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void contextMenuSetsTheShownPhotoAsWallpaper() throws Exception {
        // The storage write permission is granted before the pick; the share test grants none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.longPressAndPick(page().findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
        // The started intent is a chooser, and Screens.chosen unwraps the ATTACH_DATA intent
        // inside it.
        Intent attach = Screens.chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals("android.intent.action.ATTACH_DATA", attach.getAction());
        // After the pick, the long-pressed photo is still recorded as the pager's context menu
        // target.
        assertEquals(page().findViewById(R.id.photo), viewer.pager.contextMenuTarget);

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals("android.intent.action.ATTACH_DATA", Screens.chosen(shadowOf(viewer).getNextStartedActivity()).getAction());
    }

    @Test
    public void shareFromTheContextAndOptionsMenus() throws Exception {
        Screens.longPressAndPick(page().findViewById(R.id.photo), R.string.photo_context_menu_share);
        // The shared stream URI is read back through the content resolver and must give the same
        // bytes as the third photo's asset.
        Uri stream = Screens.chosen(shadowOf(viewer).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = viewer.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Screens.photo("photo3.jpg"), in.readAllBytes());
        }

        shadowOf(viewer).clickMenuItem(R.id.share);
        Intent send = Screens.chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals("image/jpeg", send.getType());
        // The options menu share must point at the same URI as the context menu share of the same
        // page.
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
