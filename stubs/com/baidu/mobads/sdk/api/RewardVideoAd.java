/*
 * Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.RewardVideoAd. load answers on the main thread: a blank
 * place id fails through onAdFailed, else onAdLoaded. show plays it through: show, completion, the reward (verified when
 * a user id was set), close.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {

    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String userId;
    private String extraInfo;
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void load() {
        handler.post(() -> {
            if (adPlaceId == null || adPlaceId.trim().isEmpty()) {
                listener.onAdFailed("adPlaceId is blank");
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            // The reward counts as verified exactly when a non-empty user id was set, unlike the
            // SDK, whose verdict depends on the playback, not on the user id; extraInfo is never
            // used.
            listener.onRewardVerify(userId != null && !userId.isEmpty());
            listener.onAdClose(1f);
        });
    }

    public interface RewardVideoAdListener {
        default void onAdLoaded() {
        }

        default void onAdFailed(String reason) {
        }

        default void onAdShow() {
        }

        default void onAdClick() {
        }

        default void onAdClose(float playScale) {
        }

        default void playCompletion() {
        }

        default void onRewardVerify(boolean rewardVerify) {
        }
    }
}
