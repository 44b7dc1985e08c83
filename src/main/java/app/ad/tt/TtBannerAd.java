/*
 * Adapts a banner from the ad SDK, either an express ad or a classic banner, to the ABBannerAd
 * interface. The ad's view is placed in a RelativeLayout that the constructor adds to the caller's
 * container. Each constructor also prepares a RewardResponse that later click and exposure reports
 * carry. setInteractionListener wires SDK callbacks that forward clicks, the first exposure and
 * dislike choices to the app listener and to reporting, while showView and destroy change views
 * only on the main thread. The exposure reporter is built with this object as its
 * ResponseListener, so its outcome comes back through response or fail.
 */
package app.ad.tt;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.ShowViewInterface;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import sdk.ad.loader.base.types.AdPlatform;
import mobi.sdk.ads.api.enums.InteractType;
import ad.loader.RewardVideoRequest;
import ad.platform.AdEventReporter;
import sdk.ad.loader.source.AdSourceType;
import ad.type.AdType;
import sdk.ad.core.api.callback.nativead.NativeViewListener;
import ads.tt.adapter.TtConfigHolder;
import app.display.Logger;
import app.model.AdContext;
import app.model.ReportType;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;
import app.oaid.impl.StringDecoder;
import app.util.text.builder.StringBuilders;

public class TtBannerAd extends ad.platform.AdReporter implements ABBannerAd, ShowViewInterface, ResponseListener {
    public Activity activity;
    public RelativeLayout adContainer;
    public ABAdSlot adSlot;
    public String adCode;
    public RewardResponse reportData;
    public AdContext adRequest;
    public ViewGroup.LayoutParams layoutParams;
    public String slotId;
    public String placementId;
    /**
     * Built with this instance as its callback target, so results arrive in response or fail.
     */
    public RewardVideoRequest exposureReporter;
    public boolean useExpressView;
    public TTNativeExpressAd expressAd;
    public TTBannerAd bannerAd;
    /**
     * Set after the first onAdShow; it stops repeated exposure reports and makes isAdValid false.
     */
    public boolean exposed = false;
    /**
     * Receives setIsDestroy(true) when the user picks a dislike option.
     */
    public final BannerDestroyInterface destroyCallback;

    /**
     * Constructor for express ads: bannerAd stays null, so setInteractionListener takes the
     * express branch only when useExpressView is also true.
     */
    public TtBannerAd(TTNativeExpressAd expressAd, String slotId, String adCode, String placementId, Activity activity, ViewGroup container, boolean useExpressView, BannerDestroyInterface interfaces, ABAdSlot slots, AdContext request) {
        this.expressAd = expressAd;
        this.slotId = slotId;
        this.adCode = adCode;
        this.placementId = placementId;
        this.useExpressView = useExpressView;
        this.activity = activity;
        this.adSlot = slots;
        this.adRequest = request;
        this.destroyCallback = interfaces;
        // Views already in the caller's container are removed, leaving the new RelativeLayout as
        // its only child.
        container.removeAllViews();
        this.adContainer = new RelativeLayout(activity);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; showView applies them to the
        // ad view.
        this.layoutParams = new ViewGroup.LayoutParams(-1, -2);
        container.addView(this.adContainer);
        // The record holds the slot's unique id, slotId, adCode and placementId; its code is set
        // to CLICK or EXPOSURE just before each report.
        this.reportData = new RewardResponse();
        this.reportData.userId = this.adSlot.getUniqueId();
        this.reportData.message = slotId;
        this.reportData.rewardName = adCode;
        this.reportData.rewardId = placementId;
        RewardResponse rewardResponse = this.reportData;
        StringBuilder sb = new StringBuilder();
        rewardResponse.callbackUrl = StringBuilders.appendPlatform(AdSourceType.TT, sb, "");
        this.exposureReporter = new RewardVideoRequest(this);
    }

    /**
     * Same setup as the express constructor, but for a classic banner: expressAd stays null, so
     * setInteractionListener uses the bannerAd branch.
     */
    public TtBannerAd(TTBannerAd bannerAd, String slotId, String adCode, String placementId, Activity activity, ViewGroup container, boolean useExpressView, BannerDestroyInterface interfaces, ABAdSlot slots, AdContext request) {
        this.bannerAd = bannerAd;
        this.slotId = slotId;
        this.adCode = adCode;
        this.placementId = placementId;
        this.useExpressView = useExpressView;
        this.activity = activity;
        this.adSlot = slots;
        this.adRequest = request;
        this.destroyCallback = interfaces;
        container.removeAllViews();
        this.adContainer = new RelativeLayout(activity);
        this.layoutParams = new ViewGroup.LayoutParams(-1, -2);
        container.addView(this.adContainer);
        this.reportData = new RewardResponse();
        this.reportData.userId = this.adSlot.getUniqueId();
        this.reportData.message = slotId;
        this.reportData.rewardName = adCode;
        this.reportData.rewardId = placementId;
        RewardResponse rewardResponse = this.reportData;
        StringBuilder sb = new StringBuilder();
        rewardResponse.callbackUrl = StringBuilders.appendPlatform(AdSourceType.TT, sb, "");
        this.exposureReporter = new RewardVideoRequest(this);
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kTTPlatform;
    }

