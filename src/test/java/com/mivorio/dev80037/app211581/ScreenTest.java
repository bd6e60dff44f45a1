/*
 * Robolectric tests of the screens' shared behavior. Every launcher entry is launched and checked
 * for its action bar, page, banner and analytics session. Single screens are checked for refresh,
 * back through history, the About dialog, restoring state after recreation, WebView pause and
 * resume, and download hand-off.
 */
package com.mivorio.dev80037.app211581;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import ads.AdBanner;
import analytics.Analytics;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
	/**
	 * Prefix of bundled asset URLs, stripped to get the path that AssetManager opens.
	 */
	private static final String ASSET = "file:///android_asset/";

	@Test
	public void everyLauncherEntryOpensItsScreenWithItsPageBannerAndSession() throws Exception {
		List<ResolveInfo> entries = StartScreen.launcherEntries();
		assertEquals(16, entries.size());
		for (ResolveInfo entry : entries) {
			ActivityController<? extends Activity> controller = StartScreen.launch(entry);
			SherlockActivity screen = (SherlockActivity) controller.get();
			ActionBar bar = screen.getSupportActionBar();
			// Every screen must use standard navigation and must not show home-as-up.
			assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, bar.getNavigationMode());
			assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

			// The page URL comes from a string resource named after the class: Html9676, for
			// example, reads Html9676_webview_content.
			String simpleName = screen.getClass().getSimpleName();
			String url = screen.getString(screen.getResources().getIdentifier(
					simpleName + "_webview_content", "string", screen.getPackageName()));
			assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl());
			// Opening and closing the asset checks that the page file exists; open throws
			// IOException otherwise, which fails the test.
			screen.getAssets().open(url.substring(ASSET.length())).close();

			LinearLayout content = (LinearLayout) screen.findViewById(R.id.contentLayout);
			assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdBanner);

			// The Analytics stub's static fields hold the open session, which must be this screen
			// with kind "HTML Archive".
			assertSame(screen, Analytics.session);
			assertEquals("HTML Archive", Analytics.kind);
			// Pausing and stopping must end the session; null shows that endSession matched this
			// screen.
			controller.pause().stop();
			assertNull(simpleName, Analytics.session);
		}
	}

	@Test
	public void refreshReloadsThePage() {
		Html9681 screen = Robolectric.buildActivity(Html9681.class).setup().get();
		assertTrue(shadowOf(screen).clickMenuItem(R.id.refresh));
		// Exactly one reload shows the refresh item reloads once per click.
		assertEquals(1, shadowOf(screen.webView).getReloadInvocations());
	}

	@Test
	public void backStepsThroughHistoryThenLeaves() {
		Html9697 screen = Robolectric.buildActivity(Html9697.class).setup().get();
		ShadowWebView webView = shadowOf(screen.webView);
		// Two history entries leave the WebView one step it can go back.
		webView.pushEntryToHistory(ASSET + "html9697.html");
		webView.pushEntryToHistory(ASSET + "html9676.html");

		pressBack(screen);
		assertEquals(1, webView.getGoBackInvocations());
		assertFalse(screen.isFinishing());

		// With no step left, the second press must not call goBack again and must finish the
		// screen.
		pressBack(screen);
		assertEquals(1, webView.getGoBackInvocations());
		assertTrue(screen.isFinishing());
	}

	/**
	 * Both the down and the up event are sent, as a real key press would deliver them.
	 */
	private static void pressBack(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void aboutItemShowsDialogZeroAndOtherItemsAreLeftToTheScreen() {
		Html9699 screen = Robolectric.buildActivity(Html9699.class).setup().get();
		// Home is not taken by the common menu, so the click returns false and no dialog is shown.
		assertFalse(shadowOf(screen).clickMenuItem(android.R.id.home));
		assertNull(ShadowDialog.getLatestDialog());

		assertTrue(shadowOf(screen).clickMenuItem(R.id.about));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("HTML Archive", shadowOf(dialog).getTitle().toString());
		// Label, a space, then versionName, as prepareDialog writes them.
		assertEquals("HTML Archive 1.0", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void recreatedScreenRestoresItsHistoryInsteadOfLoadingAgain() {
		ActivityController<Html9678> controller = Robolectric.buildActivity(Html9678.class).setup();
		ShadowWebView before = shadowOf(controller.get().webView);
		before.pushEntryToHistory(ASSET + "html9678.html");
		before.pushEntryToHistory(ASSET + "html9679.html");

		// Recreation saves and restores instance state; the new WebView must hold both entries and
		// show the last one rather than loading the page afresh.
		controller.recreate();
		WebView after = controller.get().webView;
		assertEquals(ASSET + "html9679.html", shadowOf(after).getLastLoadedUrl());
		assertEquals(2, after.copyBackForwardList().getSize());
	}

	@Test
	public void webViewPausesAndResumesWithTheScreen() {
		// Started but not resumed, so wasOnResumeCalled can show that the WebView's resume follows
		// the screen's own.
		ActivityController<Html9686> controller = Robolectric.buildActivity(Html9686.class).create().start();
		WebView webView = controller.get().webView;
		assertFalse(shadowOf(webView).wasOnResumeCalled());
		controller.resume();
		assertTrue(shadowOf(webView).wasOnResumeCalled());
		controller.pause();
		assertTrue(shadowOf(webView).wasOnPauseCalled());
	}

	@Test
	public void downloadGoesToTheBrowserAndIsDroppedWhenNoAppTakesIt() {
		Html9682 screen = Robolectric.buildActivity(Html9682.class).setup().get();
		String url = "http://localhost/archive.zip";
		// The listener is called directly; it must start an ACTION_VIEW intent carrying the
		// download URL.
		shadowOf(screen.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/zip", 10);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(url, started.getDataString());

		// With resolution failing, the second download must start nothing and leave the screen
		// open.
		shadowOf(screen.getApplication()).checkActivities(true);
		shadowOf(screen.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/zip", 10);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());
	}
}
