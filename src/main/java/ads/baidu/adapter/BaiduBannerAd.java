/*
 * Wraps a Baidu AdView that sits in a host container so it fits the ABBannerAd and
 * ShowViewInterface contracts. showView marks the ad as used, makes the view visible and re-lays
 * out the container on the main thread, then reports the impression through AdReporter. destroy
 * clears the container and releases the view, also on the main thread. Only the shown flag changes
 * after construction, and isAdValid reads it, so a banner stays valid only until its first
 * showView call.
 */
package ads.baidu.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ShowViewInterface;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.baidu.mobads.sdk.api.AdView;

import sdk.ad.core.api.callback.nativead.NativeViewListener;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdContext;
import ad.platform.AdReporter;
import adapter.AdapterHolder;
import sdk.ad.loader.source.AdSourceType;
import app.display.Logger;

public class BaiduBannerAd extends AdReporter implements ABBannerAd, ShowViewInterface {
    public AdView adView;
    public String placementId;
    public String adTag;
    public ViewGroup container;
    public Context context;
    public AdContext params;
    /**
     * Set by showView and never reset; isAdValid returns its negation.
     */
    public boolean shown = false;
    /**
     * adSize is accepted but not stored.
     */
    public BaiduBannerAd(AdView adView, ViewGroup container, Context context, ABAdSize adSize,
                  String placementId, String adTag, AdContext params) {
        this.adView = adView;
        this.container = container;
        this.context = context;
        this.placementId = placementId;
        this.adTag = adTag;
        this.params = params;
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public void showView() {
        shown = true;
        // View changes must run on the UI thread, so they run directly on the main looper and are
        // otherwise posted to the Activity.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            adView.setVisibility(View.VISIBLE);
            container.requestLayout();
        } else {
            // If context is not an Activity and the caller is off the main thread, the view is
            // left unchanged, but shown is already true and the report below still runs.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.setVisibility(View.VISIBLE);
                        container.requestLayout();
                    }
                });
            }
        }

        Logger.logErrorTrace("DensityUtils width " + adView, true);
        // Reporting follows the post at once, so it can happen before the posted Runnable has made
        // the view visible.
        report(AdapterHolder.INSTANCE.adConfig, params.request, AdSourceType.BD.getPlatformType(), placementId, adTag);
    }

    @Override
    public void destroy() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if(container != null) {
                container.removeAllViews();
            }
            // Unlike container, adView is not null-checked here.
            adView.destroy();
        } else {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        if(container != null) {
                            container.removeAllViews();
                        }
                        adView.destroy();
                    }
                });
            }
        }
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kBDPlatform;
    }

    @Override
    public boolean isAdValid() {
        return !shown;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public void setInteractionListener(NativeViewListener listener) {
    }

}
