package ads.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.Image;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.oaid.impl.StringDecoder;
import ad.loader.RewardVideoRequest;
import ads.gdt.adapter.GdtConfigHolder;
import sdk.ad.core.api.callback.nativead.NativeAdMarker;
import sdk.ad.loader.base.params.AdViewParams;
import sdk.ad.loader.base.types.AdActionType;
import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.base.types.CreativeType;
import mobi.sdk.ads.api.enums.InteractType;
import app.model.AdContext;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;
import ad.platform.AdEventReporter;
import ad.platform.AdReporter;
import ad.platform.ReportHelper;
import sdk.ad.loader.source.AdSourceType;
import app.util.text.builder.StringBuilders;
import app.display.Logger;

public class GdtNativeAd extends AdReporter implements ABNativeAd, ResponseListener {

    public NativeUnifiedADData nativeAd;
    public MediaView mediaView;
    public String appId, adId, placementId;
    public AdContext adParams;
    public ABAdSlot adSlot;
    public AdViewParams adRequest;
    public final AdEventReporter adTracker;
    public RewardVideoRequest adEventHelper;

    public GdtNativeAd(NativeUnifiedADData nativeAd, String appId, String adId, String placementId, ABAdSlot adSlot,
                       AdContext adContext) {
        StringDecoder.init();
        this.nativeAd = nativeAd;
        this.appId = appId;
        this.adId = adId;
        this.placementId = placementId;
        this.adParams = adContext;
        this.adSlot = adSlot;
        this.adTracker = (AdEventReporter) GdtConfigHolder.instance.config;
        this.adEventHelper = new RewardVideoRequest(this);
    }


    public final void reportAd(RewardResponse rewardInfo, AdContext requestParams) {
        rewardInfo.rewardName = adId;
        StringBuilder stringBuilder = new StringBuilder();
        rewardInfo.callbackUrl = StringBuilders.appendPlatform(AdSourceType.GDT, stringBuilder, "");

        ((ReportHelper) GdtConfigHolder.instance.config).reportResult(rewardInfo, requestParams);
    }



    @Override
    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kGDTPlatform;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public String getTitle() {
        return this.nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return this.nativeAd.getDesc();
    }

    @Override
    public String getIconUrl() {
        return this.nativeAd.getIconUrl();
    }

    @Override
    public String unionPlacementId() {
        return this.placementId;
    }

    @Override
    public String getAudioUrl() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return "";
    }

    @Override
    public String getLandingUrl() {
        return "";
    }

    @Override
    public CreativeType getCreativeType() {
        int adPatternType = this.nativeAd.getAdPatternType();
        switch (adPatternType) {
            case 4:
                return CreativeType.kSingleImage;
            case 1:
                return CreativeType.kSingleImage;
            case 2:
                return CreativeType.kVideo;
            case 3:
                return CreativeType.kMultiImage;
        }
        return null;
    }

    @Override
    public InteractType getInteractType() {
        if (this.nativeAd.isAppAd()) {
            return InteractType.kDownloadApp;
        } else {
            return InteractType.kWeb;
        }
    }

    @Override
    public List<Image> getImageList() {
        ArrayList<Image> imgList = new ArrayList<>();
        if (this.nativeAd.getAdPatternType() == 3) {
            for(String url : this.nativeAd.getImgList()) {
                Image img = new Image();
                img.setWidth(this.nativeAd.getPictureWidth());
                img.setHeight(this.nativeAd.getPictureHeight());
                img.setUrl(url);
                imgList.add(img);
            }
        } else {
            Image img = new Image();
            img.setWidth(this.nativeAd.getPictureWidth());
            img.setHeight(this.nativeAd.getPictureHeight());
            img.setUrl(this.nativeAd.getImgUrl());
            imgList.add(img);
        }
        return imgList;
    }

    @Override
    public void resume() {
        if (this.nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    public View getVideoView(Activity activity, AdViewParams viewParams) {
        adRequest = viewParams;
        if (mediaView == null) {
            mediaView = new MediaView(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(StringDecoder.dpToPx(activity,
                    ((ArrayList<Image>) getImageList()).get(0).getWidth()),
                    StringDecoder.dpToPx(activity, ((ArrayList<Image>) getImageList()).get(0).getHeight()));
            mediaView.setLayoutParams(layoutParams);
        }
        return mediaView;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, Map<AdActionType, View> viewStyle, NativeAdMarker listener, final ViewGroup decorView) {
        List<View> interactViews = new ArrayList<>();
        if (viewStyle != null) {
            for (Map.Entry<AdActionType, View> entry: viewStyle.entrySet()) {
                if (entry != null) {
                    interactViews.add(entry.getValue());
                }
            }
        }
        Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), false);
    }

    @Override
    public String getButtonText() {
        return this.nativeAd.getButtonText();
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }

    @Override
    public void response(int stageId, Object bizCode, String from, Object extra) {
        if (stageId == 109) {
            if (extra instanceof AdContext) {
                AdContext requestParams = (AdContext) extra;
                RewardResponse info = requestParams.response;
                reportAd(info, requestParams);
            }
        }
    }

    @Override
    public void fail(int recordId, String from, int stage, Object error, Exception cause) {
        Logger.logErrorTrace(StringBuilders.withInt(recordId)
                .append(StringDecoder.decode(new byte[]{}, "")).append(from).toString(), true);
    }
}
