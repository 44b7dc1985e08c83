/*
 * Loads reward-video ads for a list of slot ids and then reports their exposure and tracking to
 * the server. loadAd rejects loads that come too soon and picks an optional map: the in-memory
 * one, or one saved in preferences within the last hour. dispatchLoad starts the timeout timer and
 * either replays a cached response or asks the RewardVideoRequest to fetch one. The network layer
 * calls response or fail with a request code: 105 for the ad itself, 106 for exposure, 107 for
 * tracking and 111 for a follow-up GET. Ads parsed from 105 fill adEntries and go through
 * handleAdObject to parseResult, which fills adHolders and tells the listener.
 */
package ad.cache;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ad.loader.AdConstants;
import ad.loader.AdRequest;
import ad.loader.RequestSigner;
import ad.loader.RewardVideoRequest;
import ad.platform.ReportHelper;
import app.ad.adapter.AdSdkHolder;
import app.ad.module.ModuleContext;
import app.device.RequestParams;
import app.display.AdTimer;
import app.display.JsonHelper;
import app.display.Logger;
import app.display.PrefsUtil;
import app.display.StringUtil;
import app.display.ConfigKeys;
import app.model.AdCacheBean;
import app.model.AdContext;
import app.model.AdData;
import app.model.ReportType;
import app.model.RewardResponse;
import app.model.types.AdType;
import app.oaid.impl.StringDecoder;
import http.HttpClient;
import http.RequestCallback;
import request.RequestSender;
import app.util.text.builder.StringBuilders;

public class CachedAdLoader extends AdRequest {

    /**
     * Context of the latest response; replaced by fail 105, by response 105 and 106, and rebuilt
     * when response receives a LinkedTreeMap. Exposure reporting in response 106 reads its
     * RewardResponse.
     */
    public AdContext adResponse;

    /**
     * Slot id of the latest response; every call to response overwrites it with the first slot id,
     * and case 106 may then replace it with the context's slot id.
     */
    public String responseId;

    /**
     * Raw JSON body of the last 105 response, read by the single-slot and multi-slot branches of
     * response.
     */
    public JSONObject responseJson;

    public static final String TAG = StringDecoder.decrypt(new byte[]{}, "") + CachedAdLoader.class.getSimpleName();

    public Context context;

    /**
     * Built around this loader; its signer and responseCallback are reused by requestAd, reportAd
     * and handleAdObject so that their results come back to response and fail here.
     */
    public RewardVideoRequest requester;


    public static final String cacheClassName = WebAdParcel.class.getSimpleName();

    /**
     * Slot id mapped to true once an exposure report (request 106) has succeeded; requestAd checks
     * it so a slot is not reported twice.
     */
    public Map<String, Boolean> exposedAds;

    /**
     * A new timer is made by each dispatchLoad; fail 105 stops it, and so does every call to
     * isFinished.
     */
    public AdTimer timeoutTimer;

    /**
     * When true, fail 105, parseResult and response 105 stop before telling the listener anything.
     */
    public boolean finished;

    /**
     * Slot id mapped to its parsed AdData, filled only for clickable ads; requestAd, reportAd and
     * getAdId read it and throw NullPointerException for a slot that has no entry.
     */
    public Map<String, AdData> adEntries;

    /**
     * One WebAdParcel per ad that parseResult accepted, kept in parse order.
     */
    public List<WebAdParcel> adHolders;

    public CachedAdLoader parentLoader;

    /**
     * SystemClock.elapsedRealtime of the last accepted loadAd; 0 means no load has been accepted
     * yet.
     */
    public long requestTime;

    public List<?> pendingIds;

