/*
 * Routes each link a WebView tries to open and keeps its host's loading indicator in step with
 * page loads. onPageStarted and onPageFinished switch the host's loading flag, and onPageFinished
 * also syncs cookies. shouldOverrideUrlLoading first offers the URL to UrlUtils, then hands tel,
 * mailto, geo, market and vnd.youtube links to other apps. Otherwise it uses the host's
 * outside-links flag to choose between opening the URL externally and loading it in this WebView.
 * Each URL routed here is recorded in lastUrl.
 */
package com.mivorio.dev80037.app211581;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for any screen (its PageHost): it drives the host's progress display and decides
 * where each navigated URL is opened.
 */
final class PageWebViewClient extends WebViewClient {
  final PageHost host;
  /**
   * Holds the URL most recently routed by shouldOverrideUrlLoading; it starts empty and is only
   * written in this class.
   */
  String lastUrl = "";
  
  PageWebViewClient(PageHost host) {
  this.host = host;
  }
  
  @Override
  public final void onPageFinished(WebView view, String url) {
  this.host.setPageLoading(false);
  // Once a page has finished loading, its cookies are flushed to storage.
  CookieSyncManager.getInstance().sync();
  }
  
  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
  this.host.setPageLoading(true);
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
  String scheme = null;
  boolean handled = false;
  // A null or empty URL skips the UrlUtils and scheme checks and goes straight to the
  // outside-links decision.
  if ((url != null) && (!url.equals(""))) {
  Uri uri = Uri.parse(url);
  if (uri != null)
  scheme = uri.getScheme();
          // The URL is consumed here only when isHandledUrl and handleUrl both return true;
          // otherwise the scheme checks still run.
          if (UrlUtils.isHandledUrl(url) && UrlUtils.handleUrl(this.host, url)) {
            return true;
          }
            if(scheme != null) {
                if(scheme.equals("tel")) {
                        // A dial intent is tried first; if starting it throws, the URL loads in
                        // the WebView instead, and both paths return true so the WebView does no
                        // load of its own.
                        try {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        this.host.startActivity(dialIntent);
                        this.lastUrl = url;
                        return true;
                        } catch ( Exception ex ) {
                        view.loadUrl(url);
                        this.lastUrl = url;
                        return true;
                        }
                } else if ( scheme.equals("mailto") || scheme.equals("geo") || scheme.equals("market") ) {
                        // These schemes get a view intent, with the same fallback to loading in
                        // the WebView.
                        try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        this.host.startActivity(intent);
                        this.lastUrl = url;
                        return true;
                        } catch ( Exception ex ) {
                        view.loadUrl(url);
                        this.lastUrl = url;
                        return true;
                        }
                } else if ( scheme.equals("vnd.youtube") ) {
                        // Other schemes, such as http or https, pass these checks and fall through
                        // to the decision below.
                        try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        this.host.startActivity(intent);
                        this.lastUrl = url;
                        return true;
                        } catch ( Exception ex ) {
                        view.loadUrl(url);
                        this.lastUrl = url;
                        return true;
                        }
                }
            } // end if ( scheme != null) {
  }
                
  // While the host's outside-links flag is set, non-asset URLs go to an outside app and asset URLs
  // stay in the WebView. Any failure falls back to loading in the WebView.
  if ( this.host.opensLinksOutside() ) {
          try {
                  boolean isAssetUrl = URLUtil.isAssetUrl(url);
                  if(!isAssetUrl) {
                          try {
                                  UrlUtils.openExternally(view.getContext(), url);
                                  this.lastUrl = url;                             
                                  handled = true;
                          } catch ( ActivityNotFoundException anfe ) {
                                  view.loadUrl(url);
                                  this.lastUrl = url;
                                  handled = true;
                          }
                  } else {
                          view.loadUrl(url);
                          this.lastUrl = url;
                          handled = true;
                  }
          } catch (Exception ex) {
                  view.loadUrl(url);
                  this.lastUrl = url;
                  handled = true;
          }
  } else {
                if ( !url.equals( "file:///android_asset/webkit/")) {
                        view.loadUrl(url);
                        this.lastUrl = url;
                        handled = true;
                } else {
                        handled = false;
                }
  }
return handled;
  }
}
