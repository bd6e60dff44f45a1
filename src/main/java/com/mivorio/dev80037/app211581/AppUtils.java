/*
 * Forwards each screen's lifecycle to Analytics. In the stub, init must come first, because
 * startSession ignores calls until init has stored a context.
 */
package com.mivorio.dev80037.app211581;

import android.app.Activity;
import android.content.Context;

import analytics.Analytics;

/**
 * Each screen's analytics session, started with the screen's kind and ended when it stops.
 */
final class AppUtils {
	private AppUtils() {
	}

	static void init(Context context) {
		Analytics.init(context);
	}

	static void onStartActivity(Activity activity, String kind) {
		Analytics.startSession(activity, kind);
	}

	static void onStopActivity(Activity activity) {
		Analytics.endSession(activity);
	}
}
