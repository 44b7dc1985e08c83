/*
 * Wraps a loaded TTRewardVideoAd as an ABRewardVideoAd, forwarding show, click, close, completion,
 * error and reward-verification callbacks to a NativeRewardVideoListener and reporting most of
 * them. reportData holds the same ABRewardInfo object as rewardInfo, so a transaction id set
 * during verification appears in later reports. Each reporting callback rewrites reportData.code
 * first; exposures are handed to exposureTracker, while response and the other callbacks call
 * reportResult directly. showRewardVideoAd marks the ad consumed and shows the video at most once,
 * tracked by shown.
 */
package app.ad.tt;

import android.app.Activity;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.loader.AdConstants;
import ad.loader.RewardVideoRequest;
import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;
import sdk.ad.loader.base.types.AdPlatform;
import ads.tt.adapter.TtConfigHolder;
import app.model.AdContext;
import app.model.ReportType;
import app.model.RewardResponse;
import app.net.listener.ResponseListener;
import ad.platform.AdReporter;
import sdk.ad.loader.source.AdSourceType;
import ad.type.AdType;
import app.util.text.builder.StringBuilders;
import app.display.Logger;
import app.oaid.impl.StringDecoder;

public class RewardVideoAdapter extends AdReporter implements ABRewardVideoAd, ResponseListener {
    /**
     * Tag for the error logged when showRewardVideoAd is called again after the video was shown.
     */
    public static String logTag = StringDecoder.decode(new byte[]{}, "");

    public RewardResponse reportData;
    /**
     * Set only after ttAd.showRewardVideoAd returns, so hasShown stays false if ttAd is null.
     */
    public boolean shown = false;
    public TTRewardVideoAd ttAd;
    public String appId, slotId, placementId;
    /**
     * Set on every showRewardVideoAd call before the null and shown checks, so isAdValid is false
     * from the first call.
     */
    public boolean consumed = false;
    public ABRewardInfo rewardInfo;
    public Activity activity;
    public RewardVideoRequest exposureTracker;
    public AdContext extras;

    public RewardVideoAdapter(String code, String name, String id, TTRewardVideoAd ad, ABRewardInfo info, Activity activity, ABAdSlot adSlot, AdContext extras) {
        appId = code;
        slotId = name;
        placementId = id;
        ttAd = ad;
        this.activity = activity;
        rewardInfo = info;
        this.extras = extras;
        reportData = new RewardResponse();
        // reportData and rewardInfo refer to one object; a transaction id set through rewardInfo
        // is seen through reportData too.
        reportData.rewardInfo = info;
        reportData.userId = adSlot.getUniqueId();
        reportData.message = code;
        reportData.rewardName = name;
        reportData.rewardId = id;
        StringBuilder builder = new StringBuilder();
        reportData.callbackUrl = StringBuilders.appendPlatform(AdSourceType.TT, builder, "");
        exposureTracker = new RewardVideoRequest(this);
    }

    @Override
    public void fail(int errorCode, String msg, int type, Object requestTag, Exception exception) {
        Logger.logErrorTrace(StringBuilders.withInt(errorCode)
                .append(StringDecoder.decode(new byte[]{}, "")).append(msg).toString(), true);
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kTTPlatform;
    }

    @Override
    public ABRewardInfo getRewardInfo() {
        return rewardInfo;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean isAdValid() {
        return !consumed;
    }

    @Override
    public void response(int httpStatus, Object messageTag, String rawResponse, Object requestTag) {
        // Status 109 with an AdContext tag sends reportData with whatever code the last callback
        // set, for example EXPOSURE after onAdShow but REWARD after onRewardVerify.
        if (httpStatus == 109 && requestTag instanceof AdContext) {
            TtConfigHolder.instance.config.reportResult(reportData, extras);
        }
    }

    @Override
    public void setInteractionListener(NativeRewardVideoListener listener) {
        ttAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                reportData.code = ReportType.EXPOSURE.getReportType();
                extras.response = reportData;
                exposureTracker.reportEvent(appId, slotId, placementId, AdSourceType.TT.getPlatformType(), AdType.REWARD_VIDEO_AD.getAdType(), extras);
            }
            @Override
            public void onAdVideoBarClick() {
                if (listener != null) {
                    listener.onRewardAdLoaded(new ABAdNativeData());
                }
                // The click event is sent first, then CLICK is set and the result is sent at once.
                TtConfigHolder.instance.config.reportEvent(appId, slotId, placementId, AdSourceType.TT.getPlatformType(), AdType.REWARD_VIDEO_AD.getAdType(), extras);
                reportData.code = ReportType.CLICK.getReportType();
                TtConfigHolder.instance.config.reportResult(reportData, extras);
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
                // Completion is reported with the VIDEO_COMPLETE code directly, not through the
                // tracker.
                reportData.code = ReportType.VIDEO_COMPLETE.getReportType();
                TtConfigHolder.instance.config.reportResult(reportData, extras);
            }

            @Override
            public void onVideoError() {
                if (listener != null) {
                    // String.valueOf on a Class gives "class app.ad.tt.RewardVideoAdapter", so the
                    // listener receives code 10013 and that text followed by
                    // AdConstants.ERROR_SUFFIX; nothing is reported.
                    listener.onRewardError(10013, String.valueOf(RewardVideoAdapter.this.getClass()) + AdConstants.ERROR_SUFFIX);
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                // rewardInfo must be non-null here; the transaction id is set before the listener
                // sees it, and the SDK's amount, name, code and msg are not used.
                if (rewardVerify) {
                    rewardInfo.setTransId(StringDecoder.decode(new byte[]{}, ""));
                } else {
                    rewardInfo.setTransId(StringDecoder.decode(new byte[]{}, ""));
                }
                if (listener != null) {
                    listener.onRewardVerify(rewardVerify, rewardInfo);
                }
                // REWARD is reported whether or not the reward verified.
                reportData.code = ReportType.REWARD.getReportType();
                TtConfigHolder.instance.config.reportResult(reportData, extras);
            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }

    @Override
    public void showRewardVideoAd() {
        // The show itself is guarded below, but the report at the end runs on every call, even a
        // repeat or one with a null ttAd.
        consumed = true;
        if (ttAd != null) {
            // The video can be shown only once
            if (!shown) {
                ttAd.showRewardVideoAd(activity);
                shown = true;
            } else {
                // A repeat call only logs an error; the video is not shown again.
                Logger.logError(logTag, StringDecoder.decode(new byte[]{}, ""), false);
            }
        }
        report(TtConfigHolder.instance.config, extras.request, AdSourceType.TT.getPlatformType(), placementId, slotId);
    }

    @Override
    public String unionPlacementId() {
        return placementId;
    }

    @Override
    public String getCreativeUid() {
        return null;
    }
}
