/*
 * Shows one HTML page in a WebView. On first creation it loads the URL held in the
 * Html9687_webview_content string, and on recreation it restores the saved history instead.
 * onCreate sets up the action bar, the WebView settings and clients, downloads and an ad banner.
 * The pause and resume callbacks stop and restart the WebView and cookie syncing. Loading state
 * arrives through setPageLoading and shows as a spinner on the refresh menu item, with
 * progressPending covering the time before that item exists. The back key walks the page history
 * before leaving the activity.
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
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html9687 extends SherlockActivity implements PageHost {
	WebView webView;
	int navigationMode = -1;
	private MenuItem refreshItem;
	private int savedNavigationMode = -1;

	// Calls a no-argument WebView method by name; missing methods are ignored.
	private void invokeWebViewMethod(String method) {
		// Before onCreate has found the WebView, nothing is called. An exception thrown by the
		// invoked method itself arrives wrapped in InvocationTargetException and is dropped too,
		// so pause and resume cannot fail from here.
		if (webView != null) {
			try {
				Method webViewMethod = WebView.class.getMethod(method);
				webViewMethod.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	protected final void showProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

	@Override
	public final void setPageLoading(boolean loading) {
		// Stored first so that a later menu build can catch up. For example, setPageLoading(true)
		// before any menu exists finds refreshItem null and shows nothing; onCreateOptionsMenu
		// then sees progressPending true and calls showProgress.
		progressPending = loading;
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
	
	boolean openLinksOutside = false;
	boolean progressPending = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html9687);

		AppUtils.init(this);

		
		// -1 means no mode has been chosen yet. A value already in the field is kept; otherwise
		// the helper supplies one, and onStart reapplies it.
		if (navigationMode == -1) {
			navigationMode = ActionBarHelper.getNavigationMode(this);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.initActionBar(actionBar, false);
			ActionBarHelper.applyNavigationMode(actionBar, navigationMode);
		}
		
		// Must run before onPause and onResume call CookieSyncManager.getInstance(), which throws
		// IllegalStateException if no instance has been created.
		CookieSyncManager.createInstance(this);
		webView = (WebView)findViewById(R.id.webView1);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		
        // API level 7 and below only offer setPluginsEnabled; from level 8 the PluginState enum is
        // used instead.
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
		
		// A non-null bundle means the activity is being recreated, for example after rotation.
		// restoreState brings back what onSaveInstanceState wrote, instead of reloading the start
		// page.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Html9687_webview_content));
		}

		AdBannerHelper.addBanner(this, (LinearLayout)findViewById(R.id.contentLayout));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
		case 0:
			result = DialogFactory.createDialog(this);
			break;
		default:
			result = super.onCreateDialog(id);
			break;
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);		
		ActionBarHelper.inflateCommonMenu(inflater, menu);

		// The refresh item exists only once the menu is built, so it is cached here for
		// showProgress and hideProgress.
		this.refreshItem = menu.findItem(R.id.refresh);
		if (progressPending) {
			showProgress();
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back goes one page back while the WebView has history. On the first page the key falls
		// through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true when refresh or ActionBarHelper handles the item; only unhandled items take
		// the superclass result.
		boolean result = true;

		switch (item.getItemId()) {
		case R.id.refresh:
		{
			if (webView != null) {
				webView.reload();
			}
		}
		break;
		
		default:
			if (!ActionBarHelper.handleMenuItem(this, item)) {
				result = super.onOptionsItemSelected(item);
			}
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Runs before each showing of dialog 0, while onCreateDialog builds it only once.
		if (id == 0) {
			DialogFactory.prepareDialog(dialog);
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
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBarHelper.refreshNavigationMode(getSupportActionBar(), navigationMode);
		AppUtils.onStartActivity(this, "HTML Archive");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppUtils.onStopActivity(this);
	}
}
