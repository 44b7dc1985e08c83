/*
 * Loads banner ads and can refresh them on a timer. loadBanner stops at once if the host reports
 * it is destroyed. Otherwise it saves the factory order when refresh is on, clamps the refresh
 * interval, builds a refresh Runnable, checks the block id, puts its own factory first and starts
 * a single-ad load through ABLogicConfig. Success and failure callbacks post the Runnable on the
 * static main-thread handler. When it fires, the Runnable either reloads into the container
 * through a new BannerAd or, if the banner is hidden, waits another interval.
 */
package app.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.ShowViewInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;

import ad.loader.AdConstants;
import ad.type.AdType;
import ad.loader2.AbstractAdLoader;
import app.display.ConfigKeys;
import app.display.Logger;
import app.display.PrefsUtil;
import app.display.StringUtil;
import app.model.AdContext;
import app.model.EmptyModel;
import app.model.ReportData;
import app.oaid.impl.StringDecoder;
import ads.callback.BannerCallback;
import ads.callback.typed.BannerTypedCallback;
import sdk.ad.loader.base.types.AdPlatform;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class BannerAd extends AbstractAdLoader {
    public ABAdInternalFactory adFactory;
    public BannerDestroyInterface destroyInterface;
    public List<Integer> sortLists;
    public Context context;
    /**
     * Read from preferences once, when the instance is built, and used later as the report key in
     * buildReportData.
     */
    public String reportKey = PrefsUtil.getStringOrEmpty(ConfigKeys.AppIdConstants.APP_ID_KEY);
    /**
     * Static, so every BannerAd posts to and cancels on the same handler; it is created lazily in
     * scheduleRefresh and set back to null once a destroyed host is seen.
     */
    public static Handler refreshHandler;
    /**
     * Zero means no refresh; otherwise this is the delay in seconds between refreshes.
     */
    public int updateSeconds;
    public ViewGroup container;
    public Runnable refreshRunnable;
    /**
     * The saved copy of the first factory order, taken only when refresh is on.
     */
    public Deque<ABAdInternalFactory> factoryDeque;
    public boolean isExpress;

    public BannerAd(ABAdInternalFactory adFactory,
                    List<Integer> sortLists,
                    Context context,
                    BannerDestroyInterface destroyInterface) {
        super();
        this.adFactory = adFactory;
        this.sortLists = sortLists;
        this.destroyInterface = destroyInterface;
        // Same null-to-empty rule for the sort list as in the audio loader.
        if (sortLists == null) {
            this.sortLists = new ArrayList<>();
        }
        this.context = context;
    }

    /**
     * Wraps the single banner in a one-element list, because fetchCallback takes a list.
     */
    public BannerTypedCallback bannerCallback = new BannerTypedCallback() {

        @Override
        public void onLoadSuccess(ABBannerAd ad, AdContext adContext) {
            ArrayList<ABBannerAd> list = new ArrayList<>();
            list.add(ad);
            fetchCallback.onLoadSuccess(list, adContext);
        }

        @Override
        public void onLoadFail(int code, String message, AdContext adContext) {
            fetchCallback.onLoadFail(code, message, adContext);
        }
    };

    @Override
    @NonNull
    public void loadAd(ABAdInternalFactory abAdInternalFactory,
                       int adCount,
                       ABAdSlot abAdSlot,
                       AdContext adContext) {
        abAdInternalFactory.loadBannerAd(abAdSlot, adContext, bannerCallback);
    }

    @Override
    @NonNull
    public Context getContext() {
        return context;
    }

    @Override
    @NonNull
    public String getLoaderName() {
        return BannerAd.class.getName();
    }

    @Override
    @NonNull
    public String getSdkKey() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    public void loadBanner(final ABAdSlot abAdSlot,
                           final Deque<ABAdInternalFactory> factoryDeque,
                           final BannerCallback callback) {
        // A destroyed host cancels the pending refresh and drops the shared handler before
        // returning, so no load starts and nothing is rescheduled.
        if (destroyInterface != null && destroyInterface.isDestroy()) {
            if (refreshHandler != null) {
                updateSeconds = 0;
                refreshHandler.removeCallbacks(refreshRunnable);
                refreshHandler = null;
            }
            return;
        }
        int updateTime = abAdSlot.getUpdateTime();
        isExpress = abAdSlot.isExpress();
        container = abAdSlot.getContainer();
        String blockId = abAdSlot.getAbPlatformId();
        // Keep a copy of the first factory order so every refresh starts from it
        if (updateTime > 0 && this.factoryDeque == null) {
            this.factoryDeque = new ArrayDeque<>(factoryDeque);
        } else if (updateTime > 0 && this.factoryDeque != null) {
            factoryDeque.clear();
            factoryDeque.addAll(this.factoryDeque);
        }
        // Intervals outside 30 to 120 seconds turn refresh off: 20 gives 0, 60 stays 60, and 150
        // gives 0.
        updateSeconds = (updateTime < 30 || updateTime > 120) ? 0 : updateTime;
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        // Cancels this instance's earlier Runnable before replacing it, so at most one of its
        // refreshes is pending on the handler.
        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // the runnable holds the context itself: a destroyed screen ends the refresh
                if (contextRef.get() != null && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
                    // isShown also needs every ancestor to be visible and the view to be attached
                    // to a window, so a banner on a screen that is hidden in any way does not
                    // reload.
                    boolean isShowingBanner = abAdSlot.getContainer().getVisibility() == View.VISIBLE &&
                            abAdSlot.getContainer().isShown();
                    if (isShowingBanner) {
                        container.removeAllViews();
                        // Each refresh runs on a new BannerAd built with the slot's context and
                        // the saved factory order, and that instance sets up its own Runnable.
                        BannerAd ad = new BannerAd(adFactory, sortLists, abAdSlot.getContext(), destroyInterface);
                        ad.loadBanner(abAdSlot, BannerAd.this.factoryDeque, callback);
                    } else {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
                        // The same Runnable is posted again, so a hidden banner is checked again
                        // after one more interval.
                        scheduleRefresh(BannerAd.this);
                    }
                }
            }
        };
        // A blank block id reports code 10005 with the empty-id message and returns before any
        // load, so the Runnable built above is never posted.
        if (StringUtil.isBlank(blockId)) {
            String errorCode = AdConstants.EMPTY_ID_ERROR_CODE;
            String errorMessage = AdConstants.EMPTY_ID_ERROR_MESSAGE;
            if (callback != null) {
                callback.onBannerLoadFail(10005, errorMessage, null);
            }
            return;
        }
        if (adFactory != null) {
            // The loader's own factory is pushed to the front, ahead of the factories already in
            // the deque.
            factoryDeque.offerFirst(adFactory);
        }
        ABLogicConfig config = new ABLogicConfig.Builder()
                .adCount(1)
                .adSlot(abAdSlot)
                .mABAdFactoryDeque(factoryDeque)
                .adType(AdType.BANNER_AD.getAdType())
                .mSortLists(sortLists)
                .mCallBack(new ABLogicReturnDataCallback<ABBannerAd>() {
                    @Override
                    public void onLoadFail(int errorCode, String message, EmptyModel emptyModel) {
                        // A refresh is scheduled only when a callback was given; with a null
                        // callback the banner does not refresh after a failure.
                        if (callback != null) {
                            callback.onBannerLoadFail(errorCode, message, emptyModel);
                            scheduleRefresh(BannerAd.this);
                        }
                    }

                    @Override
                    public void onLoadSuccess(List<ABBannerAd> list, EmptyModel emptyModel) {
                        if (callback != null) {
                            // Only the first banner is used; if it implements ShowViewInterface,
                            // showView runs after the callback has received it.
                            ABBannerAd ad = list.get(0);
                            callback.onBannerLoadSuccess(ad, emptyModel);
                            if (ad instanceof ShowViewInterface) {
                                ShowViewInterface view = (ShowViewInterface) ad;
                                view.showView();
                            }
                            scheduleRefresh(BannerAd.this);
                        }
                    }
                }).build();
        startLoad(config);
    }

    public static void scheduleRefresh(BannerAd ad) {
        // A zero interval posts nothing; otherwise the delay is in milliseconds, so 60 seconds
        // gives 60000.
        if (ad.updateSeconds > 0) {
            if (refreshHandler == null) {
                refreshHandler = new Handler(Looper.getMainLooper());
            }
            refreshHandler.postDelayed(ad.refreshRunnable, ad.updateSeconds * 1000);
        }
    }

    public static class LoadCallback {
    }

    @Override
    public ReportData buildReportData(Object ad,
                                      Map<AdPlatform, String> adMap,
                                      String blockId) {
        String reportKey = this.reportKey;
        int adType = AdType.BANNER_AD.getAdType();
        boolean isExpress = this.isExpress;
        List<ReportDataInterface> reportList =
                AbAdConfigManager.getInstance().getModuleReportDataList();
        // Returns the first non-null result from the registered report handlers, in list order;
        // the app id comes from the config manager for each of the five listed platforms and is
        // null for any other platform.
        for (ReportDataInterface rdi : reportList) {
            AdPlatform adPlatform = rdi.getPlatform();
            String aid = adMap.get(adPlatform);
            String appId = null;
            if (adPlatform == AdPlatform.kGDTPlatform) {
                appId = AbAdConfigManager.getInstance().getGdtId();
            } else if (adPlatform == AdPlatform.kTTPlatform) {
                appId = AbAdConfigManager.getInstance().getTtAppId();
            } else if (adPlatform == AdPlatform.kBDPlatform) {
                appId = AbAdConfigManager.getInstance().getBdAppId();
            } else if (adPlatform == AdPlatform.kKSPlatform) {
                appId = AbAdConfigManager.getInstance().getKsAppId();
            } else if (adPlatform == AdPlatform.kInMobiPlatform) {
                appId = AbAdConfigManager.getInstance().getInmobiAppId();
            }
            ReportData data =
                    rdi.getBannerReportData(ad, appId, aid, reportKey, blockId, adType, isExpress);
            if (data != null) {
                return data;
            }
        }
        // Reached when the list is empty or every handler returned null.
        return null;
    }
}
