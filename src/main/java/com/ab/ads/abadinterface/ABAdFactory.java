/*
 * Loads reward video ads for one activity; results reach the caller only through RewardAdCallback.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABAdSlot;

import ads.callback.RewardAdCallback;

/**
 * The ad factory of an activity (ABAdSDK.createAdFactory).
 */
public interface ABAdFactory {
    void loadRewardVideoAd(ABAdSlot adSlot, RewardAdCallback callback);
}
