/*
 * Wraps a view and its ad info as a draw express video ad, relying entirely on BaseReportAd's
 * constructor.
 */
package app.ads.adbright;

import android.view.View;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;

import app.model.AdInfo;
import app.ads.BaseReportAd;

public class AdBrightDrawExpressVideoAd extends BaseReportAd implements ABDrawExpressVideoAd {
    public AdBrightDrawExpressVideoAd(View view, AdInfo adInfo) {
        super(view, adInfo);
    }
}
