/*
 * Shows one web page in a WebView under an ActionBarSherlock action bar, with a refresh item that
 * also serves as a loading spinner. setPageLoading records the load state in progressPending and
 * swaps the refresh item's action view, and onCreateOptionsMenu applies that state again once the
 * menu exists. onCreate sets up the WebView and either restores saved history or loads the page
 * named by a string resource. onSaveInstanceState feeds that restore path, and onPause and
 * onResume pause the WebView and cookie syncing along with the activity.
 */
package com.mivorio.dev80037.app211581;

import android.annotation.SuppressLint;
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

public class Html9696 extends SherlockActivity implements PageHost
{
    /**
     * Set in onCreateOptionsMenu and null until the menu is built, so the progress helpers check
     * it before use.
     */
    private MenuItem refreshItem;
    WebView webView;
    /**
     * -1 means no mode chosen yet; onCreate then asks ActionBarHelper for one, and onStart applies
     * whatever value is held.
     */
    int navigationMode = -1;
    private int pendingNavigationMode = -1;
    boolean openLinksOutside = false;
    /**
     * Remembers the last value given to setPageLoading, so a load that starts before the menu
     * exists still shows the spinner once onCreateOptionsMenu runs.
     */
    boolean progressPending = false;

    /**
     * Looks up a public no-argument WebView method by name and calls it through reflection, so the
     * activity also runs on platform levels where WebView lacks that method. A missing method or
     * an exception thrown inside it is swallowed, and nothing happens while webView is null.
     */
    private void invokeWebViewMethod(String methodName)
    {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {}
            catch (IllegalAccessException e) {}
            catch (InvocationTargetException e) {}
        }
    }

    protected final void showActionProgress() {
        if (this.refreshItem != null)
            this.refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
    }

    protected final void hideActionProgress()
    {
        if (this.refreshItem != null)
            this.refreshItem.setActionView(null);
    }

    /**
     * Stores the flag before touching the menu, so the state is kept even when refreshItem is
     * still null.
     */
    @Override
    public final void setPageLoading(boolean loading)
    {
        this.progressPending = loading;
        if (loading) {
            showActionProgress();
        } else {
            hideActionProgress();
        }
    }

    /**
     * Returns the field unchanged; it starts false and nothing in this class sets it.
     */
    @Override
    public final boolean opensLinksOutside()
    {
        return this.openLinksOutside;
    }

    /**
     * Called when the activity is first created.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.html9696);

        AppUtils.init(this);

        // The mode is filled in only while it is still -1, so a value already placed in the field
        // is kept.
        if (this.navigationMode == -1) {
            this.navigationMode = ActionBarHelper.getNavigationMode(this);
        }
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ActionBarHelper.initActionBar(ab, false);
            ActionBarHelper.applyNavigationMode(ab, this.navigationMode);
        }

        // Must run before the CookieSyncManager.getInstance calls in onPause and onResume, which
        // need an existing instance.
        CookieSyncManager.createInstance(this);

        webView = (WebView)findViewById(R.id.webView1);
        webView.setWebChromeClient(new WebChromeClient());
        // The client gets this activity as its PageHost, giving it access to setPageLoading and
        // opensLinksOutside.
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // API level 7 and below only have the boolean setPluginsEnabled; level 8 and above use the
        // PluginState setter.
        if (Build.VERSION.SDK_INT <= 7)
            webView.getSettings().setPluginsEnabled(true);
        else {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDownloadListener(new BrowserDownloadListener(this));

        // A non-null bundle means the activity is being recreated, so the history written by
        // onSaveInstanceState is restored instead of loading the start page again.
        if (savedInstanceState != null)
            webView.restoreState(savedInstanceState);
        else {
            webView.loadUrl(getString(R.string.Html9696_webview_content));
        }

        AdBannerHelper.addBanner(this, (LinearLayout)findViewById(R.id.contentLayout));
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch (id) {
            case 0:
                return DialogFactory.createDialog(this);
        }
        return super.onCreateDialog(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        ActionBarHelper.inflateCommonMenu(inflater, menu);

        // The item exists only after inflation. If a load is already under way, the spinner
        // replaces the icon at once.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.progressPending) {
            showActionProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key steps back through the WebView's history first and only
        // reaches the default handling when there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView.canGoBack())) {
            this.webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
        case R.id.refresh:
            if (this.webView != null) {
                this.webView.reload();
            }
            return true;
        }
        // Other items go to ActionBarHelper.handleMenuItem first, and super sees them only when it returns
        // false.
        return (ActionBarHelper.handleMenuItem(this, item)) || (super.onOptionsItemSelected(item));
    }

    protected void onPause()
    {
        super.onPause();

        // Pauses the WebView after super.onPause and stops cookie syncing while the activity is in
        // the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    protected void onPrepareDialog(int id, Dialog dialog)
    {
        super.onPrepareDialog(id, dialog);
        switch (id) {
        case 0:
            DialogFactory.prepareDialog(dialog);
            break;
        }
    }

    protected void onResume()
    {
        super.onResume();

        invokeWebViewMethod("onResume");
        // Undoes both steps of onPause: it resumes the WebView through reflection and restarts
        // cookie syncing.
        CookieSyncManager.getInstance().startSync();
    }

    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Writes the WebView history into the bundle that onCreate later passes to restoreState.
        this.webView.saveState(outState);
    }

    protected void onStart()
    {
        super.onStart();

        ActionBar ab = getSupportActionBar();
        // Applies the navigation mode fixed in onCreate each time the activity becomes visible.
        ActionBarHelper.refreshNavigationMode(ab, this.navigationMode);
        AppUtils.onStartActivity(this, "HTML Archive");
    }

    protected void onStop()
    {
        super.onStop();
        // Paired with the AppUtils.onStartActivity call in onStart.
        AppUtils.onStopActivity(this);
    }
}
