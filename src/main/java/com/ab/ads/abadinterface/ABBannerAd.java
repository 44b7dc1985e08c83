/*
 * A loaded banner: the app sets a view listener, checks whether the ad is valid and destroys it.
 */
package com.ab.ads.abadinterface;

import sdk.ad.core.api.callback.nativead.NativeViewListener;

/**
 * Banner 广告
 */
public interface ABBannerAd extends BaseAttributeInterface {
    void setInteractionListener(NativeViewListener listener);

    boolean isAdValid();

    void destroy();
}
