/*
 * Click listener that loads the URL held in WebLoader.homeUrl into the activity's web view, then
 * reports both the load and the click to the auto-track helper.
 */
package ad.cache;

import android.view.View;
import android.webkit.WebView;

import com.ab.ads.abnativead.ABAdWebActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.WebLoader;

public class HomeClickListener implements View.OnClickListener {
    public final ABAdWebActivity activity;

    public HomeClickListener(ABAdWebActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        WebView webView = activity.webView;
        // The static homeUrl is read at click time, so a change to it takes effect on the next
        // click.
        String url = WebLoader.homeUrl;
        webView.loadUrl(url);
        // Given the same view and URL that were just loaded.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
