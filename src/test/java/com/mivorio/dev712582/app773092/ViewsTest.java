/*
 * Robolectric tests for the app's smaller view classes and helpers, each built directly rather
 * than through a screen. They cover the column grid manager, the sliding panel, the tintable image
 * view, ViewUtils, the app's Glide setup and the audio receiver of InterstitialHelperBase. Cases
 * that depend on screen size set Robolectric qualifiers per test.
 */
package com.mivorio.dev712582.app773092;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts from a base of 3 columns and returns the span count after onAttachedToWindow, so the
     * result reflects the manager's attach step under the test's configured screen.
     */
    private int spanCountOn2000pxWideGrid() {
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(app, 3);
        RecyclerView recycler = new RecyclerView(app);
        recycler.setLayoutManager(manager);
        // layout sets the bounds directly without a measure pass, so the grid is exactly 2000 px
        // wide.
        recycler.layout(0, 0, 2000, 500);
        manager.onAttachedToWindow(recycler);
        return manager.getSpanCount();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-mdpi")
    public void tabletGridPicksTheColumnsNearestTheScreensIdeal() {
        // The ideal column is 1280 / 3 = 426 px; on 2000 px, 5 columns of 400 come nearest.
        assertEquals(5, spanCountOn2000pxWideGrid());
    }

    @Test
    public void phoneGridKeepsItsColumns() {
        // With the default qualifiers the base count of 3 is kept on the same 2000 px grid.
        assertEquals(3, spanCountOn2000pxWideGrid());
    }

    @Test
    public void slidingPanelOpensAndClosesWithItsDuration() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RelativeLayout parent = new RelativeLayout(activity);
        // slideDuration is read from the attribute set. Here it is 500, and it becomes the
        // animation duration checked below.
        SlidingPanel panel = new SlidingPanel(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.slideDuration, "500").build());
        panel.addView(new View(activity), new LinearLayout.LayoutParams(100, 100));
        // The panel sits in a RelativeLayout, where opening gives it an ALIGN_PARENT_BOTTOM rule.
        parent.addView(panel);
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();

        panel.setPanelOpen(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(500, panel.getAnimation().getDuration());
        assertTrue(((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);

        // An animated close keeps the panel visible until the animation ends. The first
        // getTransformation call starts the animation at time 0, and the second, at 1000, passes
        // its 500 ms end, which hides the panel.
        panel.setPanelOpen(false, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.getAnimation().getTransformation(0, new Transformation());
        panel.getAnimation().getTransformation(1000, new Transformation());
        assertEquals(View.GONE, panel.getVisibility());

        // Without animation, each call sets the visibility at once.
        panel.setPanelOpen(true, false);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.setPanelOpen(false, false);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void tintableImageViewTintsFromItsAttributeAndSetTint() {
        TintableImageView view = new TintableImageView(app, Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#ff0000").build());
        // The tint attribute becomes a SRC_IN color filter; PorterDuffColorFilter equality
        // compares color and mode.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), view.getColorFilter());
        view.setTint(ColorStateList.valueOf(Color.BLUE), PorterDuff.Mode.MULTIPLY);
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY), view.getColorFilter());
        // A null tint clears the filter whatever mode is passed.
        view.setTint(null, PorterDuff.Mode.SRC_IN);
        assertNull(view.getColorFilter());
    }

    @Test
    public void replaceWithLayoutKeepsThePlaceAndNeedsAParent() {
        LinearLayout parent = new LinearLayout(app);
        View middle = new View(app);
        parent.addView(new View(app));
        parent.addView(middle);
        parent.addView(new View(app));
        // The middle child is replaced at its own index by the inflated layout, so the parent
        // keeps three children with the progress bar second.
        View progress = ViewUtils.replaceWithLayout(middle, R.layout.refresh_progress);
        assertTrue(progress instanceof ProgressBar);
        assertSame(progress, parent.getChildAt(1));
        assertEquals(3, parent.getChildCount());
        // A view with no parent can't be replaced, so null comes back.
        assertNull(ViewUtils.replaceWithLayout(new View(app), R.layout.refresh_progress));

        // Changing the returned array must not change a later call's result, so each call hands
        // out its own copy.
        int[] modes = ViewUtils.AdSizeMode.values();
        modes[0] = 0;
        assertArrayEquals(new int[]{1, 2, 3}, ViewUtils.AdSizeMode.values());
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-mdpi")
    public void shortScreenIsSmall() {
        // At 320x480 dp the screen counts as small. This check gets an Activity and the next one
        // gets the Application.
        assertTrue(ViewUtils.ScreenUtils.isSmallScreen(Robolectric.setupActivity(Activity.class)));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-mdpi")
    public void tallScreenIsNotSmall() {
        assertFalse(ViewUtils.ScreenUtils.isSmallScreen(app));
    }

    @Test
    public void glideStartsWithTheAppsModule() {
        // Reads Glide's decodeFormat field by reflection; building Glide here applies the app's
        // setup, which must choose ARGB_8888.
        DecodeFormat format = ReflectionHelpers.getField(Glide.get(app), "decodeFormat");
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format);
    }

    @Test
    public void audioReceiverTakesThePausedEvent() {
        // audioPaused is a static flag, so it is set first to show that the receiver clears it.
        InterstitialHelperBase.audioPaused = true;
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // An intent that doesn't carry the paused event leaves the flag as it was.
        receiver.onReceive(app, new Intent("another"));
        assertTrue(InterstitialHelperBase.audioPaused);
        // Only an extra holding AudioEvent.Paused by name clears the flag.
        receiver.onReceive(app, new Intent("").putExtra("", AudioEvents.AudioEvent.Paused.name()));
        assertFalse(InterstitialHelperBase.audioPaused);
    }
}
