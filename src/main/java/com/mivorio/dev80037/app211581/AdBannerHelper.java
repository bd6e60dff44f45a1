/*
 * Appends an AdBanner to a screen's LinearLayout, filling the width and sizing its own height;
 * since it is added last, it stays the final child, which ScreenTest checks.
 */
package com.mivorio.dev80037.app211581;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ads.AdBanner;

/**
 * Puts the ad banner on a screen.
 */
final class AdBannerHelper {
	private AdBannerHelper() {
	}

	/**
	 * Adds the banner at the end of the layout, below the WebView.
	 */
	static void addBanner(Activity activity, LinearLayout layout) {
		layout.addView(new AdBanner(activity), new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
