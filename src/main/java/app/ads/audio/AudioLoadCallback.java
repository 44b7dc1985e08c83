/*
 * Adapts the list-based load callback to AudioCallback: failures pass straight through, and a
 * success hands on only the first ad in the list. A null adCallback makes both methods do nothing.
 */
package app.ads.audio;

import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABNativeAd;

import java.util.List;

import ads.callback.AudioCallback;
import app.model.EmptyModel;

public class AudioLoadCallback implements ABLogicReturnDataCallback<ABNativeAd> {
    public final AudioCallback adCallback;

    public AudioLoadCallback(AudioAd audioAd, AudioCallback adCallback) {
        this.adCallback = adCallback;
    }

    @Override
    public void onLoadFail(int code, String msg, EmptyModel emptyModel) {
        if (adCallback != null) {
            adCallback.onAudioLoadFail(code, msg, emptyModel);
        }
    }

    @Override
    public void onLoadSuccess(List<ABNativeAd> list, EmptyModel emptyModel) {
        // An empty list delivers nothing, so adCallback hears of neither success nor failure in
        // that case.
        if (adCallback != null && list.size() > 0) {
            ABNativeAd nativeAd = list.get(0);
            adCallback.onAudioLoadSuccess(nativeAd, emptyModel);
        }
    }
}
