/*
 * Builds ReportData for Baidu ads by pulling the raw ad payload out of the SDK objects that each
 * Baidu wrapper holds. For banner, splash, interstitial and the two native kinds it walks a fixed
 * chain of field names: each step passes the previous value to StringDecoder.toFieldMap and reads
 * one key. The string found at the end is stored in result.data, either whole or trimmed as JSON,
 * and success is set. Full-screen and reward video hand their inner SDK object to
 * RewardReportHelper.parseRewardReport instead. The remaining methods, and any call whose ad isn't
 * the matching wrapper, return null.
 */
package app.ad.report;

import android.util.Log;

import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.SplashAd;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

import app.display.Logger;
import app.display.StringUtil;
import app.model.ReportData;
import app.oaid.impl.StringDecoder;
import ads.baidu.adapter.BaiduBannerAd;
import ads.baidu.adapter.BaiduFullScreenVideoAd;
import ads.baidu.adapter.BaiduInterstitialAd;
import ads.baidu.adapter.BaiduNativeAd;
import ads.baidu.adapter.BaiduNativeExpressAd;
import ads.baidu.adapter.BaiduRewardVideoAd;
import ads.baidu.adapter.BaiduSplashAd;
import sdk.ad.loader.base.types.AdPlatform;
import ad.type.AdType;

/**
 * Has no fields, and each call builds a fresh ReportData, so calls share no state apart from the
 * RewardReportHelper singleton.
 */
