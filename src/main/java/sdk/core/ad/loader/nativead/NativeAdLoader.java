/*
 * Loads native, non-template ads in two ways. loadAd asks a single factory for a clamped count and
 * reports through the callback field to the inherited fetchCallback. loadAds validates a slot and
 * puts this loader's factory at the head of a caller-supplied factory deque. It then passes count,
 * slot, deque, sort list and a relaying callback to the inherited startLoad. buildReportData
 * resolves per-platform app ids and returns the first non-null native report record from the
 * config manager's report modules.
 */
package sdk.core.ad.loader.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;

import app.display.ConfigKeys;
import app.display.PrefsUtil;
import app.display.StringUtil;
import app.model.AdContext;
import app.model.EmptyModel;
import app.model.ReportData;
import app.oaid.impl.StringDecoder;
import ad.loader.AdConstants;
import ad.loader2.AbstractAdLoader;
import sdk.ad.loader.base.types.AdPlatform;
import ad.type.AdType;
import ads.callback.NativeAdCallback;
import ads.callback.typed.NativeTypedCallback;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class NativeAdLoader extends AbstractAdLoader {

    public Context context;

    static {
        StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * A null sortList becomes an empty list, which loadAds then passes on as the sort order.
     */
    public NativeAdLoader(ABAdInternalFactory abAdFactory, List<Integer> sortList, Context context) {
        mFactory = abAdFactory;
        this.sortList = sortList;
        if (this.sortList == null) {
            this.sortList = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    public ReportData buildReportData(Object orderObject, Map<AdPlatform, String> uidMap, String adId) {
        // appKey comes from preferences once, when the instance is built.
        final String reportKey = appKey;
        final int adType = AdType.NATIVE_AD.getAdType();
        ReportData ret = null;
        for (ReportDataInterface rd : AbAdConfigManager.getInstance().getModuleReportDataList()) {
            AdPlatform platform = rd.getPlatform();
            String uId = uidMap.get(platform);
            // Only the five platforms checked below get an app id; any other platform gets null.
            String appId = null;
            if (platform == AdPlatform.kGDTPlatform) {
                appId = AbAdConfigManager.getInstance().getGdtId();
            } else if (platform == AdPlatform.kTTPlatform) {
                appId = AbAdConfigManager.getInstance().getTtAppId();
            } else if (platform == AdPlatform.kBDPlatform) {
                appId = AbAdConfigManager.getInstance().getBdAppId();
            } else if (platform == AdPlatform.kKSPlatform) {
                appId = AbAdConfigManager.getInstance().getKsAppId();
            } else if (platform == AdPlatform.kInMobiPlatform) {
                appId = AbAdConfigManager.getInstance().getInmobiAppId();
            }
            ret = rd.getNativeReportData(orderObject, appId, uId, reportKey, adId, adType);
            // Later modules are not consulted once one returns a record; null means none did.
            if (ret != null) {
                break;
            }
        }
        return ret;
    }

    public ABAdInternalFactory mFactory;
    public List<Integer> sortList;
    public String appKey = PrefsUtil.getStringOrEmpty(ConfigKeys.AppIdConstants.APP_KEY);

    @Override
    @NonNull
    public void loadAd(final ABAdInternalFactory mABAdFactory, int requestCount, final ABAdSlot adSlot,
                       AdContext adContext) {
        // Values below 1 are raised to 1; there is no cap here, unlike loadAds, which caps at 3.
        if (requestCount < 1) {
            adSlot.setNeedCount(1);
        } else {
            adSlot.setNeedCount(requestCount);
        }
        mABAdFactory.loadNativeAd(adSlot, adContext, callback);
    }

    /**
     * The typed success and fail methods forward results to the inherited fetchCallback, with the
     * ad list and context unchanged.
     */
    public NativeTypedCallback callback = new NativeTypedCallback() {

        @Override
        public void onNativeTypedSuccess(List<ABNativeAd> abNativeAd, AdContext adContext) {
            fetchCallback.onLoadSuccess(abNativeAd, adContext);
        }

        @Override
        public void onNativeTypedFail(int code, String msg, AdContext adContext) {
            fetchCallback.onLoadFail(code, msg, adContext);
        }


        @Override
        public void onNativeLoadSuccess(List<ABNativeAd> abNativeAd, EmptyModel baseModel) {

        }

        @Override
        public void onNativeLoadFail(int code, String msg, EmptyModel model) {

        }
    };

    @Override
    @NonNull
    public String getLoaderName() {
        return NativeAdLoader.class.getName();
    }

    @Override
    @NonNull
    public Context getContext() {
        return context;
    }

    @Override
    @NonNull
    public String getSdkKey() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    public void loadAds(ABAdSlot adSlot,
                        Deque<ABAdInternalFactory> mABAdFactoryDeque,
                        NativeAdCallback callback) {
        // The slot's requested count is clamped to 1..3: 0 or -1 becomes 1, 2 stays 2, and 7
        // becomes 3.
        int loadCount = adSlot.getAdCount();
        String from = adSlot.getAbPlatformId();
        if (loadCount > 3) {
            loadCount = 3;
        }
        if (loadCount <= 0) {
            loadCount = 1;
        }
        // A blank platform id fails at once with code 10005 and the shared error message, before
        // the deque is touched or any load starts.
        if (StringUtil.isBlank(from)) {
            callback.onNativeLoadFail(10005, AdConstants.ERROR_MESSAGE, null);
            return;
        }
        // This loader's factory is pushed onto the front of the caller's deque, which is changed
        // in place; without a factory of its own, the deque is passed on as received.
        if (this.mFactory != null) {
            mABAdFactoryDeque.offerFirst(this.mFactory);
        }
        // 非模板
        startLoad(new ABLogicConfig.Builder()                                // 非模板
                .adCount(loadCount)
                .adSlot(adSlot)
                .mABAdFactoryDeque(mABAdFactoryDeque)
                .adType(AdType.NATIVE_AD.getAdType())
                .mSortLists(sortList)
                .mCallBack(new ABLogicReturnDataCallback<ABNativeAd>() {
                    // Failures go to the caller's NativeAdCallback with code, message and model as
                    // received, and are dropped if that callback is null.
                    @Override
                    public void onLoadFail(int code, String msg, EmptyModel model) {
                        if (callback != null) {
                            callback.onNativeLoadFail(code, msg, model);
                        }
                    }

                    // Success hands the loaded native ads straight to the caller's
                    // onNativeLoadSuccess; nothing here trims the list to loadCount.
                    @Override
                    public void onLoadSuccess(List<ABNativeAd> ads, EmptyModel model) {
                        if (callback != null) {
                            callback.onNativeLoadSuccess(ads, model);
                        }
                    }
                }).build());
    }
}
