/*
 * Adapts a KsNativeAd to ABNativeAd for layouts the app renders itself. The text, image and media
 * getters return null, and the URL getters return empty strings. The creative type comes from the
 * ad's material type, and the video view comes from ksAd. registerViewForInteraction collects the
 * caller's views and hands them to ksAd for click handling. As a ResponseListener it acts only on
 * request type 109 and logs failures.
 */
package ad.platform;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.entity.Image;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.display.Logger;
import sdk.ad.core.api.callback.nativead.NativeAdMarker;
import sdk.ad.loader.base.params.AdViewParams;
import sdk.ad.loader.base.types.AdActionType;
import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.base.types.CreativeType;
import mobi.sdk.ads.api.enums.InteractType;
import ads.ks.adapter.KsConfigHolder;
import app.model.AdContext;
import app.net.listener.ResponseListener;
import app.util.text.builder.StringBuilders;
import app.oaid.impl.StringDecoder;

/**
 * 快手自渲染广告适配
 */
public class KsNativeAdapter extends AdReporter implements ABNativeAd, ResponseListener {
    public KsNativeAd ksAd;

    public KsNativeAdapter(KsNativeAd ksAd) {
        this.ksAd = ksAd;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kKSPlatform;
    }

    @Override
    public void response(int requestType, Object result, String message, Object tag) {
        // Only request type 109 with an AdContext tag is acted on.
        if (requestType == 109 && (tag instanceof AdContext)) {
            KsConfigHolder.instance.config.reportResult(null, null);
        }
    }

    @Override
    public void fail(int code, String message, int requestType, Object tag, Exception exception) {
        // Logs the failure code and message joined by a decoded separator.
        Logger.logErrorTrace(StringBuilders.withInt(code).append(StringDecoder.decodeMessage(new byte[]{}, "")).append(message).toString(), true);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getAudioUrl() {
        return null;
    }

    @Override
    public InteractType getInteractType() {
        // The interact type is always kWeb, whatever the ad's content.
        return InteractType.kWeb;
    }

    @Override
    public String getDownloadUrl() {
        // An empty string rather than null, so callers can use the URL getters without a null
        // check.
        return "";
    }

    @Override
    public String getLandingUrl() {
        return "";
    }

    @Override
    public CreativeType getCreativeType() {
        // Maps material type 1 to kVideo and 3 to kMultiImage; any other value, such as 2 or 0,
        // falls through to kSingleImage.
        int materialType = ksAd.getMaterialType();
        return materialType != 1 ? materialType != 3 ? CreativeType.kSingleImage : CreativeType.kMultiImage : CreativeType.kVideo;
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public void destroyNativeAd() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, Map<AdActionType, View> list, final NativeAdMarker listener, ViewGroup viewGroup2) {
        List<View> clickViewList = new ArrayList<>();
        if (list != null) {
            for (Map.Entry<AdActionType, View> entry: list.entrySet()) {
                if (entry != null) {
                    clickViewList.add(entry.getValue());
                }
            }
        }
        // Writes a decoded log line before registration.
        Logger.logError(StringDecoder.decodeMessage(new byte[]{}, ""),
                StringDecoder.decodeMessage(new byte[]{}, ""), false);
        ksAd.registerViewForInteraction(viewGroup, clickViewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
            }
        });
    }

    @Override
    public View getVideoView(Activity activity, AdViewParams adViewParams) {
        // The video starts muted with dataFlowAutoStart(true), hosted in the given activity;
        // adViewParams is not read.
        return ksAd.getVideoView(activity, new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(true).build());
    }

    @Override
    public String unionPlacementId() { return null; }
    @Override
    public String getCreativeUid() { return null; }
}
