/*
 * isAdValid and hasShown let the host check the ad's state before showRewardVideoAd; what the
 * reward is comes from ABRewardInfo.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABRewardInfo;

import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;

/**
 * 激励视频广告
 */
public interface ABRewardVideoAd extends BaseAttributeInterface {
    void setInteractionListener(NativeRewardVideoListener listener);

    boolean isAdValid();

    boolean hasShown();

    void showRewardVideoAd();

    ABRewardInfo getRewardInfo();
}
