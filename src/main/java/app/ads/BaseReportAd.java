/*
 * Wraps an already built view and its AdInfo as an ABDrawExpressVideoAd from kABPlatform,
 * returning the same view whichever getView is called. The creative uid is adInfo.adId, there is
 * no union placement id, and resume does nothing.
 */
package app.ads;

import android.view.View;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;

import app.model.AdInfo;
import sdk.ad.core.api.callback.nativead.NativeVideoExpressListener;
import sdk.ad.loader.base.params.AdViewParams;
import sdk.ad.loader.base.types.AdPlatform;

/**
 * The SDK's own draw video ad: its video view and the ad it shows. render tells the listener the view's size.
 */
public class BaseReportAd implements ABDrawExpressVideoAd {

    public final View view;
    public final AdInfo adInfo;
    public NativeVideoExpressListener listener;

    public BaseReportAd(View view, AdInfo adInfo) {
        this.view = view;
        this.adInfo = adInfo;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }

    @Override
    public String getCreativeUid() {
        return adInfo.adId;
    }

    @Override
    public String unionPlacementId() {
        return null;
    }

    @Override
    public void setInteractionListener(NativeVideoExpressListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View getView(AdViewParams params) {
        return view;
    }

    @Override
    public void resume() {
    }

    @Override
    public void render() {
        if (listener != null) {
            // Sends the view's current width and height to the listener, if one is set. Before the
            // view has been laid out, Android reports both as 0.
            listener.onSizeChanged(this, view.getWidth(), view.getHeight());
        }
    }
}
