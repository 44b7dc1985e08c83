/*
 * Click listener for ABAdX5WebActivity that starts DownloadService with the given file URL,
 * package name and app name once PermissionUtil.checkPermission passes; otherwise it only logs a
 * warning. Before starting the service it reports the activity's landing URL to the shared
 * reporter in AdSdkHolder. The click is tracked in both cases.
 */
package ad.cache;

import android.content.Intent;
import android.view.View;

import com.ab.ads.abnativead.ABAdX5WebActivity;
import com.ab.ads.service.DownloadService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ad.adapter.AdSdkHolder;
import app.display.Logger;
import app.display.PermissionUtil;
import app.oaid.impl.StringDecoder;

public class X5DownloadClickListener implements View.OnClickListener {

    public final String url;
    public final String packageName;
    public final String appName;
    public final ABAdX5WebActivity activity;

    public X5DownloadClickListener(ABAdX5WebActivity activity, String url, String packageName, String appName) {
        this.activity = activity;
        this.url = url;
        this.packageName = packageName;
        this.appName = appName;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When the check fails, nothing is reported or started, and false is passed through to
        // Logger.logWarn.
        if (!PermissionUtil.checkPermission(activity)) {
            Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), false);
        } else {
            AdSdkHolder.instance.reporter.reportDownload(activity.landingUrl);
            Intent intent = new Intent(activity, DownloadService.class);
            // The three extras go under keys from StringDecoder, so DownloadService must read them
            // with the same keys.
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), url);
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), packageName);
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), appName);
            activity.startService(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
