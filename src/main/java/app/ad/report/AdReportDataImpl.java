/*
 * Builds ReportData records for ads served through the TT ad SDK, with one method per ad format;
 * most of them return null when the ad object is not the adapter type they handle. Several methods
 * unwrap the SDK ad from its adapter and pass it to StringDecoder.getFieldMap, which yields a
 * field map. From that map they take a holder object, invoke a declared no-arg method on it by
 * reflection, and parse the returned text with Gson into adInfo. Other formats hand the unwrapped
 * ad to one of the ExpressReportHelper parse methods. In every branch that builds its own record,
 * ExpressReportHelper.fillReportFields runs last, so ids and the ad type are set even when the
 * reflective read fails.
 */
package app.ad.report;

import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.Map;

import app.ad.tt.DrawVideoAdAdapter;
import app.ad.tt.FullScreenVideoAdAdapter;
import app.ad.tt.FullScreenVideoAdapter;
import app.ad.tt.InteractionAdAdapter;
import app.ad.tt.NativeExpressAdapter;
import app.ad.tt.NativeFeedAdAdapter;
import app.ad.tt.RewardVideoAdapter;
import app.ad.tt.TtBannerAd;
import app.ad.tt.TtDrawVideoAd;
import app.ad.tt.TtSplashAd;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.ReportData;
import ad.type.AdType;
import app.display.Logger;
import app.display.StringUtil;
import app.oaid.impl.StringDecoder;

/**
 * Implements ReportDataInterface for AdPlatform.kTTPlatform and keeps no fields, so each call
 * depends only on its arguments and the ExpressReportHelper singleton.
 */
public class AdReportDataImpl implements ReportDataInterface {

