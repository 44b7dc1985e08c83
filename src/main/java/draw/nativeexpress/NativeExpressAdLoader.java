/*
 * Loads native express ads through an ad factory and builds report records for them, using the
 * native ad type code for reporting. The callback field is created with the instance and passed to
 * the factory on each load, and it relays results to the inherited fetchCallback. buildReportData
 * queries the config manager's report modules in list order and stops at the first one that yields
 * a record.
 */
package draw.nativeexpress;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;

import app.display.ConfigKeys;
import app.display.PrefsUtil;
import app.model.AdContext;
import app.model.ReportData;
import app.oaid.impl.StringDecoder;
import ad.loader2.AbstractAdLoader;
import sdk.ad.loader.base.types.AdPlatform;
import ad.type.AdType;
import ads.callback.typed.NativeExpressTypedCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeExpressAdLoader extends AbstractAdLoader {
    public ABAdInternalFactory mFactory;
    public Context context;
    /**
     * Shared by every loadAd call; the inner class reads fetchCallback when a result arrives, so
     * results go to whatever callback the base loader holds at that moment.
     */
    public NativeExpressTypedCallback callback = new LoadCallback();
    public List<Integer> sortList;
    /**
     * Read from preferences once, when the loader is created, and used as the report key.
     */
    public String appKey = PrefsUtil.getStringOrEmpty(ConfigKeys.AppIdConstants.APP_KEY);

    public NativeExpressAdLoader(ABAdInternalFactory abAdFactory, List<Integer> sortList, Context context) {
        mFactory = abAdFactory;
        // Null is swapped for an empty list, so the field is non-null when the constructor
        // returns.
        this.sortList = sortList;
        if (this.sortList == null) {
            this.sortList = new ArrayList<>();
        }
        this.context = context;
    }

    // Forwards the factory's load results to the loader's result callback
    class LoadCallback implements NativeExpressTypedCallback {
        @Override
        public void onLoadSuccess(List<ABNativeExpressAd> ads, AdContext adContext) {
            fetchCallback.onLoadSuccess(ads, adContext);
        }

        @Override
        public void onLoadFail(int code, String msg, AdContext adContext) {
            fetchCallback.onLoadFail(code, msg, adContext);
        }
    }

    @Override
    public ReportData buildReportData(Object orderObject, Map<AdPlatform, String> uidMap, String adId) {
        final String reportKey = appKey;
        // The report uses NATIVE_AD as the ad type, the same code the plain native loader reports.
        final int adType = AdType.NATIVE_AD.getAdType();
        ReportData ret = null;
        for (ReportDataInterface rd : AbAdConfigManager.getInstance().getModuleReportDataList()) {
            AdPlatform platform = rd.getPlatform();
            // uId is null when the map has no entry for this module's platform, and it is passed
            // on as is.
            String uId = uidMap.get(platform);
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
            ret = rd.getNativeExpressReportData(orderObject, appId, uId, reportKey, adId, adType);
            // Stop at the first non-null record; with no modules, or no module returning a record,
            // the result stays null.
            if (ret != null) {
                break;
            }
        }
        return ret;
    }

    @Override
    @NonNull
    public void loadAd(final ABAdInternalFactory mABAdFactory, int requestCount, final ABAdSlot adSlot,
                       AdContext adContext) {
        // Counts below 1 are raised to 1, so -2 becomes 1 while 5 stays 5.
        if (requestCount < 1) {
            adSlot.setNeedCount(1);
        } else {
            adSlot.setNeedCount(requestCount);
        }
        mABAdFactory.loadNativeExpressAd(adSlot, adContext, callback);
    }


    @Override
    @NonNull
    public String getLoaderName() {
        return NativeExpressAdLoader.class.getName();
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
}
