/*
 * Adapts a Baidu interstitial to ABInterstitialAd and supports two SDK variants held in separate
 * fields: the classic InterstitialAd and the ExpressInterstitialAd. The constructor sets neither
 * of them. showView shows whichever field was assigned, reports the impression and marks the ad
 * used.
 */
package ads.baidu.adapter;

import android.app.Activity;

import com.ab.ads.abadinterface.ABInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAd;

import sdk.ad.core.api.callback.nativead.NativeAdCloseListener;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdContext;
import ad.platform.AdReporter;
import adapter.AdapterHolder;
import sdk.ad.loader.source.AdSourceType;

public class BaiduInterstitialAd extends AdReporter implements ABInterstitialAd {
    public InterstitialAd interstitialAd;
    public ExpressInterstitialAd expressAd;
    public String placementId;
    public AdContext params;
    public String creativeId;
    /**
     * Checked by isAdValid; once true, the ad no longer counts as valid.
     */
    public boolean shown = false;
    /**
     * The activity argument is not stored.
     */
    public BaiduInterstitialAd(Activity activity, String placementId, String creativeId, AdContext ac) {
        this.placementId = placementId;
        this.creativeId = creativeId;
        this.params = ac;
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
    public void showView() {
        shown = true;
        // The two variants are checked independently, so if both fields were set, both would be
        // shown.
        if(interstitialAd != null) {
            interstitialAd.showAd();
        }
        if(expressAd != null) {
            expressAd.show();
        }
        // params must be non-null, because the report reads params.request.
        report(AdapterHolder.INSTANCE.adConfig, params.request, AdSourceType.BD.getPlatformType(), placementId, creativeId);
    }

    @Override
    public void setInteractionListener(NativeAdCloseListener interactionListener) {

    }
}
