/*
 * A draw video ad that provides its view, optionally laid out with AdViewParams, along with render
 * and resume calls.
 */
package com.ab.ads.abadinterface;

import android.view.View;

import sdk.ad.core.api.callback.nativead.NativeVideoExpressListener;
import sdk.ad.loader.base.params.AdViewParams;

/**
 * Draw 模板视频广告
 */
public interface ABDrawExpressVideoAd extends BaseAttributeInterface {
    void setInteractionListener(NativeVideoExpressListener listener);

    View getView();

    View getView(AdViewParams params);

    void resume();

    void render();
}
