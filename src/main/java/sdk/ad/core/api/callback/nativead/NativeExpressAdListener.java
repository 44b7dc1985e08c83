package sdk.ad.core.api.callback.nativead;

import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;

public interface NativeExpressAdListener
{
    void onAdClicked(ABNativeExpressAd ad);

    void onAdDismissed(ABNativeExpressAd ad);

    void onAdShown(ABNativeExpressAd ad);

    void onRenderSuccess(ABNativeExpressAd ad, ABAdNativeData data);

    // Baidu and TT report their express ads' failures; a listener that needs them overrides this
    default void onAdFailed(int code, String msg) {
    }
}
