package app.ad.tt;

import android.app.Activity;
import android.view.View;

import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.oaid.impl.StringDecoder;
import app.display.Logger;
import app.util.text.builder.StringBuilders;
import ad.loader.RewardVideoRequest;
import ad.platform.AdReporter;
import ad.platform.ReportHelper;
import sdk.ad.loader.base.types.AdPlatform;
import mobi.sdk.ads.api.enums.InteractType;
import sdk.ad.core.api.callback.nativead.NativeAdCloseListener;
import sdk.ad.loader.source.AdSourceType;
import ad.type.AdType;
import ads.tt.adapter.TtConfigHolder;
import app.model.AdContext;
import app.model.ReportType;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;

public class InteractionAdAdapter extends AdReporter implements ABInterstitialAd, ResponseListener {
    public TTNativeExpressAd ttExpressAd;
    public TTInteractionAd ttInteractionAd;
    public boolean expressAd;
    public Activity activity;
    public String placementId;
    public String unionId;
    public String codeId;
    public RewardVideoRequest reporter;
    public AdContext reportParams;
    public boolean adShown = false;
    public RewardResponse reportData;

    public InteractionAdAdapter(TTNativeExpressAd tTNativeExpressAd, String str, String str2, String str3, Activity activity, boolean z, ABAdSlot adApiAdData, AdContext reportParams) {
        this.ttExpressAd = tTNativeExpressAd;
        this.codeId = str;
        this.placementId = str2;
        this.unionId = str3;
        this.activity = activity;
        this.expressAd = z;
        this.reportParams = reportParams;
        RewardResponse rewardResponse = new RewardResponse();
        this.reportData = rewardResponse;
        rewardResponse.userId = adApiAdData.getUniqueId();
        RewardResponse rewardResponse2 = this.reportData;
        rewardResponse2.message = str;
        rewardResponse2.rewardName = str2;
        rewardResponse2.rewardId = str3;
        rewardResponse2.callbackUrl = StringBuilders.appendPlatform(AdSourceType.TT, new StringBuilder(), "");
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
    public void setInteractionListener(final NativeAdCloseListener nativeAdCloseListener) {
        if (this.expressAd) {
            TTNativeExpressAd tTNativeExpressAd = this.ttExpressAd;
            if (tTNativeExpressAd != null) {
                tTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        NativeAdCloseListener nativeAdCloseListener2 = nativeAdCloseListener;
                        if (nativeAdCloseListener2 != null) {
                            nativeAdCloseListener2.onNativeClick(view, InteractType.values()[0]);
                        }
                        TtConfigHolder ttConfigHolder = TtConfigHolder.instance;
                        ReportHelper reportService = ttConfigHolder.config;
                        InteractionAdAdapter interactionAdAdapter = InteractionAdAdapter.this;
                        String str = interactionAdAdapter.codeId;
                        String str2 = interactionAdAdapter.placementId;
                        String str3 = interactionAdAdapter.unionId;
                        int platformType = AdSourceType.TT.getPlatformType();
                        int adType = AdType.INTERSTITIAL.getAdType();
                        AdContext adContext = InteractionAdAdapter.this.reportParams;
                        ((ReportHelper) reportService).reportEvent(str, str2, str3, platformType, adType, adContext);
                        InteractionAdAdapter.this.reportData.code = ReportType.CLICK.getReportType();
                        ReportHelper reportService2 = ttConfigHolder.config;
                        RewardResponse rewardResponse = InteractionAdAdapter.this.reportData;
                        AdContext adContext2 = InteractionAdAdapter.this.reportParams;
                        ((ReportHelper) reportService2).reportResult(rewardResponse, adContext2);
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        NativeAdCloseListener nativeAdCloseListener2 = nativeAdCloseListener;
                        if (nativeAdCloseListener2 != null) {
                            nativeAdCloseListener2.onNativeShow(view, InteractType.values()[0], new ABAdNativeData());
                        }
                        InteractionAdAdapter.this.reportData.code = ReportType.EXPOSURE.getReportType();
                        AdContext adContext = InteractionAdAdapter.this.reportParams;
                        adContext.response = InteractionAdAdapter.this.reportData;
                        InteractionAdAdapter interactionAdAdapter = InteractionAdAdapter.this;
                        interactionAdAdapter.reporter.reportEvent(interactionAdAdapter.codeId, interactionAdAdapter.placementId, interactionAdAdapter.unionId, AdSourceType.TT.getPlatformType(), AdType.INTERSTITIAL.getAdType(), InteractionAdAdapter.this.reportParams);
                    }

                    @Override
                    public void onRenderFail(View view, String str, int i) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float f, float f2) {
                    }

                    @Override
                    public void onAdDismiss() {
                        if (nativeAdCloseListener != null) {
                            nativeAdCloseListener.onAdClose();
                        }
                    }
                });
                this.ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onDownloadActive(long j, long j2, String str, String str2) {
                    }

