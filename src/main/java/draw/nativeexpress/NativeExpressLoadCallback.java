/*
 * Relays native express load results from the generic callback to a NativeExpressListener, passing
 * the ad list, or the failure code, message and model, through unchanged.
 */
package draw.nativeexpress;

import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABNativeExpressAd;

import java.util.List;

import sdk.core.ad.common.callback.NativeExpressListener;
import app.model.EmptyModel;

public class NativeExpressLoadCallback
        implements ABLogicReturnDataCallback<ABNativeExpressAd> {

    /**
     * Nullable; with a null listener both success and failure are ignored rather than throwing.
     */
    public final NativeExpressListener listener;

    public NativeExpressLoadCallback(NativeExpressAdLoader loader, NativeExpressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadFail(int code, String msg, EmptyModel model) {
        if (listener != null) {
            listener.onNativeExpressLoadFail(code, msg, model);
        }
    }

    @Override
    public void onLoadSuccess(List<ABNativeExpressAd> ads, EmptyModel model) {
        if (listener != null) {
            listener.onNativeExpressLoadSuccess(ads, model);
        }
    }


}
