/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsLoadManager: the ad loader. Every load answers on the main
 * thread: a posId that is no positive number fails through onError, else onRequestResult and the ads built from the
 * scene (as many as its adNum asks for lists).
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    private static final int ERROR_POS_ID = 40003;
    private static final String INVALID_POS_ID = "posId is invalid";

    private final Handler handler = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    /**
     * No request leaves the device: the only failure is a posId of zero or less, and every other
     * load succeeds on the next main-thread turn.
     */
    private void answer(KsScene scene, Runnable invalidPosId, Runnable loaded) {
        handler.post(() -> {
            if (scene.posId <= 0) {
                invalidPosId.run();
                return;
            }
            loaded.run();
        });
    }

    /**
     * This is at least 1, so an adNum of 0 or less still yields one ad; splash, reward,
     * full-screen and interstitial loads always give exactly one ad.
     */
    private static int count(KsScene scene) {
        return Math.max(1, scene.adNum);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, () -> listener.onError(ERROR_POS_ID, INVALID_POS_ID), () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, () -> listener.onError(ERROR_POS_ID, INVALID_POS_ID), () -> {
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd(scene));
            listener.onRequestResult(ads.size());
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, () -> listener.onError(ERROR_POS_ID, INVALID_POS_ID), () -> {
            listener.onRequestResult(1);
            listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, () -> listener.onError(ERROR_POS_ID, INVALID_POS_ID), () -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, () -> listener.onError(ERROR_POS_ID, INVALID_POS_ID), () -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsFeedAd(scene.posId));
            }
            listener.onRequestResult(ads.size());
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        answer(scene, () -> listener.onError(ERROR_POS_ID, INVALID_POS_ID), () -> {
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsDrawAd(scene.posId));
            }
            listener.onRequestResult(ads.size());
            listener.onDrawAdLoad(ads);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        answer(scene, () -> listener.onError(ERROR_POS_ID, INVALID_POS_ID), () -> {
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsNativeAd(scene.posId));
            }
            listener.onRequestResult(ads.size());
            listener.onNativeAdLoad(ads);
        });
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }
}
