/*
 * Static link routing. isHandledUrl picks out text-message links by prefix, and handleUrl starts
 * them as ACTION_SENDTO through the host, reporting failure as false. openExternally sends any URL
 * as ACTION_VIEW and leaves ActivityNotFoundException to its caller.
 */
package com.mivorio.dev80037.app211581;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The links that the app hands on itself, and opening a URL in the app that takes it.
 */
final class UrlUtils {
	private UrlUtils() {
	}

	/**
	 * Text message links (sms: and smsto:), which PageWebViewClient hands to handleUrl before its
	 * scheme checks.
	 */
	static boolean isHandledUrl(String url) {
		// The prefix test is case-sensitive, so a link starting "SMS:" is not taken here.
		return url.startsWith("sms:") || url.startsWith("smsto:");
	}

	/**
	 * Starts a text message to the link's number. Returns false when no app takes it.
	 */
	static boolean handleUrl(PageHost host, String url) {
		try {
			host.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens the URL in the app for it; throws ActivityNotFoundException when there is none.
	 */
	static void openExternally(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
