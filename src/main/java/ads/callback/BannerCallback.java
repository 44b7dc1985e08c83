/*
 * Callback the app implements to receive either the loaded banner or a failure code and message,
 * each with an EmptyModel.
 */
package ads.callback;

import com.ab.ads.abadinterface.ABBannerAd;

import app.model.EmptyModel;

/**
 * The app's listener for a banner load.
 */
public interface BannerCallback {
    void onBannerLoadSuccess(ABBannerAd ad, EmptyModel model);
    void onBannerLoadFail(int code, String msg, EmptyModel model);
}
