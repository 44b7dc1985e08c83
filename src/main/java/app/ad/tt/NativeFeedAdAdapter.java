/*
 * Adapts a TT feed ad to the platform-neutral native ad interface. The content getters read title,
 * description, button text, icon, images and the ad view directly from the TTFeedAd, and map its
 * numeric image mode and interaction type onto the neutral enums. registerViewForInteraction
 * gathers the caller's action views, registers them with the feed ad and reports the request. The
 * TT listener then sends exposure through the adapter's RewardVideoRequest and clicks through the
 * shared TtConfigHolder config. The constructor fills the one RewardResponse reused by every
 * report, and response re-sends the result on server code 109.
 */
package app.ad.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.Image;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.oaid.impl.StringDecoder;
import app.display.Logger;
import app.util.text.builder.StringBuilders;
import ad.loader.RewardVideoRequest;
import ad.platform.AdReporter;
import sdk.ad.loader.base.params.AdViewParams;
import sdk.ad.loader.base.types.AdActionType;
import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.base.types.CreativeType;
import mobi.sdk.ads.api.enums.InteractType;
import sdk.ad.core.api.callback.nativead.NativeAdMarker;
import sdk.ad.loader.source.AdSourceType;
import ad.type.AdType;
import ads.tt.adapter.TtConfigHolder;
import app.model.AdContext;
import app.model.ReportType;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;

public class NativeFeedAdAdapter extends AdReporter implements ABNativeAd, ResponseListener {
    public String platformId;
    public RewardVideoRequest reporter;
    public AdContext reportParams;
    public final RewardResponse reportData;
    public String appId;
    public String placementId;
    public TTFeedAd feedAd;
    public boolean adShown = false;

    public NativeFeedAdAdapter(TTFeedAd feedAd, String platformId, String appId, String codeId, ABAdSlot abAdSlot, AdContext adContext) {
        // StringDecoder.init runs before anything else in the constructor, ahead of the decode
        // calls in fail and registerViewForInteraction.
        StringDecoder.init();
        this.feedAd = feedAd;
        this.platformId = platformId;
        this.appId = appId;
        this.placementId = codeId;
        this.reportParams = adContext;
        RewardResponse rewardResponse = new RewardResponse();
        this.reportData = rewardResponse;
        // abAdSlot must be non-null; its unique id becomes the response's userId.
        rewardResponse.userId = abAdSlot.getUniqueId();
        rewardResponse.message = platformId;
        rewardResponse.rewardName = appId;
        rewardResponse.rewardId = codeId;
        rewardResponse.callbackUrl = StringBuilders.appendPlatform(AdSourceType.TT, new StringBuilder(), "");
        this.reporter = new RewardVideoRequest(this);
    }

    @Override
    public void fail(int code, String msg, int type, Object extra, Exception exception) {
        // Logs the numeric code, a decoded fragment and the message, with true as the trace flag.
        Logger.logErrorTrace(StringBuilders.withInt(code).append(StringDecoder.decode(new byte[]{}, "")).append(msg).toString(), true);
    }

    @Override
    public void destroyNativeAd() {
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kTTPlatform;
    }

    @Override
    public String getAudioUrl() {
        return null;
    }

    @Override
    public String getButtonText() {
        // The content getters delegate without null checks, so feedAd must be non-null; getIconUrl
        // also needs getIcon to return non-null.
        return this.feedAd.getButtonText();
    }

