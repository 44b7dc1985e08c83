/*
 * Builds report records for TT ads by reading SDK internals through reflection. Each parse method
 * turns the ad object into a field map, takes one entry by a decoded name, and calls a no-arg
 * method declared on that entry. If the method's result is non-blank JSON text, it is parsed as an
 * object, stored in data and the report is marked valid. fillReportFields then runs whether
 * extraction worked or not, so every call returns a report that carries the identity fields.
 */
package app.ad.report;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.Map;

import app.model.ReportData;
import sdk.ad.loader.source.AdSourceType;
import app.display.Logger;
import app.display.StringUtil;
import app.oaid.impl.StringDecoder;

public class ExpressReportHelper {

    // express广告平台name声明
    public String sdkVersion;
    public String platformName;

    /**
     * Decodes the version and platform name once; fillReportFields copies them into every report.
     */
    public ExpressReportHelper() {
        sdkVersion = StringDecoder.decode(new byte[]{}, "");
        platformName = StringDecoder.decode(new byte[]{}, "");
    }

    public static ExpressReportHelper instance;

    /**
     * Lazily creates the shared helper on the first call; later calls return the same instance.
     */
    public static ExpressReportHelper getInstance() {
        if (instance == null) {
            instance = new ExpressReportHelper();
        }
        return instance;
    }

    /**
     * 穿山甲NativeExpress广告报告解析
     */
    public ReportData parseExpressReport(TTNativeExpressAd adData, String adId,
                                         String adPosition, String showId, String slotId, int adNetworkId) {
        // Created before the try block so that a failure anywhere inside it still yields a report
        // with the identity fields, though valid is then never set to true.
        ReportData data = new ReportData();
        try {
            // Maps the ad object's fields by name and takes one entry. If that entry is absent,
            // extraction is skipped and the failure log below is not written.
            Map<String, Object> adDataMap = StringDecoder.toFieldMap(adData);
            Object fieldMtNativeAd = adDataMap.get(StringDecoder.decode(new byte[]{}, ""));
            if (fieldMtNativeAd != null) {
                // getDeclaredMethod only finds methods declared on that exact runtime class, not
                // inherited ones, and throws NoSuchMethodException otherwise, which the catch
                // absorbs. setAccessible lets a private method be called.
                Method method = fieldMtNativeAd.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
                method.setAccessible(true);
                Object dataObject = method.invoke(fieldMtNativeAd);
                boolean isSuccess;
                // Needs non-blank text that parses as a JSON object. Malformed text or a
                // non-object value throws inside the parser or getAsJsonObject and ends in the
                // catch.
                if (dataObject != null && !StringUtil.isBlankOrNone(dataObject.toString())) {
                    JsonObject jsonObject = new JsonParser().parse(dataObject.toString()).getAsJsonObject();
                    data.data = jsonObject.toString();
                    data.valid = true;
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                // Logged only when the entry was found but returned null or blank text; the
                // exception path skips this log.
                if (!isSuccess) {
                    Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs after the try/catch so the identity fields are filled on success and on failure
        // alike.
        fillReportFields(adId, adPosition, showId, slotId, adNetworkId, data);
        return data;
    }


    /**
     * Same mapping as the other helpers, but tagged with the TT platform type and this helper's
     * decoded name and version.
     */
    public final void fillReportFields(String adId, String adPosition, String showId, String slotId, int adNetworkId, ReportData data) {
        // the loader tells the networks' report data apart by this
        data.platformId = String.valueOf(AdSourceType.TT.getPlatformType());
        data.placementId = showId;
        data.platformName = platformName;
        data.slotId = slotId;
        data.sdkVersion = sdkVersion;
        data.adType = String.valueOf(adNetworkId);
        data.adId = adId;
        data.adPosition = adPosition;
    }

    /**
     * Follows the same reflection path as parseExpressReport, but accepts any ad object and also
     * logs the parsed JSON before storing it.
     */
    public ReportData parseFeedReport(Object adData, String adId,
                                      String adPosition, String showId, String slotId, int adNetworkId) {
        ReportData data = new ReportData();
        try {

            Object temp;
            boolean isSuccess;
            Map<String, Object> dataMap = StringDecoder.toFieldMap(adData);
            Object materialMeta = dataMap.get(StringDecoder.decode(new byte[]{}, ""));
            if (materialMeta != null) {
                Method method = materialMeta.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
                method.setAccessible(true);
                temp = method.invoke(materialMeta);
                if (temp != null && !StringUtil.isBlankOrNone(temp.toString())) {
                    JsonElement jsonresonse = new JsonParser().parse(temp.toString()).getAsJsonObject();
                    // Logs the re-serialized JSON after a decoded prefix, using a decoded tag.
                    Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + jsonresonse, true);
                    data.data = jsonresonse.toString();
                    data.valid = true;
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                if (!isSuccess) {
                    Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fillReportFields(adId, adPosition, showId, slotId, adNetworkId, data);
        return data;
    }

    /**
     * Performs the same steps as parseFeedReport, including the log, for a banner ad object.
     */
    public ReportData parseBannerReport(Object adData, String adId,
                                        String adPosition, String showId, String slotId, int adNetworkId) {
        ReportData reportData = new ReportData();
        try {
            Object temp;
            boolean isSuccess;
            Map<String, Object> dataMap = StringDecoder.toFieldMap(adData);
            Object materialMeta = dataMap.get(StringDecoder.decode(new byte[]{}, ""));
            if (materialMeta != null) {
                Method method = materialMeta.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
                method.setAccessible(true);
                temp = method.invoke(materialMeta);
                if (temp != null && !StringUtil.isBlankOrNone(temp.toString())) {
                    JsonElement jsonresonse = new JsonParser().parse(temp.toString()).getAsJsonObject();
                    Logger.logError(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + jsonresonse, true);
                    reportData.data = jsonresonse.toString();
                    reportData.valid = true;
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                if (!isSuccess) {
                    Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Identity fields are set here regardless of whether extraction succeeded.
        fillReportFields(adId, adPosition, showId, slotId, adNetworkId, reportData);

        return reportData;
    }
}
