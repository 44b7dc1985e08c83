/*
 * Wraps a GDT UnifiedBannerView so the loader can show, track and release a banner through the
 * ABBannerAd and ShowViewInterface contracts. The caller assigns bannerView, activity, container
 * and adSize after construction. showView marks the ad as used, attaches the banner to the
 * container and reports the impression. destroy empties the container and releases the banner.
 * Both paths touch views only on the main thread, and they post the work to the activity's UI
 * thread when called from any other thread.
 */
package ads.gdt;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ShowViewInterface;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.qq.e.ads.banner2.UnifiedBannerView;

import ads.gdt.adapter.GdtConfigHolder;
import sdk.ad.core.api.callback.nativead.NativeViewListener;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdContext;
import ad.platform.AdReporter;
import sdk.ad.loader.source.AdSourceType;
import app.display.ScreenUtils;

public class GdtBannerAd extends AdReporter implements ABBannerAd, ShowViewInterface {

    public UnifiedBannerView bannerView;
    public String adId, placementId;
    /**
     * Set to true in showView and never reset, so isAdValid reports a banner as usable only until
     * its first show.
     */
    public boolean shown = false;
    public Activity activity;
    public AdContext adParams;
    public ABAdSize adSize;
    public NativeViewListener bannerListener;
    public ViewGroup container;

    /**
     * appId is accepted but not stored. bannerView, activity, container and adSize stay null until
     * the caller assigns them, and showView dereferences container and adSize.
     */
    public GdtBannerAd(String appId, String adId, String placementId, AdContext adContext) {
        this.adId = adId;
        this.placementId = placementId;
        this.adParams = adContext;
    }

    @Override
    public void destroy() {
        // Comparing the main looper with the current one tells whether this thread may touch
        // views. If it may not, the same teardown is posted to the activity's UI thread. Called
        // off the main thread with no activity, nothing is removed or destroyed.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (container != null) {
                container.removeAllViews();
            }
            if (bannerView != null) {
                bannerView.destroy();
            }
        } else {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (container != null) {
                            container.removeAllViews();
                        }
                        if (bannerView != null) {
                            bannerView.destroy();
                        }
                    }
                });
            }
        }

    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kGDTPlatform;
    }

    @Override
    public boolean isAdValid() {
        return !shown;
    }

    @Override
    public void setInteractionListener(NativeViewListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void showView() {
        // The ad is marked as used before the view is attached, so it already counts as shown
        // while the attach is still queued on the UI thread.
        shown = true;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The layout params are derived from the requested width stored in adSize, using the
            // activity for the conversion.
            container.addView(bannerView, ScreenUtils.createBannerParams(activity, adSize.getWidth()));
        } else {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.addView(bannerView, ScreenUtils.createBannerParams(activity, adSize.getWidth()));
                    }
                });
            }
        }
        // The report runs at once on the calling thread, even when the attach was posted, so it
        // can go out before the banner appears.
        report(GdtConfigHolder.instance.config, adParams.request,
                AdSourceType.GDT.getPlatformType(), placementId,
                adId);
    }

    @Override
    public String getCreativeUid() {
        return null;
    }

    @Override
    public String unionPlacementId() {
        return this.placementId;
    }
}
