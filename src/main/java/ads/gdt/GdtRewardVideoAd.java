/*
 * Wraps a reward-video object from the ad SDK behind the ABRewardVideoAd interface, answering
 * state queries from it and showing it once. rewardVideoAd is assigned outside this class, and
 * until then the query methods return defaults. showRewardVideoAd marks the wrapper expired before
 * anything else, so isAdValid is false after any show attempt, successful or not. Every attempt is
 * then reported through the inherited report call.
 */
package ads.gdt;

import android.app.Activity;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.source.AdSourceType;
import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;
import ads.gdt.adapter.GdtConfigHolder;
import app.display.Logger;
import app.model.AdContext;
import app.oaid.impl.StringDecoder;

public class GdtRewardVideoAd extends ad.platform.AdReporter implements ABRewardVideoAd {
    public static String logTag = StringDecoder.decode(new byte[]{}, "");
    public Activity activity;
    public ABAdSlot adSlot;
    public AdContext adRequest;
    /**
     * Set by showRewardVideoAd and never cleared here, so one wrapper serves a single show
     * attempt.
     */
    public boolean expired = false;
    public NativeRewardVideoListener interactionListener;
    public String placementId;
    public RewardVideoAD rewardVideoAd;
    public String slotId;

    /**
     * appId is accepted but not stored, and rewardVideoAd stays null after construction.
     */
    public GdtRewardVideoAd(String appId, String slotId, String placementId, Activity activity, ABAdSlot adSlot, AdContext adRequest) {
        this.slotId = slotId;
        this.placementId = placementId;
        this.activity = activity;
        this.adSlot = adSlot;
        this.adRequest = adRequest;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kGDTPlatform;
    }

    @Override
    public boolean hasShown() {
        // With no SDK object attached this returns true, so callers treat an unattached ad as
        // already used.
        if (this.rewardVideoAd != null) {
            return this.rewardVideoAd.hasShown();
        }
        return true;
    }

    @Override
    public void setInteractionListener(NativeRewardVideoListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public boolean isAdValid() {
        if (this.expired) {
            return false;
        }
        // Without an SDK object, validity rests only on the expired flag; for example, a fresh
        // wrapper with no ad attached returns true.
        if (this.rewardVideoAd != null) {
            return this.rewardVideoAd.isValid();
        }
        return true;
    }

    @Override
    public ABRewardInfo getRewardInfo() {
        // Reward info comes from the slot, not the SDK ad, so it is available before rewardVideoAd
        // is set.
        return this.adSlot.getRewardInfo();
    }

    @Override
    public void showRewardVideoAd() {
        this.expired = true;
        // A missing or already shown ad logs an error, and an attached but invalid ad logs
        // another; only a valid, unshown ad is shown on the stored activity.
        if (this.rewardVideoAd == null || this.rewardVideoAd.hasShown()) {
            Logger.logError(logTag, StringDecoder.decode(new byte[]{}, ""), false);
        } else if (this.rewardVideoAd.isValid()) {
            this.rewardVideoAd.showAD(this.activity);
        } else {
            Logger.logError(logTag, StringDecoder.decode(new byte[]{}, ""), false);
        }
        // Reached on every call, including both error branches.
        report(GdtConfigHolder.instance.config, this.adRequest.request, AdSourceType.GDT.getPlatformType(), this.placementId, this.slotId);
    }

    @Override
    public String unionPlacementId() {
        return this.placementId;
    }
}
