package ads.gdt;

import android.view.View;

import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import app.oaid.impl.StringDecoder;
import ad.loader.RewardVideoRequest;
import ads.gdt.adapter.GdtConfigHolder;
import sdk.ad.core.api.callback.nativead.NativeExpressAdListener;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdContext;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;
import ad.platform.AdReporter;
import ad.platform.ReportHelper;
import sdk.ad.loader.source.AdSourceType;
import app.util.text.builder.StringBuilders;
import app.display.Logger;

public class GdtNativeExpressAd extends AdReporter implements ABNativeExpressAd, ResponseListener {

    public NativeExpressADView expressView;
    public String adId, placementId;
    public AdContext adParams;
    public NativeExpressAdListener listener;
    // the adapter's list that its SDK events find this ad in
    public List<ABNativeExpressAd> expressAds;

    public GdtNativeExpressAd(NativeExpressADView expressView, String appId, String adId, String placementId, ABAdSlot adSlot, AdContext adContext) {
        this.expressView = expressView;
        this.adId = adId;
        this.placementId = placementId;
        this.adParams = adContext;
        RewardVideoRequest adEventHelper = new RewardVideoRequest(GdtNativeExpressAd.this);
    }

    @Override
    public void destroy() {
        if (expressView != null) {
            expressView.destroy();
        }
        if (expressAds != null) {
            expressAds.remove(this);
        }
    }

    @Override
    public View getABNativeExpressView() {
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + expressView, true);
        return expressView;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kGDTPlatform;
    }

    @Override
    public void render() {
        if (expressView != null) {
            expressView.render();
        }
        report(GdtConfigHolder.instance.config, adParams.request,
                AdSourceType.GDT.getPlatformType(), placementId,
                adId);
    }

    @Override
    public void setInteractionListener(NativeExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public String unionPlacementId() {
        return this.placementId;
    }


    @Override
    public void fail(int recordId, String from, int stage, Object error, Exception cause) {
        Logger.logErrorTrace(StringBuilders.withInt(recordId)
                .append(StringDecoder.decode(new byte[]{}, "")).append(from).toString(), true);
    }

    @Override
    public void response(int stageId, Object bizCode, String from, Object extra) {
        if (stageId == 109) {
            if (extra instanceof AdContext) {
                AdContext requestParams = (AdContext) extra;
                RewardResponse info = requestParams.response;
                info.rewardName = adId;
                StringBuilder stringBuilder = new StringBuilder();
                info.callbackUrl = StringBuilders.appendPlatform(AdSourceType.GDT, stringBuilder, "");
                ((ReportHelper) GdtConfigHolder.instance.config).reportResult(info, requestParams);
            }
        }
    }
}
