/*
 * Holds a Baidu full-screen video ad for the ABFullScreenVideoAd contract. The constructor does
 * not set the SDK ad object, so fullScreenAd must be assigned from outside before
 * showFullScreenVideoAd. That method marks the ad used, shows it if present and reports the
 * impression, with the creative id as tag.
 */
package ads.baidu.adapter;

import android.content.Context;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;

import sdk.ad.core.api.callback.nativead.NativeAdEventListener;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdContext;
import ad.platform.AdReporter;
import adapter.AdapterHolder;
import sdk.ad.loader.source.AdSourceType;

public class BaiduFullScreenVideoAd extends AdReporter implements ABFullScreenVideoAd {
    public FullScreenVideoAd fullScreenAd;
    public String placementId;
    public AdContext params;
    public String creativeId;
    /**
     * One-shot flag: isAdValid is true only until the first show call.
     */
    public boolean shown = false;
    public BaiduFullScreenVideoAd(Context context, String placementId, String creativeId, AdContext params) {
        this.placementId = placementId;
        this.creativeId = creativeId;
        this.params = params;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kBDPlatform;
    }

    @Override
    public boolean isAdValid() {
        return !shown;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public void showFullScreenVideoAd() {
        // shown is set even when fullScreenAd is still null, so an early call uses up the ad
        // without showing anything, and the report still runs.
        shown = true;
        if(fullScreenAd != null) {
            fullScreenAd.show();
        }

        report(AdapterHolder.INSTANCE.adConfig, params.request, AdSourceType.BD.getPlatformType(), placementId, creativeId);
    }

    @Override
    public void setInteractionListener(NativeAdEventListener listener) {

    }

}
