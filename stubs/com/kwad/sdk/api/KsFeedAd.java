/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsFeedAd (feed template ad): its view shows its posId; attached
 * to a window it reports its show, a tap a click, its close mark a dislike.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd {

    private final long posId;
    private AdInteractionListener listener;

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        StandInAdView view = new StandInAdView(context, posId);
        view.onShow = () -> {
            if (listener != null) {
                listener.onAdShow();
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

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
