/*
 * Builds and sends two kinds of signed requests through the inherited response callback.
 * requestRewardVideo asks for reward-video ads for one or more slots, and reportEvent reports a
 * playback event for an ad. Both fill a parameter map from the AdContext and their arguments, and
 * let RequestSigner add a signature keyed on ctx.adTitle. They then add SDK parameters through
 * RequestParams and pass the URL, map and context to the sender with request type 105 or 109.
 */
package ad.loader;

import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardVideoInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.display.Logger;
import sdk.ad.loader.base.types.AdPlatform;
import app.device.AdRequestParams;
import app.device.RequestParams;
import app.model.AdContext;
import app.net.callback.RequestHub;
import http.RequestCallback;
import app.net.listener.ResponseListener;
import request.RequestSender;
import app.oaid.impl.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoRequest extends RequestHub {

    /**
     * One signer per instance, shared by both request methods.
     */
    public RequestSigner signer = new RequestSigner();

    public RewardVideoRequest(ResponseListener responseListener) {
        super(responseListener);
    }

    public void requestRewardVideo(Object param, List<String> slotIds, boolean autoRetry, Map<String, Map<String, String>> map, ABAdSlot abAdSlot, AdContext ctx) {
        RequestSigner signer = this.signer;
        RequestCallback callback = this.responseCallback;
        // The renderer is written into the shared context before sending, so the context given to
        // the sender already carries it.
        ctx.renderer = AdPlatform.kABPlatform;

        ABRewardVideoInfo rewardVideoInfo = new ABRewardVideoInfo();
        String rewardVideoInfoStr = null;
        // Reward info is serialized only when the slot carries it; otherwise the parameter is
        // stored with a null value. The slot's own unique ID and JSON parameter take precedence
        // over the reward info's user ID and extra data.
        if (abAdSlot.getRewardInfo() != null) {
            if (abAdSlot.getUniqueId() != null) {
                rewardVideoInfo.setUniqueId(abAdSlot.getUniqueId());
            } else {
                rewardVideoInfo.setUniqueId(abAdSlot.getRewardInfo().getRewardUserId());
            }
            if (abAdSlot.getJsonParam() != null) {
                rewardVideoInfo.setJsonParam(abAdSlot.getJsonParam());
            } else {
                rewardVideoInfo.setJsonParam(abAdSlot.getRewardInfo().getExtra());
            }
            Gson gson = new GsonBuilder().create();
            rewardVideoInfoStr = gson.toJson(rewardVideoInfo);
        }

        String url = RequestParams.buildUrl(StringDecoder.decodeText(new byte[]{}, ""));

        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decodeText(new byte[]{}, ""), ctx.adTitle);
        params.put(StringDecoder.decodeText(new byte[]{}, ""), rewardVideoInfoStr);

        // The slot's timeout is passed through unchanged as the send timeout.
        int timeoutMs = abAdSlot.getABTimeout();

        // Several slots are sent as one JSON array string plus the retry flag, e.g. ["a","b"] with
        // "true". A single slot is sent as a plain ID with its extra parameters, and an empty list
        // adds no slot parameter at all.
        if (slotIds.size() > 1) {
            JSONArray jarry = new JSONArray(slotIds);
            params.put(StringDecoder.decodeText(new byte[]{}, ""), jarry + "");
            params.put(StringDecoder.decodeText(new byte[]{}, ""), autoRetry + "");
        } else if (slotIds.size() == 1) {
            params.put(StringDecoder.decodeText(new byte[]{}, ""), slotIds.get(0));
            ctx.slotId = (slotIds.get(0));
            if (map != null && map.size() > 0) {
                Set<String> set = map.keySet();
                // Only the entry whose key equals the single slot ID is merged, and its keys can
                // overwrite parameters already in the map.
                for (String key : set) {
                    if (slotIds.get(0).equals(key)) {
                        Map<String, String> slotmap = map.get(key);
                        params.putAll(slotmap);
                    }
                }
            }
        }

        // Signing happens after all slot parameters are in place and before the SDK parameters are
        // added.
        signer.signParams(ctx.adTitle, params);
        RequestParams.addSdkParams(params, false);
        signer.sendRequestSimple(105, timeoutMs, url, null, params, callback, ctx);
    }

    public void reportEvent(String adId, String typeStr, String videoUrl, int effectiveViews, int videoDuration, AdContext ctx) {
        Logger.logErrorTrace(StringDecoder.decodeText(new byte[]{}, ""), true);
        RequestSigner signer = this.signer;
        RequestCallback callback = this.responseCallback;
        String url = RequestParams.buildUrl(StringDecoder.decodeText(new byte[]{}, ""));
        HashMap<String, Object> params = new HashMap<>();
        RequestParams.addSdkParams(params, false);
        params.put(StringDecoder.decodeText(new byte[]{}, ""), adId);
        params.put(StringDecoder.decodeText(new byte[]{}, ""), ctx.adTitle);
        params.put(StringDecoder.decodeText(new byte[]{}, ""), ctx.adDesc);
        // Computed values are not used.
        StringDecoder.decodeText(new byte[]{}, "");
        StringDecoder.decodeText(new byte[]{}, "");
        System.currentTimeMillis();
        StringDecoder.decodeText(new byte[]{}, "");
        AdRequestParams.randomSixDigits();
        Logger.logErrorTrace(StringDecoder.decodeText(new byte[]{}, "") + ctx.adDesc, true);
        Logger.logErrorTrace(StringDecoder.decodeText(new byte[]{}, "") + ctx.adTitle, true);

        // The event details go into one JSON object stored as a single string parameter; if a put
        // fails, a warning is logged and the partial object is still sent.
        JSONObject ret = new JSONObject();
        try {
            ret.put(StringDecoder.decodeText(new byte[]{}, ""), typeStr);
            ret.put(StringDecoder.decodeText(new byte[]{}, ""), videoUrl);
            ret.put(StringDecoder.decodeText(new byte[]{}, ""), effectiveViews);
            ret.put(StringDecoder.decodeText(new byte[]{}, ""), videoDuration);
        } catch (JSONException e) {
            Logger.logWarnTrace(StringDecoder.decodeText(new byte[]{}, ""), false);
        }
        params.put(StringDecoder.decodeText(new byte[]{}, ""), ret.toString());
        signer.signParams(ctx.adTitle, params);
        RequestParams.addSdkParams(params, false);
        // Unlike the reward-video request, this one uses a fixed timeout of 10 * 1000 ms, which is
        // 10 seconds.
        RequestSender.sendRequest(109, 10 * 1000, url, null, params, callback, ctx, 10);
    }
}
