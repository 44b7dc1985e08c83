/*
 * Loads ads for one slot as a waterfall: a first request goes to the ADBRIGHT factory, then later
 * requests go to union platform factories, either taken from factoryQueue or, when the returned
 * AdContext has an enabled slot, from a unionQueue built from that slot. Each platform result is
 * routed through fetchCallback into handleFetchResult, which collects ads, can send them for a
 * server report check (request type 112) and then calls loadNext. The chain ends in deliverSuccess
 * or reportError, from loadNext, finishLoad or the timer. Every step writes a numbered event line
 * into reportBuffer and an item into request.items, and reportRequest sends and clears those
 * items.
 */
package ad.loader2;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABAdSDK;
import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicFetchDataCallback;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.BaseAttributeInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.loader.AdListToken;
import ad.loader.AdConstants;
import ad.loader.RequestSigner;
import ad.loader.RewardVideoRequest;
import sdk.ad.loader.base.types.AdPlatform;
import app.model.AdContext;
import app.ads.core.model.AdEventReport;
import app.model.AdRequest;
import app.model.EmptyModel;
import app.ads.core.model.PlacementConfig;
import app.model.ReportData;
import app.model.ReportType;
import http.RequestCallback;
import app.net.listener.ResponseListener;
import request.RequestSender;
import app.ads.core.registry.ReporterRegistry;
import ad.platform.AdEventReporter;
import ad.platform.ReportInfo;
import app.ads.core.stats.RequestReporter;
import ad.type.AdType;
import app.ads.core.type.NodeType;
import sdk.ad.loader.source.AdSourceType;
import app.device.RequestParams;
import app.display.AdTimer;
import app.display.JsonHelper;
import app.display.Logger;
import app.display.PrefsUtil;
import app.display.StringUtil;
import app.display.ConfigKeys;
import app.util.text.builder.StringBuilders;
import app.oaid.impl.StringDecoder;

/**
 * Subclasses supply the per-format pieces (loadAd, buildReportData, context, names). The class
 * keeps all progress in mutable instance fields and has no locking, so callbacks, timer expiry and
 * network responses must not run concurrently against one instance.
 */
public abstract class AbstractAdLoader implements ResponseListener {
    public Map<Integer, String> unionAppIdMap;      // 联盟APPId映射
    public AdContext adContext;
    /**
     * Factories for the linkage path, rebuilt in handleFetchResult from the first result's slot;
     * loadNext draws from it instead of factoryQueue when log.slot.enabled is true.
     */
    public Deque<ABAdInternalFactory> unionQueue;
    /**
     * Keyed by the renderer's enum ordinal as a decimal string and holding Boolean values; a
     * missing key counts as true wherever it is read.
     */
    public Map methodMap;
    /**
     * If either gate flag is true, or methodMap disables the current renderer, fetched ads wait in
     * pendingAds until response() reports which ones passed the server check; otherwise they count
     * as loaded at once.
     */
    public boolean reportGateFlag;
    public boolean reportGateFlagExtra;
    public AdRequest request;
    public String requestTime;
    public int timeout;                         // 总超时
    public int abTimeout;                       // AB广告超时时间
    /**
     * Growing event log text: prepareRequest writes a header once, then every request, result,
     * report and final outcome appends a line numbered by sequence; deliverSuccess and reportError
     * log it in full.
     */
    public String reportBuffer;
    /**
     * Time of the latest outgoing request or report, set in prepareRequest and sendRequestReport;
     * event lines log eventTime minus lastTime as the elapsed time of that step.
     */
    public long lastTime;
    /**
     * Time of the event being logged, refreshed just before each event line is built.
     */
    public long eventTime;
    public String nodeType;
    public String appId;
    public String placementId;
    public String timeoutSeconds;
    public int adCount;                         // 请求广告条数
    public long startTime;
    /**
     * Recomputed after each batch as adCount minus loaded ads, reset to adCount when the first
     * request fails, and capped by weight and limit on the linkage path; it is the count passed to
     * the next loadAd.
     */
    public int remaining;                       // 剩余广告条数
    public String deviceUid;
    public Map<AdPlatform, String> unionPlacementMap;          // 联盟广告位映射
    public boolean linkage;
    public ABAdSlot adSlot;                     // 广告位信息
    public String abPlatformId;
    /**
     * Fallback factories for the non-linkage path; startLoad removes the first (ADBRIGHT) factory
     * before this queue is used, and loadNext removes one per step.
     */
    public Deque<ABAdInternalFactory> factoryQueue;
    public AdTimer timer;
    public ABLogicReturnDataCallback callback; // 回调
    public int factoryCount;
    public int adType;
    public RewardVideoRequest rewardRequest;
    public List<Integer> sortLists;                 // 联盟排序列表
    /**
     * Rises only in the gated path of response() when the server rejects the first ad of a batch;
     * a positive value makes an exhausted waterfall end with code 10016 instead of 10001.
     */
    public int failRounds;
    /**
     * Set by the timer's onTimeout, the only place in this class that sets it; afterwards loadNext
     * does nothing and handleFetchResult drops late results after reporting them.
     */
    public boolean finished = false;
    public int pendingRequestCount = 0;
    public int pendingReportCount = 0;
    /**
     * True only while the first (ADBRIGHT) request is in flight; handleFetchResult clears it, so
     * exactly one result takes the first-request branch.
     */
    public boolean fetching = false;
    /**
     * Records that the first request returned ads; it is only written, never read, in this class.
     */
    public boolean hasSuccess = false;
    /**
     * Ads accepted so far; deliverSuccess hands out at most adCount of them.
     */
    public List loadedAds = new ArrayList<>();
    public List<ReportInfo> reportInfos = new ArrayList<>();
    /**
     * Ads from the latest union batch that are still waiting for the server report result; cleared
     * after each batch is settled.
     */
    public List pendingAds = new ArrayList<>();
    public String errMsg = "";
    public List<String> unionAppIds = new ArrayList<>();
    public List<String> unionPlacements = new ArrayList<>();
    public List<String> sortIds = new ArrayList<>();
    public int loadCount = 0;
    /**
     * Counts every non-first result, successful or not; only written in this class.
     */
    public int successCount = 0;
    public List<String> cacheKeys = new ArrayList<>();
    public List<String> cacheValues = new ArrayList<>();
    public List<String> cacheNames = new ArrayList<>();
    /**
     * One entry per non-null non-first result list; on the linkage path its size is compared with
     * the slot's limit to stop the waterfall.
     */
    public List batches = new ArrayList<>();
    /**
     * Set to false only when a placement config is found in startLoad, which then makes startLoad
     * fail with 10018 before any request.
     */
    public boolean defaultMode = true;
    public List fetchedAds = new ArrayList<>();
    /**
     * Report entries sent by sendRequestReport, appended batch after batch; response() and fail()
     * index into it by position.
     */
    public List<ReportData> reportDataList = new ArrayList<>();
    /**
     * Running number prefixed to each event line in reportBuffer; every append increments it once.
     */
    public int sequence = 1;
    /**
     * Concatenation of the nodeType of each request made, in order; reportError and deliverSuccess
     * log it.
     */
    public String eventIds = "";
    /**
     * Copy of log.adTitle taken when the reportBuffer header is written; handleFetchResult stores
     * it in request.deviceId, which reportRequest sends and signs with.
     */
    public String cachedAdTitle = "";
    /**
     * Only the overloads carrying an AdContext advance the waterfall; the two-argument overloads
     * are empty, so a loadAd implementation that reports through them leaves the loader waiting
     * until the timer fires.
     */
    public ABLogicFetchDataCallback fetchCallback = new ABLogicFetchDataCallback() {
        @Override
        public void onLoadFail(int errorCode, String errorMsg, AdContext adContext) {
            // A failure passes null ads and success=false; handleFetchResult relies on that null
            // when adding to fetchedAds and batches.
            handleFetchResult(AbstractAdLoader.this, null, errorCode, errorMsg, false, adContext);
        }
        @Override
        public void onLoadSuccess(List ads, AdContext adContext) {
            // Success passes error code 0 and an empty message; the ads list must be non-null
            // because the success path calls ads.size() and ads.get(0) without checks.
            handleFetchResult(AbstractAdLoader.this, ads, 0, "", true, adContext);
        }
        @Override
        public void onLoadFail(int errorCode, String errorMsg) {
        }
        @Override
        public void onLoadSuccess(List ads) {
        }
    };

