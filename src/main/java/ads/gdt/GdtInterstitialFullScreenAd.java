/*
 * Shows a GDT UnifiedInterstitialAD in full-screen mode over the activity passed at construction.
 * The caller assigns interstitialAd afterwards. showFullScreenVideoAd shows the ad and marks it as
 * used only while the SDK reports it valid, and it sends the impression report either way.
 */
package ads.gdt;

import android.app.Activity;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import ads.gdt.adapter.GdtConfigHolder;
import sdk.ad.core.api.callback.nativead.NativeAdEventListener;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdContext;
import ad.platform.AdReporter;
import sdk.ad.loader.source.AdSourceType;

public class GdtInterstitialFullScreenAd extends AdReporter implements ABFullScreenVideoAd {

    public UnifiedInterstitialAD interstitialAd;
    public String adId, placementId;
    public AdContext adParams;
    public Activity activity;
    public NativeAdEventListener listener;
    public boolean shown = false;

    /**
     * appId is not stored. The activity is kept because showFullScreenAD needs a host activity.
     */
    public GdtInterstitialFullScreenAd(Activity activity, String appId, String adId, String placementId, AdContext adContext) {
        this.adId = adId;
        this.placementId = placementId;
        this.activity = activity;
        this.adParams = adContext;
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
    public boolean isAdValid() {
        return !shown;
    }

    @Override
    public void setInteractionListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenVideoAd() {
        // A null or expired ad is skipped. In that case shown stays false, so isAdValid keeps
        // returning true for the same instance.
        if (interstitialAd != null && interstitialAd.isValid()) {
            this.shown = true;
            interstitialAd.showFullScreenAD(activity);
        }
        // This runs whether or not the ad was shown, so a skipped show still produces a report.
        report(GdtConfigHolder.instance.config, adParams.request,
                AdSourceType.GDT.getPlatformType(), placementId,
                adId);
    }

    @Override
    public String unionPlacementId() {
        return this.placementId;
    }
}
