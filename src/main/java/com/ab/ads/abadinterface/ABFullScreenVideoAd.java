/*
 * A loaded full-screen video: the app sets an event listener, checks validity, then shows it.
 */
package com.ab.ads.abadinterface;

import sdk.ad.core.api.callback.nativead.NativeAdEventListener;

/**
 * 全屏视频广告
 */
public interface ABFullScreenVideoAd extends BaseAttributeInterface {
    void showFullScreenVideoAd();

    void setInteractionListener(NativeAdEventListener listener);

    boolean isAdValid();
}
