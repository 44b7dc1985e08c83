/*
 * Receives a splash ad's lifecycle calls. An implementer must supply show, click, dismiss and
 * time-over, while exposure may be left out. A click passes both the clicked view and the ad's
 * native data.
 */
package sdk.ads.core.base.callback.listener;

import android.view.View;

import com.ab.ads.abadinterface.entity.ABAdNativeData;

/**
 * 开屏广告交互: show, exposure, click, dismiss, time over.
 */
public interface SplashInteractionListener {
    void onAdShow();

    // the networks report the exposure apart from the show; a shower that needs it overrides this
    default void onAdExposure() {
    }

    void onAdClicked(View view, ABAdNativeData nativeData);

    void onAdDismissed();

    void onAdTimeOver();
}