    @Override
    public void fail(int index, String uniqueCode, int errCode, Object extra, Exception exception) {
        // Only logs index and uniqueCode; errCode, extra and exception are not used.
        Logger.logErrorTrace(StringBuilders.withInt(index)
                .append(StringDecoder.decodeAlt(new byte[]{}, ""))
                .append(uniqueCode).toString(), true);
    }

    @Override
    public void setInteractionListener(final NativeViewListener listener) {
        // The express branch needs both useExpressView and a non-null expressAd; otherwise a
        // non-null bannerAd is used, and with neither, no listener is installed.
        if (this.useExpressView && this.expressAd != null) {
            TTNativeExpressAd.ExpressAdInteractionListener expressListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    final NativeViewListener nativeViewListener = listener;
                    if (nativeViewListener != null) {
                        // Clicks and shows always pass the first InteractType constant, whatever
                        // type the SDK passes in.
                        nativeViewListener.onNativeClick(view, InteractType.values()[0]);
                    }
                    TtConfigHolder holder = TtConfigHolder.instance;
                    AdEventReporter reporter = (AdEventReporter) holder.config;
                    String slotId = TtBannerAd.this.slotId;
                    String adCode = TtBannerAd.this.adCode;
                    String placementId = TtBannerAd.this.placementId;
                    AdSourceType adPlatform = AdSourceType.TT;
                    // Each click is reported twice: first as an event through the config's
                    // AdEventReporter, then as a result after reportData.code is set to CLICK.
                    // Unlike shows, clicks are not deduplicated.
                    reporter.reportEvent(slotId, adCode, placementId, adPlatform.getPlatformType(), AdType.BANNER_AD.getAdType(), TtBannerAd.this.adRequest);
                    TtBannerAd.this.reportData.code = ReportType.CLICK.getReportType();
                    AdEventReporter reporter2 = (AdEventReporter) holder.config;
                    RewardResponse reportData = TtBannerAd.this.reportData;
                    AdContext adContext = TtBannerAd.this.adRequest;
                    reporter2.reportResult(reportData, adContext);
                }

                @Override
                public void onAdShow(View view, int type) {
                    // Only the first show counts; later onAdShow calls do nothing.
                    if (!TtBannerAd.this.exposed) {
                        final NativeViewListener nativeViewListener = listener;
                        if (nativeViewListener != null) {
                            nativeViewListener.onNativeShow(view, InteractType.values()[0], new ABAdNativeData());
                        }
                        TtBannerAd.this.reportData.code = ReportType.EXPOSURE.getReportType();
                        TtBannerAd ttBannerAd = TtBannerAd.this;
                        // reportData is attached to adRequest.response before the exposure event
                        // is sent, so the request carries the EXPOSURE record.
                        ttBannerAd.adRequest.response = ttBannerAd.reportData;
                        ttBannerAd.exposureReporter.reportEvent(ttBannerAd.slotId, ttBannerAd.adCode, ttBannerAd.placementId, AdSourceType.TT.getPlatformType(), AdType.BANNER_AD.getAdType(), TtBannerAd.this.adRequest);
                        // Set only after reporting, so if reportEvent throws, the next onAdShow
                        // tries again.
                        TtBannerAd.this.exposed = true;
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // Render failures are only logged; the app listener is not told.
                    Logger.logError(StringDecoder.decodeAlt(new byte[]{}, ""), StringDecoder.decodeAlt(new byte[]{}, "") + msg, false);
                }

                // Nothing happens on render success; showView adds the view.
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                }
            };
            this.expressAd.setExpressInteractionListener(expressListener);
            // For express ads, the dislike callback is registered only when adSlot.isUnity()
            // returns false.
            if (!this.adSlot.isUnity()) {
                this.expressAd.setDislikeCallback(this.activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }

                    // Any dislike choice closes through the listener and marks the banner
                    // destroyed; cancel and show do nothing.
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        final NativeViewListener nativeViewListener = listener;
                        if (nativeViewListener != null) {
                            nativeViewListener.onClose();
                        }
                        if (TtBannerAd.this.destroyCallback != null) {
                            TtBannerAd.this.destroyCallback.setIsDestroy(true);
                        }
                    }
                });
            }
        } else if (this.bannerAd != null) {
            // Mirrors the express listener, but only clicks and shows are handled.
            TTBannerAd.AdInteractionListener bannerListener = new TTBannerAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    final NativeViewListener nativeViewListener = listener;
                    if (nativeViewListener != null) {
                        nativeViewListener.onNativeClick(view, InteractType.values()[0]);
                    }
                    TtConfigHolder holder = TtConfigHolder.instance;
                    AdEventReporter reporter = (AdEventReporter) holder.config;
                    String slotId = TtBannerAd.this.slotId;
                    String adCode = TtBannerAd.this.adCode;
                    String placementId = TtBannerAd.this.placementId;
                    AdSourceType adPlatform = AdSourceType.TT;
                    reporter.reportEvent(slotId, adCode, placementId, adPlatform.getPlatformType(), AdType.BANNER_AD.getAdType(), TtBannerAd.this.adRequest);
                    TtBannerAd.this.reportData.code = ReportType.CLICK.getReportType();
                    AdEventReporter reporter2 = (AdEventReporter) holder.config;
                    RewardResponse reportData = TtBannerAd.this.reportData;
                    AdContext adContext = TtBannerAd.this.adRequest;
                    reporter2.reportResult(reportData, adContext);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (!TtBannerAd.this.exposed) {
                        final NativeViewListener nativeViewListener = listener;
                        if (nativeViewListener != null) {
                            nativeViewListener.onNativeShow(view, InteractType.values()[0], new ABAdNativeData());
                        }
                        TtBannerAd.this.reportData.code = ReportType.EXPOSURE.getReportType();
                        TtBannerAd ttBannerAd = TtBannerAd.this;
                        ttBannerAd.adRequest.response = ttBannerAd.reportData;
                        ttBannerAd.exposureReporter.reportEvent(ttBannerAd.slotId, ttBannerAd.adCode, ttBannerAd.placementId, AdSourceType.TT.getPlatformType(), AdType.BANNER_AD.getAdType(), TtBannerAd.this.adRequest);
                        TtBannerAd.this.exposed = true;
                    }
                }
            };
            this.bannerAd.setBannerInteractionListener(bannerListener);
            // Unlike the express branch, this dislike callback is set whatever isUnity returns.
            this.bannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    final NativeViewListener nativeViewListener = listener;
                    if (nativeViewListener != null) {
                        nativeViewListener.onClose();
                    }
                    if (TtBannerAd.this.destroyCallback != null) {
                        TtBannerAd.this.destroyCallback.setIsDestroy(true);
                    }
                }
            });
        }
    }

    @Override
    public boolean isAdValid() {
        // Validity depends only on exposure, not on whether a view has been added.
        return !this.exposed;
    }

    @Override
    public void showView() {
        Looper mainLooper = Looper.getMainLooper();
        Looper looper = Looper.myLooper();
        // Views are changed on the main thread. From other threads the additions are posted with
        // runOnUiThread, and they are skipped when no activity is held.
        if (mainLooper == looper) {
            if (this.expressAd != null) {
                // Each constructor sets only one of expressAd and bannerAd, so only one view is
                // added.
                this.adContainer.addView(this.expressAd.getExpressAdView(), this.layoutParams);
            }
            if (this.bannerAd != null) {
                this.adContainer.addView(this.bannerAd.getBannerView(), this.layoutParams);
            }
        } else {
            Activity activity = this.activity;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TtBannerAd.this.expressAd != null) {
                            TtBannerAd.this.adContainer.addView(TtBannerAd.this.expressAd.getExpressAdView(), TtBannerAd.this.layoutParams);
                        }
                        if (TtBannerAd.this.bannerAd != null) {
                            TtBannerAd.this.adContainer.addView(TtBannerAd.this.bannerAd.getBannerView(), TtBannerAd.this.layoutParams);
                        }
                    }
                });
            }
        }
        // The show is reported immediately, even when adding the view is only posted or is
        // skipped.
        report(TtConfigHolder.instance.config, this.adRequest.request, AdSourceType.TT.getPlatformType(), this.placementId, this.adCode);
    }

    @Override
    public void response(int code, Object data, String result, Object extra) {
        // Code 109 with an ad context reports the stored report data
        if (code == 109 && extra instanceof AdContext) {
            // Reports with the stored adRequest, not with the extra passed in.
            AdEventReporter reporter = (AdEventReporter) TtConfigHolder.instance.config;
            RewardResponse rewardResponse = this.reportData;
            AdContext adRequest = this.adRequest;
            reporter.reportResult(rewardResponse, adRequest);
        }
    }

    @Override
    public void destroy() {
        // Only removes the ad view from adContainer. adContainer stays in the caller's layout, and
        // no SDK destroy method is called here.
        Looper mainLooper = Looper.getMainLooper();
        Looper looper = Looper.myLooper();
        if (mainLooper == looper) {
            RelativeLayout relativeLayout = this.adContainer;
            if (relativeLayout != null) {
                relativeLayout.removeAllViews();
            }
        } else {
            Activity activity = this.activity;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout relativeLayout = TtBannerAd.this.adContainer;
                        if (relativeLayout != null) {
                            relativeLayout.removeAllViews();
                        }
                    }
                });
            }
        }
    }

    @Override
    public String unionPlacementId() {
        return this.placementId;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }
}
