/*
 * Extends NativeAdCallback with success and failure methods that carry an AdContext instead of an
 * EmptyModel, so implementers supply both forms.
 */
package ads.callback.typed;

import com.ab.ads.abadinterface.ABNativeAd;

import java.util.List;

import ads.callback.NativeAdCallback;
import app.model.AdContext;

public interface NativeTypedCallback extends NativeAdCallback {
    void onNativeTypedSuccess(List<ABNativeAd> ads, AdContext ctx);
    void onNativeTypedFail(int code, String msg, AdContext ctx);
}
