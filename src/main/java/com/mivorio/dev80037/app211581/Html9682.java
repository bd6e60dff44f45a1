/*
 * Shows one web page inside an action-bar activity. onCreate sets up the WebView, gives
 * PageWebViewClient this activity as its PageHost, and either restores saved history or loads the
 * URL in the Html9682_webview_content string. The loading state lives in progressPending, so the
 * refresh item can turn into a spinner even if loading starts before the menu is built. Lifecycle
 * pause and resume reach the WebView through reflection and also stop or start cookie syncing.
 * onSaveInstanceState stores the WebView state that onCreate restores.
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
import java.lang.reflect.Method;

public class Html9682 extends SherlockActivity implements PageHost {

	WebView webView;
	int navigationMode = -1;
	private int previousNavigationMode = -1;

	boolean openLinksOutside = false;
	boolean progressPending = false;
	private MenuItem refreshItem;

	/**
	 * Invokes a no-argument WebView method using reflection if it exists.
	 * Ignores the call if the method is not supported.
	 * 
	 * @param methodName
	 *            Method name to call
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null)
			try {
				// getMethod only sees public methods, including inherited ones. When the name is
				// absent, NoSuchMethodException is swallowed below and nothing is called.
				Method m = WebView.class.getMethod(methodName);
				if (m != null)
					m.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
	}

	/**
	 * Shows an indeterminate progress indicator in place of the refresh
	 * button on the menu.
	 */
	protected final void showActionProgress() {
		// refreshItem is null before onCreateOptionsMenu, so calls made earlier do nothing.
		// progressPending lets the menu show the spinner afterwards.
		if (refreshItem != null)
			refreshItem
					.setActionView(R.layout.actionbar_indeterminate_progress);
	}

	/**
	 * Hides the indeterminate progress indicator.
	 */
	protected final void hideActionProgress() {
		if (refreshItem != null)
			refreshItem.setActionView(null);
	}

	@Override
	public final void setPageLoading(boolean loading) {
		// The state is recorded before the menu is changed so that a later onCreateOptionsMenu can
		// apply it.
		progressPending = loading;
		if (loading) {
			showActionProgress();
		} else {
			hideActionProgress();
		}
	}

	@Override
	public final boolean opensLinksOutside() {
		return openLinksOutside;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html9682);

		AppUtils.init(this);

		// -1 means the mode is not chosen yet, so it is looked up only once per instance.
		if (navigationMode == -1)
			navigationMode = ActionBarHelper.getNavigationMode(this);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.initActionBar(actionBar, false);
			ActionBarHelper.applyNavigationMode(actionBar, navigationMode);
		}

		CookieSyncManager.createInstance(this);

		this.webView = (WebView) findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new WebChromeClient());

		// With this activity as its PageHost, the client can call setPageLoading and
		// opensLinksOutside.
		this.webView.setWebViewClient(new PageWebViewClient(this));

		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDomStorageEnabled(true);

		// The boolean plugin setter is used up to API level 7; the PluginState enum is used from
		// API level 8.
		if (Build.VERSION.SDK_INT <= 7)
			this.webView.getSettings().setPluginsEnabled(true);
		else
			this.webView.getSettings().setPluginState(
					WebSettings.PluginState.ON);

		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setSupportZoom(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.getSettings().setUseWideViewPort(true);

		this.webView
				.setDownloadListener(new BrowserDownloadListener(this));
		
		// A non-null bundle means the activity is being recreated, so the saved history is
		// restored instead of reloading the start page.
		if (savedInstanceState != null) {
			this.webView.restoreState(savedInstanceState);
		} else {
			this.webView
			.loadUrl(getString(R.string.Html9682_webview_content));
		}

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentLayout);
		AdBannerHelper.addBanner(this, adLayout);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			// Id 0 is the only dialog created here, and onPrepareDialog updates that same id each
			// time it is shown.
			return DialogFactory.createDialog(this);
		}
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.inflateCommonMenu(inflater, menu);

		refreshItem = menu.findItem(R.id.refresh);
		
		// This replays a spinner request that arrived before the refresh item existed.
		if(this.progressPending)
			showActionProgress();
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history before falling through to the activity's default key
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
			this.webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean processed = true;

		switch (item.getItemId()) {
		case R.id.refresh:
			if (this.webView != null) {
				this.webView.reload();
			}
			break;
		default:
			// Unmatched items go to the shared helper, then to the superclass. Refresh returns
			// true even if the WebView is null.
			if (ActionBarHelper.handleMenuItem(this, item) == false)
				processed = super.onOptionsItemSelected(item);
			break;
		}

		return processed;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Calling onPause by name means a WebView without a public onPause is simply skipped.
		invokeWebViewMethod("onPause");

		// Cookie syncing stops while paused and restarts in onResume, after createInstance has run
		// in onCreate.
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);

		switch (id) {
		case 0:
			DialogFactory.prepareDialog(dialog);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the WebView history into the bundle that onCreate later restores from.
		this.webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Update the navigation mode.
		ActionBarHelper.refreshNavigationMode(getSupportActionBar(), this.navigationMode);

		AppUtils.onStartActivity(this, "HTML Archive");
	}

	@Override
	protected void onStop() {
		super.onStop();

		AppUtils.onStopActivity(this);
	}
}
