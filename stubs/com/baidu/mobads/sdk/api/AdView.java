/*
 * Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.AdView (banner): made with its place id, it loads on
 * the main thread (a blank place id fails through onAdFailed, else onAdReady). Attached to a window a ready banner
 * reports its show; a tap is a click and its close mark a close.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends FrameLayout {

    private final String adPlaceId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdViewListener listener;
    private boolean ready;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        StandInAdView view = new StandInAdView(context, adPlaceId);
        view.onShow = () -> {
            if (ready && listener != null) {
                listener.onAdShow(info());
            }
        };
        view.onClick = () -> {
            if (listener != null) {
                listener.onAdClick(info());
            }
        };
        view.onClose = () -> {
            if (listener != null) {
                listener.onAdClose(info());
            }
        };
        addView(view);
        // Unlike the Baidu SDK, which requests the banner over the network, this stub answers on a
        // later main-looper turn and drops the answer if no listener is set by then.
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (adPlaceId == null || adPlaceId.trim().isEmpty()) {
                listener.onAdFailed("adPlaceId is blank");
            } else {
                ready = true;
                listener.onAdReady(this);
            }
        });
    }

    private JSONObject info() {
        try {
            return new JSONObject().put("adPlaceId", adPlaceId);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
