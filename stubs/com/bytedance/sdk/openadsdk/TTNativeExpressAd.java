/*
 * Stand-in for the Pangle (TT) ad SDK's com.bytedance.sdk.openadsdk.TTNativeExpressAd (express banner, draw, feed and
 * pop-up interstitial ads): a view of the asked express size. render() answers through onRenderSuccess; attached to a
 * window the view reports its show, a tap a click, its close mark the dislike dialog. showInteractionExpressAd shows
 * it as a pop-up: show, then dismiss.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTNativeExpressAd {

    private static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    private final AdSlot slot;
    private final StandInAdView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;

    /**
     * Unlike the real SDK, this view has no ad creative, and a tap on the close mark answers the
     * dislike callback at once with position 0 and a null value instead of opening the dislike
     * dialog.
     */
    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new StandInAdView(context, slot.codeId);
        view.onShow = () -> {
            if (listener != null) {
                listener.onAdShow(view, INTERACTION_TYPE_LANDING_PAGE);
            }
        };
        view.onClick = () -> {
            if (listener != null) {
                listener.onAdClicked(view, INTERACTION_TYPE_LANDING_PAGE);
            }
        };
        view.onClose = () -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, null, false);
            }
        };
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored because no dialog is ever shown.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * The download listener is stored but never called, since this stub starts no download.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Rendering always succeeds after one main-thread post; onRenderFail is never called, unlike
     * the real SDK.
     */
    public void render() {
        handler.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    /**
     * Nothing is shown and the activity is ignored; show and, for an AdInteractionListener,
     * dismiss are posted back to back.
     */
    public void showInteractionExpressAd(Activity activity) {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow(view, INTERACTION_TYPE_LANDING_PAGE);
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
