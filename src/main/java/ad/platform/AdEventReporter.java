package ad.platform;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import app.display.Logger;
import app.device.AdRequestParams;
import app.device.AesUtil;
import app.device.RequestParams;
import app.model.AdContext;
import app.model.ObjectHolder;
import http.HttpClient;
import app.util.text.builder.StringBuilders;
import app.oaid.impl.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {
    public static final String reportPath = StringDecoder.decodeString(new byte[]{}, "");
    public static final String reportKey;
    public static final String errorKey;
    public static final String adKey;
    public static final String logTag;

    static {
        StringDecoder.decodeString(new byte[]{}, "");
        reportKey = StringDecoder.decodeString(new byte[]{}, "");
        errorKey = StringDecoder.decodeString(new byte[]{}, "");
        adKey = StringDecoder.decodeString(new byte[]{}, "");
        logTag = StringDecoder.decodeString(new byte[]{}, "");
    }

    public static void reportAdEvents(String event, List<ReportInfo> reportInfoList, AdContext extend) {
        if (reportInfoList == null || reportInfoList.size() == 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        RequestParams.addSdkParams(params, false);
        params.put(StringDecoder.decodeString(new byte[]{}, ""), event);
        if (extend != null) {
            params.put(StringDecoder.decodeString(new byte[]{}, ""), extend.adTitle);
            params.put(StringDecoder.decodeString(new byte[]{}, ""), extend.adDesc);
            AdEventReporter.addSignedParam(extend.adTitle, params);
            Logger.logErrorTrace(StringDecoder.decodeString(new byte[]{}, "") + extend.adDesc, true);
            Logger.logErrorTrace(StringDecoder.decodeString(new byte[]{}, "") + extend.adTitle, true);
        }
        JSONArray adsArray = new JSONArray();
        for (ReportInfo reportInfo: reportInfoList) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decodeString(new byte[]{}, ""), reportInfo.unionId);
                object.put(StringDecoder.decodeString(new byte[]{}, ""), reportInfo.slotId);
                object.put(StringDecoder.decodeString(new byte[]{}, ""), reportInfo.width);
                object.put(StringDecoder.decodeString(new byte[]{}, ""), reportInfo.height);
                object.put(StringDecoder.decodeString(new byte[]{}, ""), reportInfo.duration);
                object.put(StringDecoder.decodeString(new byte[]{}, ""), reportInfo.position);
                object.put(StringDecoder.decodeString(new byte[]{69, 7, 84, 12, 82, 59, 80, 9, 77, 11, 66}, ""), reportInfo.ratio);
            } catch (JSONException e) {
                Logger.logWarn(logTag, StringDecoder.decodeString(new byte[]{}, ""), false);
            }
            adsArray.put(object);
        }
        params.put(StringDecoder.decodeString(new byte[]{}, ""), adsArray.toString());
        String url = RequestParams.buildUrl(reportPath);

        ObjectHolder objectHolder = new ObjectHolder();
        String method = HttpClient.methodPost;
        RequestParams.addSdkParams(params, false);
        HttpClient.execute(108, method, 10000, false, "", "",
                url, null, params, null, null, objectHolder);
    }

    public static void addSignedParam(String adTitle, HashMap<String, Object> params) {
        StringBuilder sb = StringBuilders.withString(adTitle);
        sb.append(StringDecoder.decodeString(new byte[]{}, "")).append(adTitle)
                .append(StringDecoder.decodeString(new byte[]{}, "")).append(System.currentTimeMillis())
                .append(StringDecoder.decodeString(new byte[]{}, "")).append(AdRequestParams.randomSixDigits());
        String key = sb.toString();
        try {
            params.put(StringDecoder.decodeString(new byte[]{}, ""),
                    URLEncoder.encode(AesUtil.encrypt(key, AesUtil.buildIv()), StringDecoder.decodeString(new byte[]{}, "")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
