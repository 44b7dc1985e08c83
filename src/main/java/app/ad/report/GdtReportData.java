/*
 * Builds ReportData records for ads on kGDTPlatform by reflecting into the SDK ad object held by
 * each wrapper class. Each reflective method checks the wrapper type, turns the SDK object into a
 * field map with toMap, and descends through a fixed chain of keys produced by decode. It then
 * serializes the final value with Gson into reportData.json and marks the record valid. After the
 * try block, even when it threw an Exception, NativeReportHelper.fillReportFields adds the scene
 * code, tree id, ads id, view size and ad type before the record is returned. Native, draw and
 * full-screen video wrappers go to NativeReportHelper.parseNativeReport instead, while audio,
 * linkage and unmatched wrapper types return null.
 */
package app.ad.report;

import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.util.Map;

import sdk.ad.loader.base.types.AdPlatform;
import ads.gdt.GdtBannerAd;
import ads.gdt.GdtDrawExpressVideoAd;
import ads.gdt.GdtDrawNativeVideoAd;
import ads.gdt.GdtFullScreenVideoAd;
import ads.gdt.GdtInterstitialAd;
import ads.gdt.GdtInterstitialFullScreenAd;
import ads.gdt.GdtNativeAd;
import ads.gdt.GdtNativeExpressAd;
import ads.gdt.GdtRewardVideoAd;
import ads.gdt.GdtSplashAd;
import app.model.ReportData;
import app.display.Logger;
import app.display.StringUtil;

import static app.oaid.impl.StringDecoder.decode;
import static app.oaid.impl.StringDecoder.toMap;

public class GdtReportData implements ReportDataInterface {

    @Override
    public AdPlatform getPlatform() {
        // Ties every report produced by this class to kGDTPlatform.
        return AdPlatform.kGDTPlatform;
    }

