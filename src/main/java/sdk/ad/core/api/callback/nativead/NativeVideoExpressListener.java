/*
 * Callbacks for a draw express video ad. onVideoError takes the message before the code, unlike
 * onAdError in NativeAdEventListener.
 */
package sdk.ad.core.api.callback.nativead;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;

public interface NativeVideoExpressListener
{
    void onAdLoaded(ABDrawExpressVideoAd ad, ABAdNativeData data);

    void onSizeChanged(ABDrawExpressVideoAd view, float width, float height);

    void onVideoError(ABDrawExpressVideoAd view, String message, int code);

    void onVideoStart(ABDrawExpressVideoAd view);
}
