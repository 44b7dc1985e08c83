/*
 * Lets a network factory return a list of loaded draw video ads, or a failure code and message, to
 * the loader together with the request's context.
 */
package ads.callback.typed;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;

import java.util.List;

import app.model.AdContext;

/**
 * A network factory's DrawExpress load result to the loader.
 */
public interface DrawExpressTypedCallback {
    void onLoadSuccess(List<ABDrawExpressVideoAd> ads, AdContext adContext);

    void onLoadFail(int code, String msg, AdContext adContext);
}
