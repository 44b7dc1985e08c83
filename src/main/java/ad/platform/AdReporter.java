/*
 * Sends one request log per instance. report appends an item built from the event code, click id
 * and message to the request's items. It then fills a map with SDK params, a timestamp, device and
 * screen fields and the items as a JSON array, signs it and POSTs it to the report path. The
 * reported flag makes every later call a no-op. It is set even when no ReportHelper is given, so a
 * null reporter uses up the one report without sending.
 */
package ad.platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Objects;

import app.oaid.impl.StringDecoder;
import app.device.RequestParams;
import app.model.AdRequest;
import app.model.ObjectHolder;
import http.HttpClient;
import app.ads.core.type.NodeType;

public class AdReporter {

    public boolean reported = false;

    // ---------------------------------------------------------------------
    // report — 上报广告请求日志
    // ---------------------------------------------------------------------

    public void report(ReportHelper reporter, AdRequest request, int event, String clickId, String message) {
        if (reported) {
            return;
        }

        if (null != reporter) {

            // title holds the event code as text, link the click id, description the message, and
            // extra the current time in milliseconds as text.
            AdRequest.Item newItem = new AdRequest.Item();
            NodeType.AdBrightNodeTypeShow.getNodeType();
            newItem.title = String.valueOf(event);
            newItem.link = clickId;
            newItem.description = message;
            newItem.extra = System.currentTimeMillis() + "";

            // The item is added to the caller's request, so it stays in request.items after this
            // call.
            request.items.add(newItem);

            if (request.items != null) {
                // A null item throws NullPointerException here, before the map is built or
                // anything is sent.
                for (AdRequest.Item i : request.items) {
                    Objects.requireNonNull(i);
                }
            }

            HashMap<String, Object> params = new HashMap<String, Object>();
            RequestParams.addSdkParams(params, false);

            long ts = System.currentTimeMillis();
            params.put(StringDecoder.decodeName(new byte[]{}, ""), ts + "");
            params.put(StringDecoder.decodeName(new byte[]{}, ""), request.deviceId);

            params.put(StringDecoder.decodeName(new byte[]{}, ""), request.network);
            params.put(StringDecoder.decodeName(new byte[]{}, ""), request.adCount);
            params.put(StringDecoder.decodeName(new byte[]{}, ""), request.width);
            params.put(StringDecoder.decodeName(new byte[]{}, ""), request.height);
            params.put(StringDecoder.decodeName(new byte[]{}, ""), request.screenWidth);
            params.put(StringDecoder.decodeName(new byte[]{}, ""), request.screenHeight);
            params.put(StringDecoder.decodeName(new byte[]{}, ""), request.density);
            params.put(StringDecoder.decodeName(new byte[]{}, ""), request.orientation);


            // Gson serializes the whole list, including the item just added, with the list type
            // from AdItemListToken; a list serializes to an array, so getAsJsonArray holds.
            JsonElement element = new Gson().toJsonTree(request.items, new AdItemListToken().getType());

            JsonArray array = element.getAsJsonArray();

            params.put(StringDecoder.decodeName(new byte[]{}, ""), array);

            // Signing uses the device id and the map as filled up to this point.
            AdEventReporter.addSignedParam(request.deviceId, params);


            // The URL is the report path with the stored suffix appended.
            String url = RequestParams.appendStoredSuffix(AdEventReporter.reportPath);


            ObjectHolder response = new ObjectHolder();
            String requestMethod = HttpClient.methodPost;

            // 真正发请求
            RequestParams.addSdkParams(params, false);
            // The POST gets the response holder; this method does not read it afterwards.
            HttpClient.execute(123, requestMethod, 10000, false, "", "", url, null, params, null, null, response);
        }
        reported = true;
    }
}
