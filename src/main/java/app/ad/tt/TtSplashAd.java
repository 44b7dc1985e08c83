/*
 * Wraps a TT splash ad for the mediation layer. The constructors copy the identifiers, build a
 * full-size RelativeLayout container and prepare a RewardResponse that is used as the report
 * payload. showAd puts the splash view into the container and sends an impression report.
 * setInteractionListener forwards the SDK's skip, timeout, show and click callbacks to the
 * caller's listener and sends exposure and click reports. The object is also a ResponseListener: a
 * code 109 response with an AdContext result triggers one more result report.
 */
package app.ad.tt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.loader.RewardVideoRequest;
import sdk.ads.core.base.callback.listener.SplashInteractionListener;
import sdk.ad.loader.base.types.AdPlatform;
import ads.tt.adapter.TtConfigHolder;
import sdk.ad.loader.source.AdSourceType;
import ad.type.AdType;
import app.model.AdContext;
import app.model.ReportType;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;
import ad.platform.AdReporter;
import app.display.Logger;
import app.oaid.impl.StringDecoder;

public class TtSplashAd extends AdReporter implements ABSplashAd, ResponseListener {

    /**
     * Set by both showAd variants; once true, isAdValid returns false.
     */
    public boolean consumed = false;
    /**
     * Makes showAd(ViewGroup) report only on its first call; showAd() neither checks nor sets this
     * flag.
     */
    public boolean attached = false;

    public String adId;
    public String adPosition;
    public String placementId;

    public AdContext adData;
    public TTSplashAd splashAd;

    public RewardVideoRequest tracker;
    public RewardResponse reportInfo;


    public RelativeLayout container;
    /**
     * Match-parent params reused whenever the splash view is added to the container.
     */
    public final ViewGroup.LayoutParams containerParams;

    @Override
    public String getCreativeUid() {
        return null;
    }

    public TtSplashAd(TTSplashAd ttAd, String adId,
                      String adPosition, String placementId, Context context, ViewGroup adContainer, ABAdSlot slot, AdContext info) {
        splashAd = ttAd;
        this.adId = adId;
        this.adPosition = adPosition;
        this.placementId = placementId;
        this.adData = info;
        container = new RelativeLayout(context);
        containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This constructor attaches the container to adContainer right away; the other constructor
        // leaves it without a parent.
        adContainer.addView(container);
        // Reuses the reward-response fields as the report payload: the slot's unique id, the ad
        // id, the position, the placement id, and the TT source name as callbackUrl text.
        RewardResponse feedback = new RewardResponse();
        reportInfo = feedback;
        feedback.userId = slot.getUniqueId();
        feedback.message = adId;
        feedback.rewardName = adPosition;
        feedback.rewardId = placementId;
        feedback.callbackUrl = AdSourceType.TT + "";
        // Passes this object, which also implements ResponseListener, to the tracker.
        tracker = new RewardVideoRequest(this);
    }

    /**
     * Same setup as the first constructor except that the container is not attached, so the caller
     * places it through showAd(ViewGroup).
     */
    public TtSplashAd(TTSplashAd ttAd, String adId,
                      String adPosition, String placementId, Context context, ABAdSlot slot, AdContext info) {
        splashAd = ttAd;
        this.adId = adId;
        this.adPosition = adPosition;
        this.placementId = placementId;
        this.adData = info;
        container = new RelativeLayout(context);
        containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RewardResponse feedback = new RewardResponse();
        reportInfo = feedback;
        feedback.userId = slot.getUniqueId();
        feedback.message = adId;
        feedback.rewardName = adPosition;
        feedback.rewardId = placementId;
        feedback.callbackUrl = AdSourceType.TT + "";
        tracker = new RewardVideoRequest(this);
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kTTPlatform;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdValid() {

        // Valid only before the ad is first shown, and only if an SDK splash object was supplied.
        if (consumed){
            return false;
        }
        return splashAd != null;
    }

    @Override
    public void showAd() {
        consumed = true;
        // The container is not attached here, so this variant suits the constructor that already
        // placed it in adContainer.
        container.addView(splashAd.getSplashView(), containerParams);

        // Reports on every call, unlike showAd(ViewGroup).
        report(TtConfigHolder.instance.config, adData.request, AdSourceType.TT.getPlatformType(), placementId, adPosition);
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        consumed = true;
        container.addView(splashAd.getSplashView(), containerParams);

        // Needs the container to have no parent yet, as with the constructor without adContainer;
        // Android throws IllegalStateException for a view that already has one.
        viewGroup.addView(container);

        // The impression report goes out only on the first call of this method.
        if (attached){
            return;
        }
        report(TtConfigHolder.instance.config, adData.request, AdSourceType.TT.getPlatformType(), placementId, adPosition);
        attached = true;
    }

    @Override
    public void setInteractionListener(SplashInteractionListener listener) {
        // Replaces the SDK's listener; the reports below still run when listener is null.
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

            @Override
            public void onAdSkip() {
                // Skip and timeout both map to dismissal.
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdTimeOver() {
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdShow(View view, int i) {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onAdExposure();
                }
                // Sets the exposure code, attaches reportInfo to the shared AdContext, then sends
                // the event through the tracker with the splash ad type.
                reportInfo.code = ReportType.EXPOSURE.getReportType();
                adData.response = reportInfo;
                tracker.reportEvent(adId, adPosition, placementId, AdSourceType.TT.getPlatformType(), AdType.SPLASH_AD.getAdType(), adData);
            }

            @Override
            public void onAdClicked(View view, int i) {
                if (listener != null) {
                    // An empty ABAdNativeData is passed along with the clicked view.
                    ABAdNativeData nativeData = new ABAdNativeData();
                    listener.onAdClicked(view, nativeData);
                }
                // A click sends two reports: first an event through the TT config, then the
                // click-coded result.
                TtConfigHolder.instance.config.reportEvent(adId, adPosition, placementId, AdSourceType.TT.getPlatformType(), AdType.SPLASH_AD.getAdType(), adData);

                /// 上报点击
                reportInfo.code = ReportType.CLICK.getReportType();
                TtConfigHolder.instance.config.reportResult(reportInfo, adData);
            }
        });
    }

    @Override
    public void fail(int code, String msg, int from, Object obj, Exception exception) {
        // Failures are only logged: the code, some decoded text, then the message.
        Logger.logErrorTrace(code + StringDecoder.decode(new byte[]{}, "") + msg, true);
    }

    @Override
    public void response(int code, Object from, String message, Object result) {
        // Only code 109 with an AdContext result sends a result report. It uses reportInfo with
        // whatever code the last exposure or click set.
        if (code == 109) {
            if (result instanceof AdContext) {
                TtConfigHolder.instance.config.reportResult(reportInfo, adData);
            }
        }
    }
}
