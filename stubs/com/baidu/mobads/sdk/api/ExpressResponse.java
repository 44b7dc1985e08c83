/*
 * Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.ExpressResponse: one express feed ad, a view of its
 * place id. render() answers through onAdRenderSuccess; attached to a window the view reports its exposure, a tap a
 * click, its close mark the close button.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class ExpressResponse {

    private final StandInAdView view;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context, String adPlaceId) {
        view = new StandInAdView(context, adPlaceId);
        view.onShow = () -> {
            if (listener != null) {
                listener.onAdExposed();
            }
        };
        view.onClick = () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        };
        view.onClose = () -> {
            if (listener != null) {
                listener.onAdCloseButtonClick();
            }
        };
    }

    public View getExpressAdView() {
        return view;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * getWidth() and getHeight() give 0 until Android lays the view out, so an unattached view
     * reports 0 by 0, where the SDK reports its rendered size.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdRenderSuccess(view, view.getWidth(), view.getHeight());
            }
        });
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdCloseButtonClick();

        void onAdFailed(String reason);

        void onAdRenderFail(View adView, String reason, int code);

        void onAdRenderSuccess(View adView, float width, float height);
    }
}
