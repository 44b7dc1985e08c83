/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsRewardVideoAd: showRewardVideoAd plays it through (start, end,
 * the reward, verified when the request gave its reward callback data, then the page closes).
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsRewardVideoAd {

    private final KsScene scene;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The reward counts as verified only when the scene carries reward callback data, with no
     * server check; the config and activity are ignored.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                if (scene.rewardCallbackExtraData != null) {
                    listener.onRewardVerify();
                }
                listener.onPageDismiss();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
