/*
 * Forwards the native ad library's events for one DrawAdView to that view's listener and reports
 * them, reading and writing the view's public fields. Exposure and click each rebuild owner.adInfo
 * from the slot's platform id, the slot's unique id and the request id, with the code set to
 * EXPOSURE or CLICK. Errors and status changes are ignored.
 */
package ads.dialog;

import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import ad.platform.ReportHelper;
import app.model.ReportType;
import app.model.RewardResponse;
import ad.type.AdType;

public class DrawAdEventListener implements NativeADEventListener {
    public final DrawAdView owner;

    public DrawAdEventListener(DrawAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onADExposed() {
        if (null != owner.expressListener) {
            owner.expressListener.onVideoStart(owner.loader);
        }

        // A fresh RewardResponse is built for each event so an earlier report's code is never
        // reused. adResponse.response points at it before the exposure event goes out.
        owner.adInfo = new RewardResponse();

        //设置对应的结构
        owner.adInfo.message = owner.adSlot.getAbPlatformId();
        owner.adInfo.userId = owner.adSlot.getUniqueId();
        owner.adInfo.rewardId = owner.requestId;
        // 曝光上报
        owner.adInfo.code = ReportType.EXPOSURE.getReportType();
        owner.adResponse.response = owner.adInfo;

        owner.eventRequest.reportEvent(owner.appId, owner.placementId, owner.requestId,
                1, AdType.DRAW_VIDEO_AD.getAdType(), owner.adResponse);
    }

    @Override
    public void onADError(AdError error) {
    }

    @Override
    public void onADClicked() {
        // The click event goes through reporter with the same arguments as exposure, before adInfo
        // is rebuilt. It therefore carries whatever adResponse held from the last exposure.
        owner.reporter.reportEvent(owner.appId, owner.placementId, owner.requestId,
                1, AdType.DRAW_VIDEO_AD.getAdType(), owner.adResponse);

        if (null != owner.expressListener) {
            // The click is passed to the express listener as onAdLoaded, with a new
            // ABAdNativeData.
            owner.expressListener.onAdLoaded(owner.loader, new ABAdNativeData());
        }

        owner.adInfo = new RewardResponse();

        //设置对应的结构
        owner.adInfo.message = owner.adSlot.getAbPlatformId();
        owner.adInfo.userId = owner.adSlot.getUniqueId();
        owner.adInfo.rewardId = owner.requestId;
        // 点击上报
        owner.adInfo.code = ReportType.CLICK.getReportType();
        // reportAd adds the placement id and the platform callback url before the CLICK result is
        // sent. Note that adResponse.response is not updated here.
        owner.reportAd(owner.adInfo, owner.adResponse);
    }

    @Override
    public void onADStatusChanged() {
    }
}
