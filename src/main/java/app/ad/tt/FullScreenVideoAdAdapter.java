package app.ad.tt;

import android.app.Activity;
import android.content.Context;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.oaid.impl.StringDecoder;
import app.display.Logger;
import app.util.text.builder.StringBuilders;
import ad.loader.RewardVideoRequest;
import ad.platform.AdReporter;
import ad.platform.ReportHelper;
import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.core.api.callback.nativead.NativeAdEventListener;
import sdk.ad.loader.source.AdSourceType;
import ad.type.AdType;
import ads.tt.adapter.TtConfigHolder;
import app.model.AdContext;
import app.model.ReportType;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;

public class FullScreenVideoAdAdapter extends AdReporter implements ABFullScreenVideoAd, ResponseListener {
    public Context context;
    public String codeId;
    public String placementId;
    public String unionId;
    public TTFullScreenVideoAd ttFullScreenAd;
    public AdContext reportParams;
    public RewardVideoRequest reporter;
    public final RewardResponse reportData;
    public boolean adShown = false;

    public FullScreenVideoAdAdapter(String str, String str2, String str3, TTFullScreenVideoAd tTFullScreenVideoAd, Context context, ABAdSlot aBAdSlot, AdContext adContext) {
        this.codeId = str;
        this.placementId = str2;
        this.unionId = str3;
        this.ttFullScreenAd = tTFullScreenVideoAd;
        this.context = context;
        this.reportParams = adContext;
        RewardResponse rewardResponse = new RewardResponse();
        this.reportData = rewardResponse;
        rewardResponse.userId = aBAdSlot.getUniqueId();
        rewardResponse.message = str;
        rewardResponse.rewardName = str2;
        rewardResponse.rewardId = str3;
        rewardResponse.callbackUrl = StringBuilders.appendPlatform(AdSourceType.TT, new StringBuilder(), "");
        this.reporter = new RewardVideoRequest(this);
    }

    @Override
    public void fail(int i, String str, int i2, Object obj, Exception exc) {
        Logger.logErrorTrace(StringBuilders.withInt(i).append(StringDecoder.decode(new byte[]{}, "")).append(str).toString(), true);
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kTTPlatform;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public String unionPlacementId() {
        return this.unionId;
    }

    @Override
    public boolean isAdValid() {
        return !this.adShown;
    }

    @Override
    public void response(int i, Object obj, String str, Object obj2) {
        if (i == 109 && (obj2 instanceof AdContext)) {
            ((ReportHelper) TtConfigHolder.instance.config).reportResult(this.reportData, this.reportParams);
        }
    }

    @Override
    public void setInteractionListener(final NativeAdEventListener nativeAdEventListener) {
        this.ttFullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClose() {
                if (nativeAdEventListener != null) {
                    nativeAdEventListener.onAdClose();
                }
            }

            @Override
            public void onAdShow() {
                NativeAdEventListener nativeAdEventListener2 = nativeAdEventListener;
                if (nativeAdEventListener2 != null) {
                    nativeAdEventListener2.onAdShow();
                }
                FullScreenVideoAdAdapter.this.reportData.code = ReportType.EXPOSURE.getReportType();
                AdContext adContext = FullScreenVideoAdAdapter.this.reportParams;
                adContext.response = FullScreenVideoAdAdapter.this.reportData;
                FullScreenVideoAdAdapter fullScreenVideoAdAdapter = FullScreenVideoAdAdapter.this;
                fullScreenVideoAdAdapter.reporter.reportEvent(fullScreenVideoAdAdapter.codeId, fullScreenVideoAdAdapter.placementId, fullScreenVideoAdAdapter.unionId, AdSourceType.TT.getPlatformType(), AdType.FULLSCREEN_VIDEO_AD.getAdType(), FullScreenVideoAdAdapter.this.reportParams);
            }

            @Override
            public void onAdVideoBarClick() {
                NativeAdEventListener nativeAdEventListener2 = nativeAdEventListener;
                if (nativeAdEventListener2 != null) {
                    nativeAdEventListener2.onAdData(new ABAdNativeData());
                }
                TtConfigHolder ttConfigHolder = TtConfigHolder.instance;
                ReportHelper reportService = ttConfigHolder.config;
                FullScreenVideoAdAdapter fullScreenVideoAdAdapter = FullScreenVideoAdAdapter.this;
                String str = fullScreenVideoAdAdapter.codeId;
                String str2 = fullScreenVideoAdAdapter.placementId;
                String str3 = fullScreenVideoAdAdapter.unionId;
                int platformType = AdSourceType.TT.getPlatformType();
                int adType = AdType.FULLSCREEN_VIDEO_AD.getAdType();
                AdContext adContext = FullScreenVideoAdAdapter.this.reportParams;
                ((ReportHelper) reportService).reportEvent(str, str2, str3, platformType, adType, adContext);
                FullScreenVideoAdAdapter.this.reportData.code = ReportType.CLICK.getReportType();
                ReportHelper reportService2 = ttConfigHolder.config;
                RewardResponse rewardResponse = FullScreenVideoAdAdapter.this.reportData;
                AdContext adContext2 = FullScreenVideoAdAdapter.this.reportParams;
                ((ReportHelper) reportService2).reportResult(rewardResponse, adContext2);
            }

            @Override
            public void onSkippedVideo() {
                if (nativeAdEventListener != null) {
                    nativeAdEventListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoComplete() {
                if (nativeAdEventListener != null) {
                    nativeAdEventListener.onVideoComplete();
                }
            }
        });
    }

    @Override
    public void showFullScreenVideoAd() {
        this.adShown = true;
        TTFullScreenVideoAd tTFullScreenVideoAd = this.ttFullScreenAd;
        if (tTFullScreenVideoAd != null) {
            tTFullScreenVideoAd.showFullScreenVideoAd((Activity) this.context);
        }
        TtConfigHolder ttConfigHolder = TtConfigHolder.instance;
        report(ttConfigHolder.config, this.reportParams.request, AdSourceType.TT.getPlatformType(), this.unionId, this.placementId);
    }
}
