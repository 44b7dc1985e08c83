/*
 * Wraps an SDK splash object for the ABSplashAd interface and reports each show through the
 * inherited report call with slotId and requestId. Either showAd overload first sets the shown
 * flag, so isAdValid is false from then on. Before that, the ad is valid only once splashAd has
 * been assigned, which happens outside this class.
 */
package ads.gdt;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ab.ads.abadinterface.ABSplashAd;
import com.qq.e.ads.splash.SplashAD;

import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.source.AdSourceType;
import sdk.ads.core.base.callback.listener.SplashInteractionListener;
import ads.gdt.adapter.GdtConfigHolder;
import app.model.AdContext;

public class GdtSplashAd extends ad.platform.AdReporter implements ABSplashAd {
    public SplashInteractionListener interactionListener;
    public AdContext adRequest;
    public ViewGroup container;
    public String requestId;
    public String slotId;
    public SplashAD splashAd;
    public FrameLayout splashContainer;
    /**
     * One-way flag: no method here resets it.
     */
    public boolean shown = false;

    /**
     * The FrameLayout is stored as splashContainer and appId is not kept; neither container nor
     * splashAd is assigned here.
     */
    public GdtSplashAd(FrameLayout container, String appId, String requestId, String slotId, AdContext adRequest) {
        this.requestId = requestId;
        this.slotId = slotId;
        this.splashContainer = container;
        this.adRequest = adRequest;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kGDTPlatform;
    }

    @Override
    public void setInteractionListener(SplashInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public boolean isAdValid() {
        if (this.shown) {
            return false;
        }
        return this.splashAd != null;
    }

    @Override
    public void showAd() {
        // Shows into the container field, not into splashContainer.
        this.shown = true;
        this.splashAd.showAd(this.container);
        report(GdtConfigHolder.instance.config, this.adRequest.request, AdSourceType.GDT.getPlatformType(), this.slotId, this.requestId);
    }

    @Override
    public String unionPlacementId() {
        return this.slotId;
    }

    /**
     * Moves the stored container view into the caller's parent before showing, so the splash
     * appears inside the caller's layout.
     */
    @Override
    public void showAd(ViewGroup container) {
        this.shown = true;
        // Detach the splash view from any previous parent before adding it to the new one
        if (this.container.getParent() != null) {
            ViewParent parent = this.container.getParent();
            // removeAllViews clears every child of the old parent, not only this view; a View can
            // have only one parent, and addView throws if the view is still attached elsewhere.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
        }
        container.addView(this.container);
        this.splashAd.showAd(this.container);
        report(GdtConfigHolder.instance.config, this.adRequest.request, AdSourceType.GDT.getPlatformType(), this.slotId, this.requestId);
    }
}
