/*
 * One implementation per ad platform, identified by getPlatform, builds a ReportData for each ad
 * format. It is passed that platform's own ad object as an untyped instance, together with
 * placement id, union ad key, uid, request id and ad source. Modules register implementations
 * through ModuleHandler.registerReportHandler.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABAdSlot;

import sdk.ad.loader.base.types.AdPlatform;
import app.model.ReportData;

public interface ReportDataInterface {

    AdPlatform getPlatform();

    ReportData getSplashReportData(Object instance, String placementId, String unionAd,
                                   String uid, String requestId, int adSource);

    /**
     * Same inputs as the other formats, plus a flag saying whether the banner sits in a base
     * container view.
     */
    ReportData getBannerReportData(Object instance, String placementId, String unionAd,
                                   String uid, String requestId, int adSource, boolean isBaseContainerView);

    /**
     * The only method that takes an ABAdSlot instead of a placement id; it also takes the ad title
     * and two flags that tell full-screen video and interaction variants apart.
     */
    ReportData getInterstitialReportData(Object instance, ABAdSlot interstitial, String unionAd,
                                         String uid, String requestId, String adTitle, int adSource,
                                         boolean isFullScreenVideo, boolean isInteraction);

    ReportData getRewardVideoReportData(Object instance, String placementId, String unionAd,
                                        String uid, String requestId, int adSource);

    ReportData getFullscreenVideoReportData(Object instance, String placementId, String unionAd,
                                            String uid, String requestId, int adSource);

    ReportData getNativeReportData(Object instance, String placementId, String unionAd,
                                   String uid, String requestId, int adSource);


    /**
     * Express variants are separate methods from their native counterparts, so an implementation
     * can report each format differently.
     */
    ReportData getNativeExpressReportData(Object instance, String placementId, String unionAd,
                                          String uid, String requestId, int adSource);

    ReportData getDrawNativeReportData(Object instance, String placementId, String unionAd,
                                       String uid, String requestId, int adSource);

    ReportData getDrawExpressReportData(Object instance, String placementId, String unionAd,
                                        String uid, String requestId, int adSource);

    ReportData getLinkageReportData(Object instance, String placementId, String unionAd,
                                    String uid, String requestId, int adSource);

    /**
     * Audio follows the same six-argument shape as splash, reward video and native.
     */
    ReportData getAudioReportData(Object instance, String placementId, String unionAd,
                                  String uid, String requestId, int adSource);

}