    /**
     * Central step of the waterfall, run once per platform result: it logs the result, then either
     * settles the first request (fetching) or handles a union batch, and in every branch except
     * the late one it ends by calling deliverSuccess, loadNext or waiting for the report response.
     * Static, so all state is read and written through loader.
     */
    public static void handleFetchResult(AbstractAdLoader loader, List ads, int errorCode, String errorMsg, boolean success, AdContext log) {
        loader.adContext = log;
        // A result that arrives after the timer fired is not counted: the pending request items
        // are sent, the timer is cancelled again and the method stops before touching loadedAds.
        if (loader.finished) {
            loader.reportRequest(loader.request);
            loader.cancelTimer();
            loader.prepareReport(ads, success);
            Logger.logError(loader.getLoaderName(), StringDecoder.decode(new byte[]{}, "") + success, true);
            return;
        }
        // fetchedAds keeps every ad any platform returned, including ads never accepted; it is
        // cleared only in startLoad.
        if (ads != null) {
            loader.fetchedAds.addAll(ads);
        }
        // Sends one REQUEST event per returned ad before any acceptance decision, so rejected ads
        // are reported too.
        loader.reportAdRequests(ads, log);
        // First-request branch: chooses the source for later steps. With an enabled slot the union
        // queue comes from the slot id and placements; otherwise the union queue is empty and
        // loadNext falls back to factoryQueue, because isLinkage is then false.
        if (loader.fetching) {
            // cachedAdTitle was set by prepareRequest for this first request, so the later
            // reportRequest calls carry and sign with that title.
            loader.request.deviceId = loader.cachedAdTitle;
            if (log != null && log.slot != null && log.slot.enabled) {
                AbAdConfigManager.getInstance().updateFrequencySortList(log.trackers);
                // Frequency sort data from the response's trackers is pushed to the shared config
                // manager before the queue is built from it.
                loader.unionQueue = AdFactory.buildQueueForSlot(log.slotId, loader.adSlot.getUnionPlacementMap());
                String sortIdText = "";
                // Joins the sort ids with no separator, so ids 2, 1, 3 become "213"; the text is
                // only logged and appended to log.lang.
                for (int i = 0; i < loader.sortLists.size(); i++) {
                    sortIdText = StringBuilders.newBuilder(sortIdText).append(loader.sortLists.get(i)).toString();
                }
                Logger.logErrorTrace(sortIdText, true);
                log.lang = log.lang + StringDecoder.decode(new byte[]{}, "") + sortIdText;
            } else {
                loader.unionQueue = new ArrayDeque<>();
            }
        }
        // From here on log must be non-null, since its renderer is read without a check.
        loader.eventTime = System.currentTimeMillis();
        // Picks the nodeType label that the result line below will carry; a renderer outside the
        // five listed platforms keeps the previous nodeType.
        int ordinal = log.renderer.ordinal();
        AdPlatform abPlatform = AdPlatform.kABPlatform;
        if (ordinal == abPlatform.ordinal()) {
            loader.nodeType = StringDecoder.decode(new byte[]{}, "");
        } else if (log.renderer.ordinal() == AdPlatform.kGDTPlatform.ordinal()) {
            loader.nodeType = StringDecoder.decode(new byte[]{}, "");
        } else if (log.renderer.ordinal() == AdPlatform.kTTPlatform.ordinal()) {
            loader.nodeType = StringDecoder.decode(new byte[]{}, "");
        } else if (log.renderer.ordinal() == AdPlatform.kBDPlatform.ordinal()) {
            loader.nodeType = StringDecoder.decode(new byte[]{}, "");
        } else if (log.renderer.ordinal() == AdPlatform.kKSPlatform.ordinal()) {
            loader.nodeType = StringDecoder.decode(new byte[]{}, "");
        }
        // Success lines carry the time and the time since lastTime; failure lines also carry the
        // error code and message before the times.
        if (success) {
            StringBuilder builder = new StringBuilder().append(loader.reportBuffer).append(loader.sequence++)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(loader.nodeType)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(loader.eventTime)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(loader.eventTime - loader.lastTime);
            loader.reportBuffer = StringBuilders.appendDecoded(new byte[]{}, "", builder);
        } else {
            StringBuilder builder = new StringBuilder().append(loader.reportBuffer).append(loader.sequence++)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(loader.nodeType)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(errorCode)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(errorMsg)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(loader.eventTime)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(loader.eventTime - loader.lastTime);
            loader.reportBuffer = StringBuilders.appendDecoded(new byte[]{}, "", builder);
        }
        // Result item for request.items; it starts with the session id set by prepareRequest and
        // is overwritten per renderer below.
        AdRequest.Item item = new AdRequest.Item();
        System.currentTimeMillis();
        item.link = loader.adContext.sessionId;
        if (ads != null) {
            ads.size();
        }
        // Renderer is read from loader.adContext, which was set to log at the top, so it matches
        // the context of this result.
        AdPlatform renderer = loader.adContext.renderer;
        if (renderer == abPlatform) {
            StringDecoder.decode(new byte[]{}, "");
            boolean optionEnabled;
            if (log.options != null) {
                optionEnabled = false;
                // When several options share the renderer's key, the last match decides
                // optionEnabled.
                for (int i = 0; i < log.options.size(); i++) {
                    if (log.options.get(i).key.equals("" + log.renderer.ordinal())) {
                        optionEnabled = log.options.get(i).selected;
                        if (optionEnabled) {
                            StringDecoder.decode(new byte[]{}, "");
                        }
                    }
                }
            } else {
                optionEnabled = false;
            }
            StringDecoder.decode(new byte[]{}, "");
            loader.eventTime = System.currentTimeMillis();
            StringBuilder builder = new StringBuilder().append(loader.reportBuffer).append(loader.sequence++)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(loader.nodeType)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(false)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(optionEnabled)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(false)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(loader.eventTime)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(loader.eventTime - loader.lastTime);
            loader.reportBuffer = StringBuilders.appendDecoded(new byte[]{}, "", builder);
            NodeType.AdBrightNodeTypeABResponse.getNodeType();
            item.description = AbAdConfigManager.getInstance().getAbAppid();
            item.link = loader.adContext.slotId;
            StringBuilder titleBuilder = new StringBuilder();
            item.title = StringBuilders.appendPlatform(AdSourceType.ADBRIGHT, titleBuilder, "");
            if (loader.fetching && ads != null) {
                ads.size();
            }
        } else if (renderer == AdPlatform.kGDTPlatform) {
            NodeType.AdBrightNodeTypeGDTResponse.getNodeType();
            item.description = AbAdConfigManager.getInstance().getGdtId();
            StringBuilder titleBuilder = new StringBuilder();
            item.title = StringBuilders.appendPlatform(AdSourceType.GDT, titleBuilder, "");
        } else if (renderer == AdPlatform.kTTPlatform) {
            NodeType.AdBrightNodeTypeTTResponse.getNodeType();
            item.description = AbAdConfigManager.getInstance().getTtAppId();
            StringBuilder titleBuilder = new StringBuilder();
            item.title = StringBuilders.appendPlatform(AdSourceType.TT, titleBuilder, "");
        } else if (renderer == AdPlatform.kBDPlatform) {
            NodeType.AdBrightNodeTypeBaiduResponse.getNodeType();
            item.description = AbAdConfigManager.getInstance().getBdAppId();
            StringBuilder titleBuilder = new StringBuilder();
            item.title = StringBuilders.appendPlatform(AdSourceType.BD, titleBuilder, "");
        } else if (renderer == AdPlatform.kKSPlatform) {
            NodeType.AdBrightNodeTypeKSResponse.getNodeType();
            item.description = AbAdConfigManager.getInstance().getKsAppId();
            StringBuilder titleBuilder = new StringBuilder();
            item.title = StringBuilders.appendPlatform(AdSourceType.KS, titleBuilder, "");
        }
        if (ads != null) {
            ads.size();
        }
        // Each result adds one item; reportRequest later sends and clears the accumulated items.
        loader.request.items.add(item);
        // Only non-first, non-null results count as batches, so on the linkage path the limit
        // check in loadNext counts union batches only.
        if (!loader.fetching && ads != null) {
            loader.batches.add(ads);
        }
        // successCount rises for failed union results as well, since only fetching is tested.
        if (!loader.fetching) {
            loader.successCount++;
        }

        Logger.logError(loader.getLoaderName(), new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, ""))
                .append(success).append(StringDecoder.decode(new byte[]{}, ""))
                .append(loader.fetching).append("    ")
                .append(success ? StringDecoder.decode(new byte[]{}, "") + ads.size() : "")
                .toString(), true);
        // A first-request error replaces errMsg; union errors are appended, so errMsg builds up
        // one error code and message per failed platform.
        if (!success) {
            if (loader.fetching) {
                loader.errMsg = errorMsg;
            } else {
                loader.errMsg = loader.errMsg + StringDecoder.decode(new byte[]{}, "") + errorCode
                        + StringDecoder.decode(new byte[]{}, "") + errorMsg;
            }
        }

        // First-request outcome: the method returns from this block, so the first result is never
        // sent for the server report check.
        if (loader.fetching) {
            loader.fetching = false;
            if (success) {
                loader.hasSuccess = true;
                loader.loadedAds.addAll(ads);
            }
            if (success) {
                // Example: adCount 3 and the first request returns 1 ad, so remaining becomes 2
                // and loadNext asks the next factory for 2.
                loader.remaining -= ads.size();
            } else {
                // A failed first request resets remaining to the full adCount for the union
                // requests.
                loader.remaining = loader.adCount;
            }
            // Enough ads from the first request finishes at once; remaining can drop below 0 when
            // a platform returns more than asked, and deliverSuccess then trims to adCount.
            if (loader.remaining <= 0) {
                loader.cancelTimer();
                loader.deliverSuccess(loader.loadedAds);
            } else {
                loader.loadNext(log);
            }
            return;
        }
        // Records how many ads this platform filled on the ReportInfo that loadNext created for
        // it; the platform is taken from the first ad only.
        if (!loader.reportInfos.isEmpty() && success) {
            int platformId = loader.getPlatformIndex(ads.get(0));
            for (ReportInfo reportInfo : loader.reportInfos) {
                if (reportInfo.platform == platformId) {
                    reportInfo.fillCount = ads.size();
                    break;
                }
            }
        }

        // Union success path: ads whose buildReportData yields null are left out of the report,
        // and a batch with no reportable ad is skipped entirely by calling loadNext.
        if (success) {
            List<ReportData> reportDataList = loader.buildReportDataList(ads, loader.unionPlacementMap, loader.abPlatformId);
            if (reportDataList.size() > 0) {
                loader.pendingAds.addAll(ads);
                // methodMap is looked up by the renderer's ordinal; a missing entry or missing map
                // means enabled.
                Map methodMap = loader.methodMap;
                boolean methodEnabled;
                if (methodMap != null && methodMap.get("" + loader.adContext.renderer.ordinal()) != null) {
                    methodEnabled = (Boolean) loader.methodMap.get("" + loader.adContext.renderer.ordinal());
                } else {
                    methodEnabled = true;
                }
                // 未开启上报校验时，不等待上报结果直接计入已加载广告
                if (!loader.reportGateFlag && !loader.reportGateFlagExtra && methodEnabled) {
                    // Ungated path: the whole batch is accepted now and acceptedCount rises by one
                    // per batch, not per ad.
                    if (loader.pendingAds.size() > 0) {
                        loader.loadedAds.addAll(loader.pendingAds);
                        int platformId = loader.getPlatformIndex(loader.pendingAds.get(0));
                        for (ReportInfo info : loader.reportInfos) {
                            if (info.platform == platformId) {
                                info.acceptedCount++;
                                break;
                            }
                        }
                    }
                    loader.pendingAds.clear();
                    // Example: adCount 3 with 1 ad from the first request and 1 here gives
                    // remaining 1 for the next factory.
                    loader.remaining = loader.adCount - loader.loadedAds.size();
                    Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + loader.remaining, true);
                    Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + loader.loadedAds.size(), true);
                    Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + System.currentTimeMillis());
                    loader.reportBuffer = loader.reportBuffer + loader.sequence++ + StringDecoder.decode(new byte[]{}, "") + loader.reportGateFlag
                            + StringDecoder.decode(new byte[]{}, "") + loader.reportGateFlagExtra
                            + StringDecoder.decode(new byte[]{}, "") + methodEnabled
                            + StringDecoder.decode(new byte[]{}, "") + System.currentTimeMillis() + "\n";
                    // In the ungated path loadNext runs before the report is sent, and response()
                    // or fail() for that report then return early.
                    loader.loadNext(log);
                }
                // Reached for both gated and ungated batches; in the gated case the waterfall
                // waits here until response() or fail() calls loadNext.
                loader.sendRequestReport(loader.rewardRequest, reportDataList, log);
            } else {
                loader.loadNext(log);
            }
        } else {
            // A failed union result moves straight to the next factory.
            loader.loadNext(log);
        }
    }

    /**
     * Returns the ad's source platform ordinal, or -1 for objects that do not carry attributes, so
     * -1 never matches a ReportInfo platform.
     */
    public final int getPlatformIndex(Object next) {
        if (next instanceof BaseAttributeInterface) {
            return ((BaseAttributeInterface) next).getAdSourcePlatform().ordinal();
        }
        return -1;
    }

    /**
     * Builds the per-platform statistics record for GDT, TT, BD and KS factories only; any other
     * factory, including ADBRIGHT, yields null and callers skip it.
     */
    public final ReportInfo createReportInfo(ABAdInternalFactory abAdInternalFactory) {
        ReportInfo info = null;
        if (abAdInternalFactory instanceof ABFactoryPlatformInterface && ((ABFactoryPlatformInterface) abAdInternalFactory).getPlatform() == AdSourceType.GDT) {
            info = new ReportInfo();
            info.unionId = AbAdConfigManager.getInstance().getGdtId();
            info.slotId = unionPlacementMap.get(AdPlatform.kGDTPlatform);
            info.platform = AdPlatform.kGDTPlatform.ordinal();
        } else if (abAdInternalFactory instanceof ABFactoryPlatformInterface && ((ABFactoryPlatformInterface) abAdInternalFactory).getPlatform() == AdSourceType.TT) {
            info = new ReportInfo();
            info.unionId = AbAdConfigManager.getInstance().getTtAppId();
            info.slotId = unionPlacementMap.get(AdPlatform.kTTPlatform);
            info.platform = AdPlatform.kTTPlatform.ordinal();
        } else if (abAdInternalFactory instanceof ABFactoryPlatformInterface && ((ABFactoryPlatformInterface) abAdInternalFactory).getPlatform() == AdSourceType.BD) {
            info = new ReportInfo();
            info.unionId = AbAdConfigManager.getInstance().getBdAppId();
            info.slotId = unionPlacementMap.get(AdPlatform.kBDPlatform);
            info.platform = AdPlatform.kBDPlatform.ordinal();
        } else if (abAdInternalFactory instanceof ABFactoryPlatformInterface && ((ABFactoryPlatformInterface) abAdInternalFactory).getPlatform() == AdSourceType.KS) {
            info = new ReportInfo();
            info.unionId = AbAdConfigManager.getInstance().getKsAppId();
            info.slotId = unionPlacementMap.get(AdPlatform.kKSPlatform);
            info.platform = AdPlatform.kKSPlatform.ordinal();
        }
        // requestCount is the remaining count at creation time, which loadNext sets before any
        // weight or limit cap, so it can exceed the count actually requested.
        if (info != null) {
            info.adType = adType;
            info.requestCount = remaining;
        }
        return info;
    }

    /**
     * Keeps ads in order and drops those buildReportData maps to null, so positions in the result
     * need not match positions in ads.
     */
    public List<ReportData> buildReportDataList(List ads, Map<AdPlatform, String> unionPlacementMap, String abAppId) {
        ArrayList<ReportData> adList = new ArrayList<>();
        for (int j = 0; j < ads.size(); j++) {
            ReportData reportData = buildReportData(ads.get(j), unionPlacementMap, abAppId);
            if (reportData != null) {
                adList.add(reportData);
            }
        }
        return adList;
    }

    /**
     * Ends the load with a failure: appends the final event line, adds an end item, sends and
     * clears request.items through reportRequest, then calls callback.onLoadFail. callback must be
     * set, which startLoad enforces.
     */
    public final void reportError(int error, String errorMsg, AdRequest adRequest) {
        eventTime = System.currentTimeMillis();
        // reportBuffer can still be null when the load fails before any prepareRequest (for
        // example with code 10018 in startLoad), so the line is started without the old text.
        if (reportBuffer != null) {
            StringBuilder builder = new StringBuilder().append(reportBuffer).append(sequence++)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(error)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(errorMsg)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(eventIds)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(eventTime)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(timeout / 1000.0)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(eventTime - startTime);
            reportBuffer = StringBuilders.appendDecoded(new byte[]{}, "", builder);
        } else {
            StringBuilder builder = new StringBuilder().append(sequence++)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(error)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(errorMsg)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(eventIds)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(eventTime)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(timeout / 1000.0)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(eventTime - startTime);
            reportBuffer = StringBuilders.appendDecoded(new byte[]{}, "", builder);
        }
        // The end item carries requestTime, the load start time captured in startLoad.
        AdRequest.Item item = new AdRequest.Item();
        item.extra = requestTime;
        System.currentTimeMillis();
        NodeType.AdBrightNodeTypeEnd.getNodeType();
        adRequest.items.add(item);
        reportRequest(adRequest);
        EmptyModel model = new EmptyModel();
        // The failure goes out with an empty EmptyModel rather than the AdContext.
        callback.onLoadFail(error, errorMsg, model);
        Logger.logVerboseTrace(StringDecoder.decode(new byte[]{}, "") + reportBuffer, false);
    }

    /**
     * Network failure callback for requests this loader sent: type 121 is only logged, and type
     * 112 is the report check sent by sendRequestReport.
     */
    @Override
    public void fail(int code, String message, int requestType, Object tag, Exception exception) {
        if (requestType == 121) {
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
        } else if (requestType == 112) {
            AdContext log = null;
            if (tag instanceof AdContext) {
                log = (AdContext) tag;
            }

            // 日志头
            String logMsg = StringDecoder.decode(new byte[]{}, "") + getSdkKey() + StringDecoder.decode(new byte[]{}, "");
            Logger.logError(getLoaderName(), logMsg, false);
            // reportDataList holds entries from every batch reported so far, so earlier batches
            // are logged again here.
            for (int i = 0; i < reportDataList.size(); i++) {
                AdRequest.Item item = new AdRequest.Item();
                item.description = reportDataList.get(i).description;
                item.link = reportDataList.get(i).link;
                item.title = reportDataList.get(i).platformId;
                Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + reportDataList.get(i).platformId, true);
                String ksTag = StringDecoder.decode(new byte[]{}, "");
                AdSourceType ksPlatform = AdSourceType.KS;
                Logger.logErrorTrace(ksTag + ksPlatform.getPlatformType(), true);
                // platformId must hold a decimal integer, otherwise Integer.parseInt throws.
                if (Integer.parseInt(reportDataList.get(i).platformId) == AdSourceType.GDT.getPlatformType()) {
                    NodeType.AdBrightNodeTypeGDTReportResponse.getNodeType();
                } else if (Integer.parseInt(reportDataList.get(i).platformId) == AdSourceType.TT.getPlatformType()) {
                    NodeType.AdBrightNodeTypeTTReportResponse.getNodeType();
                } else if (Integer.parseInt(reportDataList.get(i).platformId) == AdSourceType.BD.getPlatformType()) {
                    NodeType.AdBrightNodeTypeBaiduReportResponse.getNodeType();
                } else if (Integer.parseInt(reportDataList.get(i).platformId) == ksPlatform.getPlatformType()) {
                    Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + ksPlatform.getPlatformType(), true);
                    NodeType.AdBrightNodeTypeKSReportResponse.getNodeType();
                }
                System.currentTimeMillis();
                request.items.add(item);
            }
            // methodMap and adContext must be non-null here, as neither is checked.
            boolean methodEnabled = methodMap.get("" + adContext.renderer.ordinal()) != null ? ((Boolean) methodMap.get("" + adContext.renderer.ordinal())).booleanValue() : true;
            // 未开启上报校验时，结果已在加载回调中处理
            if (!reportGateFlag && !reportGateFlagExtra && methodEnabled) {
                return;
            }
            // After the timer fired, the items just added are sent now, since no later end step
            // will send them.
            if (finished) {
                reportRequest(request);
            }
            // In the gated path a failed check rejects the whole pending batch; none of it reaches
            // loadedAds.
            pendingAds.clear();
            loadNext(log);
        }
    }

    /**
     * Starts one load: validates the config, resets per-load state, arms the timeout, and sends
     * the first request to the ADBRIGHT factory. The instance fields are reused, so a second
     * startLoad on the same instance keeps values such as reportBuffer, sequence, eventIds and
     * finished.
     */
    public void startLoad(ABLogicConfig config) {
        AdContext log = new AdContext();
        log.renderer = AdPlatform.kABPlatform;
        String prefix = StringDecoder.decodeKey(new byte[]{}, "");
        long currentTimeMillis = System.currentTimeMillis();
        // Random part in 100000..999999: Math.random() 0.5 gives (0.5 × 9 + 1) × 100000 = 550000.
        int random = (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
        String adTitle = log.adTitle = StringBuilders.newBuilder(prefix).append(StringDecoder.decodeKey(new byte[]{}, "")).append(currentTimeMillis)
                .append(StringDecoder.decodeKey(new byte[]{}, "")).append(random).toString();
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + adTitle, true);
        errMsg = "";
        failRounds = 0;
        adSlot = config.getAdSlot();
        linkage = config.isLinkage();
        callback = config.getCallBack();
        // Both start at the requested count; remaining then shrinks as batches are accepted.
        remaining = adCount = config.getAdCount();
        unionPlacementMap = adSlot.getUnionPlacementMap();
        abPlatformId = adSlot.getAbPlatformId();
        factoryQueue = config.getABAdFactoryDeque();
        adType = config.getAdType();
        sortLists = config.getSortLists();
        // Any of the checks below throws a RuntimeException out of startLoad, before the timer
        // starts or any request is sent.
        if (this.adType < 0) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, ""));
        }
        // 没有context则抛异常
        if (adSlot.getContext() == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, ""));
        }
        // 空对象
        if (this.callback == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, ""));
        }
        // 空对象
        if (unionPlacementMap == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, ""));
        }
        // 空对象
        if (adSlot == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, ""));
        }
        // 空ab广告位
        if (!this.linkage && abPlatformId == null) {
            // Outside linkage mode an ADBRIGHT placement id is required; in linkage mode it may be
            // null and is replaced by an empty string below.
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, ""));
        }
        // 空对象
        if (factoryQueue == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, ""));
        }
        // 空数组
        if (factoryQueue.size() == 0) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, ""));
        }

        // factoryQueue数量最起码有1个
        ABAdInternalFactory factory = factoryQueue.removeFirst();
        // 空对象
        if (factory == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, ""));
        }
        // The first factory in the queue must be the ADBRIGHT one; it is removed here, so
        // factoryQueue from now on holds only the fallbacks.
        if (!(factory instanceof ABFactoryPlatformInterface) || ((ABFactoryPlatformInterface) factory).getPlatform() != AdSourceType.ADBRIGHT) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, ""));
        }

        if (linkage) {
            abPlatformId = "";
        }
        // The sort map is also stored in the static StringDecoder.placementSortMap, shared by
        // every loader instance.
        Map placementSortMap = AbAdConfigManager.getInstance().getPlacementSortMap();
        StringDecoder.placementSortMap = placementSortMap;
        String placementKey = abPlatformId;
        PlacementConfig params;
        if (placementSortMap != null && placementSortMap.get(placementKey) != null) {
            String placementMapStr = JsonHelper.getGson().toJson(StringDecoder.placementSortMap.get(placementKey));
            params = JsonHelper.getGson().fromJson(placementMapStr, PlacementConfig.class);
        } else {
            params = null;
        }

        // A config found for this placement replaces the method map and rebuilds factoryQueue, and
        // also clears defaultMode, which makes startLoad fail with 10018 further down.
        if (params != null) {
            defaultMode = false;
            if (!StringUtil.isBlank(null)) {
                timeout = (int) (Double.parseDouble(null) * 1000.0);
            }
            if (!StringUtil.isBlank(null)) {
                abTimeout = (int) (Double.parseDouble(null) * 1000.0);
            }
            AdType[] supportAdTypes = AdType.values();
            ConcurrentHashMap<Integer, List<Integer>> sortLists = new ConcurrentHashMap<>();
            AbAdConfigManager.getInstance().updateSortList(null);
            AbAdConfigManager.getInstance().updateSortList(sortLists);
            AbAdConfigManager.getInstance().updateMethodMap(null);
            AbAdConfigManager.getInstance().updateMethodMap(params.methodMap);
            // The rebuilt queue comes from the ad type and placements, so it may again contain the
            // ADBRIGHT factory.
            factoryQueue = AdFactory.buildQueueForType(this.adType, unionPlacementMap);
            this.sortLists = AbAdConfigManager.getInstance().getListByAdPlacementId(abPlatformId);
        }

        // Read after the optional update above, so a placement config's methodMap takes effect for
        // this load.
        methodMap = AbAdConfigManager.getInstance().getMethodMap();
        // Both gate flags come from preferences and default to false, which selects the ungated
        // path.
        reportGateFlag = PrefsUtil.getBooleanOrDefault(ConfigKeys.KEY_REPORT_GATE, false);
        reportGateFlagExtra = PrefsUtil.getBooleanOrDefault(ConfigKeys.KEY_REPORT_GATE_EXTRA, false);

        unionAppIdMap = AbAdConfigManager.getInstance().getUnionAppIdMap();
        // sortLists must be non-null. Per sort id, the union app id is looked up and the placement
        // of the first platform with that ordinal is added; a sort id with no matching platform
        // adds no placement, so unionPlacements can be shorter than sortIds.
        for (int sortId : this.sortLists) {
            unionAppIds.add(unionAppIdMap.get(sortId));
            for (AdPlatform key : unionPlacementMap.keySet()) {
                if (key.ordinal() == sortId) {
                    unionPlacements.add(unionPlacementMap.get(key));
                    break;
                }
            }
            sortIds.add("" + sortId);
        }
        // requestTime marks the load start and is attached to the end item by deliverSuccess and
        // reportError.
        requestTime = "" + System.currentTimeMillis();
        // request.width through request.orientation below carry the overall, AB, GDT, TT, BD and
        // KS timeouts, in that order, for reportRequest.
        request = new AdRequest();
        request.adCount = adType;
        request.network = abPlatformId;
        if (this.timeout > 0) {
            this.adSlot.setTimeout(this.timeout);
        }
        if (this.abTimeout > 0) {
            this.adSlot.setABTimeout(this.abTimeout);
        }
        // The KS timeout is set to 0 just before it is copied into request.orientation.
        this.adSlot.setKSTimeout(0);
        request.width = this.adSlot.getTimeout();
        request.height = this.adSlot.getABTimeout();
        request.screenWidth = this.adSlot.getGDTTimeout();
        request.screenHeight = this.adSlot.getTTTimeout();
        request.density = this.adSlot.getBDTimeout();
        request.orientation = this.adSlot.getKSTimeout();
        // Counted after the first factory was removed, so it is the number of fallback factories.
        factoryCount = factoryQueue.size();
        // Per-load collections are reset here, but pendingAds, batches, reportDataList and the
        // report buffer are not.
        this.reportInfos.clear();
        loadedAds.clear();
        fetchedAds.clear();
        pendingRequestCount = 0;
        pendingReportCount = 0;
        rewardRequest = new RewardVideoRequest(this);
        // Non-default mode fails before the timer is created, so cancelTimer finds no timer of
        // this load.
        if (!defaultMode) {
            cancelTimer();
            reportError(10018, getSdkKey() + AdConstants.NON_DEFAULT_MODE, request);
            return;
        }

        (timer = new AdTimer(getContext(), adSlot.getTimeout(), new AdTimer.AdTimerListener() {
            // On expiry the loader is marked finished, so later results and loadNext calls stop;
            // ads gathered so far are delivered, or 10008 is reported when there are none.
            @Override
            public void onTimeout() {
                finished = true;
                if (loadedAds.size() > 0) {
                    deliverSuccess(loadedAds);
                    Logger.logError(getLoaderName(), StringDecoder.decode(new byte[]{}, "") + getSdkKey()
                            + StringDecoder.decode(new byte[]{}, "") + loadedAds.size()
                            + StringDecoder.decode(new byte[]{}, ""), true);
                } else {
                    reportError(10008, getSdkKey() + AdConstants.TIMEOUT_NO_AD, request);
                }
                // Per-platform statistics are sent on timeout as well as at the normal end in
                // loadNext.
                AdEventReporter.reportAdEvents(adSlot.getAbPlatformId(), reportInfos, log);
            }

            @Override
            public void onError(int code) {
            }
        })).start();
        // Set before the first request, so its result takes the first-request branch in
        // handleFetchResult even if loadAd answers synchronously.
        fetching = true;
        Logger.logVerboseTrace(getSdkKey() + StringDecoder.decode(new byte[]{}, ""), false);
        startTime = System.currentTimeMillis();
        // Kicks off the chain; every later request comes from loadNext.
        prepareRequest(factory, remaining, adSlot, log);
    }

    /**
     * Logs each report entry as a request item and event line, then posts the whole batch with
     * request type 112; response() or fail() receive the outcome with log as the tag.
     */
    public void sendRequestReport(RewardVideoRequest rewardVideoRequest, List<ReportData> reportDataList, AdContext log) {
        // Entries are kept for response() and fail(), which match server results to them by index.
        this.reportDataList.addAll(reportDataList);
        for (int i = 0; i < reportDataList.size(); i++) {
            AdRequest.Item item = new AdRequest.Item();
            item.extra = "" + System.currentTimeMillis();
            item.description = reportDataList.get(i).description;
            item.link = reportDataList.get(i).link;
            item.title = reportDataList.get(i).platformId;
            // lastTime is refreshed per entry, so response() measures elapsed time from the last
            // entry of the batch.
            lastTime = System.currentTimeMillis();
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + reportDataList.get(i).description, true);
            if (reportDataList.get(i) != null) {
                if (String.valueOf(AdSourceType.GDT.getPlatformType()).equals(reportDataList.get(i).platformId)) {
                    NodeType.AdBrightNodeTypeGDTReportRequest.getNodeType();
                    nodeType = StringDecoder.decode(new byte[]{}, "");
                } else if (String.valueOf(AdSourceType.TT.getPlatformType()).equals(reportDataList.get(i).platformId)) {
                    NodeType.AdBrightNodeTypeTTReportRequest.getNodeType();
                    nodeType = StringDecoder.decode(new byte[]{}, "");
                } else if (String.valueOf(AdSourceType.BD.getPlatformType()).equals(reportDataList.get(i).platformId)) {
                    NodeType.AdBrightNodeTypeBaiduReportRequest.getNodeType();
                    nodeType = StringDecoder.decode(new byte[]{}, "");
                } else if (String.valueOf(AdSourceType.KS.getPlatformType()).equals(reportDataList.get(i).platformId)) {
                    NodeType.AdBrightNodeTypeKSReportRequest.getNodeType();
                    nodeType = StringDecoder.decode(new byte[]{}, "");
                }
            }
            this.request.items.add(item);
            // One event line per entry, after nodeType was picked from that entry's platformId.
            StringBuilder builder = new StringBuilder().append(reportBuffer).append(sequence++)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(nodeType)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(lastTime);
            reportBuffer = StringBuilders.appendDecoded(new byte[]{}, "", builder);
        }

        // Signer and response callback come from the RewardVideoRequest that startLoad created
        // around this loader.
        RequestSigner signer = rewardVideoRequest.signer;
        RequestCallback requestCallback = rewardVideoRequest.responseCallback;
        String action = RequestParams.buildAction(StringDecoder.decodeKey(new byte[]{}, ""));
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decodeKey(new byte[]{}, ""), reportDataList);
        params.put(StringDecoder.decodeKey(new byte[]{}, ""), log.adTitle);
        params.put(StringDecoder.decodeKey(new byte[]{}, ""), log.adDesc);
        Logger.logErrorTrace(StringDecoder.decodeKey(new byte[]{}, "") + log.adTitle, true);
        // Parameters are signed with the load's ad title after the data, title and desc are
        // placed, and SDK params are added after signing.
        signer.signParams(log.adTitle, params);
        RequestParams.addSdkParams(params, false);
        // Type 112 is the code response() and fail() branch on for this report.
        RequestSender.sendRequest(112, 10000, action, null, params, requestCallback, log, 10);
    }

    /**
     * Sends the accumulated request items with the request's fields as a signed report of type
     * 123; in linkage mode nothing is sent, but the items are cleared either way.
     */
    public final void reportRequest(AdRequest request) {
        if (!this.linkage) {
            RewardVideoRequest rewardVideoRequest = this.rewardRequest;
            RequestSigner signer = rewardVideoRequest.signer;
            RequestCallback requestCallback = rewardVideoRequest.responseCallback;

            // The items are serialized to a JSON array with the type from AdListToken before being
            // added to the parameters.
            HashMap params = new HashMap<>();
            RequestParams.addSdkParams(params, false);
            params.put(StringDecoder.decodeKey(new byte[]{}, ""), "" + System.currentTimeMillis());
            params.put(StringDecoder.decodeKey(new byte[]{}, ""), request.deviceId);
            params.put(StringDecoder.decodeKey(new byte[]{}, ""), request.network);
            params.put(StringDecoder.decodeKey(new byte[]{}, ""), request.adCount);
            params.put(StringDecoder.decodeKey(new byte[]{}, ""), request.width);
            params.put(StringDecoder.decodeKey(new byte[]{}, ""), request.height);
            params.put(StringDecoder.decodeKey(new byte[]{}, ""), request.screenWidth);
            params.put(StringDecoder.decodeKey(new byte[]{}, ""), request.screenHeight);
            params.put(StringDecoder.decodeKey(new byte[]{}, ""), request.density);
            params.put(StringDecoder.decodeKey(new byte[]{}, ""), request.orientation);
            JsonArray elementArray = new Gson().toJsonTree(request.items, new AdListToken(signer).getType()).getAsJsonArray();
            params.put(StringDecoder.decodeKey(new byte[]{}, ""), elementArray);

            String actionName = RequestParams.buildAction(StringDecoder.decodeKey(new byte[]{}, ""));
            // Signed with request.deviceId, which handleFetchResult sets to the cached ad title
            // after the first result.
            signer.signParams(request.deviceId, params);
            RequestParams.addSdkParams(params, false);
            RequestSender.sendRequest(123, 10000, actionName, null, params, requestCallback, null, 10);
        }
        // Clearing here means each call sends only items added since the previous call.
        request.items.clear();
    }

    /**
     * Ends the linkage path: delivers the loaded ads, or fails with 10017 when none were loaded;
     * the class names of the ads are appended to log.lang for logging.
     */
    public final void finishLoad(AdContext log) {
        int size = loadedAds.size();
        String adClasses = "";
        if (size > 0) {
            for (int i = 0; i < loadedAds.size(); i++) {
                adClasses = StringBuilders.newBuilder(adClasses).append(loadedAds.get(i).getClass()).append("\t").toString();
            }
            log.lang = log.lang + StringDecoder.decode(new byte[]{}, "") + loadedAds.size()
                    + StringDecoder.decode(new byte[]{}, "") + adClasses;
            deliverSuccess(loadedAds);
        } else {
            log.lang = StringBuilders.join(new StringBuilder(), log.lang, "");
            reportError(10017, AdConstants.NO_RESULT, request);
            Logger.logError(getLoaderName(), StringDecoder.decode(new byte[]{}, ""), true);
        }
    }

    /**
     * Ends the load with success: logs the final line, adds an end item matched to the platform of
     * the first ad, sends the items, then passes at most adCount ads to callback.onLoadSuccess.
     */
    public final void deliverSuccess(List ads) {
        eventTime = System.currentTimeMillis();
        // Here timeout is divided as an int, so 3500 logs as 3, while reportError logs 3.5.
        StringBuilder builder = new StringBuilder().append(reportBuffer).append(sequence++)
                .append(StringDecoder.decode(new byte[]{}, ""))
                .append(eventIds)
                .append(StringDecoder.decode(new byte[]{}, ""))
                .append(eventTime)
                .append(StringDecoder.decode(new byte[]{}, "")).append(timeout / 1000)
                .append(StringDecoder.decode(new byte[]{}, "")).append(eventTime - startTime);
        reportBuffer = StringBuilders.appendDecoded(new byte[]{}, "", builder);
        AdRequest.Item item = new AdRequest.Item();
        item.extra = requestTime;
        System.currentTimeMillis();
        NodeType.AdBrightNodeTypeEnd.getNodeType();
        if (ads != null) {
            ads.size();
        }
        // The end item copies description and link from the first earlier item whose title equals
        // the first ad's platform ordinal.
        if (ads != null && ads.size() > 0 && !StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(getSdkKey())) {
            Object object = ads.get(0);
            if (object instanceof BaseAttributeInterface) {
                String title = String.valueOf(((BaseAttributeInterface) object).getAdSourcePlatform().ordinal());
                List<AdRequest.Item> items = request.items;
                if (items != null) {
                    for (AdRequest.Item i : items) {
                        if (i.title.equals(title)) {
                            item.description = i.description;
                            item.link = i.link;
                            break;
                        }
                    }
                }
                item.title = title;
            }
        }
        // The end item is added even when no ad matched, and reportRequest then sends and clears
        // everything.
        request.items.add(item);
        reportRequest(request);
        if (ads == null) {
            ads = new ArrayList<>();
        }
        if (callback != null) {
            Logger.logWarnTrace(StringDecoder.decode(new byte[]{}, ""), true);
            Logger.logWarnTrace(StringDecoder.decode(new byte[]{}, "") + adContext.lang
                    + StringDecoder.decode(new byte[]{}, ""), false);
            Logger.logWarnTrace(StringDecoder.decode(new byte[]{}, ""), true);
            EmptyModel model = new EmptyModel();
            int size = ads.size();
            int count = adCount;
            // Example: adCount 2 and 3 loaded ads passes a subList view of the first 2; fewer ads
            // are passed as they are.
            if (size > count) {
                callback.onLoadSuccess(ads.subList(0, count), model);
            } else {
                callback.onLoadSuccess(ads, model);
            }
        }
        Logger.logVerboseTrace(StringDecoder.decode(new byte[]{}, "") + reportBuffer, false);
    }

    // 为每条返回的广告上报一次请求事件
    public final void reportAdRequests(List ads, AdContext log) {
        // Checks the ad interfaces in a fixed order and reports each ad once, under the first type
        // it matches, so an ad implementing several types is reported as the earliest one here.
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                // Only the reward video branch attaches rewardInfo to the report.
                if (ads.get(i) instanceof ABRewardVideoAd) {
                    ABRewardVideoAd ad = (ABRewardVideoAd) ads.get(i);
                    String uniqueId = adSlot.getUniqueId();
                    String slotPlatformId = adSlot.getAbPlatformId();
                    AdEventReport report = new AdEventReport();
                    report.uniqueId = uniqueId;
                    report.abPlatformId = slotPlatformId;
                    report.reportType = ReportType.REQUEST.getReportType();
                    report.platform = "" + ad.getAdSourcePlatform().ordinal();
                    report.rewardInfo = ad.getRewardInfo();
                    // unionPlacementId is set only for platforms whose ordinal is not 0.
                    if (ad.getAdSourcePlatform().ordinal() != 0) {
                        report.unionPlacementId = ad.unionPlacementId();
                    }
                    if (!StringUtil.isBlank(ad.getCreativeUid())) {
                        report.creativeUid = ad.getCreativeUid();
                    }
                    if (ad.getAdSourcePlatform().equals(AdPlatform.kBDPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getBdAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kGDTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getGdtId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kTTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getTtAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kKSPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getKsAppId();
                    }
                    ((RequestReporter) ReporterRegistry.instance.reporter).report(report, log);
                } else if (ads.get(i) instanceof ABSplashAd) {
                    BaseAttributeInterface ad = (ABSplashAd) ads.get(i);
                    String uniqueId = adSlot.getUniqueId();
                    String slotPlatformId = adSlot.getAbPlatformId();
                    AdEventReport report = new AdEventReport();
                    report.uniqueId = uniqueId;
                    report.abPlatformId = slotPlatformId;
                    report.reportType = ReportType.REQUEST.getReportType();
                    report.platform = "" + ad.getAdSourcePlatform().ordinal();
                    if (ad.getAdSourcePlatform().ordinal() != 0) {
                        report.unionPlacementId = ad.unionPlacementId();
                    }
                    if (!StringUtil.isBlank(ad.getCreativeUid())) {
                        report.creativeUid = ad.getCreativeUid();
                    }
                    if (ad.getAdSourcePlatform().equals(AdPlatform.kBDPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getBdAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kGDTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getGdtId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kTTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getTtAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kKSPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getKsAppId();
                    }
                    ((RequestReporter) ReporterRegistry.instance.reporter).report(report, log);
                } else if (ads.get(i) instanceof ABInterstitialAd) {
                    BaseAttributeInterface ad = (ABInterstitialAd) ads.get(i);
                    String uniqueId = adSlot.getUniqueId();
                    String slotPlatformId = adSlot.getAbPlatformId();
                    AdEventReport report = new AdEventReport();
                    report.uniqueId = uniqueId;
                    report.abPlatformId = slotPlatformId;
                    report.reportType = ReportType.REQUEST.getReportType();
                    report.platform = "" + ad.getAdSourcePlatform().ordinal();
                    // The interstitial branch sets creativeUid unconditionally first, then sets it
                    // again only when it is not blank.
                    report.creativeUid = ad.getCreativeUid();
                    if (ad.getAdSourcePlatform().ordinal() != 0) {
                        report.unionPlacementId = ad.unionPlacementId();
                    }
                    if (!StringUtil.isBlank(ad.getCreativeUid())) {
                        report.creativeUid = ad.getCreativeUid();
                    }
                    if (ad.getAdSourcePlatform().equals(AdPlatform.kBDPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getBdAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kGDTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getGdtId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kTTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getTtAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kKSPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getKsAppId();
                    }
                    ((RequestReporter) ReporterRegistry.instance.reporter).report(report, log);
                } else if (ads.get(i) instanceof ABBannerAd) {
                    BaseAttributeInterface ad = (ABBannerAd) ads.get(i);
                    String uniqueId = adSlot.getUniqueId();
                    String slotPlatformId = adSlot.getAbPlatformId();
                    AdEventReport report = new AdEventReport();
                    report.uniqueId = uniqueId;
                    report.abPlatformId = slotPlatformId;
                    report.reportType = ReportType.REQUEST.getReportType();
                    report.platform = "" + ad.getAdSourcePlatform().ordinal();
                    if (ad.getAdSourcePlatform().ordinal() != 0) {
                        report.unionPlacementId = ad.unionPlacementId();
                    }
                    if (!StringUtil.isBlank(ad.getCreativeUid())) {
                        report.creativeUid = ad.getCreativeUid();
                    }
                    if (ad.getAdSourcePlatform().equals(AdPlatform.kBDPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getBdAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kGDTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getGdtId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kTTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getTtAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kKSPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getKsAppId();
                    }
                    ((RequestReporter) ReporterRegistry.instance.reporter).report(report, log);
                } else if (ads.get(i) instanceof ABFullScreenVideoAd) {
                    BaseAttributeInterface ad = (ABFullScreenVideoAd) ads.get(i);
                    String uniqueId = adSlot.getUniqueId();
                    String slotPlatformId = adSlot.getAbPlatformId();
                    AdEventReport report = new AdEventReport();
                    report.uniqueId = uniqueId;
                    report.abPlatformId = slotPlatformId;
                    report.reportType = ReportType.REQUEST.getReportType();
                    report.platform = "" + ad.getAdSourcePlatform().ordinal();
                    if (ad.getAdSourcePlatform().ordinal() != 0) {
                        report.unionPlacementId = ad.unionPlacementId();
                    }
                    if (!StringUtil.isBlank(ad.getCreativeUid())) {
                        report.creativeUid = ad.getCreativeUid();
                    }
                    if (ad.getAdSourcePlatform().equals(AdPlatform.kBDPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getBdAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kGDTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getGdtId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kTTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getTtAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kKSPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getKsAppId();
                    }
                    ((RequestReporter) ReporterRegistry.instance.reporter).report(report, log);
                } else if (ads.get(i) instanceof ABNativeExpressAd) {
                    BaseAttributeInterface ad = (ABNativeExpressAd) ads.get(i);
                    String uniqueId = adSlot.getUniqueId();
                    String slotPlatformId = adSlot.getAbPlatformId();
                    AdEventReport report = new AdEventReport();
                    report.uniqueId = uniqueId;
                    report.abPlatformId = slotPlatformId;
                    report.reportType = ReportType.REQUEST.getReportType();
                    report.platform = "" + ad.getAdSourcePlatform().ordinal();
                    if (ad.getAdSourcePlatform().ordinal() != 0) {
                        report.unionPlacementId = ad.unionPlacementId();
                    }
                    if (!StringUtil.isBlank(ad.getCreativeUid())) {
                        report.creativeUid = ad.getCreativeUid();
                    }
                    if (ad.getAdSourcePlatform().equals(AdPlatform.kBDPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getBdAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kGDTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getGdtId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kTTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getTtAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kKSPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getKsAppId();
                    }
                    ((RequestReporter) ReporterRegistry.instance.reporter).report(report, log);
                } else if (ads.get(i) instanceof ABNativeAd) {
                    BaseAttributeInterface ad = (ABNativeAd) ads.get(i);
                    String uniqueId = adSlot.getUniqueId();
                    String slotPlatformId = adSlot.getAbPlatformId();
                    AdEventReport report = new AdEventReport();
                    report.uniqueId = uniqueId;
                    report.abPlatformId = slotPlatformId;
                    report.reportType = ReportType.REQUEST.getReportType();
                    report.platform = "" + ad.getAdSourcePlatform().ordinal();
                    if (ad.getAdSourcePlatform().ordinal() != 0) {
                        report.unionPlacementId = ad.unionPlacementId();
                    }
                    if (!StringUtil.isBlank(ad.getCreativeUid())) {
                        report.creativeUid = ad.getCreativeUid();
                    }
                    if (ad.getAdSourcePlatform().equals(AdPlatform.kBDPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getBdAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kGDTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getGdtId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kTTPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getTtAppId();
                    } else if (ad.getAdSourcePlatform().equals(AdPlatform.kKSPlatform)) {
                        report.unionAppId = AbAdConfigManager.getInstance().getKsAppId();
                    }
                    ((RequestReporter) ReporterRegistry.instance.reporter).report(report, log);
                }
            }
        }
    }

    /**
     * Called only from the late-result path of handleFetchResult; ads must be non-null when
     * success is true, and nothing happens while fetching is still set.
     */
    public final void prepareReport(List ads, boolean success) {
        if (success && ads.size() > 0 && !fetching) {
            errMsg = StringDecoder.decode(new byte[]{}, "");
            Object firstAd = ads.get(0);
            if (firstAd instanceof BaseAttributeInterface) {
                BaseAttributeInterface attributes = (BaseAttributeInterface) firstAd;
                String placementId = attributes.unionPlacementId();
                AdPlatform adPlatform = attributes.getAdSourcePlatform();
                int unionId = adPlatform.ordinal();
                String appId = "";
                if (unionAppIdMap != null) {
                    appId = unionAppIdMap.get(unionId);
                }
                Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
                List<String> unionSlotIds = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                List<String> types = new ArrayList<>();
                unionSlotIds.add(placementId);
                ids.add(appId);
                types.add(unionId + "");
            }
        }
    }

    /**
     * Picks the next step of the waterfall: request the next factory while ads are short and the
     * chosen queue is not empty, otherwise end the load. Does nothing once the timer has fired.
     */
    public final void loadNext(AdContext log) {
        if (finished) {
            return;
        }
        // The linkage path is chosen per call from log.slot, which in practice comes from the
        // first result's context.
        boolean isLinkage = false;
        if (log != null && log.slot != null) {
            isLinkage = log.slot.enabled;
        }
        // With linkage the union queue must exist, since handleFetchResult builds it only after
        // the first result.
        boolean isOutOfAds = isLinkage ? unionQueue.isEmpty() : factoryQueue.isEmpty();
        if (loadedAds.size() < adCount && !isOutOfAds) {
            if (isLinkage) {
                if (unionQueue.size() > 0) {
                    // If the context reports not loaded, the linkage path ends with whatever was
                    // collected.
                    if (log.loaded) {
                        int limit = log.slot.limit;
                        // Example: limit 2 with two union batches already stored ends the load
                        // here.
                        if (limit > 0 && limit == batches.size()) {
                            cancelTimer();
                            finishLoad(log);
                            return;
                        }
                        // The factory is removed and its ReportInfo recorded before the limit==0
                        // check, so a zero limit still counts one platform in the statistics.
                        ABAdInternalFactory internal = unionQueue.removeFirst();
                        ReportInfo reportInfo = createReportInfo(internal);
                        if (reportInfo != null) {
                            reportInfos.add(reportInfo);
                        }
                        if (limit == 0) {
                            cancelTimer();
                            finishLoad(log);
                            return;
                        }
                        int platformId = ((ABFactoryPlatformInterface) internal).getPlatform().getPlatformType();
                        int weight = 0;
                        // If several weight maps name this platform, the last one read wins;
                        // platformId here is getPlatformType, not the enum ordinal.
                        for (int i = 0; i < log.weights.size(); i++) {
                            for (Map.Entry<Integer, Integer> entry : log.weights.get(i).entrySet()) {
                                if (platformId == entry.getKey().intValue()) {
                                    weight = entry.getValue().intValue();
                                }
                            }
                        }
                        // Caps the count: remaining 5, weight 3 and limit 2 gives 3, then 2.
                        if (weight > 0 && weight < remaining) {
                            remaining = weight;
                        }
                        if (limit < remaining) {
                            remaining = limit;
                        }
                        StringBuilder builder = new StringBuilder().append(log.lang)
                                .append(StringDecoder.decode(new byte[]{}, "")).append(internal.getClass())
                                .append(StringDecoder.decode(new byte[]{}, "")).append(remaining);
                        log.lang = StringBuilders.appendDecoded(new byte[]{}, "", builder);
                        // log.lang grows with the factory class and count before the request.
                        prepareRequest(internal, remaining, this.adSlot, log);
                    } else {
                        cancelTimer();
                        finishLoad(log);
                    }
                }
            } else {
                // Non-linkage path: the next fallback factory is asked for the full remaining
                // count with no cap.
                ABAdInternalFactory internal = factoryQueue.removeFirst();
                ReportInfo reportInfo = createReportInfo(internal);
                if (reportInfo != null) {
                    reportInfos.add(reportInfo);
                }
                Logger.logVerboseTrace(getSdkKey() + StringDecoder.decode(new byte[]{}, ""), false);
                prepareRequest(internal, remaining, this.adSlot, log);
                StringBuilder builder = new StringBuilder().append(log.lang);
                log.lang = StringBuilders.appendDecoded(new byte[]{}, "", builder);
            }
        } else {
            // End of the waterfall: with ads they are delivered; with none, failRounds > 0 gives
            // 10016 and otherwise 10001 with the accumulated errMsg.
            cancelTimer();
            if (callback != null) {
                if (loadedAds.size() > 0) {
                    log.lang = log.lang + StringDecoder.decode(new byte[]{}, "") + loadedAds.size();
                    deliverSuccess(loadedAds);
                } else {
                    if (failRounds > 0) {
                        errMsg = StringDecoder.decode(new byte[]{}, "");
                        reportError(10016, AdConstants.ALL_FAILED, request);
                    } else {
                        reportError(10001, errMsg, request);
                    }
                    Logger.logError(getLoaderName(), errMsg, true);
                }
            }
            // Per-platform statistics go out at the end whether or not ads were delivered.
            AdEventReporter.reportAdEvents(abPlatformId, reportInfos, log);
        }
    }

    /**
     * Logs the outgoing request (request item, nodeType, placement, timeout text, event lines) and
     * points log at this platform before calling loadAd. internal must implement
     * ABFactoryPlatformInterface, or the cast throws.
     */
    public final void prepareRequest(ABAdInternalFactory internal, int count, ABAdSlot adSlot, AdContext log) {
        ABFactoryPlatformInterface platformFactory = (ABFactoryPlatformInterface) internal;
        appId = platformFactory.getAppId();

        AdRequest.Item item = new AdRequest.Item();
        item.extra = "" + System.currentTimeMillis();
        item.title = "" + platformFactory.getPlatform().getPlatformType();
        item.description = platformFactory.getAppId();

        // Sets log.renderer and log.sessionId, which handleFetchResult reads to label the result
        // of this request.
        if (platformFactory.getPlatform().equals(AdSourceType.ADBRIGHT)) {
            NodeType.AdBrightNodeTypeABRequest.getNodeType();
            item.link = adSlot.getAbPlatformId();
            log.renderer = AdPlatform.kABPlatform;
            log.sessionId = adSlot.getAbPlatformId();
            nodeType = StringDecoder.decode(new byte[]{}, "");
            placementId = adSlot.getAbPlatformId();
            // ADBRIGHT always logs its timeout in seconds, e.g. 2500 ms gives 2.5.
            StringBuilder builder = new StringBuilder().append(adSlot.getABTimeout() / 1000.0);
            timeoutSeconds = StringBuilders.appendDecoded(new byte[]{}, "", builder);
        } else if (platformFactory.getPlatform().equals(AdSourceType.GDT)) {
            NodeType.AdBrightNodeTypeGDTRequest.getNodeType();
            item.link = adSlot.getUnionPlacementMap().get(AdPlatform.kGDTPlatform);
            log.renderer = AdPlatform.kGDTPlatform;
            log.sessionId = adSlot.getUnionPlacementMap().get(AdPlatform.kGDTPlatform);
            nodeType = StringDecoder.decode(new byte[]{}, "");
            placementId = adSlot.getUnionPlacementMap().get(AdPlatform.kGDTPlatform);
            timeoutSeconds = "";
            // Union platforms log a timeout only for splash ads with a positive platform timeout;
            // otherwise timeoutSeconds stays empty.
            if (adType == AdType.SPLASH_AD.getAdType() && adSlot.getGDTTimeout() > 0) {
                StringBuilder builder = new StringBuilder().append(adSlot.getGDTTimeout() / 1000.0);
                timeoutSeconds = StringBuilders.appendDecoded(new byte[]{}, "", builder);
            }
        } else if (platformFactory.getPlatform().equals(AdSourceType.TT)) {
            NodeType.AdBrightNodeTypeTTRequest.getNodeType();
            item.link = adSlot.getUnionPlacementMap().get(AdPlatform.kTTPlatform);
            log.renderer = AdPlatform.kTTPlatform;
            log.sessionId = adSlot.getUnionPlacementMap().get(AdPlatform.kTTPlatform);
            nodeType = StringDecoder.decode(new byte[]{}, "");
            placementId = adSlot.getUnionPlacementMap().get(AdPlatform.kTTPlatform);
            timeoutSeconds = "";
            if (adType == AdType.SPLASH_AD.getAdType() && adSlot.getTTTimeout() > 0) {
                StringBuilder builder = new StringBuilder().append(adSlot.getTTTimeout() / 1000.0);
                timeoutSeconds = StringBuilders.appendDecoded(new byte[]{}, "", builder);
            }
        } else if (platformFactory.getPlatform().equals(AdSourceType.BD)) {
            NodeType.AdBrightNodeTypeBaiduRequest.getNodeType();
            item.link = adSlot.getUnionPlacementMap().get(AdPlatform.kBDPlatform);
            log.renderer = AdPlatform.kBDPlatform;
            log.sessionId = adSlot.getUnionPlacementMap().get(AdPlatform.kBDPlatform);
            nodeType = StringDecoder.decode(new byte[]{}, "");
            placementId = adSlot.getUnionPlacementMap().get(AdPlatform.kBDPlatform);
            timeoutSeconds = "";
            if (adType == AdType.SPLASH_AD.getAdType() && adSlot.getBDTimeout() > 0) {
                StringBuilder builder = new StringBuilder().append(adSlot.getBDTimeout() / 1000.0);
                timeoutSeconds = StringBuilders.appendDecoded(new byte[]{}, "", builder);
            }
        } else if (platformFactory.getPlatform().equals(AdSourceType.KS)) {
            NodeType.AdBrightNodeTypeKSRequest.getNodeType();
            item.link = adSlot.getUnionPlacementMap().get(AdPlatform.kKSPlatform);
            log.renderer = AdPlatform.kKSPlatform;
            log.sessionId = adSlot.getUnionPlacementMap().get(AdPlatform.kKSPlatform);
            nodeType = StringDecoder.decode(new byte[]{}, "");
            placementId = adSlot.getUnionPlacementMap().get(AdPlatform.kKSPlatform);
            timeoutSeconds = "";
            if (adType == AdType.SPLASH_AD.getAdType() && adSlot.getKSTimeout() > 0) {
                StringBuilder builder = new StringBuilder().append(adSlot.getKSTimeout() / 1000.0);
                timeoutSeconds = StringBuilders.appendDecoded(new byte[]{}, "", builder);
            }
        }
        // eventIds collects the nodeType of each request in order.
        if (StringUtil.isBlank(eventIds)) {
            StringBuilder builder = new StringBuilder().append(nodeType);
            eventIds = StringBuilders.appendDecoded(new byte[]{}, "", builder);
        } else {
            StringBuilder builder = new StringBuilder().append(eventIds).append(nodeType);
            eventIds = StringBuilders.appendDecoded(new byte[]{}, "", builder);
        }
        // log.request lets the platform result path reach the same request object.
        this.request.items.add(item);
        log.request = this.request;
        lastTime = System.currentTimeMillis();
        if (adSlot.getContext() != null) {
            deviceUid = ABAdSDK.getDeviceUid(adSlot.getContext());
        }
        // The header is written only while reportBuffer is blank, i.e. on the first request of a
        // buffer; it also captures cachedAdTitle and the count of that first request.
        if (StringUtil.isBlank(reportBuffer)) {
            cachedAdTitle = log.adTitle;
            reportBuffer = StringDecoder.decode(new byte[]{}, "") + cachedAdTitle
                    + StringDecoder.decode(new byte[]{}, "") + deviceUid
                    + StringDecoder.decode(new byte[]{}, "") + count + "\n";
        }
        reportBuffer = reportBuffer + sequence++ + StringDecoder.decode(new byte[]{}, "") + nodeType
                + StringDecoder.decode(new byte[]{}, "") + appId + StringDecoder.decode(new byte[]{}, "") + placementId
                + StringDecoder.decode(new byte[]{}, "") + lastTime;
        // Only a non-empty timeout text is added to the line.
        if (!StringUtil.isBlank(timeoutSeconds)) {
            StringBuilder builder = new StringBuilder().append(reportBuffer)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(timeoutSeconds);
            reportBuffer = StringBuilders.appendDecoded(new byte[]{}, "", builder);
        } else {
            StringBuilder builder = new StringBuilder().append(reportBuffer);
            reportBuffer = StringBuilders.appendDecoded(new byte[]{}, "", builder);
        }
        StringDecoder.decode(new byte[]{}, "");
        boolean optionEnabled;
        // The last option whose key equals the renderer ordinal decides optionEnabled.
        if (log.options != null) {
            optionEnabled = false;
            for (int i = 0; i < log.options.size(); i++) {
                if (log.options.get(i).key.equals("" + log.renderer.ordinal())) {
                    optionEnabled = log.options.get(i).selected;
                    if (optionEnabled) {
                        StringDecoder.decode(new byte[]{}, "");
                    }
                }
            }
        } else {
            optionEnabled = false;
        }
        StringDecoder.decode(new byte[]{}, "");
        eventTime = System.currentTimeMillis();
        // The extra line is written for every renderer whose ordinal is not 0.
        if (log.renderer.ordinal() != 0) {
            StringBuilder builder = new StringBuilder().append(reportBuffer).append(sequence++)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(nodeType)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(false)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(optionEnabled)
                    .append(StringDecoder.decode(new byte[]{}, ""))
                    .append(false);
            reportBuffer = StringBuilders.appendDecoded(new byte[]{}, "", builder);
        }
        // Platform work is left to the subclass, which must report back through fetchCallback.
        loadAd(internal, count, adSlot, log);
    }

    /**
     * Success callback for this loader's requests: type 121 is only logged, and type 112 carries
     * the server's per-entry verdict on the report from sendRequestReport as a JSON list of
     * booleans.
     */
    @Override
    public void response(int requestType, Object result, String message, Object tag) {
        if (requestType == 121) {
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
        } else if (requestType == 112) {
            AdContext log = null;
            if (tag instanceof AdContext) {
                log = (AdContext) tag;
            }
            Logger.logError(getLoaderName(), StringDecoder.decode(new byte[]{}, "") + getSdkKey()
                    + StringDecoder.decode(new byte[]{}, "") + result.toString(), true);
            // result must be non-null and hold a JSON boolean array; a malformed body makes Gson
            // throw.
            List list = (List) new Gson().fromJson(result.toString(), new TypeToken<List<Boolean>>() {
            }.getType());
            // Results are logged only when the list is at least as long as the stored report
            // entries; each position i is logged against reportDataList entry i.
            if (list != null && list.size() > 0 && reportDataList.size() <= list.size()) {
                for (int i = 0; i < list.size(); i++) {
                    Boolean isSuccess = (Boolean) list.get(i);
                    AdRequest.Item item = new AdRequest.Item();
                    item.setDescription(reportDataList.get(i).getDescription());
                    item.setLink(reportDataList.get(i).getLink());
                    item.setTitle(reportDataList.get(i).getPlatformId());
                    if (Integer.parseInt(reportDataList.get(i).getPlatformId()) == AdSourceType.GDT.getPlatformType()) {
                        NodeType.AdBrightNodeTypeGDTReportResponse.getNodeType();
                        nodeType = StringDecoder.decode(new byte[]{}, "");
                    } else if (Integer.parseInt(reportDataList.get(i).getPlatformId()) == AdSourceType.TT.getPlatformType()) {
                        NodeType.AdBrightNodeTypeTTReportResponse.getNodeType();
                        nodeType = StringDecoder.decode(new byte[]{}, "");
                    } else if (Integer.parseInt(reportDataList.get(i).getPlatformId()) == AdSourceType.BD.getPlatformType()) {
                        NodeType.AdBrightNodeTypeBaiduReportResponse.getNodeType();
                        nodeType = StringDecoder.decode(new byte[]{}, "");
                    } else if (Integer.parseInt(reportDataList.get(i).getPlatformId()) == AdSourceType.KS.getPlatformType()) {
                        NodeType.AdBrightNodeTypeKSReportResponse.getNodeType();
                        nodeType = StringDecoder.decode(new byte[]{}, "");
                    }
                    isSuccess.booleanValue();
                    System.currentTimeMillis();
                    request.addItem(item);
                    eventTime = System.currentTimeMillis();
                    // Chooses the logged code from the verdict at position i.
                    String code = isSuccess.booleanValue()
                            ? StringDecoder.decode(new byte[]{}, "")
                            : StringDecoder.decode(new byte[]{}, "");
                    StringBuilder builder = new StringBuilder().append(reportBuffer).append(sequence++)
                            .append(StringDecoder.decode(new byte[]{}, "")).append(nodeType)
                            .append(StringDecoder.decode(new byte[]{}, "")).append(code)
                            .append(StringDecoder.decode(new byte[]{}, "")).append(eventTime)
                            .append(StringDecoder.decode(new byte[]{}, "")).append(eventTime - lastTime);
                    reportBuffer = StringBuilders.appendDecoded(new byte[]{}, "", builder);
                }
            }
            // Ungated mode already accepted the batch in handleFetchResult and moved on, so only
            // the logging above applies.
            boolean methodEnabled = methodMap.get("" + adContext.getRenderer().ordinal()) != null ? ((Boolean) methodMap.get("" + adContext.getRenderer().ordinal())).booleanValue() : true;
            // 未开启上报校验时，结果已在加载回调中处理
            if (!reportGateFlag && !reportGateFlagExtra && methodEnabled) {
                return;
            }
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Gated mode keeps the pending ads whose position is true: pending [a, b, c]
                    // with [true, false, true] accepts a and c; positions past the pending list
                    // are ignored.
                    if ((Boolean) list.get(i) && i <= pendingAds.size() - 1) {
                        loadedAds.add(pendingAds.get(i));
                    }
                }
            }
            // Only the first verdict counts towards failRounds.
            if (list != null && list.size() > 0) {
                Boolean isSuccess = (Boolean) list.get(0);
                if (isSuccess != null && !isSuccess) {
                    failRounds++;
                }
            }
            if (pendingAds.size() > 0) {
                int platformId = getPlatformIndex(pendingAds.get(0));
                for (ReportInfo it : reportInfos) {
                    if (it.platform == platformId) {
                        // acceptedCount rises by the number of true verdicts, on the ReportInfo of
                        // the first pending ad's platform.
                        for (Boolean status : (List<Boolean>) list) {
                            if (status != null && status) {
                                it.acceptedCount++;
                            }
                        }
                        break;
                    }
                }
            }
            // The batch is settled, so pendingAds is emptied before remaining is recomputed from
            // loadedAds.
            pendingAds.clear();
            remaining = adCount - loadedAds.size();
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + remaining, true);
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + loadedAds.size(), true);
            // After the timer fired, the response items are sent now, since loadNext will return
            // at once.
            if (finished) {
                reportRequest(request);
            }
            loadNext(log);
        }
    }

    /**
     * Safe to call before the timer exists, such as on the non-default path of startLoad;
     * cancelling an already cancelled timer is left to AdTimer.
     */
    public final void cancelTimer() {
        AdTimer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * May return null for an ad that should not be reported; buildReportDataList drops such
     * entries.
     */
    public abstract ReportData buildReportData(Object ad, Map<AdPlatform, String> unionPlacementMap, String abAppId);

    /**
     * Must request count ads from internal for adSlot and report the outcome through
     * fetchCallback's AdContext overloads, passing log on.
     */
    @NonNull
    public abstract void loadAd(ABAdInternalFactory internal, int count, ABAdSlot adSlot, AdContext log);

    /**
     * Context given to the AdTimer that enforces the overall timeout.
     */
    @NonNull
    public abstract Context getContext();

    /**
     * Tag used for the loader's error log lines.
     */
    @NonNull
    public abstract String getLoaderName();

    /**
     * Included in failure messages and logs; deliverSuccess also compares it to decide whether to
     * match the end item to a platform.
     */
    @NonNull
    public abstract String getSdkKey();
}
