/*
 * Receives a native ad load outcome: a list of ads, or an error code and message, each with an
 * EmptyModel.
 */
package ads.callback;

import com.ab.ads.abadinterface.ABNativeAd;

import java.util.List;

import app.model.EmptyModel;

public interface NativeAdCallback {
    void onNativeLoadSuccess(List<ABNativeAd> ads, EmptyModel model);
    void onNativeLoadFail(int code, String msg, EmptyModel model);
}
