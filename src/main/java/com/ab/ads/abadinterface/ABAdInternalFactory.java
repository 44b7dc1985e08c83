/*
 * Each network implements the same loads, one per ad format. Every load takes the slot, the
 * request's AdContext and a typed callback and returns nothing, so results arrive only through the
 * callback.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABAdSlot;

import java.util.List;

import ads.callback.typed.AudioTypedCallback;
import ads.callback.typed.BannerTypedCallback;
import ads.callback.typed.DrawExpressTypedCallback;
import ads.callback.typed.FullScreenVideoTypedCallback;
import ads.callback.typed.InterstitialTypedCallback;
import ads.callback.typed.NativeExpressTypedCallback;
import ads.callback.typed.NativeTypedCallback;
import ads.callback.typed.RewardTypedCallback;
import ads.callback.typed.SplashTypedCallback;
import app.model.AdContext;

/**
 * 广告平台的加载入口: one per network, made by the network's AdapterMakerInterface.
 */
public interface ABAdInternalFactory {
    void loadSplashAd(ABAdSlot adSlot, AdContext adContext, SplashTypedCallback callback);

    void loadRewardVideoAd(ABAdSlot adSlot, AdContext adContext, RewardTypedCallback callback);

    void loadFullScreenVideoAd(ABAdSlot adSlot, AdContext adContext, FullScreenVideoTypedCallback callback);

    void loadInterstitialAd(ABAdSlot adSlot, AdContext adContext, InterstitialTypedCallback callback);

    void loadBannerAd(ABAdSlot adSlot, AdContext adContext, BannerTypedCallback callback);

    void loadNativeExpressAd(ABAdSlot adSlot, AdContext adContext, NativeExpressTypedCallback callback);

    void loadDrawExpressAd(ABAdSlot adSlot, AdContext adContext, DrawExpressTypedCallback callback);

    void loadNativeAd(ABAdSlot adSlot, AdContext adContext, NativeTypedCallback callback);

    /**
     * Like loadNativeAd, but also takes a list of ids; it reports through the same native callback
     * type.
     */
    void loadLinkageAd(List<String> idList, ABAdSlot adSlot, AdContext adContext, NativeTypedCallback callback);

    void loadAudioAd(ABAdSlot adSlot, AdContext adContext, AudioTypedCallback callback);

    /**
     * These take no ad, so they act on banner or interstitial state the factory itself keeps.
     */
    void destroyBannerAd();

    void destroyInterstitialAd();
}
