/* Stand-in for the Tencent TBS X5 SDK (no registry here serves it): the X5 cookie manager, on Android's CookieManager. */
package com.tencent.smtt.sdk;

public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView.view, accept);
    }
}
