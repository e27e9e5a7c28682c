/*
 * Opens a store page named by a string resource, choosing among the Amazon store, an alternate
 * store URL from IntentLauncher, and Google Play. The Amazon and Play branches pass launchUrl a
 * native store URI plus a web fallback; the alternate-store branch passes the same URL as both.
 */
package com.mivorio.dev712582.app773092;

import android.content.Context;
import android.widget.Toast;

public class Market239178 {
	public void runIntent(final Context context) {
		Context appContext = context.getApplicationContext();
		String url = appContext.getResources().getString(R.string.Market239178_sublink);
		String data = "";
		if (IntentLauncher.isAmazonStore()) {
			data = IntentLauncher.toAmazonPath(url);
			if (data.length() > 0) {
				String intentUrl = "amzn://apps/" + data;
				String webUrl = "http://www.amazon.com/gp/mas/dl/" + data;
				IntentLauncher.launchUrl(context, intentUrl, webUrl);
			} else {
				// An empty Amazon path shows a toast; an empty alternate-store URL below opens
				// nothing.
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else {
			if (IntentLauncher.isAlternateStore()) {
				data = IntentLauncher.getAlternateStoreUrl(context, url);
				if (data != null && !data.equals("")) {
					IntentLauncher.launchUrl(context, data, data);
				}
			} else {
				String intentUrl = "market://" + url;
				String webUrl;
				if (url.startsWith("details?") || url.startsWith("developer?")) {
					webUrl = "http://play.google.com/store/apps/" + url;
				} else {
					if (url.startsWith("dev?")) {
						webUrl = "https://play.google.com/store/apps/" + url;
					} else {
						webUrl = "http://play.google.com/store/" + url;
					}
				}
				IntentLauncher.launchUrl(context, intentUrl, webUrl);
			}
		}
	}
}
