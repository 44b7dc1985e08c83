/*
 * Builds a report for a GDT native unified ad by walking four levels of private fields. Each level
 * is mapped with StringDecoder.toFieldMap and one entry is taken by a decoded name. If the
 * innermost value is non-blank, Gson serializes it into data and the report is marked valid.
 * Identity fields tagged with the GDT platform type are filled afterwards in every case.
 */
package app.ad.report;

import com.google.gson.Gson;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.Map;

import app.model.ReportData;
import sdk.ad.loader.source.AdSourceType;
import app.display.Logger;
import app.display.StringUtil;
import app.oaid.impl.StringDecoder;

public class NativeReportHelper {

    // Gdt广告平台name声明
    public String sdkVersion;
    public String platformName;
    public NativeReportHelper() {
        // Decoded once here and copied into every report by fillReportFields.
        sdkVersion = StringDecoder.decodeText(new byte[]{}, "");
        platformName = StringDecoder.decodeText(new byte[]{}, "");
    }

    public static NativeReportHelper instance;

    /**
     * Lazily creates the shared helper on the first call; later calls return the same instance.
     */
    public static NativeReportHelper getInstance() {
        if (instance == null) {
            instance = new NativeReportHelper();
        }
        return instance;
    }

    /**
     * gdt 广告报告解析
     */
    public ReportData parseNativeReport(NativeUnifiedADData nativeUnifiedAdData, String adId,
                                   String adPosition, String showId, String slotId, int adNetworkId) {
        boolean isSuccess;
        ReportData reportData = new ReportData();
        try {
            // Each step maps the previous level's fields and takes one entry by name. Any
            // exception along the chain ends in the catch below, leaving the report invalid.
            Map<String, Object> dataMap = StringDecoder.toFieldMap(nativeUnifiedAdData);
            Object adCard = dataMap.get(StringDecoder.decodeText(new byte[]{}, ""));
            Object ad2Card = StringDecoder.toFieldMap(adCard).get(StringDecoder.decodeText(new byte[]{}, ""));
            Object adMessage = StringDecoder.toFieldMap(ad2Card).get(StringDecoder.decodeText(new byte[]{}, ""));
            Object pageId = StringDecoder.toFieldMap(adMessage).get(StringDecoder.decodeText(new byte[]{}, ""));
            if (pageId != null && !StringUtil.isBlankOrNone(pageId.toString())) {
                // Gson serializes the value itself rather than parsing text, so a String value
                // becomes a quoted JSON string and an object becomes its fields as JSON.
                reportData.data = new Gson().toJson(pageId);
                reportData.valid = true;
                isSuccess = true;
            } else {
                isSuccess = false;
            }
            if (!isSuccess) {
                Logger.logErrorTrace(StringDecoder.decodeText(new byte[]{}, ""), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs after the catch, so the identity fields are always set.
        fillReportFields(adId, adPosition, showId, slotId, adNetworkId,reportData);

        return reportData;
    }

    public final void fillReportFields(String adId, String adPosition, String showId, String slotId, int adNetworkId, ReportData data) {
        // the loader tells the networks' report data apart by this
        data.platformId = String.valueOf(AdSourceType.GDT.getPlatformType());
        data.placementId = showId;
        data.platformName = platformName;
        data.slotId = slotId;
        data.sdkVersion = sdkVersion;
        data.adType = String.valueOf(adNetworkId);
        data.adId = adId;
        data.adPosition = adPosition;
    }
}
