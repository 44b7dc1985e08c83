/*
 * Lets a network factory hand a loaded banner, or a failure code and message, back to the loader
 * together with the request's context.
 */
package ads.callback.typed;

import com.ab.ads.abadinterface.ABBannerAd;

import app.model.AdContext;

/**
 * A network factory's Banner load result to the loader.
 */
public interface BannerTypedCallback {
    void onLoadSuccess(ABBannerAd ad, AdContext adContext);

    void onLoadFail(int code, String msg, AdContext adContext);
}
