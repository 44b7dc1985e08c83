/*
 * Stand-in for the Pangle (TT) ad SDK's com.bytedance.sdk.openadsdk.TTFeedAd: one self-render feed ad of a load, a
 * large-image ad (image mode 3, landing-page interaction) named after its code id and place in the load, its image of
 * the accepted image size. Its registered container reports its show once attached to a window, a tap on a click
 * view a click and on a creative view a creative click.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTFeedAd implements TTNativeAd {

    private final AdSlot slot;
    private final int index;

    TTFeedAd(AdSlot slot, int index) {
        this.slot = slot;
        this.index = index;
    }

    public String getTitle() {
        return slot.codeId + " #" + (index + 1);
    }

    public String getDescription() {
        return slot.codeId;
    }

    /**
     * Button text, icon URL and image URLs are null and getAdView gives null, where the SDK gives
     * the ad's material.
     */
    public String getButtonText() {
        return null;
    }

    public TTImage getIcon() {
        return new TTImage(0, 0, null);
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(slot.imageWidth, slot.imageHeight, null));
    }

    public int getImageMode() {
        return 3;
    }

    public int getInteractionType() {
        return 3;
    }

    public View getAdView() {
        return null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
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
}
