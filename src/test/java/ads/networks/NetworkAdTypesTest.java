/*
 * Exercises the GDT and Baidu adapters directly. It covers load failures when rendering fails or a
 * slot lacks an activity or container, and a reward keeping its own placement after a later load.
 * It also covers express and banner listener events, a destroyed banner reporting nothing, and the
 * Baidu feed wrappers reading their responses. Loads report through a proxy callback into loaded
 * and failCode, and results go into reports through the reporter installed in both holders. GDT's
 * listener is reached by reflection to force a render failure.
 */
package ads.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.ShowViewInterface;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.loader2.AdModuleHandler;
import ad.platform.AdEventReporter;
import adapter.AdapterHolder;
import ads.baidu.adapter.BaiduAdAdapter;
import ads.baidu.adapter.BaiduNativeAd;
import ads.baidu.adapter.BaiduNativeExpressAd;
import ads.callback.typed.BannerTypedCallback;
import ads.callback.typed.FullScreenVideoTypedCallback;
import ads.callback.typed.InterstitialTypedCallback;
import ads.callback.typed.NativeExpressTypedCallback;
import ads.callback.typed.RewardTypedCallback;
import ads.gdt.GdtAdapter;
import ads.gdt.adapter.GdtConfigHolder;
import app.ad.module.ModuleContext;
import app.display.AppContext;
import app.model.AdContext;
import app.model.AdRequest;
import app.model.ReportType;
import app.model.RewardResponse;
import sdk.ad.core.api.callback.nativead.NativeExpressAdListener;
import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;
import sdk.ad.core.api.callback.nativead.NativeViewListener;
import sdk.ad.loader.base.types.AdPlatform;

