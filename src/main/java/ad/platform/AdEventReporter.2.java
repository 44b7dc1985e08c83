package ad.platform;

import com.ab.ads.abadinterface.entity.ABRewardInfo;

import java.util.HashMap;

import ads.type.AdActionType;
import app.device.RequestParams;
import app.display.JsonHelper;
import app.display.Logger;
import app.display.StringUtil;
import app.model.AdContext;
import app.model.ObjectHolder;
import app.model.RewardResponse;
import http.HttpClient;
import app.oaid.impl.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 具体的上报逻辑
 */
public class AdEventReporter implements AdReporter {


    @Override
    public void reportResult(RewardResponse info, AdContext adContext) {
        if (info == null) {
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
            return;
        }
        String url = RequestParams.buildUrl(ReportKeys.errorKey);
        HashMap<String, Object> map = new HashMap<>();
        ABRewardInfo abRewardInfo = new ABRewardInfo();
        if (info.rewardInfo != null) {
            abRewardInfo.setRewardUserId(info.rewardInfo.getRewardUserId());
            abRewardInfo.setRewardName(info.rewardInfo.getRewardName());
            abRewardInfo.setRewardAmount(info.rewardInfo.getRewardAmount());
            map.put(StringDecoder.decode(new byte[]{}, ""), JsonHelper.getGson().toJson(abRewardInfo));
        }
        if (StringUtil.isBlank(info.userId)) {
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
            return;
        }
        map.put(StringDecoder.decode(new byte[]{}, ""), info.userId);
        map.put(StringDecoder.decode(new byte[]{}, ""), info.message);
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
        if (adContext != null) {
            if (!StringUtil.isBlank(adContext.adDesc)) {
                map.put(StringDecoder.decode(new byte[]{}, ""), adContext.adDesc);
            }
            if (!StringUtil.isBlank(adContext.adTitle)) {
                map.put(StringDecoder.decode(new byte[]{}, ""), adContext.adTitle);
                ReportKeys.addSignedParam(adContext.adTitle, map);
            }
        }
        if (info.data != null) {
            map.put(StringDecoder.decode(new byte[]{}, ""), info.data);
        }
        ObjectHolder holder = new ObjectHolder();
        String method = HttpClient.methodPost;
        RequestParams.addSdkParams(map, false);
        int timeout = 10000;

        HttpClient.execute(121 + 1, method, timeout, false, "", "", url, null, map, null, null, holder);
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
            ObjectHolder holder = new ObjectHolder();
            HttpClient.execute(107, HttpClient.methodPost, 10000, false,
                    "",
                    "",
                    url, null, null, null, null, holder);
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
            ReportKeys.addSignedParam(adContext.adTitle, map);
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + adContext.adDesc, true);
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + adContext.adTitle, true);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), status);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), message);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), type);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), gravity);
        } catch (JSONException e) {
            Logger.logWarn(ReportKeys.logTag, StringDecoder.decode(new byte[]{}, ""), false);
        }
        map.put(StringDecoder.decode(new byte[]{}, ""), jsonObject.toString());
        String url = RequestParams.buildUrl(ReportKeys.reportKey);
        ObjectHolder holder = new ObjectHolder();
        String method = HttpClient.methodPost;
        RequestParams.addSdkParams(map, false);
        int timeout = 10000;

        HttpClient.execute(110, method, timeout, false, "", "", url, null, map, null, null, holder);
    }
}
