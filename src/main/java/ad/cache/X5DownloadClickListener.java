package ad.cache;

import android.content.Intent;
import android.view.View;

import com.ab.ads.abnativead.ABAdX5WebActivity;
import com.ab.ads.service.DownloadService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.platform.ReportHelper;
import app.ad.adapter.AdSdkHolder;
import app.display.Logger;
import app.display.PermissionChecker2;
import app.oaid.impl.StringDecoder;

public class X5DownloadClickListener implements View.OnClickListener {

    public final String url;
    public final String fileName;
    public final String mimeType;
    public final ABAdX5WebActivity activity;

    public X5DownloadClickListener(ABAdX5WebActivity activity, String url, String fileName, String mimeType) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!PermissionChecker2.checkPermission(activity)) {
            Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), false);
        } else {
            ((ReportHelper) AdSdkHolder.instance.reporter).reportDownload(activity.landingUrl);
            Intent intent = new Intent(activity, DownloadService.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), url);
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), fileName);
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), mimeType);
            activity.startService(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
