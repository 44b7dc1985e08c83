/*
 * Holds a Baidu reward video for the ABRewardVideoAd contract, taking its reward details from the
 * ABAdSlot given at construction. showRewardVideoAd marks the ad used, shows rewardVideoAd if it
 * has been assigned, and reports the impression through AdReporter with the creative id as tag.
 */
package ads.baidu.adapter;

import android.app.Activity;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.baidu.mobads.sdk.api.RewardVideoAd;

import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdContext;
import ad.platform.AdReporter;
import adapter.AdapterHolder;
import sdk.ad.loader.source.AdSourceType;

/**
 * Reward video adapter. rewardVideoAd is assigned from outside; BaiduAdAdapter's SDK listener passes the ad's events
 * to the listener stored here.
 */
public class BaiduRewardVideoAd extends AdReporter implements ABRewardVideoAd {
    public RewardVideoAd rewardVideoAd;
    public String placementId;
    public AdContext params;
    public ABAdSlot adSlot;
    public String creativeId;
    /**
     * One-shot: isAdValid turns false after the first showRewardVideoAd, whether or not the SDK ad
     * was present.
     */
    public boolean shown = false;
    public NativeRewardVideoListener listener;
    /**
     * The activity argument is not kept.
     */
    public BaiduRewardVideoAd(Activity activity, String placementId, ABAdSlot adSlot, String creativeId,
                       AdContext params) {
        this.placementId = placementId;
        this.adSlot = adSlot;
        this.creativeId = creativeId;
        this.params = params;
    }

    @Override
    public boolean hasShown(){
        return false;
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
    public ABRewardInfo getRewardInfo() {
        // adSlot must be non-null, or this call throws a NullPointerException.
        return adSlot.getRewardInfo();
    }

    @Override
    public void showRewardVideoAd() {
        shown = true;
        if(rewardVideoAd != null) {
            rewardVideoAd.show();
        }

        // params must be non-null before showing, because the report reads params.request.
        report(AdapterHolder.INSTANCE.adConfig, params.request, AdSourceType.BD.getPlatformType(), placementId, creativeId);
    }

    @Override
    public void setInteractionListener(NativeRewardVideoListener listener) {
        this.listener = listener;
    }

}
