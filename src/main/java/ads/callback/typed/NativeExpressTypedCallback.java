/*
 * Lets a network factory return a list of loaded native express ads, or a failure code and
 * message, to the loader together with the request's context.
 */
package ads.callback.typed;

import com.ab.ads.abadinterface.ABNativeExpressAd;

import java.util.List;

import app.model.AdContext;

/**
 * A network factory's NativeExpress load result to the loader.
 */
public interface NativeExpressTypedCallback {
    void onLoadSuccess(List<ABNativeExpressAd> ads, AdContext adContext);

    void onLoadFail(int code, String msg, AdContext adContext);
}
