/*
 * Narrow view of a screen that PageWebViewClient calls into: starting intents for app links,
 * switching the loading state around page loads, and asking whether links may leave the app.
 */
package com.mivorio.dev80037.app211581;

import android.content.Intent;

/**
 * What PageWebViewClient uses of the screen that hosts it. Each screen names the members behind
 * these calls in its own way.
 */
interface PageHost {
	void startActivity(Intent intent);

	/**
	 * Sets the loading flag that onCreateOptionsMenu reads, and shows the progress view while it is
	 * set or hides it when it is cleared.
	 */
	void setPageLoading(boolean loading);

	/**
	 * The flag that PageWebViewClient reads before it opens a link outside the app.
	 */
	boolean opensLinksOutside();
}
