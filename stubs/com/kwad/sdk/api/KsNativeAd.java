/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsNativeAd: a self-render video ad (material type 1) whose video
 * view shows its posId. Its registered container reports its show once attached to a window, a tap on a click view a
 * click.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class KsNativeAd {

    private final long posId;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    /**
     * The material type is always 1 (video); it does not follow the loaded ad.
     */
    public int getMaterialType() {
        return 1;
    }

    /**
     * The config is ignored; the returned view plays no video.
     */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return new StandInAdView(context, posId);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        Runnable show = () -> new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
        if (container.isAttachedToWindow()) {
            show.run();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                show.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
