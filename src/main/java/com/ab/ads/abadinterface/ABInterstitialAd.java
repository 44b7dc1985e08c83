/*
 * A loaded interstitial that the app checks with isAdValid and displays with showView.
 */
package com.ab.ads.abadinterface;

import sdk.ad.core.api.callback.nativead.NativeAdCloseListener;

/**
 * 插屏广告
 */
public interface ABInterstitialAd extends BaseAttributeInterface {
    void setInteractionListener(NativeAdCloseListener listener);

    boolean isAdValid();

    void showView();
}
