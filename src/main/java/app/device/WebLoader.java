/*
 * Loads the static, reassignable homeUrl into a given WebView and reports the same URL to the
 * Sensors Data tracking helper.
 */
package app.device;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;

import app.oaid.impl.StringDecoder;

public class WebLoader {

    public static String homeUrl = StringDecoder.decodeText(new byte[]{}, "");

    public static void loadPage(WebView webView) {
        webView.loadUrl(homeUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webView, homeUrl);
    }

}
