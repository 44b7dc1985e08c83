/* Stand-in for the Tencent TBS X5 SDK (no registry here serves it): a page's download, as Android's WebView reports it. */
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
