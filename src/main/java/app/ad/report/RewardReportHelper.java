/*
 * Builds a rewarded-video report for the BD platform. It walks five nested private-field levels of
 * the reward object, where the third key is adProdTemplate, and parses the text it finds as JSON.
 * From that JSON it keeps the first element of an array member without its ad_html entry.
 * Afterwards, identity fields with a fixed platform name and version are filled in on every call.
 */
package app.ad.report;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.model.ReportData;
import sdk.ad.loader.source.AdSourceType;
import app.display.Logger;
import app.display.StringUtil;
import app.oaid.impl.StringDecoder;

/**
 * describe: 激励视频报告解析
 */
public class RewardReportHelper {

    public static RewardReportHelper instance;

    /**
     * Lazily creates the shared helper on the first call; later calls return the same instance.
     */
    public static RewardReportHelper getInstance() {
        if (instance == null) {
            instance = new RewardReportHelper();
        }
        return instance;
    }

    /**
     * 激励视频报告
     */
    public ReportData parseRewardReport(Object reward, String adId,
                                   String adPosition, String showId, String slotId, int adNetworkId) {
        Object temp;
        boolean isSuccess;
        ReportData data = new ReportData();
        try {
            // Five chained toFieldMap lookups, one per nesting level. A failure at any level lands
            // in the catch and leaves data unset.
            temp = StringDecoder.toFieldMap(StringDecoder.toFieldMap(StringDecoder.toFieldMap(StringDecoder.toFieldMap(StringDecoder.toFieldMap(reward).get("")).get("")).get(
                    "adProdTemplate")).get("")).get("");
            if (temp != null && !StringUtil.isBlankOrNone(temp.toString())) {

                // Expects a JSON object whose member is an array. Only element 0 is kept, so an
                // empty array throws IndexOutOfBoundsException and ends in the catch.
                JsonObject jsonObject = new JsonParser().parse(temp.toString()).getAsJsonObject().get("")
                        .getAsJsonArray().get(0).getAsJsonObject();
                // ad_html is dropped before logging and storing, so the report carries the rest of
                // the element without it.
                jsonObject.remove("ad_html");
                Logger.logError("print", "" + jsonObject.toString(), true);
                data.data = jsonObject.toString();
                data.valid = true;
                isSuccess = true;
            } else {
                isSuccess = false;
            }
            if (!isSuccess) {
                Logger.logErrorTrace("bd reward report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! \u8bf7\u901a\u77e5\u5f00\u53d1\u8005\u5904\u7406", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        fillReportFields(adId, adPosition, showId, slotId, adNetworkId,data);

        return data;
    }

    /**
     * Unlike the other helpers, the platform name and SDK version here are the fixed literals
     * "android" and "3".
     */
    public final void fillReportFields(String adId, String adPosition, String showId, String slotId, int adNetworkId, ReportData data) {
        // the loader tells the networks' report data apart by this
        data.platformId = String.valueOf(AdSourceType.BD.getPlatformType());
        data.placementId = showId;
        data.platformName = "android";
        data.slotId = slotId;
        data.sdkVersion = "3";
        data.adType = String.valueOf(adNetworkId);
        data.adId = adId;
        data.adPosition = adPosition;
    }
}
