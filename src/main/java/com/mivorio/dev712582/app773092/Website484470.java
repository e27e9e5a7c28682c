/*
 * Hosts a WebView that shows an asset page chosen by an intent extra, restored WebView state, or a
 * URL from a string resource. UrlHandlingWebViewClient decides per navigation whether the WebView
 * loads the URL or an intent hands it to another app: app URIs and the tel, mailto, geo, market
 * and vnd.youtube schemes leave the view. It records the last handled URL in lastUrl so an
 * about:blank load can replay it. GeolocationChromeClient answers location prompts, parking the
 * callback and origin in fields until a dialog or onRequestPermissionsResult answers them. Page
 * start and finish toggle pageLoading and a progress view on the refresh menu item, while pause
 * and resume drive the WebView and cookie sync.
 */
package com.mivorio.dev712582.app773092;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website484470 extends MivorioActivity {
    /**
     * Assigned in onCreate from the layout; lifecycle, key and menu handlers use it afterwards.
     */
    WebView webView;
    /**
     * Null until the options menu is created, so page callbacks check it before touching the
     * action view.
     */
    MenuItem refreshItem;

    private int lastIndex = -1;
    /**
     * Kept false here, so ordinary URLs take the in-view branch of handleUrl.
     */
    private boolean externalLinks = false;
    /**
     * Lets onCreateOptionsMenu show progress when the menu is built after a load has already
     * started.
     */
    private boolean pageLoading = false;
    /**
     * Gates both the WebView geolocation setting and the prompt handler; while false every prompt
     * is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the built-in zoom, zoom support, overview mode and wide viewport settings together.
     */
    private boolean zoomEnabled = true;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website484470_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * -1 means not resolved yet; onCreate fills it only once per instance.
     */
    int themeId = -1;
    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);

        if (themeId == -1) {
            themeId = ThemeHelper.getThemeId(this);
        }
        setToolbarTitle(R.string.Website484470_activity_title);

        // Must run before the CookieSyncManager.getInstance calls in onPause, onResume and
        // onPageFinished.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new GeolocationChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new UrlHandlingWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content mode and third-party cookie acceptance exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays available without the on-screen zoom buttons.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Downloads go to another app as a VIEW intent with the URL and MIME type; if no
                // app accepts it, the URL is opened through IntentLauncher.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentLauncher.openUrl(webView.getContext(), url);
                }
            }
        });

        String currentURL = "";

        Intent intent = getIntent();
        if (intent != null) {
            currentURL = intent.getStringExtra("com.mivorio.dev712582.app773092.NAVIGATION_PAGE");
        }

        if (currentURL != null && !currentURL.equals("")) {
            currentURL = "file:///android_asset/Website484470" + currentURL;
            webView.loadUrl(currentURL);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website484470_webview_content));
        }

        AdHelper.setupAds(Website484470.this
                , (LinearLayout) findViewById(R.id.contentAdLayout)
                , ViewUtils.AdSizeMode.FIRST);
    }

    @Override
    protected void setContentView() {
        // The layout must contain webView1 and contentAdLayout, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }

    // Calls a no-argument WebView method by name through reflection
    private void invokeWebViewMethod(String methodName) {
        // Does nothing before onCreate assigns the view, and reflection failures are swallowed, so
        // a missing method is a no-op.
        if (webView != null) {
            try {
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        // Cookie syncing stops while paused; onResume starts it again in the same order after
        // resuming the WebView.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // Covers a load that began before the menu existed.
        if (pageLoading) showRefreshProgress();
        return super.onCreateOptionsMenu(menu);
    }

    protected final void showRefreshProgress() {
        if (refreshItem != null) {
            // onPageFinished removes this by setting the action view back to null.
            android.support.v4.view.MenuItemCompat.setActionView(refreshItem, R.layout.refresh_progress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back walks the page history first; the activity handles it only when there is no earlier
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.refresh:
                // The reload triggers onPageStarted, which shows the progress view again.
                if (webView != null) webView.reload();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The WebView state goes into the bundle beside the activity's own. onCreate restores it
        // when no page extra was supplied.
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private final class UrlHandlingWebViewClient extends WebViewClient {

        /**
         * Written by handleUrl, launchIntent and the string overload; read when an about:blank
         * load replays the last target.
         */
        String lastUrl = "";

        /**
         * Returns true when the URL was consumed here, so the WebView does not load it, and false
         * to let the WebView load it. App URIs are tested before any scheme.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            boolean result = true;

            String scheme = uri.getScheme();
            String sUri = uri.toString();
            if (UriChecks.isAppUri(uri)) {
                if (!IntentLauncher.launch(Website484470.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayText(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
            } else if ("tel".equals(scheme)) {
                // Each scheme branch builds a flag mask from the factory's base flags and passes
                // it with the URI to applyFlags; launchIntent then shows the given message if no
                // activity starts.
                int flags = IntentFactory.baseFlags | 0x38;
                launchIntent(Intent.ACTION_DIAL, IntentFactory.applyFlags(uri, flags), R.string.dialer_not_available);
            } else if ("mailto".equals(scheme)) {
                int flags = IntentFactory.baseFlags | 8 | 0x20;
                launchIntent(Intent.ACTION_VIEW, IntentFactory.applyFlags(uri, flags), R.string.no_email_clients_configured);
            } else if ("geo".equals(scheme)) {
                int flags = IntentFactory.baseFlags | 8 | 0x20;
                launchIntent(Intent.ACTION_VIEW, IntentFactory.applyFlags(uri, flags), R.string.no_app_found_to_open_map_location);
            } else if ("market".equals(scheme)) {
                int flags = IntentFactory.marketBaseFlags | 0x38;
                launchIntent(Intent.ACTION_VIEW, IntentFactory.applyFlags(uri, flags), R.string.no_app_found_to_open_market_link);
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepare(uri), R.string.no_app_found_to_open_url);
            } else {
                // Non-internal URLs are prepared and opened outside the app; internal ones return
                // false and load in this view.
                if (externalLinks) {
                    String modifiedUrl = null;
                    Uri modifiedUri = null;
                    try {
                        if (!UriChecks.isInternalUri(uri)) {
                            modifiedUri = IntentFactory.prepare(uri);
                            modifiedUrl = modifiedUri.toString();
                            try {
                                IntentLauncher.openUrl(view.getContext(), modifiedUrl);
                            } catch (ActivityNotFoundException e) {
								Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                            }
                            lastUrl = modifiedUrl;
                        } else {
                            lastUrl = sUri;
                            result = false;
                        }
                    } catch (Exception e) {
                        // The error toast uses the most specific URI known: the original if
                        // internal, the prepared one if preparation succeeded, else the original.
                        if (UriChecks.isInternalUri(uri)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.cleanDisplayText(UriChecks.toDisplayText(uri))), Toast.LENGTH_SHORT).show();
                            lastUrl = sUri;
                        } else if (modifiedUri != null) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayText(modifiedUri)), Toast.LENGTH_SHORT).show();
                            lastUrl = modifiedUrl;
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayText(uri)), Toast.LENGTH_SHORT).show();
                            lastUrl = sUri;
                        }
                    }
                } else {
                    // This asset URL loads in the view without replacing lastUrl.
                    if ("file:///android_asset/webkit/".equals(sUri)) {
                        result = false;
                    } else if ("about:blank".equalsIgnoreCase(sUri)) {
                        // A blank page replays the last URL that was handled
                        Uri lastUri = Uri.parse(lastUrl);
                        // If the last URL has one of these schemes it is dispatched through
                        // handleUrl again, otherwise it is reloaded in the view. For example, a
                        // last URL of "tel:123" reopens the dialer instead of showing a blank
                        // page.
                        boolean handlableUri = false;
                        if (lastUri != null) {
                            String lastScheme = lastUri.getScheme();
                            handlableUri = "mivorio".equals(lastScheme)
                                    || "tel".equals(lastScheme)
                                    || "mailto".equals(lastScheme)
                                    || "geo".equals(lastScheme)
                                    || "market".equals(lastScheme)
                                    || "vnd.youtube".equals(lastScheme);
                        }
                        if (handlableUri) {
                            handleUrl(view, lastUri);
                        } else {
                            view.loadUrl(lastUrl);
                        }
                    } else {
                        // Ordinary URL: remember it and let the WebView load it.
                        lastUrl = sUri;
                        result = false;
                    }
                }
            }
            return result;
        }

        private boolean launchIntent(String action, Uri uri, int failStringId) {
            boolean launched = false;
            // Recorded before the attempt, so a failed launch is still what about:blank replays.
            lastUrl = uri.toString();
            try {
                final Intent intent = new Intent(action, uri);
                startActivity(intent);
                launched = true;
            } catch (Exception e) {
                // A zero id suppresses the toast; every caller here passes a message.
                if (failStringId != 0) {
                    Toast.makeText(getApplicationContext(), failStringId, Toast.LENGTH_SHORT).show();
                }
            }
            return launched;
        }

        /**
         * The request-based overload is called from API 24; older versions use the string
         * overload, and both funnel into handleUrl.
         */
        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = true;
            // A null or empty URL is consumed (returns true) and only recorded.
            if (url == null || url.equals("")) {
                lastUrl = url;
            } else {
                Uri uri = Uri.parse(url);
                result = handleUrl(view, uri);
            }
            return result;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageLoading = false;
            if (refreshItem != null) android.support.v4.view.MenuItemCompat.setActionView(refreshItem, null);
			
            // Flushes cookies once each page completes.
            CookieSyncManager.getInstance().sync();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageLoading = true;
            showRefreshProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

    }

    private final class GeolocationChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants double the estimated size, e.g. an estimate of 5 MB allows 10 MB.
            quotaUpdater.updateQuota(2 * estimatedDatabaseSize);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                int fineLocationState = android.support.v4.content.ContextCompat.checkSelfPermission(Website484470.this, Manifest.permission.ACCESS_FINE_LOCATION);
                int coarseLocationState = android.support.v4.content.ContextCompat.checkSelfPermission(Website484470.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                // Both permissions held: allow the origin without asking the WebView to retain the
                // decision.
                if (fineLocationState == PackageManager.PERMISSION_GRANTED && coarseLocationState == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Parked so the dialog listeners or onRequestPermissionsResult can answer
                    // later; a newer prompt overwrites an unanswered one.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // When a rationale is due, OK requests the permissions, while Cancel or
                    // dismissing the dialog denies the origin.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website484470.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website484470.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website484470.this, locationPermissions, LOCATION_PERMISSION_REQUEST_CODE);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(Website484470.this).setMessage(message).setPositiveButton(android.R.string.ok, buttonListener).setNegativeButton(android.R.string.cancel, buttonListener).setOnCancelListener(cancelListener).create().show();
                    } else {
                        ActivityCompat.requestPermissions(Website484470.this, locationPermissions, LOCATION_PERMISSION_REQUEST_CODE);
                    }
                }
            } else {
                // Geolocation disabled: deny at once without retaining.
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Both location permissions are requested together under request code 1.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE:
                if (pendingGeoCallback != null && pendingGeoOrigin != null) {
                    boolean result = false;
                    // Allowed only if every result is granted: [GRANTED, DENIED] gives false, and
                    // an empty array, as for an interrupted request, also denies.
                    if (grantResults.length > 0) {
                        result = true;
                        for (int i : grantResults) {
                            if (i != PackageManager.PERMISSION_GRANTED) result = false;
                        }
                    }
                    pendingGeoCallback.invoke(pendingGeoOrigin, result, false);
                    // Cleared so a later result for this code cannot answer the same prompt twice.
                    pendingGeoCallback = null;
                    pendingGeoOrigin = null;
                    // The break sits inside the if, so with no pending prompt the case falls
                    // through to the superclass.
                    break;
                }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
