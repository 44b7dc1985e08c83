package ads.gdt;

import android.content.Intent;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abnativead.ABGdtFullscreenVideoAdActivity;

import sdk.ad.core.api.callback.nativead.NativeAdEventListener;
import sdk.ad.loader.base.types.AdPlatform;
import ad.platform.AdReporter;

public class GdtFullScreenVideoAd extends AdReporter implements ABFullScreenVideoAd {

    public boolean shown = false;
    public NativeAdEventListener listener;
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
        this.shown = true;
        NativeAdEventListener listener = this.listener;
        ABGdtFullscreenVideoAdActivity.adData = null;
        ABGdtFullscreenVideoAdActivity.adSlot = null;
        ABGdtFullscreenVideoAdActivity.adCallback = listener;
        ABGdtFullscreenVideoAdActivity.adSourceId = null;
        ABGdtFullscreenVideoAdActivity.adSourceName = null;
        ABGdtFullscreenVideoAdActivity.requestCallback = null;
        Intent intent = new Intent(null, ABGdtFullscreenVideoAdActivity.class);
        throw null;
    }

    @Override
    public String unionPlacementId() {
        return null;
    }
}
