/*
 * Receives video playback events for a native ad through the SDK's media listener interface and
 * treats each one the same way. Every callback, from init and loading through start, pause,
 * resume, stop, completion, click and error, makes two identical calls to StringDecoder.i with an
 * empty byte array and an empty string, and does nothing more. No state is kept, so events may
 * arrive in any order or repeat.
 */
package ads.dialog;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import app.oaid.impl.StringDecoder;

public class MediaVideoListener implements NativeADMediaListener {
    public MediaVideoListener(DrawAdView drawAdView) {
    }

    /**
     * The SDK calls these methods as the video's playback state changes.
     */
    @Override
    public void onVideoInit() {
        StringDecoder.i(new byte[]{}, "");
        StringDecoder.i(new byte[]{}, "");
    }

    @Override
    public void onVideoLoading() {
        StringDecoder.i(new byte[]{}, "");
        StringDecoder.i(new byte[]{}, "");
    }

    @Override
    public void onVideoReady() {
        StringDecoder.i(new byte[]{}, "");
        StringDecoder.i(new byte[]{}, "");
    }

    @Override
    public void onVideoStart() {
        StringDecoder.i(new byte[]{}, "");
        StringDecoder.i(new byte[]{}, "");
    }

    @Override
    public void onVideoPause() {
        StringDecoder.i(new byte[]{}, "");
        StringDecoder.i(new byte[]{}, "");
    }

    @Override
    public void onVideoResume() {
        StringDecoder.i(new byte[]{}, "");
        StringDecoder.i(new byte[]{}, "");
    }

    @Override
    public void onVideoCompleted() {
        StringDecoder.i(new byte[]{}, "");
        StringDecoder.i(new byte[]{}, "");
    }

    @Override
    public void onVideoError(AdError adError) {
        StringDecoder.i(new byte[]{}, "");
        StringDecoder.i(new byte[]{}, "");
    }

    @Override
    public void onVideoStop() {
        StringDecoder.i(new byte[]{}, "");
        StringDecoder.i(new byte[]{}, "");
    }

    @Override
    public void onVideoClicked() {
        StringDecoder.i(new byte[]{}, "");
        StringDecoder.i(new byte[]{}, "");
    }

    @Override
    public void onVideoLoaded(int i) {
        StringDecoder.i(new byte[]{}, "");
        StringDecoder.i(new byte[]{}, "");
    }
}
