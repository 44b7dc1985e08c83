/*
 * Turns a loaded KS ad adapter into a ReportData record for each ad format it supports. Each
 * supporting builder first checks the adapter's runtime type. It then walks two maps built by
 * StringDecoder to reach a JSON object and takes the first element of one of its arrays as the ad
 * id, marking the record as having an ad when that id is not blank. Finally it hands the record to
 * DefaultReportHelper to fill the request, slot and type fields. Builders for formats with no KS
 * path return null, and the class keeps no fields, so nothing is shared between calls.
 */
package app.ad.report;

import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;

import java.util.HashMap;

import app.display.Logger;
import app.display.StringUtil;
import ad.platform.KsDrawVideoAdapter;
import ad.platform.KsFullScreenVideoAdapter;
import ad.platform.KsInterstitialAdapter;
import ad.platform.KsNativeAdapter;
import ad.platform.KsNativeExpressAdapter;
import ad.platform.KsRewardVideoAdapter;
import ad.platform.KsSplashAdapter;
import app.model.ReportData;
import sdk.ad.loader.base.types.AdPlatform;
import ad.type.AdType;
import app.oaid.impl.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds report data for KS ads. Each builder reads a JSON config nested in two decoded maps
 * and takes the first entry of one of its arrays as the ad id.
 */
