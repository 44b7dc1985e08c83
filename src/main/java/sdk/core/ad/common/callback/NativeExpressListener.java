/*
 * Receives the result of one native express ad load: either the list of ads or a failure code and
 * message, each with an EmptyModel passed alongside.
 */
package sdk.core.ad.common.callback;

import com.ab.ads.abadinterface.ABNativeExpressAd;

import java.util.List;

import app.model.EmptyModel;

/**
 * The app's listener for a native express ad load.
 */
public interface NativeExpressListener {
    void onNativeExpressLoadSuccess(List<ABNativeExpressAd> ads, EmptyModel model);
    void onNativeExpressLoadFail(int code, String msg, EmptyModel model);
}
