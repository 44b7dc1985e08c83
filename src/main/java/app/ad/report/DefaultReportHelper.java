/*
 * Lazily created singleton that stamps shared identity fields onto a ReportData and tags it with
 * the KS platform type. The SDK version and platform name are decoded once in the constructor and
 * then reused on every call.
 */
package app.ad.report;

import app.model.ReportData;
import sdk.ad.loader.source.AdSourceType;
import app.oaid.impl.StringDecoder;

public class DefaultReportHelper {

    public static DefaultReportHelper instance;
    public String sdkVersion;
    public String platformName;

    public DefaultReportHelper() {
        sdkVersion = StringDecoder.decodeString(new byte[]{}, "");
        platformName = StringDecoder.decodeString(new byte[]{}, "");
    }

    public static DefaultReportHelper getInstance() {
        if (instance == null) {
            instance = new DefaultReportHelper();
        }
        return instance;
    }

    /**
     * Overwrites fields of data in place. showId is stored as placementId, and adNetworkId is
     * stored as its decimal string, so 5 becomes "5".
     */
    public final void fillReportFields(String adId, String adPosition, String showId, String slotId, int adNetworkId, ReportData data) {
        // the loader tells the networks' report data apart by this
        data.platformId = String.valueOf(AdSourceType.KS.getPlatformType());
        data.placementId = showId;
        data.platformName = platformName;
        data.slotId = slotId;
        data.sdkVersion = sdkVersion;
        data.adType = String.valueOf(adNetworkId);
        data.adId = adId;
        data.adPosition = adPosition;
    }
}
