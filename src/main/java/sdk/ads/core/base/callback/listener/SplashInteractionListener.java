package sdk.ads.core.base.callback.listener;

import android.view.View;

import com.ab.ads.abadinterface.entity.ABAdNativeData;

/**
 * 开屏广告交互: show, click, dismiss, time over.
 */
public interface SplashInteractionListener {
    void onAdShow();

    void onAdClicked(View view, ABAdNativeData nativeData);

    void onAdDismissed();

    void onAdTimeOver();
}