    @Override
    public CreativeType getCreativeType() {
        int imageMode = this.feedAd.getImageMode();
        // Image mode 4 maps to kMultiImage, 5 to kVideo, and every other value, including 2, 3 and
        // 16, to kSingleImage. For example, mode 5 skips the first three tests and returns kVideo.
        return imageMode != 2 ? imageMode != 3 ? imageMode != 4 ? imageMode != 5 ? imageMode != 16 ? CreativeType.kSingleImage : CreativeType.kSingleImage : CreativeType.kVideo : CreativeType.kMultiImage : CreativeType.kSingleImage : CreativeType.kSingleImage;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public String getDesc() {
        return this.feedAd.getDescription();
    }

    @Override
    public String getDownloadUrl() {
        // The download and landing URLs are empty strings, while the audio and video URLs are
        // null, so callers see two different kinds of absent value.
        return "";
    }

    @Override
    public String getIconUrl() {
        return this.feedAd.getIcon().getImageUrl();
    }

    @Override
    public List<Image> getImageList() {
        ArrayList arrayList = new ArrayList();
        // Copies the width, height and URL of each TTImage into a new Image, in the feed ad's
        // order; the feed's image list must not be null, since it is iterated directly.
        for (TTImage tTImage : this.feedAd.getImageList()) {
            Image image = new Image();
            image.setWidth(tTImage.getWidth());
            image.setHeight(tTImage.getHeight());
            image.setUrl(tTImage.getImageUrl());
            arrayList.add(image);
        }
        return arrayList;
    }

    @Override
    public InteractType getInteractType() {
        int interactionType = this.feedAd.getInteractionType();
        // Interaction type 4 maps to kDownloadApp; 2 and every other value map to kWeb.
        return interactionType != 2 ? interactionType != 4 ? InteractType.kWeb : InteractType.kDownloadApp : InteractType.kWeb;
    }

    @Override
    public String getLandingUrl() {
        return "";
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }

    @Override
    public String getTitle() {
        return this.feedAd.getTitle();
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public View getVideoView(Activity activity, AdViewParams adViewParams) {
        // Returns the feed ad's own view; the activity and view params are not used.
        return this.feedAd.getAdView();
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, Map<AdActionType, View> map, NativeAdMarker nativeAdListener, ViewGroup viewGroup2) {
        ArrayList arrayList = new ArrayList();
        // A null map and null entries are skipped; each remaining value is kept in iteration
        // order, and the action-type keys are dropped.
        if (map != null) {
            for (Map.Entry<AdActionType, View> entry : map.entrySet()) {
                if (entry != null) {
                    arrayList.add(entry.getValue());
                }
            }
        }
        Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), false);
        // The container and the collected views are registered as clickable; null is passed as the
        // third argument.
        this.feedAd.registerViewForInteraction(viewGroup, arrayList, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                // Reads the outer fields at callback time. The click event is sent first, then the
                // code becomes CLICK and the result is sent.
                TtConfigHolder.instance.config.reportEvent(platformId, appId, placementId, AdSourceType.TT.getPlatformType(), AdType.NATIVE_AD.getAdType(), reportParams);
                reportData.code = ReportType.CLICK.getReportType();
                TtConfigHolder.instance.config.reportResult(reportData, reportParams);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                // Creative clicks go through the same path as plain clicks, so each one also sends
                // both reports.
                onAdClicked(view, ttNativeAd);
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                // Exposure sets the shared code, attaches the response to the context and sends
                // the event through this adapter's own request.
                reportData.code = ReportType.EXPOSURE.getReportType();
                reportParams.response = reportData;
                reporter.reportEvent(platformId, appId, placementId, AdSourceType.TT.getPlatformType(), AdType.NATIVE_AD.getAdType(), reportParams);
            }
        });
        TtConfigHolder ttConfigHolder = TtConfigHolder.instance;
        // The request is reported at registration time, whether or not the ad is later shown or
        // clicked.
        report(ttConfigHolder.config, this.reportParams.request, AdSourceType.TT.getPlatformType(), this.placementId, this.appId);
    }

    @Override
    public void response(int code, Object data, String result, Object extra) {
        if (code == 109 && (extra instanceof AdContext)) {
            // Only code 109 with an AdContext extra re-sends the result for this ad's response and
            // context.
            TtConfigHolder.instance.config.reportResult(this.reportData, this.reportParams);
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public String unionPlacementId() {
        return this.placementId;
    }
}
