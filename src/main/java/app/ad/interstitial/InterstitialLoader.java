/*
 * Loads interstitial ads, either directly through loadAd or through loadInterstitial.
 * loadInterstitial checks the slot, clamps the requested count and starts the shared loading logic
 * with a queue of factories. It also stores the slot and its express and new-interstitial flags in
 * fields that buildReportData reads later, so report data reflects the latest loadInterstitial
 * call. Results reach the caller's listener through an inline callback that forwards the first ad.
 * adListener turns a factory's typed result into the list form the inherited fetchCallback
 * expects.
 */
package app.ad.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import ad.loader.AdConstants;
import ad.loader2.AbstractAdLoader;
import app.sdk.core.ads.callback.InterstitialLoadListener;
import ads.callback.typed.InterstitialTypedCallback;
import sdk.ad.loader.base.types.AdPlatform;
import ad.type.AdType;
import app.display.ConfigKeys.AppIdConstants;
import app.display.PrefsUtil;
import app.display.StringUtil;
import app.model.AdContext;
import app.model.EmptyModel;
import app.model.ReportData;
import app.oaid.impl.StringDecoder;

public class InterstitialLoader extends AbstractAdLoader {
    /**
     * Read once at construction; sent as the developer id in report data.
     */
    public String reportKey = PrefsUtil.getStringOrEmpty(AppIdConstants.APP_KEY);
    public ABAdInternalFactory factory;
    public List<Integer> sortLists;
    public Context context;
    /**
     * These three fields keep their defaults, null and false, until loadInterstitial first runs;
     * buildReportData reads them.
     */
    public ABAdSlot adSlot;
    public boolean express;
    public boolean newInterstitial;

    public InterstitialLoader(ABAdInternalFactory factory, List<Integer> sortLists, Context context) {
        this.factory = factory;
        this.sortLists = sortLists;
        // A null sort list becomes an empty one before it is handed to the load configuration.
        if (sortLists == null) this.sortLists = new ArrayList<>();
        this.context = context;
    }

    @Override
    @NonNull
    public void loadAd(ABAdInternalFactory factory, int loadCount, ABAdSlot adSlot, AdContext adContext) {
        // Uses the factory argument rather than the field; the result comes back through
        // adListener.
        factory.loadInterstitialAd(adSlot, adContext, adListener);
    }

    @Override
    @NonNull
    public Context getContext() {
        return context;
    }

    @Override
    @NonNull
    public String getLoaderName() {
        return InterstitialLoader.class.getName();
    }

    @Override
    @NonNull
    public String getSdkKey() {
        return StringDecoder.decode(new byte[]{}, "");
    }


    /**
     * The listener may be null, in which case the load still runs but its outcome is dropped.
     */
    public void loadInterstitial(ABAdSlot adSlot, Deque<ABAdInternalFactory> dQFactory, final InterstitialLoadListener listener) {
        int count = adSlot.getAdCount();
        String sCurrentGameId = adSlot.getAbPlatformId();
        // Request between 1 and 3 ads
        if (count > 3) count = 3;
        // Example: a slot asking for 5 ads is cut to 3 on the line above, a count of 0 or -2
        // becomes 1 here, and 2 passes unchanged.
        if (count <= 0) count = 1;
        // Stored before the id check, so even a call that fails on a blank id replaces the values
        // buildReportData will use.
        this.adSlot = adSlot;
        this.express = adSlot.isExpress();
        this.newInterstitial = adSlot.isNewInterstitialAd();

        // A blank platform id fails at once with code 10005 and starts no load; with a null
        // listener the call simply returns.
        if (StringUtil.isBlank(sCurrentGameId)) {
            if (listener != null) {
                listener.onInterstitialLoadFail(10005, AdConstants.ERROR_MESSAGE, null);
            }
            return;
        }

        // When the factory field is set, it is put at the head of the caller's deque, which is
        // changed in place; each call adds it again, so reusing one deque across calls piles up
        // copies.
        if (factory != null) {
            dQFactory.offerFirst(factory);
        }
        startLoad(new ABLogicConfig.Builder()
                .adCount(count)
                .adSlot(adSlot)
                .mABAdFactoryDeque(dQFactory)
                .adType(AdType.INTERSTITIAL.getAdType())
                .mSortLists(sortLists)
                .mCallBack(new ABLogicReturnDataCallback<ABInterstitialAd>() {
                    @Override
                    public void onLoadFail(int code, String message, EmptyModel adContext) {
                        if (listener != null) {
                            listener.onInterstitialLoadFail(code, message, adContext);
                        }
                    }

                    @Override
                    public void onLoadSuccess(List<ABInterstitialAd> list, EmptyModel adContext) {
                        // Only the first ad of the list is forwarded, even when up to three were
                        // requested.
                        if (listener != null) {
                            ABInterstitialAd ad = list.get(0);
                            listener.onInterstitialLoadSuccess(ad, adContext);
                        }
                    }

                })
                .build());
    }

    @Override
    public ReportData buildReportData(Object stage, Map<AdPlatform, String> gameIdsMap, String sGameId) {
        String sAppId = null;
        String sDeveloperId = reportKey;
        // Local copies of the fields from the latest loadInterstitial call, passed to every
        // provider that is tried.
        ABAdSlot adSlot = this.adSlot;
        int iAdType = AdType.INTERSTITIAL.getAdType();
        boolean express = this.express;
        boolean newInterstitial = this.newInterstitial;
        List<ReportDataInterface> lReportFuncs = AbAdConfigManager.getInstance().getModuleReportDataList();
        for (ReportDataInterface reportDataInterface : lReportFuncs) {
            AdPlatform adPlatform = reportDataInterface.getPlatform();
            String sCurrentGameId = gameIdsMap.get(adPlatform);
            // Platforms without a branch get null, so an id from an earlier provider is not
            // reused.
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
            // The first provider that returns non-null decides the result; if none does, null is
            // returned.
            ReportData reportData = reportDataInterface.getInterstitialReportData(stage, adSlot, sAppId, sCurrentGameId, sDeveloperId, sGameId, iAdType, express, newInterstitial);
            if (reportData != null) return reportData;
        }
        return null;
    }

    /**
     * Wraps the single typed ad in a new one-element list for fetchCallback; failures pass through
     * unchanged.
     */
    public InterstitialTypedCallback adListener = new InterstitialTypedCallback() {
        @Override
        public void onLoadFail(int code, String message, AdContext adContext) {
            fetchCallback.onLoadFail(code, message, adContext);
        }

        @Override
        public void onLoadSuccess(ABInterstitialAd interstitialAd, AdContext adContext) {
            List<ABInterstitialAd> list = new ArrayList<>();
            list.add(interstitialAd);
            fetchCallback.onLoadSuccess(list, adContext);
        }
    };


}
