/*
 * Loads full-screen video ads through an ad factory and builds report data for them. loadAd asks
 * the factory for an ad and passes adListener. Its callbacks wrap the single returned ad in a
 * one-element list, or take the failure, and hand it to the inherited fetchCallback.
 * buildReportData walks the module report providers, gives each one the application id configured
 * for its platform, and returns the first non-null result.
 */
package app.ad.fullscreenvideo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;

import app.display.ConfigKeys.AppIdConstants;
import app.display.PrefsUtil;
import app.model.AdContext;
import app.model.ReportData;
import ads.callback.typed.FullScreenVideoTypedCallback;
import sdk.ad.loader.base.types.AdPlatform;
import ad.type.AdType;
import ad.loader2.AbstractAdLoader;
import app.oaid.impl.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FullScreenVideoLoader extends AbstractAdLoader {
    /**
     * Read once when the loader is constructed, so a key stored later is not seen by this
     * instance; it is sent as the developer id in report data.
     */
    public String reportKey = PrefsUtil.getStringOrEmpty(AppIdConstants.APP_KEY);

    public ABAdInternalFactory factory;
    public List<Integer> sortLists;
    public Context context;


    public FullScreenVideoLoader(ABAdInternalFactory factory, List<Integer> sortLists, Context context) {
        this.factory = factory;
        this.sortLists = sortLists;
        // A null sort list is replaced with an empty one, so the constructor never leaves
        // sortLists null.
        if (sortLists == null) this.sortLists = new ArrayList<>();
        this.context = context;
    }

    @Override
    @NonNull
    public void loadAd(ABAdInternalFactory factory, int loadCount, ABAdSlot adSlot, AdContext adContext) {
        // Uses the factory argument rather than the factory field; the result comes back through
        // adListener.
        factory.loadFullScreenVideoAd(adSlot, adContext, adListener);
    }

    @Override
    @NonNull
    public Context getContext() {
        return context;
    }

    @Override
    @NonNull
    public String getLoaderName() {
        return FullScreenVideoLoader.class.getName();
    }

    @Override
    @NonNull
    public String getSdkKey() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    @Override
    public ReportData buildReportData(Object stage, Map<AdPlatform, String> gameIdsMap, String sGameId) {
        String sAppId = null;
        String sDeveloperId = reportKey;
        int iAdType = AdType.FULLSCREEN_VIDEO_AD.getAdType();
        // Providers are tried in list order; if none returns report data, or the list is empty,
        // the method returns null.
        List<ReportDataInterface> lReportFuncs = AbAdConfigManager.getInstance().getModuleReportDataList();
        for (ReportDataInterface reportDataInterface : lReportFuncs) {
            AdPlatform adPlatform = reportDataInterface.getPlatform();
            // May be null when the map holds no id for this platform.
            String sCurrentGameId = gameIdsMap.get(adPlatform);
            // Platforms without a branch get null, so an id from an earlier iteration never
            // carries over to the next provider.
            if (adPlatform == AdPlatform.kGDTPlatform) {
                sAppId = AbAdConfigManager.getInstance().getGdtId();
            } else if (adPlatform == AdPlatform.kTTPlatform) {
                sAppId = AbAdConfigManager.getInstance().getTtAppId();
            } else if (adPlatform == AdPlatform.kBDPlatform) {
                sAppId = AbAdConfigManager.getInstance().getBdAppId();
            } else if (adPlatform == AdPlatform.kKSPlatform) {
                sAppId = AbAdConfigManager.getInstance().getKsAppId();
            } else if (adPlatform == AdPlatform.kInMobiPlatform) {
                sAppId = AbAdConfigManager.getInstance().getInmobiAppId();
            } else {
                sAppId = null;
            }
            ReportData reportData = reportDataInterface.getFullscreenVideoReportData(stage, sAppId, sCurrentGameId, sDeveloperId, sGameId, iAdType);
            if (reportData != null) return reportData;
        }
        return null;
    }


    /**
     * Builds a new one-element list because fetchCallback takes a list; failures pass through
     * unchanged.
     */
    public FullScreenVideoTypedCallback adListener = new FullScreenVideoTypedCallback() {
        @Override
        public void onLoadFail(int code, String message, AdContext adContext) {
            fetchCallback.onLoadFail(code, message, adContext);
        }

        @Override
        public void onLoadSuccess(ABFullScreenVideoAd fullScreenVideoAd, AdContext adContext) {
            List<ABFullScreenVideoAd> list = new ArrayList<>();
            list.add(fullScreenVideoAd);
            fetchCallback.onLoadSuccess(list, adContext);
        }
    };

}
