/*
 * Stand-in for the analytics service, which is not rebuilt here: it records the open session on
 * the device and sends nothing.
 */
package analytics;

import android.content.Context;

public final class Analytics {
	/** The application context given to init; sessions start only after it. */
	private static Context appContext;
	/** The screen whose session is open, or null when none is. */
	public static Context session;
	/** The kind of the open session. */
	public static String kind;

	private Analytics() {
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void startSession(Context screen, String sessionKind) {
		if (appContext != null) {
			session = screen;
			kind = sessionKind;
		}
	}

	public static void endSession(Context screen) {
		if (session == screen) {
			session = null;
			kind = null;
		}
	}
}
