/*
 * Builds one POST for an ad event report and sends it to the URL that RequestParams builds from
 * AdEventReporter.errorKey. The body holds the shared SDK parameter blocks and the report
 * serialized by the shared Gson. When an AdContext is given, it also holds the context's adTitle
 * and whatever AdEventReporter.addSignedParam adds for that title.
 */
package app.ads.core.stats;

import java.util.HashMap;

import ad.platform.AdEventReporter;
import app.ads.core.model.AdEventReport;
import app.device.RequestParams;
import app.display.JsonHelper;
import app.model.AdContext;
import app.model.ObjectHolder;
import app.oaid.impl.StringDecoder;
import http.HttpClient;

/**
 * Sends an ad event (the ads a load returned) to the server, signed with the load's id.
 */
public class RequestReporter {

    public void report(AdEventReport report, AdContext adContext) {
        HashMap<String, Object> params = new HashMap<>();
        RequestParams.addSdkParams(params, false);
        params.put(StringDecoder.decode(new byte[]{}, ""), JsonHelper.getGson().toJson(report));
        // Without an AdContext, the request goes out with only the SDK blocks and the report JSON,
        // and no signed parameter.
        if (adContext != null) {
            params.put(StringDecoder.decode(new byte[]{}, ""), adContext.adTitle);
            // Runs after adTitle is put, so the signed parameter is added to a map that already
            // holds every other entry.
            AdEventReporter.addSignedParam(adContext.adTitle, params);
        }
        HttpClient.execute(122, HttpClient.methodPost, 10000, false, "", "", RequestParams.buildUrl(AdEventReporter.errorKey),
                null, params, null, null, new ObjectHolder());
    }
}
