/*
 * Sends ad analytics to a server as HTTP POST form maps: per-slot request and fill counts
 * (reportAdEvents), reward outcomes (reportResult), download tracking URLs (reportDownload) and
 * labelled status events (reportEvent). Most reports follow the same steps. A fresh HashMap is
 * seeded by RequestParams.addSdkParams, filled with fields and optional AdContext title and
 * description, and usually given a token from addSignedParam. It is then passed to
 * HttpClient.execute under a distinct request type code. Map keys and endpoint paths come from
 * StringDecoder, either at class initialization or at call time. No method reads anything back
 * from the ObjectHolder it passes.
 */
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
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import sdk.ad.loader.base.types.AdActionType;
import app.display.JsonHelper;
import app.display.StringUtil;
import app.model.RewardResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 具体的上报逻辑
 */
public class AdEventReporter implements ReportHelper {
    /**
     * Endpoint path for reportAdEvents, decoded once when the class loads and turned into a full
     * URL by RequestParams.buildUrl.
     */
    public static final String reportPath = StringDecoder.decodeString(new byte[]{}, "");
    /**
     * Endpoint path for reportEvent; this field and the two below are assigned once in the static
     * block.
     */
    public static final String reportKey;
    /**
     * Endpoint path for reportResult.
     */
    public static final String errorKey;
    public static final String adKey;
    /**
     * Tag used when a JSON field cannot be written.
     */
    public static final String logTag;

    static {
        StringDecoder.decodeString(new byte[]{}, "");
        reportKey = StringDecoder.decodeString(new byte[]{}, "");
        errorKey = StringDecoder.decodeString(new byte[]{}, "");
        adKey = StringDecoder.decodeString(new byte[]{}, "");
        logTag = StringDecoder.decodeString(new byte[]{}, "");
    }

