/*
 * Adapts a GDT NativeUnifiedADData draw video to the ABDrawExpressVideoAd contract and hands
 * layout and binding to a DrawAdView. setInteractionListener builds that DrawAdView and wires the
 * listener into it. getView, getView(AdViewParams) and render all read the DrawAdView, so the
 * listener must be set before any of them is called. render passes the container's current size to
 * the listener, or a video error with code 1022 when there is no container, and then sends the
 * impression report.
 */
package ads.gdt;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import app.oaid.impl.StringDecoder;
import ads.gdt.adapter.GdtConfigHolder;
import sdk.ad.core.api.callback.nativead.NativeVideoExpressListener;
import sdk.ad.loader.base.params.AdViewParams;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdContext;
import ad.platform.AdReporter;
import sdk.ad.loader.source.AdSourceType;
import ads.dialog.DrawAdView;

public class GdtDrawExpressVideoAd extends AdReporter implements ABDrawExpressVideoAd {

    public NativeUnifiedADData drawAd, nativeAd;
    public DrawAdView videoView;
    public ABAdSize adSize;
    public AdContext adParams;
    public String appId, slotId, placementId;
    public NativeVideoExpressListener listener;
    public AdViewParams viewParams;
    public ABAdSlot adSlot;
    public Context context;

    public GdtDrawExpressVideoAd(NativeUnifiedADData drawAd, String appId, String slotId, String placementId, ABAdSize adSize, Context context, NativeUnifiedADData nativeAd, ABAdSlot adSlot, AdContext adContext) {
        this.drawAd = drawAd;
        this.nativeAd = nativeAd;
        this.context = context;
        this.appId = appId;
        this.slotId = slotId;
        this.placementId = placementId;
        this.adSize = adSize;
        this.adParams = adContext;
        this.viewParams = new AdViewParams();
        // Autoplay is always on. The same params object is handed to each DrawAdView that
        // setInteractionListener creates.
        this.viewParams.autoPlayPolicy = AdViewParams.AutoPlayPolicy.Always;
        this.adSlot = adSlot;
    }


    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kGDTPlatform;
    }

    @Override
    public View getView() {
        // Binds the ad held by the DrawAdView to that view's container and passes no click-view
        // lists. The ad is bound again on every call.
        videoView.nativeAd.bindAdToView(videoView.context, videoView.adContainer, null, null);
        return videoView.adContainer;
    }

    @Override
    public void render() {
        FrameLayout adContainer = videoView.adContainer;
        if (adContainer != null) {
            // The size is read from the container as it is now, so a container that has not been
            // laid out yet reports a width and height of 0.
            videoView.expressListener.onSizeChanged(videoView.loader, adContainer.getWidth(), videoView.adContainer.getHeight());
        } else {
            videoView.expressListener.onVideoError(videoView.loader,
                    StringDecoder.decode(new byte[]{}, ""), 1022);
        }
        // The report is sent after either branch, so a render with no container still counts as an
        // impression.
        report(GdtConfigHolder.instance.config, adParams.request,
                AdSourceType.GDT.getPlatformType(), placementId,
                slotId);
    }

    @Override
    public void resume() {
        // Resumes drawAd directly, so this works even before setInteractionListener has created
        // the DrawAdView.
        drawAd.resume();
    }

    @Override
    public void setInteractionListener(NativeVideoExpressListener listener) {
        this.listener = listener;
        // Each call creates a new DrawAdView that replaces any earlier one. The view receives this
        // wrapper along with the ids, slot and request context.
        videoView = new DrawAdView(context, viewParams, drawAd, adSize, appId, slotId, placementId, GdtDrawExpressVideoAd.this, adSlot, adParams);
        videoView.expressListener = this.listener;
    }

    @Override
    public String unionPlacementId() {
        return this.placementId;
    }

    @Override
    public View getView(AdViewParams viewParams) {
        videoView.nativeAd.bindAdToView(videoView.context, videoView.adContainer, null, null);
        return videoView.adContainer;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }
}
