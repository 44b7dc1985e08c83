/*
 * Represents a full-screen video taken from CachedAdLoader's first holder. To show it, the ad
 * state is loaded into ABFullscreenVideoAdActivity's static fields and that activity is started.
 * isAdValid is true until the first showFullScreenVideoAd call. The activity, through
 * VideoPreparedListener, reads those fields to report exposure and completion. Because the fields
 * are static, showing another ad overwrites the previous ad's state.
 */
package app.ads.adbright;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abnativead.ABFullscreenVideoAdActivity;

import ad.cache.CachedAdLoader;
import ad.cache.WebAdParcel;
import app.model.AdContext;
import app.model.RewardResponse;
import sdk.ad.core.api.callback.nativead.NativeAdEventListener;
import sdk.ad.loader.base.types.AdPlatform;

/**
 * An AdBright full-screen video that CachedAdLoader loaded; shown by ABFullscreenVideoAdActivity.
 */
public class AdBrightFullScreenVideoAd implements ABFullScreenVideoAd {

    public final CachedAdLoader loader;
    public final WebAdParcel ad;
    public final Context context;
    public final ABFullScreenInfo fullScreenInfo;
    public final ABAdSlot adSlot;
    public final AdContext adContext;
    public NativeAdEventListener interactionListener;
    public boolean shown;

    public AdBrightFullScreenVideoAd(CachedAdLoader loader, Context context, ABFullScreenInfo fullScreenInfo,
                                     ABAdSlot adSlot, AdContext adContext) {
        this.loader = loader;
        // Takes holder 0, so the loader must hold at least one ad when this is constructed.
        this.ad = loader.adHolders.get(0);
        this.context = context;
        this.fullScreenInfo = fullScreenInfo;
        this.adSlot = adSlot;
        this.adContext = adContext;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public String unionPlacementId() {
        return ad.url;
    }

    @Override
    public void setInteractionListener(NativeAdEventListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public boolean isAdValid() {
        return !shown;
    }

    @Override
    public void showFullScreenVideoAd() {
        // Marked shown first, so isAdValid turns false even if the launch below fails.
        shown = true;
        RewardResponse reportData = new RewardResponse();
        reportData.message = adSlot.getAbPlatformId();
        reportData.userId = adSlot.getUniqueId();
        // The ad's token travels in extraInfo of the report sent on exposure and completion.
        reportData.extraInfo = ad.adInfo.token;
        // Every static is set before startActivity, because the activity reads them once it runs.
        ABFullscreenVideoAdActivity.adLoader = loader;
        ABFullscreenVideoAdActivity.reportContext = adContext;
        ABFullscreenVideoAdActivity.fullScreenInfo = fullScreenInfo;
        ABFullscreenVideoAdActivity.adData = ad.adInfo;
        ABFullscreenVideoAdActivity.adSlot = adSlot;
        ABFullscreenVideoAdActivity.adListener = interactionListener;
        ABFullscreenVideoAdActivity.adInfo = ad;
        ABFullscreenVideoAdActivity.reportData = reportData;
        Intent intent = new Intent(context, ABFullscreenVideoAdActivity.class);
        // A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
