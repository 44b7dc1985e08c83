/*
 * Receives native ad events for the native-ad fullscreen video activity. A click or an exposure
 * notifies the static ad callback, then builds a new RewardResponse on the activity from the
 * static ad slot and source name, then reports it with a CLICK or EXPOSURE type. A status change
 * refreshes both download buttons from the held ad data, and errors are ignored.
 */
package ad.cache;

import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abnativead.ABGdtFullscreenVideoAdActivity;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import app.model.ReportType;
import app.model.RewardResponse;

public class GdtAdEventListener implements NativeADEventListener {
    public final NativeUnifiedADData adData;
    public final ABGdtFullscreenVideoAdActivity activity;

    public GdtAdEventListener(ABGdtFullscreenVideoAdActivity abGdtFullscreenVideoAdActivity, NativeUnifiedADData nativeUnifiedADData) {
        this.activity = abGdtFullscreenVideoAdActivity;
        this.adData = nativeUnifiedADData;
    }

    @Override // com.qq.e.ads.nativ.NativeADEventListener
    public void onADClicked() {
        ABGdtFullscreenVideoAdActivity.adCallback.onAdData(new ABAdNativeData());
        // Each event stores a new RewardResponse on the activity, replacing whatever the last
        // click or exposure left in adRequestInfo.
        this.activity.adRequestInfo = new RewardResponse();
        this.activity.adRequestInfo.message = ABGdtFullscreenVideoAdActivity.adSlot.getAbPlatformId();
        this.activity.adRequestInfo.userId = ABGdtFullscreenVideoAdActivity.adSlot.getUniqueId();
        this.activity.adRequestInfo.rewardId = ABGdtFullscreenVideoAdActivity.adSourceName;
        // Only this report code differs from onADExposed, which uses EXPOSURE instead of CLICK.
        this.activity.adRequestInfo.code = ReportType.CLICK.getReportType();
        ABGdtFullscreenVideoAdActivity.reportAdEvent(this.activity, this.activity.adRequestInfo, ABGdtFullscreenVideoAdActivity.requestCallback);
    }

    @Override // com.qq.e.ads.nativ.NativeADEventListener
    public void onADError(AdError adError) {
    }

    @Override // com.qq.e.ads.nativ.NativeADEventListener
    public void onADExposed() {
        ABGdtFullscreenVideoAdActivity.adCallback.onAdShow();
        this.activity.adRequestInfo = new RewardResponse();
        this.activity.adRequestInfo.message = ABGdtFullscreenVideoAdActivity.adSlot.getAbPlatformId();
        this.activity.adRequestInfo.userId = ABGdtFullscreenVideoAdActivity.adSlot.getUniqueId();
        this.activity.adRequestInfo.rewardId = ABGdtFullscreenVideoAdActivity.adSourceName;
        this.activity.adRequestInfo.code = ReportType.EXPOSURE.getReportType();
        ABGdtFullscreenVideoAdActivity.reportAdEvent(this.activity, this.activity.adRequestInfo, ABGdtFullscreenVideoAdActivity.requestCallback);
    }

    @Override // com.qq.e.ads.nativ.NativeADEventListener
    public void onADStatusChanged() {
        // The bottom-bar button and the reward-screen button are both updated from the same ad
        // data, so they show the same download state.
        ABGdtFullscreenVideoAdActivity.updateDownloadButton(this.activity.bottomDownloadButton, this.adData);
        ABGdtFullscreenVideoAdActivity.updateDownloadButton(this.activity.rewardDownloadButton, this.adData);
    }
}
