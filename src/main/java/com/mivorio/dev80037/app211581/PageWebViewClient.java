package com.mivorio.dev80037.app211581;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for any screen (its PageHost): it drives the host's progress display and decides
 * where each navigated URL is opened.
 */
final class PageWebViewClient extends WebViewClient {
  final PageHost host;
  String lastUrl = "";
  
  private PageWebViewClient(PageHost paramPageHost) {
  this.host = paramPageHost;
  }

  /**
   * The byte argument is ignored; this constructor only delegates to the private one.
   */
  PageWebViewClient(PageHost paramPageHost, byte paramByte) {
  this(paramPageHost);
  }
  
  @Override
  public final void onLoadResource(WebView paramWebView, String paramString) {
  new StringBuilder("onLoadResource fired: ").append(paramString);
  }
  
  @Override
  public final void onPageFinished(WebView paramWebView, String paramString) {
  new StringBuilder("onPageFinished fired: ").append(paramString);
  // onPageStarted sets this flag and onPageFinished clears it, so it is true only while a page is
  // loading.
  this.host.setPageLoading(false);
  // Flushes cookies to storage after every finished page.
  CookieSyncManager.getInstance().sync();
  }
  
  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
  new StringBuilder("onPageStarted fired: ").append(paramString);
  this.host.setPageLoading(true);
  }
  
  @Override
  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
  new StringBuilder("onReceivedError fired: ").append(paramString2);
  }
  
  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView paramWebView, String paramString) {
  new StringBuilder("shouldInterceptRequest fired: ").append(paramString);

  return super.shouldInterceptRequest(paramWebView, paramString);
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
  new StringBuilder("shouldOverrideUrlLoading fired: ").append(paramString);
  String str = null;
  boolean bool1 = false;
  if ((paramString != null) && (!paramString.equals(""))) {
  Uri localUri = Uri.parse(paramString);
  if (localUri != null)
  str = localUri.getScheme();
          // When handleUrl returns false, the URL still goes through the scheme checks below.
          if (UrlUtils.isHandledUrl(paramString) && UrlUtils.handleUrl(this.host, paramString)) {
            return true;
          }
            if(str != null) {
                // ACTION_DIAL opens the dialer without placing a call. If starting the activity
                // fails, the URL loads in the WebView instead, and true is returned either way.
                if(str.equals("tel")) {
                        try {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(paramString));
                        this.host.startActivity(dialIntent);
                        this.lastUrl = paramString;
                        return true;
                        } catch ( Exception ex ) {
                        paramWebView.loadUrl(paramString);
                        this.lastUrl = paramString;
                        return true;
                        }
                } else if ( str.equals("mailto") || str.equals("geo") || str.equals("market") ) {
                        try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paramString));
                        this.host.startActivity(intent);
                        this.lastUrl = paramString;
                        return true;
                        } catch ( Exception ex ) {
                        paramWebView.loadUrl(paramString);
                        this.lastUrl = paramString;
                        return true;
                        }
                } else if ( str.equals("vnd.youtube") ) {
                        try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paramString));
                        this.host.startActivity(intent);
                        this.lastUrl = paramString;
                        return true;
                        } catch ( Exception ex ) {
                        paramWebView.loadUrl(paramString);
                        this.lastUrl = paramString;
                        return true;
                        }
                }
            } // end if ( str != null) {
  }
                
  // While the host's outside-links flag is set, non-asset URLs go to an outside app and asset URLs
  // stay in the WebView. Any failure falls back to loading in the WebView.
  if ( this.host.opensLinksOutside() ) {
          try {
                  boolean isAssetUrl = URLUtil.isAssetUrl(paramString);
                  if(!isAssetUrl) {
                          try {
                                  UrlUtils.openExternally(paramWebView.getContext(), paramString);
                                  this.lastUrl = paramString;                             
                                  bool1 = true;
                          } catch ( ActivityNotFoundException anfe ) {
                                  paramWebView.loadUrl(paramString);
                                  this.lastUrl = paramString;
                                  bool1 = true;
                          }
                  } else {
                          paramWebView.loadUrl(paramString);
                          this.lastUrl = paramString;
                          bool1 = true;
                  }
          } catch (Exception ex) {
                  paramWebView.loadUrl(paramString);
                  this.lastUrl = paramString;
                  bool1 = true;
          }
  } else {
                // Only this exact asset URL returns false, so the WebView loads it itself. Every
                // other URL is loaded here and reported as handled.
                if ( !paramString.equals( "file:///android_asset/webkit/")) {
                        paramWebView.loadUrl(paramString);
                        this.lastUrl = paramString;
                        bool1 = true;
                } else {
                        bool1 = false;
                }
  }
// True means the WebView must not load the URL on its own. lastUrl is set on every path that
// returns true, except the handleUrl path.
return bool1;
  }
}