    /**
     * Chooses the SDK object by isExpressAd: the expressAd field when true, otherwise bannerAd.
     * Both paths run the same reflective read and tag the record BANNER_AD. Any other ad class
     * gives null.
     */
    @Override
    public ReportData getBannerReportData(Object ad, String requestId, String thirdPartyImpId, String sdkAppId, String posId,
                                          int rewarded, boolean isExpressAd) {
        if (ad instanceof TtBannerAd) {
            if (isExpressAd) {
                // The helper is fetched up front but used only in the final fillReportFields call,
                // after parsing has succeeded or failed.
                ExpressReportHelper reportHelper = ExpressReportHelper.getInstance();
                TTNativeExpressAd expressAd = ((TtBannerAd) ad).expressAd;
                int adType = AdType.BANNER_AD.getAdType();
                ReportData reportData = new ReportData();
                // Any failure in this block is caught and printed, leaving adInfo and hasAdInfo as
                // the new record had them. That covers a missing declared method, an invocation
                // error, malformed JSON, or a value that is valid JSON but not an object, since
                // getAsJsonObject then throws IllegalStateException. The record is still filled
                // and returned below.
                try {
                    // read the ad's raw info through its internal holder via reflection
                    Map<String, Object> fieldMap = StringDecoder.getFieldMap(expressAd);
                    // A key with no entry gives a null holder, which skips the read with no log at
                    // all, unlike the splash path further down.
                    Object holder = fieldMap.get(StringDecoder.decode(new byte[]{}, ""));
                    if (holder != null) {
                        // getDeclaredMethod searches only methods declared on the holder's own
                        // runtime class, not inherited ones, and setAccessible lets a non-public
                        // method be invoked.
                        Method getter = holder.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
                        getter.setAccessible(true);
                        Object value = getter.invoke(holder);
                        // Only a non-null value with a non-empty string form is parsed. For
                        // example, a value printing as {} becomes an empty JSON object, stored as
                        // adInfo {} with hasAdInfo true; a null value goes to the error-trace log
                        // instead.
                        if (value != null && !StringUtil.isEmpty(value.toString())) {
                            JsonElement json = new JsonParser().parse(value.toString()).getAsJsonObject();
                            Logger.logError(StringDecoder.decode(new byte[]{}, ""),
                                    StringDecoder.decode(new byte[]{}, "") + json, true);
                            // adInfo holds Gson's re-serialized form of the parsed object, not the
                            // raw string, so whitespace from the original text is not kept.
                            reportData.adInfo = json.toString();
                            reportData.hasAdInfo = true;
                        } else {
                            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                        }
                    }
                } catch (Exception e) {
                    // The printed stack trace is the only sign of failure; no exception reaches
                    // the caller.
                    e.printStackTrace();
                }
                // Runs after the try block whatever happened inside it, so callers always receive
                // a record carrying requestId, thirdPartyImpId, sdkAppId, posId and the ad type,
                // with hasAdInfo set only after a successful parse.
                reportHelper.fillReportFields(requestId, thirdPartyImpId, sdkAppId, posId, adType, reportData);
                return reportData;
            }
            // The non-express banner path repeats the steps above but reads from the adapter's
            // bannerAd field.
            ExpressReportHelper reportHelper = ExpressReportHelper.getInstance();
            TTBannerAd bannerAd = ((TtBannerAd) ad).bannerAd;
            int adType = AdType.BANNER_AD.getAdType();
            ReportData reportData = new ReportData();
            try {
                Map<String, Object> fieldMap = StringDecoder.getFieldMap(bannerAd);
                Object holder = fieldMap.get(StringDecoder.decode(new byte[]{}, ""));
                if (holder != null) {
                    Method getter = holder.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
                    getter.setAccessible(true);
                    Object value = getter.invoke(holder);
                    if (value != null && !StringUtil.isEmpty(value.toString())) {
                        JsonElement json = new JsonParser().parse(value.toString()).getAsJsonObject();
                        Logger.logError(StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, "") + json, true);
                        reportData.adInfo = json.toString();
                        reportData.hasAdInfo = true;
                    } else {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            reportHelper.fillReportFields(requestId, thirdPartyImpId, sdkAppId, posId, adType, reportData);
            return reportData;
        }
        return null;
    }

    /**
     * Draw express ads reuse the native express handling, where a TtDrawVideoAd is tagged
     * DRAW_VIDEO_AD and a NativeExpressAdapter is tagged NATIVE_AD.
     */
    @Override
    public ReportData getDrawExpressReportData(Object ad, String requestId, String thirdPartyImpId, String sdkAppId, String posId,
                                               int rewarded) {
        return getNativeExpressReportData(ad, requestId, thirdPartyImpId, sdkAppId, posId, rewarded);
    }

    /**
     * Accepts only DrawVideoAdAdapter and tags the record DRAW_VIDEO_AD, with the reflective read
     * followed by fillReportFields in the same order as the banner path.
     */
    @Override
    public ReportData getDrawNativeReportData(Object ad, String requestId, String thirdPartyImpId, String sdkAppId, String posId,
                                              int rewarded) {
        if (ad instanceof DrawVideoAdAdapter) {
            ExpressReportHelper reportHelper = ExpressReportHelper.getInstance();
            int adType = AdType.DRAW_VIDEO_AD.getAdType();
            ReportData reportData = new ReportData();
            try {
                Map<String, Object> fieldMap = StringDecoder.getFieldMap(null);
                Object holder = fieldMap.get(StringDecoder.decode(new byte[]{}, ""));
                if (holder != null) {
                    Method getter = holder.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
                    getter.setAccessible(true);
                    Object value = getter.invoke(holder);
                    if (value != null && !StringUtil.isEmpty(value.toString())) {
                        JsonElement json = new JsonParser().parse(value.toString()).getAsJsonObject();
                        Logger.logError(StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, "") + json, true);
                        reportData.adInfo = json.toString();
                        reportData.hasAdInfo = true;
                    } else {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            reportHelper.fillReportFields(requestId, thirdPartyImpId, sdkAppId, posId, adType, reportData);
            return reportData;
        }
        return null;
    }

    /**
     * Builds no record itself: the adapter's ttFullScreenAd goes to
     * ExpressReportHelper.parseBannerReport with the FULLSCREEN_VIDEO_AD type, and that result is
     * returned unchanged.
     */
    @Override
    public ReportData getFullscreenVideoReportData(Object ad, String requestId, String thirdPartyImpId, String sdkAppId, String posId,
                                                   int rewarded) {
        if (ad instanceof FullScreenVideoAdAdapter) {
            return ExpressReportHelper.getInstance().parseBannerReport(((FullScreenVideoAdAdapter)ad).ttFullScreenAd, requestId, thirdPartyImpId, sdkAppId, posId, AdType.FULLSCREEN_VIDEO_AD.getAdType());
        }
        return null;
    }

    /**
     * Two adapter types are accepted. An InteractionAdAdapter goes to parseFeedReport on its
     * ttExpressAd when isExpressAd is true, or through the reflective read of ttInteractionAd
     * otherwise. A FullScreenVideoAdapter is reported as INTERSTITIAL through parseBannerReport
     * only when isModal is true. The slot argument is not read here.
     */
    @Override
    public ReportData getInterstitialReportData(Object ad, ABAdSlot slot, String requestId, String thirdPartyImpId, String sdkAppId,
                                                String posId, int rewarded, boolean isExpressAd, boolean isModal) {
        if (ad instanceof InteractionAdAdapter) {
            if (isExpressAd) {
                return ExpressReportHelper.getInstance().parseFeedReport(((InteractionAdAdapter)ad).ttExpressAd, requestId, thirdPartyImpId, sdkAppId, posId, AdType.INTERSTITIAL.getAdType());
            }
            ExpressReportHelper reportHelper = ExpressReportHelper.getInstance();
            // The non-express interstitial path reads from the TTInteractionAd held by the adapter
            // and tags the record INTERSTITIAL.
            TTInteractionAd interactionAd = ((InteractionAdAdapter) ad).ttInteractionAd;
            int adType = AdType.INTERSTITIAL.getAdType();
            ReportData reportData = new ReportData();
            try {
                Map<String, Object> fieldMap = StringDecoder.getFieldMap(interactionAd);
                Object holder = fieldMap.get(StringDecoder.decode(new byte[]{}, ""));
                if (holder != null) {
                    Method getter = holder.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
                    getter.setAccessible(true);
                    Object value = getter.invoke(holder);
                    if (value != null && !StringUtil.isEmpty(value.toString())) {
                        JsonElement json = new JsonParser().parse(value.toString()).getAsJsonObject();
                        Logger.logError(StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, "") + json, true);
                        reportData.adInfo = json.toString();
                        reportData.hasAdInfo = true;
                    } else {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            reportHelper.fillReportFields(requestId, thirdPartyImpId, sdkAppId, posId, adType, reportData);
            return reportData;
        }
        // A FullScreenVideoAdapter with isModal false falls through to the null return below, so
        // no record is produced for it.
        if (ad instanceof FullScreenVideoAdapter) {
            if (isModal) {
                return ExpressReportHelper.getInstance().parseBannerReport(((FullScreenVideoAdapter)ad).ttAd, requestId, thirdPartyImpId, sdkAppId, posId, AdType.INTERSTITIAL.getAdType());
            }
        }
        return null;
    }

    /**
     * Checks TtDrawVideoAd before NativeExpressAdapter and passes the express ad of either to
     * parseExpressReport. Apart from which field is read, the type tag is the only difference
     * between the two branches.
     */
    @Override
    public ReportData getNativeExpressReportData(Object ad, String requestId, String thirdPartyImpId, String sdkAppId, String posId, int rewarded) {
        if (ad instanceof TtDrawVideoAd) {
            return ExpressReportHelper.getInstance().parseExpressReport(((TtDrawVideoAd)ad).expressAd, requestId, thirdPartyImpId, sdkAppId, posId, AdType.DRAW_VIDEO_AD.getAdType());
        } else if (ad instanceof NativeExpressAdapter) {
            return ExpressReportHelper.getInstance().parseExpressReport(((NativeExpressAdapter)ad).ttAd, requestId, thirdPartyImpId, sdkAppId, posId, AdType.NATIVE_AD.getAdType());
        }
        return null;
    }

    /**
     * Runs the same reflective pipeline over the adapter's feedAd and tags the record NATIVE_AD.
     */
    @Override
    public ReportData getNativeReportData(Object ad, String requestId, String thirdPartyImpId, String sdkAppId, String posId, int rewarded) {
        if (ad instanceof NativeFeedAdAdapter) {
            ExpressReportHelper reportHelper = ExpressReportHelper.getInstance();
            TTFeedAd feedAd = ((NativeFeedAdAdapter) ad).feedAd;
            int adType = AdType.NATIVE_AD.getAdType();
            ReportData reportData = new ReportData();
            try {
                Map<String, Object> fieldMap = StringDecoder.getFieldMap(feedAd);
                Object holder = fieldMap.get(StringDecoder.decode(new byte[]{}, ""));
                if (holder != null) {
                    Method getter = holder.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
                    getter.setAccessible(true);
                    Object value = getter.invoke(holder);
                    if (value != null && !StringUtil.isEmpty(value.toString())) {
                        // Unlike the other reflective paths, there is no getAsJsonObject here, so
                        // a JSON array or primitive is accepted too. For example, a value printing
                        // as [1,2] yields adInfo [1,2] with hasAdInfo true.
                        JsonElement json = new JsonParser().parse(value.toString());
                        Logger.logError(StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, "") + json, true);
                        reportData.adInfo = json.toString();
                        reportData.hasAdInfo = true;
                    } else {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            reportHelper.fillReportFields(requestId, thirdPartyImpId, sdkAppId, posId, adType, reportData);
            return reportData;
        }
        return null;
    }

    /**
     * Audio ads get no report on this platform; null is returned for every input.
     */
    @Override
    public ReportData getAudioReportData(Object ad, String requestId, String thirdPartyImpId, String sdkAppId, String posId, int rewarded) {
        return null;
    }

    /**
     * Names the platform these reports belong to, independent of any ad argument.
     */
    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.kTTPlatform;
    }

    /**
     * Runs the same reflective pipeline over the RewardVideoAdapter's ttAd and tags the record
     * REWARD_VIDEO_AD.
     */
    @Override
    public ReportData getRewardVideoReportData(Object ad, String requestId, String thirdPartyImpId, String sdkAppId, String posId, int rewarded) {
        if (ad instanceof RewardVideoAdapter) {
            ExpressReportHelper reportHelper = ExpressReportHelper.getInstance();
            TTRewardVideoAd rewardVideoAd = ((RewardVideoAdapter) ad).ttAd;
            int adType = AdType.REWARD_VIDEO_AD.getAdType();
            ReportData reportData = new ReportData();
            try {
                Map<String, Object> fieldMap = StringDecoder.getFieldMap(rewardVideoAd);
                Object holder = fieldMap.get(StringDecoder.decode(new byte[]{}, ""));
                if (holder != null) {
                    Method getter = holder.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
                    getter.setAccessible(true);
                    Object value = getter.invoke(holder);
                    if (value != null && !StringUtil.isEmpty(value.toString())) {
                        JsonElement json = new JsonParser().parse(value.toString()).getAsJsonObject();
                        Logger.logError(StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, "") + json, true);
                        reportData.adInfo = json.toString();
                        reportData.hasAdInfo = true;
                    } else {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            reportHelper.fillReportFields(requestId, thirdPartyImpId, sdkAppId, posId, adType, reportData);
            return reportData;
        }
        return null;
    }

    @Override
    public ReportData getSplashReportData(Object ad, String requestId, String thirdPartyImpId, String sdkAppId, String posId, int rewarded) {
        if (ad instanceof TtSplashAd) {
            // value is declared outside the holder check so that the emptiness test below still
            // runs when no holder is found.
            Object value = null;
            ExpressReportHelper reportHelper = ExpressReportHelper.getInstance();
            TTSplashAd splashAd = ((TtSplashAd) ad).splashAd;
            int adType = AdType.SPLASH_AD.getAdType();
            ReportData reportData = new ReportData();
            try {
                Map<String, Object> fieldMap = StringDecoder.getFieldMap(splashAd);
                Object holder = fieldMap.get(StringDecoder.decode(new byte[]{}, ""));
                if (holder != null) {
                    Method getter = holder.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
                    getter.setAccessible(true);
                    value = getter.invoke(holder);
                }
                // Because this check sits outside the holder branch, a missing holder reaches the
                // error-trace log here, whereas the other formats log nothing in that case.
                if (value != null && !StringUtil.isEmpty(value.toString())) {
                    JsonElement json = new JsonParser().parse(value.toString()).getAsJsonObject();
                    // A successful read is logged through logVerboseTrace, not logError as in the
                    // other formats.
                    Logger.logVerboseTrace(StringDecoder.decode(new byte[]{}, "") + json.toString(), true);
                    reportData.adInfo = json.toString();
                    reportData.hasAdInfo = true;
                } else {
                    Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // As in the other formats, the ids and the SPLASH_AD type are filled in whether or not
            // adInfo was set.
            reportHelper.fillReportFields(requestId, thirdPartyImpId, sdkAppId, posId, adType, reportData);
            return reportData;
        }
        return null;
    }

    /**
     * Linkage reports are not built for this platform; null is returned for every input.
     */
    @Override
    public ReportData getLinkageReportData(Object ad, String requestId, String thirdPartyImpId, String sdkAppId, String posId, int rewarded) {
        // not support
        return null;
    }
}
