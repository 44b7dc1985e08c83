/* Stand-in for the Tencent TBS X5 SDK (no registry here serves it): the X5 page client; with one set, pages load in place. */
package com.tencent.smtt.sdk;

public class WebViewClient {
}