/**
 * The other ad types of the GDT and Baidu adapters through their SDK stand-ins, and the Baidu feed ads' wrappers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkAdTypesTest {

    /**
     * Whole RewardResponse objects are kept, so tests can check both code and rewardId.
     */
    private final List<RewardResponse> reports = new ArrayList<>();
    // the module's reporter, keeping the results instead of sending them
    private final AdEventReporter reporter = new AdEventReporter() {
        @Override
        public void reportResult(RewardResponse info, AdContext adContext) {
            reports.add(info);
        }

        @Override
        public void reportEvent(String label, String status, String message, int type, int gravity, AdContext adContext) {
        }
    };
    private Activity activity;
    /**
     * Set only on a load success and never cleared by a failure, so assertNull(loaded) shows that
     * no load in the test succeeded.
     */
    private Object loaded;
    /**
     * Tests reset this to 0 before each load, so a code left from an earlier load cannot satisfy
     * the next assertion.
     */
    private int failCode;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ModuleContext.instance.handler = new AdModuleHandler();
        ModuleContext.instance.context = app;
        // Both holders get the same reporter, so results from either adapter reach reports.
        GdtConfigHolder.instance.config = reporter;
        AdapterHolder.INSTANCE.adConfig = reporter;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // a slot of one network's placement; the builder sets no container or size, a host app's slot has them
    private static ABAdSlot slot(Context context, AdPlatform platform, String placementId, ViewGroup container) {
        // Every slot carries a reward user id, so reward loads can use the same helper.
        ABRewardInfo rewardInfo = new ABRewardInfo();
        rewardInfo.setRewardUserId("user-1");
        ABAdSlot slot = new ABAdSlot.Builder().setAbPlatformId("ab-slot").setContext(context).setRewardInfo(rewardInfo)
                .setUnionPlacementMap(Collections.singletonMap(platform, placementId)).build();
        // Container, width and height are written by reflection. Passing a null container makes
        // loads that need one fail.
        ReflectionHelpers.setField(slot, "container", container);
        ReflectionHelpers.setField(slot, "width", 320);
        ReflectionHelpers.setField(slot, "height", 480);
        // One ad per load, so a list result has a single element.
        slot.setNeedCount(1);
        return slot;
    }

    private static AdContext adContext() {
        AdContext adContext = new AdContext();
        adContext.request = new AdRequest();
        return adContext;
    }

    // the loader's typed callback: keeps the ad or the failure code
    private <T> T callback(Class<T> type) {
        // type.cast checks the proxy against the interface. Only onLoadSuccess and onLoadFail are
        // acted on, and every call returns null.
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onLoadSuccess")) {
                loaded = args[0];
            } else if (method.getName().equals("onLoadFail")) {
                // The cast assumes the failure's first argument is its int code.
                failCode = (int) args[0];
            }
            return null;
        }));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the GDT SDK's answer that the loaded ad could not be rendered
    private static void renderFails(UnifiedInterstitialAD ad) {
        ((UnifiedInterstitialADListener) ReflectionHelpers.getField(ad, "listener")).onRenderFail();
    }

    @Test
    public void aGdtRenderFailureFailsTheFullScreenAndInterstitialLoads() {
        GdtAdapter gdt = new GdtAdapter(activity, "gdt-app", null);
        // The full-screen load uses a null container. The test reads gdt.interstitialAd after both
        // loads, so that one field holds the ad for either load kind.
        gdt.loadFullScreenVideoAd(slot(activity, AdPlatform.kGDTPlatform, "1001", null), adContext(),
                callback(FullScreenVideoTypedCallback.class));
        // No idle comes first, so the load's failure callback must fire during the render-failure
        // call itself, and failCode must then be 10009.
        renderFails(gdt.interstitialAd);
        assertEquals(10009, failCode);

        failCode = 0;
        gdt.loadInterstitialAd(slot(activity, AdPlatform.kGDTPlatform, "1002", new FrameLayout(activity)), adContext(),
                callback(InterstitialTypedCallback.class));
        // interstitialAd now holds the second load's ad, so this failure belongs to the
        // interstitial load.
        renderFails(gdt.interstitialAd);
        assertEquals(10009, failCode);
        // Neither load delivered an ad before its render failed.
        assertNull(loaded);
    }

    @Test
    public void anInterstitialWithoutAnActivityAndABannerWithoutAContainerFailTheirLoads() {
        // These slots use the application context instead of the activity. Interstitial loads on
        // both networks must then fail at once with 10009, without any idle.
        Context app = RuntimeEnvironment.getApplication();
        GdtAdapter gdt = new GdtAdapter(activity, "gdt-app", null);
        BaiduAdAdapter baidu = new BaiduAdAdapter(activity, "bd-app", null);
        gdt.loadInterstitialAd(slot(app, AdPlatform.kGDTPlatform, "1002", new FrameLayout(app)), adContext(),
                callback(InterstitialTypedCallback.class));
        assertEquals(10009, failCode);
        failCode = 0;
        baidu.loadInterstitialAd(slot(app, AdPlatform.kBDPlatform, "4002", new FrameLayout(app)), adContext(),
                callback(InterstitialTypedCallback.class));
        assertEquals(10009, failCode);

        // loaded twice, as a banner's refresh does
        for (int i = 0; i < 2; i++) {
            // Each round resets failCode. A banner load with a null container must fail with 10009
            // after idling, and must fail the same way on the second load on the same adapter.
            failCode = 0;
            gdt.loadBannerAd(slot(activity, AdPlatform.kGDTPlatform, "1003", null), adContext(),
                    callback(BannerTypedCallback.class));
            idle();
            assertEquals(10009, failCode);
            failCode = 0;
            baidu.loadBannerAd(slot(activity, AdPlatform.kBDPlatform, "4003", null), adContext(),
                    callback(BannerTypedCallback.class));
            idle();
            assertEquals(10009, failCode);
        }
        // No load in this test delivered an ad.
        assertNull(loaded);
    }

    @Test
    public void aGdtRewardReportsItsOwnPlacementAfterAnotherLoadOnTheSameAdapter() {
        GdtAdapter gdt = new GdtAdapter(activity, "gdt-app", null);
        // The reward is loaded on 1001, then an interstitial on 2002 through the same adapter, so
        // anything the adapter stores per load now holds 2002.
        gdt.loadRewardVideoAd(slot(activity, AdPlatform.kGDTPlatform, "1001", null), adContext(),
                callback(RewardTypedCallback.class));
        idle();
        ABRewardVideoAd reward = (ABRewardVideoAd) loaded;
        gdt.loadInterstitialAd(slot(activity, AdPlatform.kGDTPlatform, "2002", new FrameLayout(activity)), adContext(),
                callback(InterstitialTypedCallback.class));
        idle();

        // Every member is empty; the test checks only what is reported.
        reward.setInteractionListener(new NativeRewardVideoListener() {
            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onRewardAdLoaded(ABAdNativeData infoData) {
            }

            @Override
            public void onRewardError(int errorCode, String errorMsg) {
            }

            @Override
            public void onRewardVerify(boolean isReward, ABRewardInfo rewardInfo) {
            }

            @Override
            public void onVideoComplete() {
            }
        });
        // After showing, at least one REWARD report must arrive, and every report must carry 1001
        // rather than 2002.
        reward.showRewardVideoAd();
        idle();

        assertTrue(reports.stream().anyMatch(r -> r.code == ReportType.REWARD.getReportType()));
        for (RewardResponse report : reports) {
            assertEquals("1001", report.rewardId);
        }
    }

    @Test
    public void aGdtExpressAdTellsItsListenerEachEventByNameAndLeavesTheAdapterWhenDestroyed() {
        GdtAdapter gdt = new GdtAdapter(activity, "gdt-app", null);
        gdt.loadNativeExpressAd(slot(activity, AdPlatform.kGDTPlatform, "1004", null), adContext(),
                callback(NativeExpressTypedCallback.class));
        idle();
        // An express load delivers a list, and the single requested ad is its first element.
        ABNativeExpressAd ad = (ABNativeExpressAd) ((List<?>) loaded).get(0);
        List<String> events = new ArrayList<>();
        ad.setInteractionListener(new NativeExpressAdListener() {
            @Override
            public void onAdClicked(ABNativeExpressAd ad) {
                events.add("clicked");
            }

            @Override
            public void onAdDismissed(ABNativeExpressAd ad) {
                events.add("dismissed");
            }

            @Override
            public void onAdShown(ABNativeExpressAd ad) {
                events.add("shown");
            }

            @Override
            public void onRenderSuccess(ABNativeExpressAd ad, ABAdNativeData data) {
                events.add("rendered");
            }
        });

        // Nothing reaches the listener until the main looper runs, so events is still empty right
        // after render.
        ad.render();
        assertTrue(events.isEmpty());
        idle();
        View view = ad.getABNativeExpressView();
        // A click on the root must map to onAdClicked, and a click on its second child to
        // onAdDismissed.
        view.performClick();
        ((ViewGroup) view).getChildAt(1).performClick();
        assertEquals(Arrays.asList("rendered", "clicked", "dismissed"), events);

        // The adapter keeps the express ads it loaded, and destroy must remove this one, leaving
        // the list empty.
        assertEquals(1, gdt.expressAds.size());
        ad.destroy();
        assertTrue(gdt.expressAds.isEmpty());
    }

    @Test
    public void aDestroyedGdtBannerReportsNothingMore() {
        FrameLayout container = new FrameLayout(activity);
        // The container becomes the activity's content, so the banner view is really attached.
        activity.setContentView(container);
        GdtAdapter gdt = new GdtAdapter(activity, "gdt-app", null);
        AdContext adContext = adContext();
        gdt.loadBannerAd(slot(activity, AdPlatform.kGDTPlatform, "1003", container), adContext,
                callback(BannerTypedCallback.class));
        idle();
        ABBannerAd banner = (ABBannerAd) loaded;

        // shown (its exposure follows on the main thread), then destroyed at once
        ((ShowViewInterface) banner).showView();
        // The banner is destroyed before idling, so the posted exposure runs after destroy. The
        // banner's view must be gone from the container, and no result may be set in
        // adContext.response.
        banner.destroy();
        idle();

        assertEquals(0, container.getChildCount());
        // A null response shows that no result was recorded in this load's context.
        assertNull(adContext.response);
    }

    @Test
    public void aGdtBannerTellsItsListenerShowAndClickApart() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        GdtAdapter gdt = new GdtAdapter(activity, "gdt-app", null);
        gdt.loadBannerAd(slot(activity, AdPlatform.kGDTPlatform, "1003", container), adContext(),
                callback(BannerTypedCallback.class));
        idle();
        ABBannerAd banner = (ABBannerAd) loaded;
        List<String> events = new ArrayList<>();
        // Records every member name, so any callback beyond show and click would appear in the
        // list.
        banner.setInteractionListener((NativeViewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{NativeViewListener.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                }));

        ((ShowViewInterface) banner).showView();
        idle();
        // The container's first child is the banner view, and clicking it must come after the
        // show.
        container.getChildAt(0).performClick();

        assertEquals(Arrays.asList("onNativeShow", "onNativeClick"), events);
    }

    @Test
    public void baiduFeedAdsReadTheirResponseAndReportTheExposureResult() {
        List<Object> responses = new ArrayList<>();
        // Loads through the Baidu SDK classes with a null first argument. Both listeners add to
        // one list, and the casts below rely on the feed response arriving before the express one.
        new BaiduNativeManager(activity, "4004").loadFeedAd(null, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> ads) {
                responses.addAll(ads);
            }
        });
        new BaiduNativeManager(activity, "4005").loadExpressAd(null, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> ads) {
                responses.addAll(ads);
            }
        });
        idle();
        BaiduNativeAd nativeAd = new BaiduNativeAd((NativeResponse) responses.get(0));
        BaiduNativeExpressAd expressAd = new BaiduNativeExpressAd((ExpressResponse) responses.get(1));
        // The title must read as the placement followed by " #1", and the description as the
        // placement alone.
        assertEquals("4004 #1", nativeAd.getTitle());
        assertEquals("4004", nativeAd.getDesc());
        assertNotNull(expressAd.getABNativeExpressView());

        // the exposure request's answer (task 109) hands the ad's result on to the module's reporter
        AdContext adContext = adContext();
        // response is set beforehand so both wrappers hand this exact object to the reporter.
        adContext.response = new RewardResponse();
        adContext.response.code = ReportType.EXPOSURE.getReportType();
        nativeAd.response(109, null, "", adContext);
        expressAd.response(109, null, "", adContext);
        // Each wrapper passes adContext.response to reportResult, so reports holds the same object
        // twice, in call order.
        assertEquals(Arrays.asList(adContext.response, adContext.response), reports);
    }
}
