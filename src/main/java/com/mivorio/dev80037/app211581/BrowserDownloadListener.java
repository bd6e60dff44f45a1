/*
 * Instead of downloading, passes the URL to UrlUtils.openExternally as an ACTION_VIEW intent
 * started from the held Activity. When nothing resolves it, the exception is dropped, so no intent
 * starts and the screen stays open.
 */
package com.mivorio.dev80037.app211581;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.webkit.DownloadListener;

/**
 * Hands a link that the WebView can't show to the app that takes it, the browser.
 */
final class BrowserDownloadListener implements DownloadListener {
	private final Activity activity;

	BrowserDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		try {
			UrlUtils.openExternally(activity, url);
		} catch (ActivityNotFoundException e) {
			// No app takes it, so the screen goes on as it was.
		}
	}
}
