/*
 * Receives the result of one draw video ad load: either the list of ads or a failure code and
 * message, each with an EmptyModel passed alongside.
 */
package sdk.core.ad.common.callback;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;

import java.util.List;

import app.model.EmptyModel;

/**
 * The app's listener for a draw video ad load.
 */
public interface DrawExpressListener {
    void onDrawExpressLoadSuccess(List<ABDrawExpressVideoAd> ads, EmptyModel model);
    void onDrawExpressLoadFail(int code, String msg, EmptyModel model);
}
