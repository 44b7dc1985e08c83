/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsFullScreenVideoAd: showFullScreenVideoAd plays it (nothing
 * listens to its events here).
 */
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {

    private boolean shown;

    KsFullScreenVideoAd() {
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
    }
}
