/*
 * Lifecycle callbacks for a native ad: show, close, skip, video completion, data and errors.
 */
package sdk.ad.core.api.callback.nativead;

import com.ab.ads.abadinterface.entity.ABAdNativeData;

public interface NativeAdEventListener
{
    void onAdClose();

    void onAdShow();

    void onSkippedVideo();

    void onVideoComplete();

    void onAdData(ABAdNativeData infoData);

    void onAdError(int errorCode, String errorMsg);
}
