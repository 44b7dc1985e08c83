/*
 * Callback the app implements to receive either the loaded audio ad or a failure code and message,
 * each with an EmptyModel.
 */
package ads.callback;

import com.ab.ads.abadinterface.ABNativeAd;

import app.model.EmptyModel;

/**
 * The app's listener for an audio ad load.
 */
public interface AudioCallback {
    void onAudioLoadSuccess(ABNativeAd ad, EmptyModel model);
    void onAudioLoadFail(int code, String msg, EmptyModel model);
}
