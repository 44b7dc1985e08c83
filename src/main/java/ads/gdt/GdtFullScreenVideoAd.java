/*
 * Shows a GDT native ad full screen by placing its data in the static fields of
 * ABGdtFullscreenVideoAdActivity and starting that activity. The caller sets every field after
 * construction. showFullScreenVideoAd marks the ad as used, copies the ad data, slot, listener,
 * ids and request context into the statics, and starts the activity from context. The statics are
 * shared, so each call replaces the values an earlier call left there.
 */
package ads.gdt;

import android.content.Context;
import android.content.Intent;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abnativead.ABGdtFullscreenVideoAdActivity;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import sdk.ad.core.api.callback.nativead.NativeAdEventListener;
import sdk.ad.loader.base.types.AdPlatform;
import ad.platform.AdReporter;
import app.model.AdContext;

public class GdtFullScreenVideoAd extends AdReporter implements ABFullScreenVideoAd {

    /**
     * Set when the ad is shown. isAdValid returns its negation, so each instance is valid for one
     * show.
     */
    public boolean shown = false;
    public NativeAdEventListener listener;
    // what the screen shows: the GDT ad, where it was asked for, and the request it answers
    public Context context;
    public NativeUnifiedADData adData;
    public ABAdSlot adSlot;
    public AdContext adContext;
    public String slotId, placementId;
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
        // The statics are filled before startActivity, so they are already in place when the
        // activity is launched.
        ABGdtFullscreenVideoAdActivity.adData = adData;
        ABGdtFullscreenVideoAdActivity.adSlot = adSlot;
        ABGdtFullscreenVideoAdActivity.adCallback = listener;
        ABGdtFullscreenVideoAdActivity.adSourceId = slotId;
        ABGdtFullscreenVideoAdActivity.adSourceName = placementId;
        ABGdtFullscreenVideoAdActivity.requestCallback = adContext;
        // context must be non-null, because it is used both to build the intent and to start the
        // activity.
        Intent intent = new Intent(context, ABGdtFullscreenVideoAdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String unionPlacementId() {
        // Returns null instead of placementId, which this class passes to the activity as the
        // source name.
        return null;
    }
}
