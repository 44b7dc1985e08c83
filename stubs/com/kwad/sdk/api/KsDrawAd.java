/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsDrawAd (vertical video ad): its view shows its posId; attached
 * to a window it reports its show and plays its video through, a tap is a click, its close mark a dislike.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {

    private final long posId;
    private AdInteractionListener listener;

    KsDrawAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No video plays: the start and end callbacks fire at once when the view is attached, and
     * onVideoPlayPaused, onVideoPlayResume and onVideoPlayError are never called.
     */
    public View getDrawView(Context context) {
        StandInAdView view = new StandInAdView(context, posId);
        view.onShow = () -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
            }
        };
        view.onClick = () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        };
        view.onClose = () -> {
            if (listener != null) {
                listener.onDislikeClicked();
            }
        };
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPaused();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
