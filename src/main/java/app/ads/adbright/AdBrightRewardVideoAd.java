/*
 * Represents a rewarded video taken from CachedAdLoader's first holder and shows it in
 * ABRewardAdVideoActivity. The listener, context, loader, reward info and slot go through that
 * activity's static fields. isAdValid and hasShown flip together on the first showRewardVideoAd
 * call, and the reward info is always read fresh from the slot.
 */
package app.ads.adbright;

import android.app.Activity;
import android.content.Intent;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abnativead.ABRewardAdVideoActivity;

import ad.cache.CachedAdLoader;
import ad.cache.WebAdParcel;
import app.model.AdContext;
import app.oaid.impl.StringDecoder;
import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;
import sdk.ad.loader.base.types.AdPlatform;

/**
 * An AdBright rewarded video that CachedAdLoader loaded; shown by ABRewardAdVideoActivity.
 */
public class AdBrightRewardVideoAd implements ABRewardVideoAd {

    public final CachedAdLoader loader;
    public final WebAdParcel ad;
    public final Activity activity;
    public final ABAdSlot adSlot;
    public final AdContext adContext;
    public NativeRewardVideoListener interactionListener;
    public boolean shown;

    public AdBrightRewardVideoAd(CachedAdLoader loader, Activity activity, ABAdSlot adSlot, AdContext adContext) {
        this.loader = loader;
        // Takes holder 0, so the loader must hold at least one ad when this is constructed.
        this.ad = loader.adHolders.get(0);
        this.activity = activity;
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
    public void setInteractionListener(NativeRewardVideoListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public boolean isAdValid() {
        return !shown;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public ABRewardInfo getRewardInfo() {
        return adSlot.getRewardInfo();
    }

    @Override
    public void showRewardVideoAd() {
        // Marked shown before launching, so a second call still launches but isAdValid already
        // reports false.
        shown = true;
        ABRewardAdVideoActivity.adListener = interactionListener;
        ABRewardAdVideoActivity.reportContext = adContext;
        ABRewardAdVideoActivity.adLoader = loader;
        // The reward info is read from the slot at show time, so later changes to the slot before
        // this call are picked up.
        ABRewardAdVideoActivity.rewardInfo = adSlot.getRewardInfo();
        ABRewardAdVideoActivity.adSlot = adSlot;
        Intent intent = new Intent(activity, ABRewardAdVideoActivity.class);
        // Unlike the full-screen ad, the ad itself travels as an intent extra. Because an Activity
        // is required here, no NEW_TASK flag is added.
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), ad);
        activity.startActivity(intent);
    }
}
