/*
 * Adapts a Baidu SplashAd to ABSplashAd and can show it in the container captured at construction
 * or in one passed at show time. showInContainer does the actual display: it marks the ad used and
 * asks the SDK to show into the given group. Both showAd overloads route to it and report the
 * impression afterwards. isAdValid requires an assigned splashAd and no earlier show.
 */
package ads.baidu.adapter;

import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABSplashAd;
import com.baidu.mobads.sdk.api.SplashAd;

import sdk.ads.core.base.callback.listener.SplashInteractionListener;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdContext;
import ad.platform.AdReporter;
import adapter.AdapterHolder;
import sdk.ad.loader.source.AdSourceType;
import app.display.Logger;

public class BaiduSplashAd extends AdReporter implements ABSplashAd{
    public SplashAd splashAd;
    public ViewGroup splashView;
    public String placementId;
    public ViewGroup container;
    public AdContext params;
    public String creativeId;
    public boolean shown = false;
    public BaiduSplashAd(ViewGroup container, String placementId, String creativeId, AdContext params) {
        this.container = container;
        this.placementId = placementId;
        this.creativeId = creativeId;
        this.params = params;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kBDPlatform;
    }

    @Override
    public boolean isAdValid() {
        // Order matters: a shown splash is invalid even though splashAd is still set.
        if(shown) {
            return false;
        }

        if(splashAd != null) {
            return true;
        }

        return false;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public void showAd() {
        // Without a construction-time container nothing is displayed, yet the report below still
        // runs.
        if(container != null) {
            showInContainer(container);
        }

        report(AdapterHolder.INSTANCE.adConfig, params.request, AdSourceType.BD.getPlatformType(), placementId, creativeId);
    }


    @Override
    public void showAd(ViewGroup container) {
        try {
            // splashView goes into the caller's container first; if it is null or already has a
            // parent, addView throws, the catch logs the error and the show is skipped.
            container.addView(splashView);
            showInContainer(container);
        } catch (Exception e) {
            Logger.logErrorTrace("Baidu Splash 展示错误, 请检查调用loadSplashAd时是否已经传入Container", false);
            e.printStackTrace();
        }
        // The report sits outside the try, so it runs even when display failed.
        report(AdapterHolder.INSTANCE.adConfig, params.request, AdSourceType.BD.getPlatformType(), placementId, creativeId);
    }

    @Override
    public void setInteractionListener(SplashInteractionListener listener) {
    }

    public void showInContainer(ViewGroup container) {
        if (splashAd != null) {
            // shown changes only when splashAd exists; with no SDK ad the call does nothing.
            shown = true;
            splashAd.show(container);
        }
    }
}
