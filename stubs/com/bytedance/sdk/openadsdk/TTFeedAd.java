/*
 * Stand-in for the Pangle (TT) ad SDK's com.bytedance.sdk.openadsdk.TTFeedAd: one self-render feed ad of a load, a
 * large-image ad (image mode 3, landing-page interaction) named after its code id and place in the load, its image of
 * the accepted image size.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class TTFeedAd {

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
}