    /**
     * requestTime starts at 0 so the first loadAd always passes the 20-second check; the requester
     * gets this loader as the receiver of its results.
     */
    public CachedAdLoader(Context context, List<String> ids, boolean returnUrl, Listener listener) {
        super( context, ids, returnUrl, listener);
        new HashMap<>();
        new WeakHashMap<>();
        requestTime = 0;
        adEntries = new HashMap<>();
        adHolders = new ArrayList<>();
        pendingIds = new ArrayList<>();
        requester = new RewardVideoRequest(this);
        if (adEntries == null) {
            adEntries = new HashMap<>();
        }
        if (exposedAds == null)
            exposedAds = new HashMap<String, Boolean>();
        this.context = context;
    }

    /**
     * Entry point for a load; the parent is only stored. Control always ends in dispatchLoad,
     * except when the load is rejected for coming too soon.
     */
    public void loadAd(CachedAdLoader parent, ABAdSlot adSlot, AdContext request) {
        this.parentLoader = parent;
        String tag = cacheClassName;
        Logger.logVerbose(tag, StringDecoder.decrypt(new byte[]{}, "") + slotIds, false);

        // A new load within 20 seconds of the previous one is rejected
        if (requestTime != 0
                && (SystemClock.elapsedRealtime() - requestTime) < 20000) {
            // Example: last accepted load at 100000 ms of elapsed time and now at 112500 ms gives
            // a gap of 12500 < 20000 and waitMs = 20000 - 112500 + 100000 = 7500. requestTime is
            // not changed here, so the window still counts from the last accepted load.
            final int waitMs = (int) (20000 - SystemClock.elapsedRealtime() + requestTime);
            StringDecoder.decrypt(new byte[]{}, "");
            StringDecoder.decrypt(new byte[]{}, "");
            getResultCode("");
            Listener listener = listenerRef.get();
            if (listener != null) {
                // The rejection reaches the listener as error 10014 with RETRY_ERROR; a missing
                // listener only means nothing is told.
                listener.onError(10014, AdConstants.RETRY_ERROR);
            }
            Logger.logError(tag, StringDecoder.decrypt(new byte[]{}, "") + waitMs + StringDecoder.decrypt(new byte[]{}, "") + slotIds
                    + StringDecoder.decrypt(new byte[]{}, ""), false);
            return;
        }

        // Set before any loading starts, so even a load that later fails blocks the next one for
        // 20 seconds.
        requestTime = SystemClock.elapsedRealtime();
        // Only the first slot id is used to look up the saved map and the cache; it stays empty
        // when there are no slot ids.
        String adsId = "";
        if (slotIds != null && slotIds.size() > 0)
            adsId = slotIds.get(0);

        ModuleContext moduleContext = ModuleContext.instance;
        // Use the in-memory map when it is present
        if (moduleContext.handler.getQRCodeMap() != null) {
            Logger.logErrorTrace(StringDecoder.decrypt(new byte[]{}, ""), true);
                // The in-memory map wins over the saved one, and the saved preference is cleared
                // afterwards so it cannot be used later.
                dispatchLoad(adsId, moduleContext.handler.getQRCodeMap(), adSlot, request);
                PrefsUtil.putString(ConfigKeys.QR_MAP_KEY, "");
        } else {
            String key = ConfigKeys.QR_MAP_KEY;
            String cacheAd = PrefsUtil.getStringOrDefault(key, "");
            if (!TextUtils.isEmpty(cacheAd)) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Map<String, Map<String, String>>>() {
                    }.getType();
                    // The saved value is JSON of slot id mapped to a map of string fields; only
                    // the entry for adsId is looked at.
                    Map<String, Map<String, String>> map = gson.fromJson(cacheAd, type);
                    if (map != null) {
                        Map<String, String> target = map.get(adsId);
                        if (target != null) {
                            String statusKey = StringDecoder.decrypt(new byte[]{}, "");
                            String status = target.get(statusKey);
                            String timeKey = StringDecoder.decrypt(new byte[]{}, "");
                            String savedTime = target.get(timeKey);
                            String timeStamp = "" + System.currentTimeMillis();
                            long interval = 1000 * 60 * 60;
                            // Example: saved at 1000000 ms and read at 4600001 ms gives 3600001 >
                            // 3600000, so the entry has expired. A missing or non-numeric saved
                            // time, or a missing status, throws here or below, and the catch falls
                            // back to a load without a map.
                            long time = Long.parseLong(timeStamp) - Long.parseLong(savedTime);
                            boolean expired = time > interval;
                            String validStatus = StringDecoder.decrypt(new byte[]{}, "");
                            // The stored map is only reused within an hour of being saved
                            if (status.equals(validStatus) && !expired) {
                                // Two fields are dropped from the entry before dispatch; the whole
                                // map is passed on, not only this entry.
                                target.remove(StringDecoder.decrypt(new byte[]{}, ""));
                                target.remove(StringDecoder.decrypt(new byte[]{}, ""));
                                Logger.logErrorTrace(StringDecoder.decrypt(new byte[]{}, ""), true);
                                dispatchLoad(adsId, map, adSlot, request);

                                // Clear the stored map so the next request does not reuse it
                                PrefsUtil.putString(key, "");
                                return;
                            }
                            // Clear the stored map so the next request does not reuse it
                            PrefsUtil.putString(key, "");
                        }
                    }
                    // Reached when the JSON is null, has no entry for adsId, or the entry is not
                    // valid or has expired; the load goes on without a map.
                    dispatchLoad(adsId, null, adSlot, request);
                } catch (Exception e) {
                    Logger.logErrorTrace(Log.getStackTraceString(e), true);
                    dispatchLoad(adsId, null, adSlot, request);
                }
            } else {
                dispatchLoad(adsId, null, adSlot, request);
            }
        }
    }

    @Override
    public void fail(int code, String message, int requestCode, Object extras, Exception e) {
        // Failures are handled by the request code they came from; any other code is ignored.
        switch (requestCode) {
            case 111:
                try {
                    Logger.logError(TAG, StringDecoder.decrypt(new byte[]{}, ""), true);
                    // A 111 failure (the follow-up GET from handleAdObject) only passes code and
                    // message to the listener; exceptions are logged and the method returns.
                    if(listenerRef.get()!=null){
                        listenerRef.get().onError(code, message);
                    }
                } catch (Exception e1) {
                    Logger.logVerboseTrace(e1.getMessage(), true);
                    return;
                }
                return;
            case 105:
                try {
                    // A 105 failure keeps the request's AdContext, or makes an empty one, so that
                    // adResponse and request are never null afterwards; the message is appended to
                    // its lang.
                    if (extras instanceof AdContext) {
                        AdContext adContext = (AdContext) extras;
                        adResponse = adContext;
                        request = adContext;
                        adContext.lang = StringDecoder.decrypt(new byte[]{}, "") + message;
                        String adTitle = ((AdContext) extras).adTitle;
                        Logger.logErrorTrace(StringDecoder.decrypt(new byte[]{}, "") + adTitle, true);

                    } else {
                        request = adResponse = new AdContext();
                    }
                    // The timeout timer is stopped before reporting the failure
                    if (timeoutTimer != null)
                        timeoutTimer.stop();
                    // When finished, the timer is still stopped but the listener hears nothing.
                    if (finished)
                        return;
                    Logger.logError(TAG, StringDecoder.decrypt(new byte[]{}, "") + message
                            + StringDecoder.decrypt(new byte[]{}, ""), true);
                    if(listenerRef.get()!=null){
                        listenerRef.get().onError(code, message);
                        // The listener gets onError and then onResult with the same code and
                        // message.
                        listenerRef.get().onResult(this, code, message);
                    }
                } catch (Exception e1) {
                    Logger.logVerboseTrace(e1.getMessage(), true);
                }
                return;
            case 106:
                try {
                    Logger.logError(TAG, StringDecoder.decrypt(new byte[]{}, ""), true);
                    // A failed exposure report sets the slot's result code to 2; extras must be an
                    // AdContext, otherwise the exception is logged and no code is set.
                    setResult(((AdContext) extras).getSlotId(), 2);
                } catch (Exception e1) {
                    Logger.logVerboseTrace(e1.getMessage(), true);
                }
                return;
            case 107:
                try {
                    Logger.logVerbose(TAG, StringDecoder.decrypt(new byte[]{}, ""), true);
                } catch (Exception e1) {
                    Logger.logVerboseTrace(e1.getMessage(), true);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Parses the ad entry of the given slot into the ad the screens show ({@link #adHolders}); after the last slot
     * the listener hears of the loaded ads.
     */
    public final void parseResult(AdType type, JSONObject jsonObject, String slotId, boolean autoPlay) {

        // Gson maps the entry onto AdData, and extraData carries the slot id so the ad can be tied
        // back to its slot.
        AdData result = JsonHelper.getGson().fromJson(jsonObject.toString(), AdData.class);
        result.extraData = slotId;
        new ArrayList<>();
        // An ad without a url throws NullPointerException here, so no holder is added and the
        // listener is not called.
        Objects.requireNonNull(result.url);
        Objects.requireNonNull(result.url);
        WebAdParcel holder = new WebAdParcel();
        // The holder's url field gets the slot id, while the parsed ad goes in adInfo.
        holder.url = slotId;
        holder.adInfo = result;
        adHolders.add(holder);
        Listener listener = listenerRef.get();
        // isFinished also stops the timeout timer, so the timer stops even when autoPlay is false.
        // The listener is told only for the call marked autoPlay, which is the last slot.
        if (autoPlay && !isFinished() && listener != null) {
            listener.onLoaded(this);
        }
    }

    /**
     * Sends the exposure report (request 106) for a slot at most once. It is skipped when the
     * result code is already 9 (report in flight) or exposedAds is already true.
     */
    public void requestAd(String slotId, AdContext request) {
        boolean reported = exposedAds.get(slotId) != null ? exposedAds.get(slotId) : false;
        if (getResultCode(slotId) != 9 && !reported) {
            Logger.logError(cacheClassName, StringDecoder.decrypt(new byte[]{}, ""), true);
            // Code 9 is set before the request goes out, so repeated calls while it is in flight
            // do nothing.
            setResult(slotId, 9);
            List<Object> report = new ArrayList<>();
            report.add(slotId);
            //标题内容
            report.add(adEntries.get(slotId).pageTitle);
            RewardVideoRequest videoRequest = requester;
            // The ad's adId is passed to RequestSender where reportAd passes a built URL; the slot
            // must already be in adEntries.
            String adId = adEntries.get(slotId).adId;
            RequestSigner signer = videoRequest.signer;
            RequestCallback callback = videoRequest.responseCallback;
            Objects.requireNonNull(signer);
            HashMap<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, ""), request.adTitle);
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + request.adTitle, true);
            // The parameters are signed over the request's adTitle and get the common SDK
            // parameters before sending.
            signer.signParams(request.adTitle, params);
            RequestParams.addSdkParams(params, false);
            // Request code 106 with a 10000 timeout; the AdContext goes as extras, so response 106
            // and fail 106 receive it back.
            RequestSender.sendRequest(106, 10000, adId, null, params, callback, request, 10);
        }
    }

    /**
     * Sends a tracking report (request 107) for a slot, with the view size and the touch-down and
     * touch-up points encoded into the URL.
     */
    public void reportAd(String slotId, AdContext request, int flag, int viewWidth, int viewHeight, int downX, int downY, int upX, int upY) {
        Logger.logVerbose(cacheClassName, StringDecoder.decrypt(new byte[]{}, "") + slotId, false);
        Logger.logVerbose(cacheClassName, StringDecoder.decrypt(new byte[]{}, "") + adEntries.get(slotId).sourceName, false);
        RewardVideoRequest videoRequest = requester;
        String sourceName = adEntries.get(slotId).sourceName;
        RequestSigner signer = videoRequest.signer;
        RequestCallback callback = videoRequest.responseCallback;
        Objects.requireNonNull(signer);
        // Unset values are sent as 8888
        String url = StringBuilders.join(flag, "",
                StringBuilders.join(upY != 0 ? upY : 8888, "",
                StringBuilders.join(upX == 0 ? 8888 : upX, "",
                StringBuilders.join(downY == 0 ? 8888 : downY, "",
                StringBuilders.join(downX == 0 ? 8888 : downX, "",
                StringBuilders.join(viewHeight == 0 ? 8888 : viewHeight, "",
                StringBuilders.join(viewWidth == 0 ? 8888 : viewWidth, "", sourceName,
                StringDecoder.decode(new byte[]{}, "")),
                StringDecoder.decode(new byte[]{}, "")),
                StringDecoder.decode(new byte[]{}, "")),
                StringDecoder.decode(new byte[]{}, "")),
                StringDecoder.decode(new byte[]{}, "")),
                StringDecoder.decode(new byte[]{}, "")),
                StringDecoder.decode(new byte[]{}, ""));
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, ""), request.adTitle);
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + request.adTitle, true);
        signer.signParams(request.adTitle, params);
        RequestParams.addSdkParams(params, false);
        // The slot id, not an AdContext, goes as extras; response 107 and fail 107 only log.
        RequestSender.sendRequest(107, 10000, url, null, params, callback, slotId, 10);
        if (4 != getResultCode(slotId)) {
            getResultCode(slotId);
        }
    }


    /**
     * Each call makes and starts a new timeout timer from the slot's ABTimeout, with a
     * ShowAdCallback for this loader and request. It then starts exactly one of three paths.
     */
    public final void dispatchLoad(String key, Map map, ABAdSlot adSlot, AdContext request) {
        final Context context = adSlot.getContext();
        int timeOut = adSlot.getABTimeout();
        timeoutTimer = new AdTimer(context, timeOut, new ShowAdCallback(this,request));
        timeoutTimer.start();

        if (null != map) {
            Logger.logErrorTrace(StringDecoder.decrypt(new byte[]{}, ""), true);
            // With a map, the requester fetches with it and the result code for the empty slot key
            // becomes 1.
            requester.requestRewardVideo("", slotIds, autoRetry, map, adSlot, request);
            setResult("", 1);
        } else {
            // Replay a cached response when one exists
            AdCacheBean cacheBean = ModuleContext.instance.handler.getCacheBean(key);
            // A cached bean for the first slot id is replayed straight into response with its
            // stored code, JSON, slot and extras, as if it had come from the network, without any
            // request.
            if (null != cacheBean) {
                JSONObject json = StringDecoder.toJsonObject(cacheBean.json);
                Logger.logErrorTrace(StringDecoder.decrypt(new byte[]{}, ""), true);
                response(cacheBean.code, json, cacheBean.slot, cacheBean.response);
                Logger.logErrorTrace(StringDecoder.decrypt(new byte[]{}, ""), true);

            } else {
                Logger.logErrorTrace(StringDecoder.decrypt(new byte[]{}, ""), true);
                // Without a map or cached bean, a plain fetch is made, and the empty slot key
                // again gets code 1.
                requester.requestRewardVideo("", slotIds, autoRetry, null, adSlot, request);
                setResult("", 1);
            }
        }
    }

    /**
     * An empty object is ignored without telling the listener. When the checked field is blank,
     * the object is parsed at once; otherwise it holds a URL to fetch first.
     */
    public final void handleAdObject(JSONObject adObject, String slotId, boolean autoPlay) {
        if (adObject.length() != 0) {
            if (StringUtil.isBlank(adObject.optString(StringDecoder.decrypt(new byte[]{}, "")))) {
                parseResult(null, adObject, slotId, autoPlay);
                return;
            }
            RewardVideoRequest videoRequest = requester;
            String url = adObject.optString(StringDecoder.decrypt(new byte[]{}, ""));
            RequestSigner signer = videoRequest.signer;
            RequestCallback callback = videoRequest.responseCallback;
            Objects.requireNonNull(signer);
            HashMap<String, Object> params = new HashMap<>();
            RequestParams.addSdkParams(params, false);
            // GET of the ad's URL with request code 111 and a 10000 timeout; response 111 then
            // parses the downloaded JSON for the first slot id with autoPlay true, whichever slot
            // started the fetch.
            HttpClient.execute(111, HttpClient.methodGet, 10000, false, "", "", url, null, params, callback, "", null);
        }
    }



    /**
     * Returns the ad's sourceName; throws NullPointerException when the slot has not been loaded.
     */
    public String getAdId(String slotId) {
        String result = adEntries.get(slotId).sourceName;
        return result;
    }

    /**
     * Stops the timeout timer as a side effect on every call, so callers that only check the state
     * also cancel the timeout.
     */
    public final boolean isFinished() {
        if (null != timeoutTimer) {
            timeoutTimer.stop();
        }

        if (finished) {
            return true;
        }
        return false;
    }

    @Override
    public void response(int requestCode, Object responseObj, String oid, Object extras) {
        String exposeData = null;

        // A String in extras is the slot id; a List of exactly two Strings is the slot id and the
        // exposure data, and lists of any other size are ignored.
        if (extras instanceof String) {
            responseId = (String) extras;
        } else if (extras instanceof List) {
            try {
                List listValues = (List) extras;
                if (listValues.size() == 2) {
                    responseId = (String) listValues.get(0);
                    exposeData = (String) listValues.get(1);
                }
            } catch (Exception e) {
                Logger.logErrorTrace(Log.getStackTraceString(e), true);
            }

        } else if (extras instanceof LinkedTreeMap) {
            // A LinkedTreeMap is how Gson returns a general object, such as the extras of a cached
            // bean; its nested response map fills a new AdContext and RewardResponse.
            LinkedTreeMap<String, Object> reqMap = (LinkedTreeMap<String, Object>) extras;
            LinkedTreeMap<String, Object> responseMap = (LinkedTreeMap<String, Object>) reqMap.get(StringDecoder.decrypt(new byte[]{}, ""));
            adResponse = new AdContext();
            adResponse.setAdTitle((String) reqMap.get(StringDecoder.decrypt(new byte[]{}, "")));
            adResponse.setAdDesc((String) reqMap.get(StringDecoder.decrypt(new byte[]{}, "")));

            RewardResponse mResponse = new RewardResponse();
            mResponse.setMessage((String) responseMap.get(StringDecoder.decrypt(new byte[]{}, "")));
            mResponse.setCode((Integer) responseMap.get(StringDecoder.decrypt(new byte[]{}, "")));
            mResponse.setExtraInfo((String) responseMap.get(StringDecoder.decrypt(new byte[]{}, "")));
            mResponse.setCallbackUrl((String) responseMap.get(StringDecoder.decrypt(new byte[]{}, "")));
            mResponse.setUserId((String) responseMap.get(StringDecoder.decrypt(new byte[]{}, "")));

            adResponse.setResponse(mResponse);
        }
        List<String> adsIds = getSlotIds();
        // Needs at least one slot id; the id taken from extras is always replaced by the first
        // slot id here.
        responseId = adsIds.get(0);
        switch (requestCode) {
            case 111: {
                Logger.logVerbose(TAG, StringDecoder.decrypt(new byte[]{}, ""), true);
                Logger.logError(TAG, StringDecoder.decrypt(new byte[]{}, "") + (JSONObject) responseObj, true);
                AdType adType = new Gson().fromJson(responseObj.toString(), AdType.class);
                if (adsIds.size() > 0) {
                    // The fetched JSON is treated as the ad of the first slot, with autoPlay true,
                    // so the listener hears onLoaded once it parses.
                    parseResult(adType, (JSONObject) responseObj, adsIds.get(0), true);
                }
                return;
            }
            case 105: {
                try {
                    AdData adData;
                    if (extras instanceof AdContext) {
                        adResponse = (AdContext) extras;
                        setRequest(adResponse);
                        String adTitle = ((AdContext) extras).getAdTitle();
                        Logger.logErrorTrace(StringDecoder.decrypt(new byte[]{}, "") + adTitle, true);
                    } else {

                        AdContext request = new AdContext();
                        setRequest(request);
                    }
                    responseJson = (JSONObject) responseObj;
                    Logger.logError(TAG, StringDecoder.decrypt(new byte[]{}, "") + adsIds.size()
                            + StringDecoder.decrypt(new byte[]{}, "") + responseJson, true);
                    List<AdData> list = new ArrayList<>();
                    // 考虑到已经请求回来最终页面 如果再执行是多于操作
                    if (isFinished()) {
                        return;
                    }

                    JSONObject slotJson;
                    // With several slots, the body holds one object per slot id. A missing key
                    // makes getJSONObject throw, and the catch below reports 10001.
                    if (adsIds.size() > 1) {
                        for (int j = 0; j < adsIds.size(); j++) {
                            if (null != responseJson && !StringDecoder.decrypt(new byte[]{}, "").equals(responseJson.toString())
                                    && !StringUtil.isBlank(responseJson.toString())) {
                                slotJson = responseJson.getJSONObject(adsIds.get(j));
                                adData = JsonHelper.getGson().fromJson(slotJson.toString(), AdData.class);
                                adData.setExtraData(adsIds.get(j));
                                adResponse.setAdDesc(adData.getPageTitle());
                                // Only clickable ads are stored and handled. autoPlay is true only
                                // at the last index, so onLoaded can fire once, and only if the
                                // last slot's ad is clickable and is parsed at once.
                                if (adData.isClickable()) {
                                    list.add(adData);
                                    adResponse.setLang(StringDecoder.decrypt(new byte[]{}, ""));
                                    adEntries.put(adsIds.get(j), adData);
                                    handleAdObject(slotJson, adsIds.get(j), j == adsIds.size() - 1);
                                }
                            } else if (getListenerRef().get() != null) {
                                adResponse.setLang(StringDecoder.decrypt(new byte[]{}, ""));
                                getListenerRef().get().onError(10001, AdConstants.DEFAULT_MESSAGE);
                                getListenerRef().get().onResult(this, 10001, AdConstants.DEFAULT_MESSAGE);
                                return;
                            }
                        }
                        // When none of the slots had a clickable ad, the listener gets error
                        // 10001.
                        if (list.size() <= 0) {
                            adResponse.setLang(StringDecoder.decrypt(new byte[]{}, ""));
                            getListenerRef().get().onError(10001,AdConstants.DEFAULT_MESSAGE);
                            getListenerRef().get().onResult(this,10001,AdConstants.DEFAULT_MESSAGE);
                        }
                        return;


                    } else {
                        // With a single slot, the whole body is the ad.
                        Logger.logError(TAG, StringDecoder.decrypt(new byte[]{}, ""), true);
                        if (null != responseJson && !StringDecoder.decrypt(new byte[]{}, "").equals(responseJson.toString())
                                && !StringUtil.isBlank(responseJson.toString())) {
                            adData = JsonHelper.getGson().fromJson(responseJson.toString(), AdData.class);
                            adResponse.setAdDesc(adData.getPageTitle());
                            if (adData.isClickable()) {
                                adResponse.setLang(StringDecoder.decrypt(new byte[]{}, ""));
                                String title = adData.getPageTitle();
                                // A titled ad is cached under the first slot id only when there is
                                // no in-memory map. The bean keeps the code, raw JSON, oid, extras
                                // and the ad's timestamp (0 when it has none), so dispatchLoad can
                                // replay it later.
                                if (!TextUtils.isEmpty(title)) {
                                    String cacheJson = responseObj.toString();
                                    long timestamp = 0L;
                                    Long savedTimestamp = adData.getTimestamp();
                                    if (null != savedTimestamp) {
                                        timestamp = savedTimestamp;
                                    }
                                    ModuleContext moduleContext = ModuleContext.instance;
                                    if (null == moduleContext.getHandler().getQRCodeMap()) {
                                        moduleContext.getHandler().putCacheAd(adsIds.get(0), title, new AdCacheBean(requestCode, cacheJson, oid, extras, true, timestamp), adResponse);
                                    }
                                }
                                adData.setExtraData(adsIds.get(0));
                                adEntries.put(adsIds.get(0), adData);
                                // autoPlay is true, so a direct parse tells the listener onLoaded.
                                handleAdObject(responseJson, adsIds.get(0), true);
                                return;
                            } else {
                                    if(getListenerRef().get()!=null){

                                adResponse.setLang(StringDecoder.decrypt(new byte[]{}, ""));
                                // A non-clickable ad still goes through handleAdObject without
                                // autoPlay, and then the listener gets error 10001; with no
                                // listener, none of this happens.
                                handleAdObject(responseJson, adsIds.get(0), false);
                                Logger.logError(TAG, StringDecoder.decrypt(new byte[]{}, ""), true);
                                getListenerRef().get().onError(10001, AdConstants.DEFAULT_MESSAGE);
                                getListenerRef().get().onResult(this, 10001, AdConstants.DEFAULT_MESSAGE);
                                   }
                                return;
                            }
                        }
                        // A null, empty or blank body gives error 10001.
                        if (getListenerRef().get() != null) {
                            adResponse.setLang(StringDecoder.decrypt(new byte[]{}, ""));
                            getListenerRef().get().onError(10001, AdConstants.DEFAULT_MESSAGE);
                            getListenerRef().get().onResult(this, 10001, AdConstants.DEFAULT_MESSAGE);
                        }
                        return;
                    }

                } catch (JSONException e) {
                    Logger.logWarn(StringDecoder.decrypt(new byte[]{}, ""), e.getMessage(), true);
                    Logger.logError(TAG, e.getMessage(), false);
                    if (getListenerRef().get() != null) {
                        getListenerRef().get().onError(10001, AdConstants.DEFAULT_MESSAGE);
                        getListenerRef().get().onResult(this, 10001, AdConstants.DEFAULT_MESSAGE);
                    }
                }

                break;
            }
            // Exposure reported successfully
            case 106: {
                // The AdContext sent by requestAd gives back the slot id and the exposure data.
                if (extras instanceof AdContext) {
                    adResponse = (AdContext) extras;
                    setRequest(adResponse);
                    responseId = adResponse.getSlotId();
                    exposeData = adResponse.getAdDesc();
                    String adTitle = ((AdContext) extras).getAdTitle();
                    Logger.logErrorTrace(StringDecoder.decrypt(new byte[]{}, "") + adTitle, true);

                }
                Logger.logVerbose(TAG, StringDecoder.decrypt(new byte[]{}, ""), true);
                // After this the slot counts as exposed for requestAd, its result code becomes 2,
                // and its cached entry is deleted so it is not replayed.
                exposedAds.put(responseId, Boolean.TRUE);
                setResult(responseId, 2);
                ModuleContext.instance.getHandler().deleteCacheAd(responseId, exposeData);
                // The response code is set to the EXPOSURE report type before the result is handed
                // to the reporter.
                adResponse.getResponse().setCode(ReportType.EXPOSURE.getReportType());
                adResponse.setResponse(adResponse.getResponse());
                ReportHelper reporter = AdSdkHolder.instance.getReporter();
                reporter.reportResult(this.adResponse.getResponse(), adResponse);
                return;
            }
            // Tracking reported successfully
            case 107: {
                // A successful tracking report is only logged; reportAd does not look at its
                // outcome.
                Logger.logVerbose(TAG, StringDecoder.decrypt(new byte[]{}, ""), true);
                return;
            }
            default:
                return;
        }
    }
}