    @Override
    public ReportData getBannerReportData(Object abAd, String universalSceneCode, String adTreeId, String adsId, String viewSize, int adType, boolean isGetUA) {
        // Every decode call in this method takes versionKey as its second argument; the variable
        // is local, and each method declares its own copy from the same literal.
        String versionKey = "";
        // Only a GdtBannerAd is handled; any other object, including null, fails instanceof and
        // the method returns null at the end.
        if( abAd instanceof GdtBannerAd) {
            ReportData reportData = new ReportData();
            // The SDK banner view held by the wrapper is the root object the reflective walk
            // starts from.
            UnifiedBannerView gdtObject = ((GdtBannerAd)abAd).bannerView;
            boolean parseResult = false;
            // The do/while(false) runs its body exactly once; an exception inside the try leaves
            // reportData as it was when constructed.
            do {
                try {
                    // walk the SDK's private object graph by reflection
                    Map<String, Object> mapGdt = toMap(gdtObject);
                    // Each step replaces mapGdt with the field map of the object stored under one
                    // decoded key, going one level deeper; the banner chain takes ten such steps
                    // before the final lookup.
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    // The last level is mapped and read directly, giving the object to report; an
                    // exception from any earlier lookup goes straight to the catch below.
                    Object ggtVersionInfo = toMap(mapGdt.get(decode(new byte[]{}, versionKey))).get(decode(new byte[]{}, versionKey));
                    // A value is accepted only when it is non-null and its string form passes
                    // StringUtil.isBlankOrNone; otherwise json and valid keep their constructed
                    // values.
                    if(ggtVersionInfo != null && !StringUtil.isBlankOrNone(ggtVersionInfo.toString())  ) {
                        Gson gson = new Gson();
                        // Gson serializes the object found, not its toString result, so
                        // reportData.json holds a JSON rendering of that object's fields.
                        String reportJsonData = gson.toJson(ggtVersionInfo);
                        Logger.logError(decode(new byte[]{}, versionKey), decode(new byte[]{}, versionKey) + reportJsonData, true);
                        reportData.json = reportJsonData;
                        reportData.valid = true;
                        parseResult = true;
                    }
                    // logErrorTrace runs only when the walk finished without an exception but
                    // found no usable value; a thrown exception skips it and only prints the stack
                    // trace.
                    if(!parseResult ) {
                        Logger.logErrorTrace(decode(new byte[]{}, versionKey), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (false);

            // Runs for every banner wrapper once the try block is left, so the caller's context
            // fields are set on the record even when json was never filled.
            NativeReportHelper.getInstance().fillReportFields(universalSceneCode, adTreeId, adsId, viewSize, adType, reportData);
            return reportData;
        }
        return null;
    }

    @Override
    public ReportData getFullscreenVideoReportData(Object abAd, String universalSceneCode, String adTreeId, String adsId, String viewSize, int adType) {
        String versionKey = "";
        // Only GdtInterstitialFullScreenAd is handled here; it holds the same
        // UnifiedInterstitialAD type as GdtInterstitialAd, but each wrapper has its own method.
        if( abAd instanceof GdtInterstitialFullScreenAd) {
            ReportData reportData = new ReportData();
            UnifiedInterstitialAD gdtObject = ((GdtInterstitialFullScreenAd)abAd).interstitialAd;
            boolean parseResult = false;
            do {
                try {
                    // This chain takes four descending steps and then a final lookup, fewer than
                    // the banner chain.
                    Map<String, Object> mapGdt = toMap(gdtObject);
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    Object ggtVersionInfo = toMap(mapGdt.get(decode(new byte[]{}, versionKey))).get(decode(new byte[]{},versionKey));
                    if(ggtVersionInfo != null && !StringUtil.isBlankOrNone(ggtVersionInfo.toString())  ) {
                        Gson gson = new Gson();
                        String reportJsonData = gson.toJson(ggtVersionInfo);
                        Logger.logVerboseTrace(decode(new byte[]{}, versionKey) + reportJsonData, true);
                        reportData.json = reportJsonData;
                        reportData.valid = true;
                        parseResult = true;
                    }
                    // This verbose trace runs on both the success and the no-value outcomes,
                    // before the error trace for the no-value case.
                    Logger.logVerboseTrace(decode(new byte[]{}, versionKey), true);
                    if(!parseResult ) {
                        Logger.logErrorTrace(decode(new byte[]{}, versionKey), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (false);

            NativeReportHelper.getInstance().fillReportFields(universalSceneCode, adTreeId, adsId, viewSize, adType, reportData);
            return reportData;
        }
        return null;
    }

    @Override
    public ReportData getInterstitialReportData(Object abAd, ABAdSlot abAdSlot, String universalSceneCode, String adTreeId, String adsId, String viewSize, int adType, boolean isGetUA, boolean autoScreenProduce) {
        String versionKey = "";
        // Follows a chain of the same length as the full-screen path, but writes no log on
        // success.
        if( abAd instanceof GdtInterstitialAd) {
            ReportData reportData = new ReportData();
            UnifiedInterstitialAD gdtObject = ((GdtInterstitialAd)abAd).interstitialAd;
            boolean parseResult = false;
            do {
                try {
                    Map<String, Object> mapGdt = toMap(gdtObject);
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    Object ggtVersionInfo = toMap(mapGdt.get(decode(new byte[]{}, versionKey))).get(decode(new byte[]{},versionKey));
                    if(ggtVersionInfo != null && !StringUtil.isBlankOrNone(ggtVersionInfo.toString())  ) {
                        Gson gson = new Gson();
                        String reportJsonData = gson.toJson(ggtVersionInfo);
                        reportData.json = reportJsonData;
                        reportData.valid = true;
                        parseResult = true;
                    }
                    if(!parseResult ) {
                        Logger.logErrorTrace(decode(new byte[]{}, versionKey), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (false);

            NativeReportHelper.getInstance().fillReportFields(universalSceneCode, adTreeId, adsId, viewSize, adType, reportData);
            return reportData;
        }
        return null;
    }

    @Override
    public ReportData getNativeExpressReportData(Object abAd, String universalSceneCode, String adTreeId, String adsId, String viewSize, int adType) {
        String versionKey = "";
        if( abAd instanceof GdtNativeExpressAd) {
            GdtNativeExpressAd abNativeExpressAd = (GdtNativeExpressAd) abAd;
            ReportData reportData = new ReportData();
            // The view returned by getABNativeExpressView is cast outside the try block, so a view
            // of another type throws ClassCastException to the caller instead of being caught.
            NativeExpressADView gdtObject = (NativeExpressADView) abNativeExpressAd.getABNativeExpressView();
            boolean parseResult = false;
            do {
                try {
                    // Two descending steps and a final lookup make up the first attempt.
                    Map<String, Object> mapGdt = toMap(gdtObject);
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    Object ggtVersionInfo =toMap(mapGdt.get(decode(new byte[]{}, versionKey))).get(decode(new byte[]{},versionKey));
                    if(ggtVersionInfo != null && !StringUtil.isBlankOrNone(ggtVersionInfo.toString())  ) {
                        Gson gson = new Gson();
                        String reportJsonData = gson.toJson(ggtVersionInfo);
                        reportData.json = reportJsonData;
                        reportData.valid = true;
                        parseResult = true;
                    }
                    // The second attempt starts again from gdtObject, goes one level down and
                    // reads one attribute. It converts that attribute to JSON with Gson, parses
                    // the JSON back into a JsonObject and takes one member as a string.
                    if(!parseResult ) {
                        // fall back to a JSON attribute of another nested object
                        Map<String, Object> mapExtra = toMap(gdtObject);
                        mapExtra = toMap(mapExtra.get(decode(new byte[]{}, versionKey)));
                        Object extraInfo =toMap(mapExtra.get(decode(new byte[]{}, versionKey))).get(decode(new byte[]{},versionKey));
                        Gson gson = new Gson();
                        String extra = gson.toJson(extraInfo);
                        JsonParser parser = new JsonParser();
                        // getAsJsonObject throws if the serialized value is not a JSON object; a
                        // null attribute, for example, renders as "null". If the member is absent,
                        // root.get returns null and getAsString throws. Both exceptions land in
                        // the catch and skip the error trace below.
                        JsonObject root = parser.parse(extra).getAsJsonObject();
                        JsonElement jAdAttr = root.get(decode(new byte[]{},versionKey));
                        // In this fallback the member's string itself becomes json, not a Gson
                        // rendering of an object.
                        String reportJsonData = jAdAttr.getAsString();
                        if(reportJsonData != null && !StringUtil.isBlankOrNone(reportJsonData)  ) {
                            reportData.json = reportJsonData;
                            reportData.valid = true;
                            parseResult = true;
                        }
                    }
                    // Reached after both attempts and logs only when neither of them produced a
                    // value.
                    if(!parseResult ) {
                        Logger.logErrorTrace(decode(new byte[]{}, versionKey), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (false);

            NativeReportHelper.getInstance().fillReportFields(universalSceneCode, adTreeId, adsId, viewSize, adType, reportData);
            return reportData;
        }
        return null;
    }

    @Override
    public ReportData getRewardVideoReportData(Object abAd, String universalSceneCode, String adTreeId, String adsId, String viewSize, int adType) {
        String versionKey = "";
        if( abAd instanceof GdtRewardVideoAd) {
            GdtRewardVideoAd gdtRewardAd = (GdtRewardVideoAd) abAd;
            ReportData reportData = new ReportData();
            RewardVideoAD gdtObject = gdtRewardAd.rewardVideoAd;
            boolean parseResult = false;
            do {
                try {
                    // The reward chain takes three descending steps before the final lookup.
                    Map<String, Object> mapGdt = toMap(gdtObject);
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    Object ggtVersionInfo = toMap(mapGdt.get(decode(new byte[]{}, versionKey)))
                                .get(decode(new byte[]{}, versionKey));
                    // When the first final lookup yields null, a second lookup is tried from the
                    // same level of mapGdt before giving up.
                    if(ggtVersionInfo == null) {
                        ggtVersionInfo = toMap(mapGdt.get(decode(new byte[]{}, versionKey)))
                        .get(decode(new byte[]{}, versionKey));
                    }
                    // A non-null value whose string form is blank still fails this check and
                    // leaves the record unfilled.
                    if(ggtVersionInfo != null && !StringUtil.isBlankOrNone(ggtVersionInfo.toString())  ) {
                        Gson gson = new Gson();
                        String reportJsonData = gson.toJson(ggtVersionInfo);
                        reportData.json = reportJsonData;
                        reportData.valid = true;
                        parseResult = true;
                    }
                    if(!parseResult ) {
                        Logger.logErrorTrace(decode(new byte[]{}, versionKey), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (false);

            NativeReportHelper.getInstance().fillReportFields(universalSceneCode, adTreeId, adsId, viewSize, adType, reportData);
            return reportData;
        }
        return null;
    }

    @Override
    public ReportData getAudioReportData(Object abAd, String universalSceneCode, String adTreeId, String adsId, String viewSize, int adType) {
        // Audio ads get no report on this platform; null is returned for any input.
        return null;
    }

    @Override
    public ReportData getLinkageReportData(Object abAd, String universalSceneCode, String adTreeId, String adsId, String viewSize, int adType) {
        // Linkage ads likewise get no report; null is returned for any input.
        return null;
    }

    @Override
    public ReportData getSplashReportData(Object abAd, String universalSceneCode, String adTreeId, String adsId, String viewSize, int adType) {
        String versionKey = "";
        // Only GdtSplashAd is handled; any other object, including null, returns null.
        if( abAd instanceof GdtSplashAd) {
            ReportData reportData = new ReportData();
            SplashAD gdtObject = ((GdtSplashAd)abAd).splashAd;
            boolean parseResult = false;
            do {
                try {
                    // Four descending steps lead to the final lookup, starting from the wrapper's
                    // SplashAD object.
                    Map<String, Object> mapGdt = toMap(gdtObject);
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    mapGdt = toMap(mapGdt.get(decode(new byte[]{}, versionKey)));
                    Object ggtVersionInfo = toMap(mapGdt.get(decode(new byte[]{}, versionKey)))
                    .get(decode(new byte[]{},versionKey));
                    if(ggtVersionInfo != null && !StringUtil.isBlankOrNone(ggtVersionInfo.toString())  ) {
                        Gson gson = new Gson();
                        String reportJsonData = gson.toJson(ggtVersionInfo);
                        // As in the banner path, the JSON found is logged with a decoded tag and
                        // prefix before it is stored.
                        Logger.logError(decode(new byte[]{}, versionKey), decode(new byte[]{}, versionKey) + reportJsonData, true);
                        reportData.json = reportJsonData;
                        reportData.valid = true;
                        parseResult = true;
                    }
                    if(!parseResult ) {
                        Logger.logErrorTrace(decode(new byte[]{}, versionKey), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (false);

            NativeReportHelper.getInstance().fillReportFields(universalSceneCode, adTreeId, adsId, viewSize, adType, reportData);
            return reportData;
        }
        return null;
    }

    @Override
    public ReportData getDrawExpressReportData(Object abAd, String universalSceneCode, String adTreeId, String adsId, String viewSize, int adType) {
        // Draw express requests are routed through getNativeReportData, which chooses by the
        // wrapper's class, not by which entry point was called.
        return getNativeReportData(abAd,universalSceneCode,adTreeId,adsId,viewSize,adType);
    }

    @Override
    public ReportData getDrawNativeReportData(Object abAd, String universalSceneCode, String adTreeId, String adsId, String viewSize, int adType) {
        // Draw native requests take the same shared route, so one class check covers both entry
        // points.
        return getNativeReportData(abAd,universalSceneCode,adTreeId,adsId,viewSize,adType);
    }

    @Override
    public ReportData getNativeReportData(Object abAd, String universalSceneCode, String adTreeId, String adsId, String viewSize, int adType) {
        // Tests the wrapper classes in turn and passes the matching SDK object, with the context
        // arguments, straight to parseNativeReport. fillReportFields is not called in this method.
        if( abAd instanceof GdtDrawExpressVideoAd) {
            GdtDrawExpressVideoAd abDrawAd = (GdtDrawExpressVideoAd) abAd;
            NativeReportHelper nativeReport = NativeReportHelper.getInstance();
            return nativeReport.parseNativeReport(abDrawAd.drawAd, universalSceneCode, adTreeId, adsId, viewSize, adType);
        }else if( abAd instanceof GdtDrawNativeVideoAd) {
            GdtDrawNativeVideoAd abDrawAd = (GdtDrawNativeVideoAd) abAd;
            NativeReportHelper nativeReport = NativeReportHelper.getInstance();
            // For GdtDrawNativeVideoAd, null is passed as the ad object, so parseNativeReport
            // receives only the context arguments for this type.
            return nativeReport.parseNativeReport(null, universalSceneCode, adTreeId, adsId, viewSize, adType);
        }else if( abAd instanceof GdtNativeAd) {
            GdtNativeAd abNativeAd = (GdtNativeAd) abAd;
            NativeReportHelper nativeReport = NativeReportHelper.getInstance();
            return nativeReport.parseNativeReport(abNativeAd.nativeAd, universalSceneCode, adTreeId, adsId, viewSize, adType);
        }else if( abAd instanceof GdtFullScreenVideoAd) {
            GdtFullScreenVideoAd abFullAd = (GdtFullScreenVideoAd) abAd;
            NativeReportHelper nativeReport = NativeReportHelper.getInstance();
            // The full-screen video wrapper is reported through the native path using its adData,
            // unlike GdtInterstitialFullScreenAd, which goes through the reflective walk above.
            return nativeReport.parseNativeReport(abFullAd.adData, universalSceneCode, adTreeId, adsId, viewSize, adType);
        }else{
            // Any other class, or a null abAd, yields no report.
            return null;
        }
    }
}
