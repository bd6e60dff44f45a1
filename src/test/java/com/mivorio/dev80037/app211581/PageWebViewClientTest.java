/*
 * Robolectric tests of the WebViewClient that the screens install. They cover the refresh item's
 * progress view across page starts and finishes, app links becoming intents, other links loading
 * in the WebView, and the fallback to loading when no app resolves a link.
 */
package com.mivorio.dev80037.app211581;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PageWebViewClientTest {
	/**
	 * A bundled asset URL, used both as a link that must load in the WebView and as the page
	 * passed to the load callbacks.
	 */
	private static final String PAGE = "file:///android_asset/html9677.html";
	private Html9698 screen;
	private WebView webView;
	private WebViewClient client;

	@Before
	public void openScreen() {
		// setup() drives the screen to resumed and visible, so the WebView and its client exist
		// before each test.
		screen = Robolectric.buildActivity(Html9698.class).setup().get();
		webView = screen.webView;
		// The tests call the installed client's callbacks directly rather than loading real pages.
		client = shadowOf(webView).getWebViewClient();
	}

	@Test
	public void refreshItemShowsProgressWhileAPageLoadsOnEveryGroup() {
		// The check repeats on four screen classes, and each assertion names the class so a
		// failure shows which one broke.
		for (Class<? extends Activity> type : Arrays.asList(Html9676.class, Html9680.class, Html9684.class, Html9696.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).create();
			WebView pageView = (WebView) controller.get().findViewById(R.id.webView1);
			WebViewClient pageClient = shadowOf(pageView).getWebViewClient();
			// This load begins before the menu exists.
			pageClient.onPageStarted(pageView, PAGE, null);
			// postCreate, resume and visible finish the lifecycle, so the action bar has built its
			// menu before findItem runs.
			controller.start().postCreate(null).resume().visible();

			MenuItem refresh = StartScreen.optionsMenu(controller.get()).findItem(R.id.refresh);
			assertTrue(type.getName(), refresh.getActionView() instanceof ProgressBar);
			// Finishing must clear the action view and a new start must put it back, so both
			// directions are checked on a live menu.
			pageClient.onPageFinished(pageView, PAGE);
			assertNull(type.getName(), refresh.getActionView());
			pageClient.onPageStarted(pageView, PAGE, null);
			assertTrue(type.getName(), refresh.getActionView() instanceof ProgressBar);
		}
	}

	@Test
	public void appLinksOpenTheirApps() {
		// Each app link must be overridden and start one intent whose data is the link itself:
		// tel: gives ACTION_DIAL and sms: gives ACTION_SENDTO.
		assertStarts("tel:5550100", Intent.ACTION_DIAL);
		assertStarts("mailto:someone@localhost", Intent.ACTION_VIEW);
		assertStarts("vnd.youtube:abc", Intent.ACTION_VIEW);
		assertStarts("sms:5550100", Intent.ACTION_SENDTO);
		// An empty queue shows that each link started exactly one intent.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	private void assertStarts(String url, String action) {
		assertTrue(client.shouldOverrideUrlLoading(webView, url));
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(action, started.getAction());
		assertEquals(url, started.getDataString());
	}

	@Test
	public void otherLinksLoadInTheWebViewExceptTheWebkitAssets() {
		assertLoadsInWebView("http://localhost/page.html");
		assertLoadsInWebView(PAGE);
		// The webkit asset path is the one case that returns false, so the client loads nothing
		// and the last loaded URL stays PAGE.
		assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/webkit/"));
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void appLinksThatNoAppTakesLoadInTheWebView() {
		// With checkActivities on, Robolectric resolves no intent and starting one throws
		// ActivityNotFoundException, so app links must fall back to the WebView.
		shadowOf(screen.getApplication()).checkActivities(true);
		assertLoadsInWebView("tel:5550100");
		assertLoadsInWebView("sms:5550100");
		assertLoadsInWebView("mailto:someone@localhost");
	}

	private void assertLoadsInWebView(String url) {
		// True with the URL recorded as the last load means the client called loadUrl itself
		// instead of letting the WebView go on.
		assertTrue(client.shouldOverrideUrlLoading(webView, url));
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
	}
}