                    @Override
                    public void onDownloadFailed(long j, long j2, String str, String str2) {
                    }

                    @Override
                    public void onDownloadFinished(long j, String str, String str2) {
                    }

                    @Override
                    public void onDownloadPaused(long j, long j2, String str, String str2) {
                    }

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onInstalled(String str, String str2) {
                    }
                });
                return;
            }
        }
        TTInteractionAd tTInteractionAd = this.ttInteractionAd;
        if (tTInteractionAd != null) {
            tTInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    NativeAdCloseListener nativeAdCloseListener2 = nativeAdCloseListener;
                    if (nativeAdCloseListener2 != null) {
                        nativeAdCloseListener2.onNativeClick(null, InteractType.values()[0]);
                    }
                    TtConfigHolder ttConfigHolder = TtConfigHolder.instance;
                    ReportHelper reportService = ttConfigHolder.config;
                    InteractionAdAdapter interactionAdAdapter = InteractionAdAdapter.this;
                    String str = interactionAdAdapter.codeId;
                    String str2 = interactionAdAdapter.placementId;
                    String str3 = interactionAdAdapter.unionId;
                    int platformType = AdSourceType.TT.getPlatformType();
                    int adType = AdType.INTERSTITIAL.getAdType();
                    AdContext adContext = InteractionAdAdapter.this.reportParams;
                    ((ReportHelper) reportService).reportEvent(str, str2, str3, platformType, adType, adContext);
                    InteractionAdAdapter.this.reportData.code = ReportType.CLICK.getReportType();
                    ReportHelper reportService2 = ttConfigHolder.config;
                    RewardResponse rewardResponse = InteractionAdAdapter.this.reportData;
                    AdContext adContext2 = InteractionAdAdapter.this.reportParams;
                    ((ReportHelper) reportService2).reportResult(rewardResponse, adContext2);
                }

                @Override
                public void onAdShow() {
                    NativeAdCloseListener nativeAdCloseListener2 = nativeAdCloseListener;
                    if (nativeAdCloseListener2 != null) {
                        nativeAdCloseListener2.onNativeShow(null, InteractType.values()[0], new ABAdNativeData());
                    }
                    InteractionAdAdapter.this.reportData.code = ReportType.EXPOSURE.getReportType();
                    AdContext adContext = InteractionAdAdapter.this.reportParams;
                    adContext.response = InteractionAdAdapter.this.reportData;
                    InteractionAdAdapter interactionAdAdapter = InteractionAdAdapter.this;
                    interactionAdAdapter.reporter.reportEvent(interactionAdAdapter.codeId, interactionAdAdapter.placementId, interactionAdAdapter.unionId, AdSourceType.TT.getPlatformType(), AdType.INTERSTITIAL.getAdType(), InteractionAdAdapter.this.reportParams);
                }

                @Override
                public void onAdDismiss() {
                    if (nativeAdCloseListener != null) {
                        nativeAdCloseListener.onAdClose();
                    }
                }
            });
        }
    }

    @Override
    public void showView() {
        this.adShown = true;
        if (this.expressAd && this.ttExpressAd != null) {
            this.ttExpressAd.showInteractionExpressAd(this.activity);
        } else {
            TTInteractionAd tTInteractionAd = this.ttInteractionAd;
            if (tTInteractionAd != null) {
                tTInteractionAd.showInteractionAd(this.activity);
            }
        }
        TtConfigHolder ttConfigHolder = TtConfigHolder.instance;
        report(ttConfigHolder.config, this.reportParams.request, AdSourceType.TT.getPlatformType(), this.unionId, this.placementId);
    }

    @Override
    public String unionPlacementId() {
        return this.unionId;
    }

    public InteractionAdAdapter(TTInteractionAd tTInteractionAd, String str, String str2, String str3, Activity activity, boolean z, ABAdSlot aBAdSlot, AdContext adContext) {
        this.ttInteractionAd = tTInteractionAd;
        this.codeId = str;
        this.placementId = str2;
        this.unionId = str3;
        this.activity = activity;
        this.expressAd = z;
        this.reportParams = adContext;
        RewardResponse rewardResponse = new RewardResponse();
        this.reportData = rewardResponse;
        rewardResponse.userId = aBAdSlot.getUniqueId();
        RewardResponse rewardResponse2 = this.reportData;
        rewardResponse2.message = str;
        rewardResponse2.rewardName = str2;
        rewardResponse2.rewardId = str3;
        rewardResponse2.callbackUrl = StringBuilders.appendPlatform(AdSourceType.TT, new StringBuilder(), "");
        this.reporter = new RewardVideoRequest(this);
    }
}
