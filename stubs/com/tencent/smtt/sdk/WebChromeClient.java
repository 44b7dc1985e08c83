/* Stand-in for the Tencent TBS X5 SDK (no registry here serves it): the X5 chrome client, with Android's default behaviour. */
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