public class BaiduReportDataProvider implements ReportDataInterface {

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.kBDPlatform;
    }

    @Override
    public ReportData getBannerReportData(Object ad, String appId, String posId, String adId, String tokenId, int requestCode, boolean isDownload) {
        // Stays null when ad isn't a BaiduBannerAd, so the caller can tell that nothing was built.
        ReportData result = null;
        if (ad instanceof BaiduBannerAd) {
            BaiduBannerAd baiDuBannerAd = (BaiduBannerAd) ad;
            RewardReportHelper reportHelper = RewardReportHelper.getInstance();
            AdView adView = baiDuBannerAd.adView;
            // Created before the field walk so that a ReportData carrying the ids still comes back
            // even if parsing misses or throws; in that case success is never set here.
            result = new ReportData();
            boolean hasReported = false;
            try {
                // Each step turns the current object into a field map and takes one entry:
                // mAdProd, k, adProdTemplate, f, then p. Any exception along the chain lands in
                // the catch below.
                HashMap map = (HashMap) StringDecoder.toFieldMap(adView);
                map = (HashMap) StringDecoder.toFieldMap(map.get("mAdProd"));
                map = (HashMap) StringDecoder.toFieldMap(map.get("k"));
                map = (HashMap) StringDecoder.toFieldMap(map.get("adProdTemplate"));
                map = (HashMap) StringDecoder.toFieldMap(map.get("f"));
                Object source = map.get("p");
                // A null or blank payload, or one StringUtil.isBlankOrNone treats as none, counts
                // as a miss. A hit is stored as the raw string, without the JSON trimming done for
                // splash and native.
                if (source != null && !StringUtil.isBlankOrNone(source.toString())) {
                    Logger.logError("print", "Banner数据 ： " + source.toString(), true);
                    result.data = source.toString();
                    result.success = true;
                    hasReported = true;
                }
                // hasReported flips only when data was stored, so this logs once for a miss that
                // raised no exception.
                if (!hasReported) {
                    Logger.logErrorTrace("bd banner report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! 请通知开发者处理", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try so the ids and the BANNER_AD type are filled in whether parsing
            // succeeded or failed.
            reportHelper.fillReportFields(appId, posId, adId, tokenId, AdType.BANNER_AD.getAdType(), result);
        }
        return result;
    }

    @Override
    public ReportData getSplashReportData(Object ad, String appId, String posId, String adId, String tokenId, int requestCode) {
        ReportData result = null;
        if (ad instanceof BaiduSplashAd) {
            BaiduSplashAd bdSplashAd = (BaiduSplashAd) ad;
            RewardReportHelper reportHelper = RewardReportHelper.getInstance();
            SplashAd splashAd = bdSplashAd.splashAd;
            result = new ReportData();
            boolean hasReported = false;
            try {
                // Same field chain as the banner, starting from the SDK SplashAd held by the
                // wrapper.
                HashMap map = (HashMap) StringDecoder.toFieldMap(splashAd);
                map = (HashMap) StringDecoder.toFieldMap(map.get("mAdProd"));
                map = (HashMap) StringDecoder.toFieldMap(map.get("k"));
                map = (HashMap) StringDecoder.toFieldMap(map.get("adProdTemplate"));
                map = (HashMap) StringDecoder.toFieldMap(map.get("f"));
                Object source = map.get("p");
                if (source != null && !StringUtil.isBlankOrNone(source.toString())) {
                    // 取 "ad" 数组中的第一条
                    JsonObject obj = new JsonParser().parse(source.toString()).getAsJsonObject();
                    JsonArray array = obj.getAsJsonArray("ad");
                    // Only the first entry of the array is kept, so a payload {"ad":[A,B]} stores
                    // just A's JSON text. An empty or missing array throws here, the catch logs
                    // it, and success stays unset.
                    JsonObject adJson = array.get(0).getAsJsonObject();
                    Logger.logError("print", "bd开屏数据 ： " + adJson.toString(), true);
                    result.data = adJson.toString();
                    result.success = true;
                    hasReported = true;
                }
                if (!hasReported) {
                    Logger.logErrorTrace("bd splash report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! 请通知开发者处理", false);
                }
            } catch (Exception e) {
                // Unlike the banner, the stack trace goes through Logger as a string rather than
                // to standard error.
                Logger.logErrorTrace(Log.getStackTraceString(e), true);
            }
            reportHelper.fillReportFields(appId, posId, adId, tokenId, AdType.SPLASH_AD.getAdType(), result);
        }
        return result;
    }
    /**
     * bd插屏广告
     */
    @Override
    public ReportData getInterstitialReportData(Object ad, ABAdSlot adSlot, String appId, String posId, String adId, String tokenId, int requestCode, boolean isVideo, boolean isDownload) {
        ReportData result = null;
        if (ad instanceof BaiduInterstitialAd) {
            BaiduInterstitialAd bdInterstitialAd = (BaiduInterstitialAd) ad;
            // adSlot must be non-null. Its express flag picks which SDK object inside the wrapper
            // is read, and the same flag is checked again below to choose the matching field
            // chain.
            if (adSlot.isBdIsExpress()) {
                ad = bdInterstitialAd.expressAd;
            } else {
                ad = bdInterstitialAd.interstitialAd;
            }

            RewardReportHelper reportHelper = RewardReportHelper.getInstance();
            result = new ReportData();

            boolean hasReported = false;
            // Express ads start the chain at mNativeInterstitialAdProd and regular ones at
            // mXInterstitial. Both then follow k, adProdTemplate, f, p and keep the raw string
            // unparsed.
            if (adSlot.isBdIsExpress()) {
                HashMap map = (HashMap) StringDecoder.toFieldMap(ad);
                map = (HashMap) StringDecoder.toFieldMap(map.get("mNativeInterstitialAdProd"));
                map = (HashMap) StringDecoder.toFieldMap(map.get("k"));
                map = (HashMap) StringDecoder.toFieldMap(map.get("adProdTemplate"));
                map = (HashMap) StringDecoder.toFieldMap(map.get("f"));
                Object source = map.get("p");
                if (source != null && !StringUtil.isBlankOrNone(source.toString())) {
                    result.data = source.toString();
                    result.success = true;
                    hasReported = true;
                }
                if (!hasReported) {
                    Logger.logErrorTrace("bd interstitial report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! 请通知开发者处理", false);
                }
            } else {
                try {
                    HashMap map = (HashMap) StringDecoder.toFieldMap(ad);
                    map = (HashMap) StringDecoder.toFieldMap(map.get("mXInterstitial"));
                    map = (HashMap) StringDecoder.toFieldMap(map.get("k"));
                    map = (HashMap) StringDecoder.toFieldMap(map.get("adProdTemplate"));
                    map = (HashMap) StringDecoder.toFieldMap(map.get("f"));
                    Object source = map.get("p");
                    if (source != null && !StringUtil.isBlankOrNone(source.toString())) {
                        result.data = source.toString();
                        result.success = true;
                        hasReported = true;
                    }
                    if (!hasReported) {
                        Logger.logErrorTrace("bd interstitial report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! 请通知开发者处理", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached after either branch, tagging the result with the INTERSTITIAL type whether
            // or not data was found.
            reportHelper.fillReportFields(appId, posId, adId, tokenId, AdType.INTERSTITIAL.getAdType(), result);
        }
        return result;
    }

    @Override
    public ReportData getFullscreenVideoReportData(Object ad, String appId, String posId, String adId, String tokenId, int requestCode) {
        ReportData result = null;
        if (ad instanceof BaiduFullScreenVideoAd) {
            BaiduFullScreenVideoAd bdFullscreenVideoAd = (BaiduFullScreenVideoAd) ad;
            RewardReportHelper helper = RewardReportHelper.getInstance();
            // Delegates to the shared helper with the SDK full-screen object and the caller's
            // requestCode; no field walk happens in this class.
            result = helper.parseRewardReport(bdFullscreenVideoAd.fullScreenAd, appId, posId, adId, tokenId, requestCode);
        }
        return result;
    }

    @Override
    public ReportData getRewardVideoReportData(Object ad, String appId, String posId, String adId, String tokenId, int requestCode) {
        ReportData result = null;
        if (ad instanceof BaiduRewardVideoAd) {
            BaiduRewardVideoAd bdReward = (BaiduRewardVideoAd) ad;
            RewardReportHelper helper = RewardReportHelper.getInstance();
            // Hands the SDK reward video object to the shared helper along with the
            // REWARD_VIDEO_AD type code.
            result = helper.parseRewardReport(bdReward.rewardVideoAd, appId, posId, adId, tokenId, AdType.REWARD_VIDEO_AD.getAdType());
        }
        return result;
    }

    @Override
    public ReportData getDrawExpressReportData(Object adObject, String appId, String posId, String adId, String tokenId, int requestCode) {
        // Draw express ads are not read by this provider; callers get null, the same as for a
        // non-Baidu object.
        return null;
    }

    /**
     * 百度渲染信息流广告
     */
    @Override
    public ReportData getNativeExpressReportData(Object ad, String appId, String posId, String adId, String tokenId, int requestCode) {
        ReportData result = null;
        if (ad instanceof BaiduNativeExpressAd) {
            RewardReportHelper helper = RewardReportHelper.getInstance();
            result = new ReportData();
            boolean hasReported = false;
            try {
                // This chain is short: expressResponse, then f. The payload sits under n rather
                // than under p as on the banner path.
                HashMap map = (HashMap) StringDecoder.toFieldMap(((BaiduNativeExpressAd) ad).expressResponse);
                map = (HashMap) StringDecoder.toFieldMap(map.get("f"));
                Object source = map.get("n");
                if (source != null && !StringUtil.isBlankOrNone(source.toString())) {
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(source.toString()).getAsJsonObject();
                    JsonArray array = obj.get("ad").getAsJsonArray();
                    JsonObject data = array.get(0).getAsJsonObject();
                    // ad_html is dropped from the first ad before storing, so
                    // {"ad":[{"title":"x","ad_html":"..."}]} is stored as {"title":"x"}. An empty
                    // array throws on the line above and is caught below.
                    data.remove("ad_html");
                    Logger.logError("print", "信息流模版数据 ： " + data.toString(), true);
                    result.data = data.toString();
                    result.success = true;
                    hasReported = true;
                }
                if (!hasReported) {
                    Logger.logErrorTrace("bd native express report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! 请通知开发者处理", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reported as NATIVE_AD, the same type code the plain native path uses.
            helper.fillReportFields(appId, posId, adId, tokenId, AdType.NATIVE_AD.getAdType(), result);
        }
        return result;
    }

    /**
     * 百度信息流广告
     */
    @Override
    public ReportData getNativeReportData(Object ad, String appId, String posId, String adId, String tokenId, int requestCode) {
        ReportData result = null;
        if (ad instanceof BaiduNativeAd) {
            RewardReportHelper helper = RewardReportHelper.getInstance();
            int adType = AdType.NATIVE_AD.getAdType();
            result = new ReportData();
            boolean hasReported = false;
            try {
                // Reads mFeedsProd from nativeResponse and takes its n entry. Unlike the express
                // path, the whole top-level object is kept rather than its first ad.
                HashMap map = (HashMap) StringDecoder.toFieldMap(((BaiduNativeAd) ad).nativeResponse);
                map = (HashMap) StringDecoder.toFieldMap(map.get("mFeedsProd"));
                Object source = map.get("n");
                if (source != null && !StringUtil.isBlankOrNone(source.toString())) {
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(source.toString()).getAsJsonObject();
                    // html and ad_html are both removed at the top level. Gson's remove returns
                    // null for an absent key instead of throwing, so payloads carrying only one of
                    // them still succeed.
                    obj.remove("html");
                    obj.remove("ad_html");
                    Logger.logError("print", "信息流数据 ： " + obj.toString(), true);
                    result.data = obj.toString();
                    result.success = true;
                    hasReported = true;
                }
                if (!hasReported) {
                    Logger.logErrorTrace("bd native report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! 请通知开发者处理", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The NATIVE_AD code fixed at the start is reused here, so both outcomes are tagged
            // the same way.
            helper.fillReportFields(appId, posId, adId, tokenId, adType, result);
        }
        return result;
    }

    @Override
    public ReportData getDrawNativeReportData(Object adObject, String appId, String posId, String adId, String tokenId, int requestCode) {
        // Draw native ads are not read by this provider, so the result is always null.
        return null;
    }

    @Override
    public ReportData getLinkageReportData(Object adObject, String appId, String posId, String adId, String tokenId, int requestCode) {
        // Linkage ads are not read here either; null is returned for any input.
        return null;
    }

    @Override
    public ReportData getAudioReportData(Object adObject, String appId, String posId, String adId, String tokenId, int requestCode) {
        // Audio ads are not read either; like the other unsupported kinds, this returns null
        // without looking at adObject.
        return null;
    }
}
