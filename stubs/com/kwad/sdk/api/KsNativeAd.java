/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsNativeAd: a self-render video ad (material type 1) whose video
 * view shows its posId.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsNativeAd {

    private final long posId;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    public int getMaterialType() {
        return 1;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return new StandInAdView(context, posId);
    }
}
