/*
 * Wraps a GDT UnifiedInterstitialAD so the loader can show it once and report the impression. The
 * caller assigns interstitialAd after construction. showView marks the ad as used, calls show on
 * it and then reports with the placement id and ad id.
 */
package ads.gdt;

import com.ab.ads.abadinterface.ABInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import ads.gdt.adapter.GdtConfigHolder;
import sdk.ad.core.api.callback.nativead.NativeAdCloseListener;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdContext;
import ad.platform.AdReporter;
import sdk.ad.loader.source.AdSourceType;

public class GdtInterstitialAd extends AdReporter implements ABInterstitialAd {

    public UnifiedInterstitialAD interstitialAd;
    public String adId, placementId;
    public AdContext adParams;
    public NativeAdCloseListener listener;
    public boolean shown = false;

    /**
     * appId is not stored. interstitialAd is left null for the caller to set before showView.
     */
    public GdtInterstitialAd(String appId,
                             String adId, String placementId, AdContext adContext) {
        this.adId = adId;
        this.placementId = placementId;
        this.adParams = adContext;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kGDTPlatform;
    }

    @Override
    public boolean isAdValid() {
        return !shown;
    }

    @Override
    public void setInteractionListener(NativeAdCloseListener callback) {
        this.listener = callback;
    }

    @Override
    public void showView() {
        // The ad is marked as used before show is called, so it stays invalid even if show throws.
        this.shown = true;
        this.interstitialAd.show();
        // The report is sent as soon as show returns, without waiting for any SDK callback about
        // the ad being displayed.
        report(GdtConfigHolder.instance.config, adParams.request,
                AdSourceType.GDT.getPlatformType(), placementId,
                adId);
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public String unionPlacementId() {
        return this.placementId;
    }
}