public class KsReportData implements ReportDataInterface {
    /**
     * Reports the fixed platform constant this object builds records for.
     */
    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.kKSPlatform;
    }

    /**
     * Returns null unless ad is a KsNativeAdapter. For a matching adapter it always returns a
     * non-null record, even when the id lookup fails, because the record is created before the try
     * block and finished after it.
     */
    @Override
    public ReportData getNativeReportData(Object ad, String requestId, String slotId, String platformAppId, String platformSlotId, int adCount) {
        ReportData reportData = null;
        if (ad instanceof KsNativeAdapter) {
            int adType = AdType.NATIVE_AD.getAdType();
            reportData = new ReportData();
            String adId = "";

            try {
                // Two map lookups with decoded keys lead to a value whose text is parsed as JSON.
                // If any level is absent, the chain throws (a null map value's toString, for
                // instance). The catch below then takes over without setting adId or hasAd on the
                // record.
                JSONObject config = StringDecoder.toJsonObject(((HashMap<?, ?>) StringDecoder.toMap(((HashMap<?, ?>) StringDecoder.toMap(null)).get(StringDecoder.decode(new byte[]{}, "")))).get(StringDecoder.decode(new byte[]{}, "")).toString());
                if (config != null) {
                    // In org.json, optJSONArray yields null when the key is missing or does not
                    // hold an array. The length call then throws and is caught, so the record gets
                    // no id.
                    JSONArray idArray = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    Object firstItem = null;
                    // Only element 0 is used. For an array such as ["9001","9002"] the id becomes
                    // "9001", and for [42] the Integer 42 becomes "42" through toString.
                    if (idArray.length() > 0) {
                        firstItem = idArray.get(0);
                    }

                    if (firstItem != null) {
                        adId = firstItem.toString();
                    }

                    // An empty array leaves adId at its initial empty value, and that value is
                    // still passed to isBlankOrNone. Only a non-blank id sets adId and hasAd on
                    // the record.
                    boolean blank = StringUtil.isBlankOrNone(adId);
                    boolean found = false;
                    if (!blank) {
                        Logger.logError(StringDecoder.decode(new byte[]{}, ""), adId, true);
                        reportData.adId = adId;
                        reportData.hasAd = true;
                        found = true;
                    }

                    // found is the negation of blank here, so exactly one of the two log calls
                    // runs whenever the JSON object was reached.
                    if (!found) {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                    }
                }
            } catch (Exception e) {
                // Any failure in the lookup is printed and otherwise ignored. The caller gets the
                // same record either way, and only adId and hasAd tell whether an id was found.
                e.printStackTrace();
            }

            // Runs whether or not an id was found, including after an exception, so every record
            // returned for a matching adapter has its request, slot and type fields passed through
            // fillReportFields.
            DefaultReportHelper.getInstance().fillReportFields(requestId, slotId, platformAppId, platformSlotId, adType, reportData);
        }

        return reportData;
    }

    /**
     * Follows the same lookup as the native builder but is gated on KsNativeExpressAdapter. The
     * record is still tagged with NATIVE_AD, the same type value the native builder uses.
     */
    @Override
    public ReportData getNativeExpressReportData(Object ad, String requestId, String slotId, String platformAppId, String platformSlotId, int adCount) {
        ReportData reportData = null;
        if (ad instanceof KsNativeExpressAdapter) {
            int adType = AdType.NATIVE_AD.getAdType();
            reportData = new ReportData();
            String adId = "";

            try {
                JSONObject config = StringDecoder.toJsonObject(((HashMap<?, ?>) StringDecoder.toMap(((HashMap<?, ?>) StringDecoder.toMap(null)).get(StringDecoder.decode(new byte[]{}, "")))).get(StringDecoder.decode(new byte[]{}, "")).toString());
                if (config != null) {
                    JSONArray idArray = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    Object firstItem = null;
                    if (idArray.length() > 0) {
                        firstItem = idArray.get(0);
                    }

                    if (firstItem != null) {
                        adId = firstItem.toString();
                    }

                    boolean blank = StringUtil.isBlankOrNone(adId);
                    boolean found = false;
                    if (!blank) {
                        // Unlike the other builders, this one appends the id to the decoded
                        // message and sends it through logErrorTrace instead of passing it to
                        // logError as a separate argument.
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + adId, true);
                        reportData.adId = adId;
                        reportData.hasAd = true;
                        found = true;
                    }

                    if (!found) {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Filled after the try block for the same reason as in the native builder, so a failed
            // lookup still yields a tagged record.
            DefaultReportHelper.getInstance().fillReportFields(requestId, slotId, platformAppId, platformSlotId, adType, reportData);
        }

        return reportData;
    }

    /**
     * Gated on KsSplashAdapter and tagged SPLASH_AD. The map path, first-element rule and fallback
     * match the other builders, and because the lookup is repeated in each one, a change to it has
     * to be made in every copy to keep the records consistent.
     */
    @Override
    public ReportData getSplashReportData(Object ad, String requestId, String slotId, String platformAppId, String platformSlotId, int adCount) {
        ReportData reportData = null;
        if (ad instanceof KsSplashAdapter) {
            int adType = AdType.SPLASH_AD.getAdType();
            reportData = new ReportData();
            String adId = "";

            try {
                JSONObject config = StringDecoder.toJsonObject(((HashMap<?, ?>) StringDecoder.toMap(((HashMap<?, ?>) StringDecoder.toMap(null)).get(StringDecoder.decode(new byte[]{}, "")))).get(StringDecoder.decode(new byte[]{}, "")).toString());
                if (config != null) {
                    JSONArray idArray = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    Object firstItem = null;
                    if (idArray.length() > 0) {
                        firstItem = idArray.get(0);
                    }

                    if (firstItem != null) {
                        adId = firstItem.toString();
                    }

                    boolean blank = StringUtil.isBlankOrNone(adId);
                    boolean found = false;
                    if (!blank) {
                        Logger.logError(StringDecoder.decode(new byte[]{}, ""), adId, true);
                        reportData.adId = adId;
                        reportData.hasAd = true;
                        found = true;
                    }

                    if (!found) {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fills the shared fields with SPLASH_AD as the type, whether or not adId was set.
            DefaultReportHelper.getInstance().fillReportFields(requestId, slotId, platformAppId, platformSlotId, adType, reportData);
        }

        return reportData;
    }

    /**
     * Banner requests always get null whatever ad and express hold, so this platform produces no
     * banner record.
     */
    @Override
    public ReportData getBannerReportData(Object ad, String requestId, String slotId, String platformAppId, String platformSlotId, int adCount, boolean express) {
        return null;
    }

    /**
     * Gated on KsInterstitialAdapter and tagged INTERSTITIAL. The record is built with the same
     * first-array-element lookup as the other builders.
     */
    @Override
    public ReportData getInterstitialReportData(Object ad, ABAdSlot slot, String requestId, String slotId, String platformAppId, String platformSlotId, int adCount, boolean fullScreen, boolean express) {
        ReportData reportData = null;
        if (ad instanceof KsInterstitialAdapter) {
            int adType = AdType.INTERSTITIAL.getAdType();
            reportData = new ReportData();
            String adId = "";

            try {
                // Same nested lookup as above. A missing map entry, a non-JSON value or an absent
                // array all end in the catch below, leaving the record without an id.
                JSONObject config = StringDecoder.toJsonObject(((HashMap<?, ?>) StringDecoder.toMap(((HashMap<?, ?>) StringDecoder.toMap(null)).get(StringDecoder.decode(new byte[]{}, "")))).get(StringDecoder.decode(new byte[]{}, "")).toString());
                if (config != null) {
                    JSONArray idArray = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    Object firstItem = null;
                    if (idArray.length() > 0) {
                        firstItem = idArray.get(0);
                    }

                    if (firstItem != null) {
                        adId = firstItem.toString();
                    }

                    boolean blank = StringUtil.isBlankOrNone(adId);
                    boolean found = false;
                    if (!blank) {
                        Logger.logError(StringDecoder.decode(new byte[]{}, ""), adId, true);
                        reportData.adId = adId;
                        reportData.hasAd = true;
                        found = true;
                    }

                    if (!found) {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fills the shared fields even when the lookup threw, so the caller never receives a
            // partly built null.
            DefaultReportHelper.getInstance().fillReportFields(requestId, slotId, platformAppId, platformSlotId, adType, reportData);
        }

        return reportData;
    }

    /**
     * Gated on KsRewardVideoAdapter and tagged REWARD_VIDEO_AD. Any other ad object yields null
     * instead of an empty record.
     */
    @Override
    public ReportData getRewardVideoReportData(Object ad, String requestId, String slotId, String platformAppId, String platformSlotId, int adCount) {
        ReportData reportData = null;
        if (ad instanceof KsRewardVideoAdapter) {
            int adType = AdType.REWARD_VIDEO_AD.getAdType();
            reportData = new ReportData();
            String adId = "";

            try {
                JSONObject config = StringDecoder.toJsonObject(((HashMap<?, ?>) StringDecoder.toMap(((HashMap<?, ?>) StringDecoder.toMap(null)).get(StringDecoder.decode(new byte[]{}, "")))).get(StringDecoder.decode(new byte[]{}, "")).toString());
                if (config != null) {
                    JSONArray idArray = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    Object firstItem = null;
                    if (idArray.length() > 0) {
                        firstItem = idArray.get(0);
                    }

                    if (firstItem != null) {
                        adId = firstItem.toString();
                    }

                    boolean blank = StringUtil.isBlankOrNone(adId);
                    boolean found = false;
                    if (!blank) {
                        Logger.logError(StringDecoder.decode(new byte[]{}, ""), adId, true);
                        reportData.adId = adId;
                        reportData.hasAd = true;
                        found = true;
                    }

                    if (!found) {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Called once per matching adapter, after the try block, with the REWARD_VIDEO_AD
            // type.
            DefaultReportHelper.getInstance().fillReportFields(requestId, slotId, platformAppId, platformSlotId, adType, reportData);
        }

        return reportData;
    }

    /**
     * Draw requests through the native path always get null. Only the express draw builder below
     * creates a record for this platform.
     */
    @Override
    public ReportData getDrawNativeReportData(Object ad, String requestId, String slotId, String platformAppId, String platformSlotId, int adCount) {
        return null;
    }

    /**
     * Gated on KsDrawVideoAdapter and tagged DRAW_VIDEO_AD. The id is taken from the first array
     * element, exactly as in the other builders.
     */
    @Override
    public ReportData getDrawExpressReportData(Object ad, String requestId, String slotId, String platformAppId, String platformSlotId, int adCount) {
        ReportData reportData = null;
        if (ad instanceof KsDrawVideoAdapter) {
            int adType = AdType.DRAW_VIDEO_AD.getAdType();
            reportData = new ReportData();
            String adId = "";

            try {
                JSONObject config = StringDecoder.toJsonObject(((HashMap<?, ?>) StringDecoder.toMap(((HashMap<?, ?>) StringDecoder.toMap(null)).get(StringDecoder.decode(new byte[]{}, "")))).get(StringDecoder.decode(new byte[]{}, "")).toString());
                if (config != null) {
                    JSONArray idArray = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    Object firstItem = null;
                    if (idArray.length() > 0) {
                        firstItem = idArray.get(0);
                    }

                    if (firstItem != null) {
                        adId = firstItem.toString();
                    }

                    boolean blank = StringUtil.isBlankOrNone(adId);
                    boolean found = false;
                    if (!blank) {
                        Logger.logError(StringDecoder.decode(new byte[]{}, ""), adId, true);
                        reportData.adId = adId;
                        reportData.hasAd = true;
                        found = true;
                    }

                    if (!found) {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fills the shared fields with DRAW_VIDEO_AD as the type, whether or not the lookup
            // found an id.
            DefaultReportHelper.getInstance().fillReportFields(requestId, slotId, platformAppId, platformSlotId, adType, reportData);
        }

        return reportData;
    }

    /**
     * Gated on KsFullScreenVideoAdapter and tagged FULLSCREEN_VIDEO_AD. A null or other ad object
     * returns null, because instanceof is false for null.
     */
    @Override
    public ReportData getFullscreenVideoReportData(Object ad, String requestId, String slotId, String platformAppId, String platformSlotId, int adCount) {
        ReportData reportData = null;
        if (ad instanceof KsFullScreenVideoAdapter) {
            int adType = AdType.FULLSCREEN_VIDEO_AD.getAdType();
            reportData = new ReportData();
            String adId = "";

            try {
                JSONObject config = StringDecoder.toJsonObject(((HashMap<?, ?>) StringDecoder.toMap(((HashMap<?, ?>) StringDecoder.toMap(null)).get(StringDecoder.decode(new byte[]{}, "")))).get(StringDecoder.decode(new byte[]{}, "")).toString());
                if (config != null) {
                    JSONArray idArray = config.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    Object firstItem = null;
                    if (idArray.length() > 0) {
                        firstItem = idArray.get(0);
                    }

                    if (firstItem != null) {
                        adId = firstItem.toString();
                    }

                    boolean blank = StringUtil.isBlankOrNone(adId);
                    boolean found = false;
                    if (!blank) {
                        Logger.logError(StringDecoder.decode(new byte[]{}, ""), adId, true);
                        reportData.adId = adId;
                        reportData.hasAd = true;
                        found = true;
                    }

                    if (!found) {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after the catch, so the full-screen record always carries the request and slot
            // fields.
            DefaultReportHelper.getInstance().fillReportFields(requestId, slotId, platformAppId, platformSlotId, adType, reportData);
        }

        return reportData;
    }

    /**
     * Linkage requests always get null from this platform.
     */
    @Override
    public ReportData getLinkageReportData(Object ad, String requestId, String slotId, String platformAppId, String platformSlotId, int adCount) {
        return null;
    }

    /**
     * Audio requests always get null from this platform.
     */
    @Override
    public ReportData getAudioReportData(Object ad, String requestId, String slotId, String platformAppId, String platformSlotId, int adCount) {
        return null;
    }
}
