/*
 * Shows one web page, whose URL comes from a string resource, in a WebView inside an action-bar
 * activity, with a refresh menu item, back-key history navigation and an ad banner underneath.
 * onCreate configures the WebView and either restores its saved history or loads that URL, and
 * onSaveInstanceState writes the history back into the Bundle. setPageLoading, part of the
 * PageHost interface this activity hands to its PageWebViewClient, swaps the refresh item for a
 * spinner. Because the menu may be built after loading starts, progressVisible carries that state
 * over to onCreateOptionsMenu. onPause and onResume pause and resume the WebView and cookie
 * syncing, which relies on the CookieSyncManager instance created in onCreate.
 */
package com.mivorio.dev80037.app211581;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

public class Html9676 extends SherlockActivity implements PageHost {
	// layout components
	WebView webView;
	/**
	 * Stays null until onCreateOptionsMenu runs, so showProgress and hideProgress do nothing
	 * before the menu exists.
	 */
	private MenuItem refreshItem;

	// state
	int navigationMode = -1;
	private int pendingIndex = -1;
	/**
	 * Starts false and is returned unchanged by opensLinksOutside.
	 */
	boolean openLinksOutside = false;
	/**
	 * Last value given to setPageLoading, kept so that onCreateOptionsMenu can show the spinner
	 * for a load that began before the menu was built.
	 */
	boolean progressVisible = false;

	/**
	 * Invokes the specified no-arg method on the current WebView if the method exists. No-op otherwise.
	 * @see WebView
	 * @param methodName The name of the no-arg method to invoke
	 */
	private void invokeWebView(final String methodName) {
		if (webView != null) {
			try {
				final Class<WebView> clazz = WebView.class;
				// getMethod finds only public methods; if the named one is absent on the running
				// platform, NoSuchMethodException is caught below and nothing happens, and an
				// exception thrown inside the method arrives as InvocationTargetException and is
				// dropped too.
				clazz.getMethod(methodName)
						.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Displays a progress indicator in place of the refresh item.
	 */
	protected final void showProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	/**
	 * Hides the progress indicator.
	 */
	protected final void hideProgress() {
		if (refreshItem != null) {
			// Clearing the action view brings back the item's normal refresh icon.
			refreshItem.setActionView(null);
		}
	}

	@Override
	public final void setPageLoading(boolean loading) {
		// Stored first so the state is kept even while refreshItem is still null and the show or
		// hide call has no effect.
		progressVisible = loading;
		if (loading) {
			showProgress();
		} else {
			hideProgress();
		}
	}

	@Override
	public final boolean opensLinksOutside() {
		return openLinksOutside;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls below, which look up webView1 and contentLayout
		// in this layout.
		setContentView(R.layout.html9676);

		AppUtils.init(this);

		// compute action bar navigation mode if needed
		if (navigationMode == -1) {
			// -1 means not yet resolved, so the mode is looked up once and reused by onStart.
			navigationMode = ActionBarHelper.getNavigationMode(this);
		}

		// apply the action bar navigation mode
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.initActionBar(actionBar, false);
			ActionBarHelper.applyNavigationMode(actionBar, navigationMode);
		}

		// instantiate the web view
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Levels 7 and below have only the boolean setPluginsEnabled; newer levels take a
		// PluginState, set here to ON.
		if (Build.VERSION.SDK_INT <= 7) {
			webView.getSettings().setPluginsEnabled(true);
		} else {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.setDownloadListener(new BrowserDownloadListener(this));
		// A non-null bundle means the activity is being recreated, so the history stored by
		// onSaveInstanceState is restored instead of loading the start URL again.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			final String url = getString(R.string.Html9676_webview_content);
			webView.loadUrl(url);
		}

		// add the ad banner
		final LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		AdBannerHelper.addBanner(this, contentLayout);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
			case 0:
				dialog = DialogFactory.createDialog(this);
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		ActionBarHelper.inflateCommonMenu(inflater, menu);
		refreshItem = menu.findItem(R.id.refresh);

		// Re-applies a spinner that setPageLoading asked for while refreshItem was still null.
		if (progressVisible) {
			showProgress();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back first steps through the WebView history; only when there is no earlier page does
		// the key fall to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case R.id.refresh: {
				if (webView != null) {
					webView.reload();
				}
				handled = true;
				break;
			}
			default: {
				// Short-circuits: super sees the item only when ActionBarHelper reports it
				// unhandled.
				handled = ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
				break;
			}
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Goes through reflection, so a WebView class without onPause simply skips this step.
		invokeWebView("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
			case 0:
				// Only id 0 gets prepared, the one id whose dialog onCreateDialog builds through
				// DialogFactory.
				DialogFactory.prepareDialog(dialog);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebView("onResume");
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the WebView back/forward list into the same Bundle that onCreate later passes to
		// restoreState.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-applies the mode resolved in onCreate each time the activity becomes visible.
		ActionBarHelper.refreshNavigationMode(getSupportActionBar(), navigationMode);
		AppUtils.onStartActivity(this, "HTML Archive");
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Pairs with the AppUtils.onStartActivity call in onStart.
		AppUtils.onStopActivity(this);
	}
}
