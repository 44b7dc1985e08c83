/*
 * Unlike ABNativeAd, the host receives a ready view from getABNativeExpressView instead of
 * creative fields, and events reach the listener.
 */
package com.ab.ads.abadinterface;

import android.view.View;

import sdk.ad.core.api.callback.nativead.NativeExpressAdListener;

/**
 * 原生模板广告
 */
public interface ABNativeExpressAd extends BaseAttributeInterface {
    void setInteractionListener(NativeExpressAdListener listener);

    void render();

    void destroy();

    View getABNativeExpressView();
}
