/*
 * Exposes a Baidu NativeResponse through the ABNativeAd contract, so shared code can read title,
 * description, icon and button text from it. It also acts as a ResponseListener for
 * exposure-reporting requests. Placement ids, creative id, video and audio URLs come back as null,
 * and the landing and download URLs as empty strings. The response callback handles only task 109.
 * It tags the returned RewardResponse with the BD source and passes it, with its AdContext, to the
 * shared ad config's reportResult, while fail only logs.
 */
package ads.baidu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.entity.Image;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sdk.ad.core.api.callback.nativead.NativeAdMarker;
import sdk.ad.loader.base.params.AdViewParams;
import sdk.ad.loader.base.types.AdActionType;
import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.base.types.CreativeType;
import mobi.sdk.ads.api.enums.InteractType;
import app.model.AdContext;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;
import ad.platform.AdReporter;
import adapter.AdapterHolder;
import app.display.Logger;
import sdk.ad.loader.source.AdSourceType;

public class BaiduNativeAd extends AdReporter implements ABNativeAd, ResponseListener {
    /**
     * Set once by the constructor; the delegating getters use it without a null check, so a null
     * response makes them throw.
     */
    public NativeResponse nativeResponse;

    public BaiduNativeAd(NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    @Override
    public String unionPlacementId() {
        return null;
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public List<Image> getImageList() {
        List<Image> result = new ArrayList<>();
        nativeResponse.getMultiPicUrls();
        return result;
    }

    @Override
    public String getIconUrl() {
        return nativeResponse.getIconUrl();
    }

    @Override
    public String getTitle() {
        return nativeResponse.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeResponse.getDesc();
    }

    @Override
    public String getLandingUrl() {
        return "";
    }

    @Override
    public String getDownloadUrl() {
        return "";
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
    public View getVideoView(Activity activity, final AdViewParams params) {
        nativeResponse.getAdMaterialType();
        return null;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public String getButtonText() {
        return nativeResponse.getActButtonString();
    }

    /**
     * The mapping runs on the interact type: kWeb and kDownloadApp give kCreativeTypeAPP, and
     * anything else gives kCreativeTypeHTML5, so kNone falls through to the ternary and yields
     * HTML5.
     */
    @Override
    public CreativeType getCreativeType() {
        InteractType interactType = getInteractType();
        if(interactType == InteractType.kWeb) {
            return CreativeType.kCreativeTypeAPP;
        } else if(interactType == InteractType.kWeb) {
            return CreativeType.kCreativeTypeAPP;
        }
        return getInteractType() == InteractType.kDownloadApp ? CreativeType.kCreativeTypeAPP : CreativeType.kCreativeTypeHTML5;
    }

    @Override
    public InteractType getInteractType() {
        nativeResponse.getAdMaterialType();
        return InteractType.kNone;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, Map<AdActionType, View> views, NativeAdMarker marker, ViewGroup adRoot) {
        Logger.logError("ABSDK", "view is not in ABAdNativeContainer", false);
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroyNativeAd() {
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kBDPlatform;
    }

    /**
     * A failed reporting request is only logged with its task id and reason; nothing is retried.
     */
    @Override
    public void fail(int taskId, String reason, int reasonCode, Object error, Exception e) {
        Logger.logErrorTrace(taskId + "：上报百青藤曝光失败，错误信息：" + reason, true);

    }

    @Override
    public void response(int taskId, Object dataType, String reason, Object response) {
        // Only task 109 carrying an AdContext payload is handled; other task ids and payload types
        // are ignored.
        if (taskId == 109 && response instanceof AdContext) {
            // rr is not null-checked, so an AdContext without a response would throw on the next
            // line.
            RewardResponse rr = ((AdContext) response).response;
            // callbackUrl is overwritten with the string form of AdSourceType.BD before the result
            // is reported.
            rr.callbackUrl = AdSourceType.BD + "";
            AdapterHolder.INSTANCE.adConfig.reportResult(rr, (AdContext) response);
        }
    }
}
