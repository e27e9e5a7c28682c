/*
 * Robolectric tests for the web screen Website484470, built fresh before each test, with its
 * WebView's client taken from the shadow. Links are driven by calling shouldOverrideUrlLoading
 * directly, and the activity's shadow reports what each link started, in click order. The tests
 * cover the start and named pages, saved history, the refresh item's progress state, the back key,
 * each link scheme with and without an app to take it, replaying the last link, downloads, and the
 * chrome client's geolocation and storage quota answers.
 */
package com.mivorio.dev712582.app773092;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
    /**
     * The start page inside the assets folder; a NAVIGATION_PAGE extra names a page in the same
     * folder, as PAGE2 shows.
     */
    private static final String START = "file:///android_asset/Website484470/index.html";
    private static final String PAGE2 = "file:///android_asset/Website484470/page2.html";
    private Application app;
    private ActivityController<Website484470> controller;
    private Website484470 website;
    private WebViewClient client;

    @Before
    public void openWebsite() {
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(Website484470.class).setup();
        website = controller.get();
        // The client is fetched once after setup, and tests call it the way the WebView would on
        // navigation.
        client = shadowOf(website.webView).getWebViewClient();
    }

    private Intent click(String url) {
        // Every link sent here must be one the client intercepts. The result is whatever the
        // activity started, or null if it started nothing.
        assertTrue(client.shouldOverrideUrlLoading(website.webView, url));
        return shadowOf(website).getNextStartedActivity();
    }

    @Test
    public void loadsTheStartPageOrTheNamedPageAndRestoresItsState() {
        assertEquals(START, shadowOf(website.webView).getLastLoadedUrl());

        // The extra /page2.html is joined to the asset folder, giving PAGE2.
        Intent page = new Intent(app, Website484470.class).putExtra(IntentLauncher.NAVIGATION_PAGE, "/page2.html");
        WebView named = Robolectric.buildActivity(Website484470.class, page).setup().get().webView;
        assertEquals(PAGE2, shadowOf(named).getLastLoadedUrl());

        // The host's WebView records no history of its own: the page loads are recorded here.
        shadowOf(website.webView).pushEntryToHistory(START);
        shadowOf(website.webView).pushEntryToHistory(PAGE2);
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The saved bundle must carry the view hierarchy state. Restoring from it gives a new
        // WebView that has both entries, with PAGE2 current.
        assertTrue(saved.containsKey("android:viewHierarchyState"));
        WebView restored = Robolectric.buildActivity(Website484470.class).setup(saved).get().webView;
        assertEquals(2, restored.copyBackForwardList().getSize());
        assertEquals(PAGE2, restored.copyBackForwardList().getCurrentItem().getUrl());
    }

    @Test
    public void refreshShowsProgressWhileLoadingAndBackStepsThroughHistory() {
        // While a page loads, the refresh item's action view is a progress bar. Finishing the load
        // removes it, and tapping refresh then reloads once.
        client.onPageStarted(website.webView, START, null);
        assertTrue(website.refreshItem.getActionView() instanceof ProgressBar);
        client.onPageFinished(website.webView, START);
        assertNull(website.refreshItem.getActionView());
        shadowOf(website).clickMenuItem(R.id.refresh);
        assertEquals(1, shadowOf(website.webView).getReloadInvocations());

        // When the WebView can go back, the back key steps back in it and doesn't finish the
        // activity.
        shadowOf(website.webView).setCanGoBack(true);
        website.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(website.webView).getGoBackInvocations());
        assertFalse(website.isFinishing());
    }

    @Test
    public void linksOpenTheirAppsAndPagesLoadInPlace() {
        // A tel link opens the dialer with ACTION_DIAL and the number unchanged. Mail, map, store
        // and video links each get ACTION_VIEW with the same URL.
        Intent dial = click("tel:+15550100");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100", dial.getDataString());
        for (String url : new String[]{"mailto:hello@example.com", "geo:51.5,-0.1", "market://details?id=x", "vnd.youtube:abc"}) {
            Intent view = click(url);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        // An asset page isn't intercepted, so it loads in the WebView itself.
        assertFalse(client.shouldOverrideUrlLoading(website.webView, PAGE2));

        // The mivorio scheme names a screen by its host and passes the path on as NAVIGATION_PAGE.
        // A host with no matching screen starts nothing and shows a failure toast that quotes the
        // link.
        Intent screen = click("mivorio://Website484470/page2.html");
        assertEquals(Website484470.class.getName(), screen.getComponent().getClassName());
        assertEquals("/page2.html", screen.getStringExtra(IntentLauncher.NAVIGATION_PAGE));
        assertEquals(Gallery139777.class.getName(), click("mivorio://Gallery139777").getComponent().getClassName());
        assertNull(click("mivorio://Nowhere"));
        assertEquals("Failed to open mivorio://Nowhere", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachLinkShowsItsOwnMessageWhenNoAppTakesIt() {
        // With checkActivities on and no app installed to take the links, each link starts nothing
        // and shows its own message.
        shadowOf(app).checkActivities(true);
        String[][] cases = {
                {"tel:1", "No dialer is available"},
                {"mailto:a@example.com", "No email clients are configured"},
                {"geo:1,2", "No app found to open the map location"},
                {"market://details?id=x", "No app found to open the store link"},
                {"vnd.youtube:abc", "No app found to open the link"}};
        for (String[] link : cases) {
            assertNull(click(link[0]));
            assertEquals(link[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aboutBlankReplaysTheLastUrl() {
        // about:blank replays the last intercepted link, here tel:1 again.
        click("tel:1");
        assertEquals("tel:1", click("about:blank").getDataString());

        // A page loaded in place becomes the last URL. about:blank then starts nothing, and the
        // WebView loads that page instead.
        assertFalse(client.shouldOverrideUrlLoading(website.webView, "https://example.com/a"));
        assertNull(click("about:blank"));
        assertEquals("https://example.com/a", shadowOf(website.webView).getLastLoadedUrl());
    }

    @Test
    public void downloadsGoToAnAppForTheirTypeElseToTheBrowser() {
        String url = "https://example.com/file.pdf";
        // First the download starts an intent typed with the file's MIME type.
        shadowOf(website.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        assertEquals("application/pdf", shadowOf(website).getNextStartedActivity().getType());

        // Once the browser is the only app installed, its filter, which names no type, can't match
        // the typed intent, so the download falls back to an untyped view of the URL.
        shadowOf(app).checkActivities(true);
        Screens.installBrowser();
        shadowOf(website.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent opened = shadowOf(website).getNextStartedActivity();
        assertNull(opened.getType());
        assertEquals(url, opened.getDataString());
    }

    @Test
    public void geolocationIsDeniedAndDatabaseQuotaDoubles() {
        // Holds the callback's three arguments so they can be checked after the prompt returns.
        final Object[] answer = new Object[3];
        shadowOf(website.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                answer[0] = origin;
                answer[1] = allow;
                answer[2] = retain;
            }
        });
        assertEquals("https://example.com", answer[0]);
        // Geolocation is refused, and the refusal isn't kept for later.
        assertEquals(false, answer[1]);
        assertEquals(false, answer[2]);

        final long[] quota = new long[1];
        // The arguments are the current quota 1, an estimated size of 5,000,000 and a total used
        // of 0. The new quota is double the estimated size: 2 × 5,000,000 = 10,000,000.
        shadowOf(website.webView).getWebChromeClient().onExceededDatabaseQuota("https://example.com", "db", 1, 5_000_000, 0, new WebStorage.QuotaUpdater() {
            @Override
            public void updateQuota(long newQuota) {
                quota[0] = newQuota;
            }
        });
        assertEquals(10_000_000, quota[0]);
    }
}
