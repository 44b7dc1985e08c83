/*
 * Forwards native ad load results from the shared loading logic to a NativeAdCallback. On success
 * it passes the whole list of ads, and on failure the code and message.
 */
package app.ad.nativelinkage;

import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABNativeAd;

import java.util.List;

import ads.callback.NativeAdCallback;
import app.model.EmptyModel;

public class NativeLinkageCallback implements ABLogicReturnDataCallback<ABNativeAd> {
    public final NativeAdCallback listener;

    public NativeLinkageCallback(NativeLinkageLoader adLoader, NativeAdCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onLoadFail(int code, String message, EmptyModel adContext) {
        if (listener != null) listener.onNativeLoadFail(code, message, adContext);
    }

    @Override
    public void onLoadSuccess(List<ABNativeAd> list, EmptyModel adContext) {
        // Unlike the full-screen callback, the list is passed on whole, even when it is empty;
        // with a null listener nothing happens.
        if (listener != null) listener.onNativeLoadSuccess(list, adContext);
    }
}
