/*
 * Adapts the generic load-result callback for draw express video ads to a DrawExpressListener. It
 * passes each ad list, or each failure code and message, through unchanged, and does nothing when
 * the listener is null.
 */
package draw.express;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;

import java.util.List;

import sdk.core.ad.common.callback.DrawExpressListener;
import app.model.EmptyModel;

public class DrawLoadCallback
        implements ABLogicReturnDataCallback<ABDrawExpressVideoAd> {

    /**
     * May be null; both callbacks check it before forwarding, so a null listener silently drops
     * results.
     */
    public final DrawExpressListener listener;

    public DrawLoadCallback(DrawVideoAdLoader loader, DrawExpressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadFail(int code, String msg, EmptyModel model) {
        if (listener != null) {
            listener.onDrawExpressLoadFail(code, msg, model);
        }
    }

    @Override
    public void onLoadSuccess(List<ABDrawExpressVideoAd> ads, EmptyModel model) {
        if (listener != null) {
            listener.onDrawExpressLoadSuccess(ads, model);
        }
    }


}