    /**
     * Builds one POST holding the event name, optional ad context fields and a JSON array string
     * with one object per ReportInfo. A null or empty list returns before any map is built, so
     * nothing is sent.
     */
    public static void reportAdEvents(String event, List<ReportInfo> reportInfoList, AdContext extend) {
        if (reportInfoList == null || reportInfoList.size() == 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Seeds the map with shared SDK fields first; any key put below with the same name
        // replaces the value it added, because HashMap keeps the last put.
        RequestParams.addSdkParams(params, false);
        params.put(StringDecoder.decodeString(new byte[]{}, ""), event);
        // With a null extend the title, description, signed token and trace logs are skipped, but
        // the report is still sent.
        if (extend != null) {
            params.put(StringDecoder.decodeString(new byte[]{}, ""), extend.adTitle);
            params.put(StringDecoder.decodeString(new byte[]{}, ""), extend.adDesc);
            AdEventReporter.addSignedParam(extend.adTitle, params);
            Logger.logErrorTrace(StringDecoder.decodeString(new byte[]{}, "") + extend.adDesc, true);
            Logger.logErrorTrace(StringDecoder.decodeString(new byte[]{}, "") + extend.adTitle, true);
        }
        JSONArray adsArray = new JSONArray();
        // One JSON object per ReportInfo, appended in list order, so array index i matches list
        // element i.
        for (ReportInfo reportInfo: reportInfoList) {
            JSONObject object = new JSONObject();
            // If a put throws JSONException, the warning is logged and the partly filled object is
            // still appended, so the array length always equals the list size.
            try {
                object.put(StringDecoder.decodeString(new byte[]{}, ""), reportInfo.unionId);
                object.put(StringDecoder.decodeString(new byte[]{}, ""), reportInfo.slotId);
                object.put(StringDecoder.decodeString(new byte[]{}, ""), reportInfo.platform);
                object.put(StringDecoder.decodeString(new byte[]{}, ""), reportInfo.adType);
                object.put(StringDecoder.decodeString(new byte[]{}, ""), reportInfo.requestCount);
                object.put(StringDecoder.decodeString(new byte[]{}, ""), reportInfo.fillCount);
                object.put(StringDecoder.decodeString(new byte[]{69, 7, 84, 12, 82, 59, 80, 9, 77, 11, 66}, ""), reportInfo.acceptedCount);
            } catch (JSONException e) {
                Logger.logWarn(logTag, StringDecoder.decodeString(new byte[]{}, ""), false);
            }
            adsArray.put(object);
        }
        // The whole array travels as one string form field, not as nested form data; three
        // ReportInfo items give a string like "[{...},{...},{...}]".
        params.put(StringDecoder.decodeString(new byte[]{}, ""), adsArray.toString());
        String url = RequestParams.buildUrl(reportPath);

        ObjectHolder objectHolder = new ObjectHolder();
        String method = HttpClient.methodPost;
        RequestParams.addSdkParams(params, false);
        // Request type 108 tells this call apart from 122, 107 and 110, which the other reports
        // use.
        HttpClient.execute(108, method, 10000, false, "", "",
                url, null, params, null, null, objectHolder);
    }

    /**
     * Builds a per-call token and puts it into params under a decoded key. The text is adTitle,
     * the current time in milliseconds and six random digits, joined by decoded separators and
     * appended to the builder from StringBuilders.newBuilder(adTitle). That text is AES-encrypted
     * with a fresh IV and URL-encoded. The time and random digits change on every call, so two
     * calls with the same title give different values.
     */
    public static void addSignedParam(String adTitle, HashMap<String, Object> params) {
        StringBuilder sb = StringBuilders.newBuilder(adTitle);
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



    @Override
    public void reportResult(RewardResponse info, AdContext adContext) {
        if (info == null) {
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
            return;
        }
        String url = RequestParams.buildUrl(errorKey);
        HashMap<String, Object> map = new HashMap<>();
        // Copies the user id, name and amount from info.rewardInfo into a new ABRewardInfo, which
        // Gson then serializes into a single JSON string field.
        ABRewardInfo abRewardInfo = new ABRewardInfo();
        if (info.rewardInfo != null) {
            abRewardInfo.setRewardUserId(info.rewardInfo.getRewardUserId());
            abRewardInfo.setRewardName(info.rewardInfo.getRewardName());
            abRewardInfo.setRewardAmount(info.rewardInfo.getRewardAmount());
            map.put(StringDecoder.decode(new byte[]{}, ""), JsonHelper.getGson().toJson(abRewardInfo));
        }
        // This check runs after the reward JSON has been put, but returning here drops the whole
        // map, so nothing is sent.
        if (StringUtil.isBlank(info.userId)) {
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
            return;
        }
        map.put(StringDecoder.decode(new byte[]{}, ""), info.userId);
        map.put(StringDecoder.decode(new byte[]{}, ""), info.message);
        // The int code is sent as its decimal string, e.g. 0 becomes "0".
        map.put(StringDecoder.decode(new byte[]{}, ""), info.code + "");
        if (!StringUtil.isBlank(info.rewardName)) {
            map.put(StringDecoder.decode(new byte[]{}, ""), info.rewardName);
        }
        if (!StringUtil.isBlank(info.rewardId)) {
            map.put(StringDecoder.decode(new byte[]{}, ""), info.rewardId);
        }
        if (!StringUtil.isBlank(info.callbackUrl)) {
            map.put(StringDecoder.decode(new byte[]{}, ""), info.callbackUrl);
        }
        if (!StringUtil.isBlank(info.extraInfo)) {
            map.put(StringDecoder.decode(new byte[]{}, ""), info.extraInfo);
        }
        // Unlike reportEvent, the signed token is added here only when the ad title is non-blank.
        if (adContext != null) {
            if (!StringUtil.isBlank(adContext.adDesc)) {
                map.put(StringDecoder.decode(new byte[]{}, ""), adContext.adDesc);
            }
            if (!StringUtil.isBlank(adContext.adTitle)) {
                map.put(StringDecoder.decode(new byte[]{}, ""), adContext.adTitle);
                addSignedParam(adContext.adTitle, map);
            }
        }
        // info.data goes into the map as the object itself, and only when it is non-null.
        if (info.data != null) {
            map.put(StringDecoder.decode(new byte[]{}, ""), info.data);
        }
        ObjectHolder holder = new ObjectHolder();
        RequestParams.addSdkParams(map, false);

        // Request type 122 and the errorKey URL mark this as a reward report.
        HttpClient.execute(122, HttpClient.methodPost, 10000, false, "", "", url, null, map, null, null, holder);
    }


    @Override
    public void reportDownload(String url) {
        if (url != null) {
            url = url
                    .replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""))
                    .replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""))
                    .replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""))
                    .replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""))
                    .replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""))
                    .replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""))
                    .replace(StringDecoder.decode(new byte[]{}, ""), AdActionType.DOWNLOAD.ordinal() + "");
            // The last token becomes AdActionType.DOWNLOAD.ordinal() in decimal, so reordering
            // that enum changes the value sent.
            ObjectHolder holder = new ObjectHolder();
            HttpClient.execute(107, HttpClient.methodPost, 10000, false,
                    "",
                    "",
                    url, null, new HashMap<String, Object>(), null, null, holder);
        }
    }

    @Override
    public void reportEvent(String label, String status, String message, int type, int gravity, AdContext adContext) {
        HashMap<String, Object> map = new HashMap<>();
        RequestParams.addSdkParams(map, false);
        map.put(StringDecoder.decode(new byte[]{}, ""), label);
        if (adContext != null) {
            map.put(StringDecoder.decode(new byte[]{}, ""), adContext.adTitle);
            map.put(StringDecoder.decode(new byte[]{}, ""), adContext.adDesc);
            addSignedParam(adContext.adTitle, map);
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + adContext.adDesc, true);
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + adContext.adTitle, true);
        }
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the warning is logged and whatever fields were written are still sent.
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), status);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), message);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), type);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), gravity);
        } catch (JSONException e) {
            Logger.logWarn(logTag, StringDecoder.decode(new byte[]{}, ""), false);
        }
        map.put(StringDecoder.decode(new byte[]{}, ""), jsonObject.toString());
        String url = RequestParams.buildUrl(reportKey);
        ObjectHolder holder = new ObjectHolder();
        RequestParams.addSdkParams(map, false);

        HttpClient.execute(110, HttpClient.methodPost, 10000, false, "", "", url, null, map, null, null, holder);
    }
}
