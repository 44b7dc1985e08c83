/*
 * Reports the end of a full-screen video load, either with the ad or with an error code and
 * message, and passes an EmptyModel in both cases.
 */
package app.sdk.core.ads.callback;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;

import app.model.EmptyModel;

/**
 * The app's listener for a full-screen video load.
 */
public interface FullScreenVideoLoadListener {
    void onFullScreenVideoLoadSuccess(ABFullScreenVideoAd ad, EmptyModel model);
    void onFullScreenVideoLoadFail(int code, String msg, EmptyModel model);
}
