/*
 * Drives reward video loading and showing through each network's adapter factory and checks what
 * reaches the app and the module's reporter. Each test puts a reporter into that network's config
 * holder and loads through the factory's typed callback with a one-entry placement map. It then
 * idles the main looper so posted callbacks have set the fields before the assertions run. A blank
 * or zero placement must fail the load, while placement "1001" must yield an ad of that platform
 * whose show calls onRewardVerify(true), and for some networks also sends a REWARD result. One
 * test instead runs the whole AdFactory waterfall over the shared AbAdConfigManager singleton.
 */
package ads.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.loader2.AdModuleHandler;
import ad.loader2.AdFactory;
import ad.platform.AdEventReporter;
import ad.type.AdType;
import adapter.AdapterHolder;
import adapter.AdapterMaker;
import ads.callback.RewardAdCallback;
import ads.callback.typed.RewardTypedCallback;
import ads.gdt.adapter.GdtAdapterMaker;
import ads.gdt.adapter.GdtConfigHolder;
import ads.ks.adapter.KsAdapterMaker;
import ads.ks.adapter.KsConfigHolder;
import ads.tt.adapter.TtAdapterMaker;
import ads.tt.adapter.TtConfigHolder;
import app.ad.module.ModuleContext;
import app.ad.report.AdReportDataImpl;
import app.ad.report.GdtReportData;
import app.display.AppContext;
import app.model.AdContext;
import app.model.AdRequest;
import app.model.EmptyModel;
import app.model.ReportData;
import app.model.ReportType;
import app.model.RewardResponse;
import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;
import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.source.AdSourceType;

/**
 * A reward video through each network's factory and its SDK stand-in: a blank placement fails through the loader's
 * typed callback; a placement gives an ad whose show reaches the app's reward listener and the module's reporter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkRewardVideoTest {

    /**
     * Result codes passed to reportResult, in call order; the tests look for ReportType.REWARD's
     * code among them.
     */
    private final List<Integer> reports = new ArrayList<>();
    // the module's reporter, keeping the results instead of sending them
    private final AdEventReporter reporter = new AdEventReporter() {
        @Override
        public void reportResult(RewardResponse info, AdContext adContext) {
            reports.add(info.code);
        }

        // Events are dropped, so only result codes can be asserted on.
        @Override
        public void reportEvent(String label, String status, String message, int type, int gravity, AdContext adContext) {
        }
    };
    /**
     * Used as the slot's context and as the context handed to each adapter maker.
     */
    private Activity activity;
    /**
     * Set by a successful load; JUnit builds a new test instance per test method, so it starts
     * null in each test.
     */
    private ABRewardVideoAd loaded;
    /**
     * Code of the last failed load, where 0 means no failure arrived. It is not reset between
     * loads, so after assertRewardFlow's second load it still holds the first load's code.
     */
    private int failCode;
    /**
     * True once a show has called onRewardVerify with isReward true.
     */
    private boolean verified;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext is initialised with the application before the module or any adapter is
        // touched.
        AppContext.init(app);
        // what the module base does at init (its class is loaded by a hidden name)
        ModuleContext.instance.handler = new AdModuleHandler();
        ModuleContext.instance.context = app;
        // setup() takes the activity through create, start and resume, so adapters receive a
        // resumed activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Loads a reward video through a single factory, with no waterfall. The slot's union placement
     * map holds only this platform's entry, so the factory sees exactly the placement under test.
     * Success lands in loaded and failure in failCode, and the onReward* methods stay empty
     * because the assertions rely only on onLoadSuccess and onLoadFail.
     */
    private void load(ABAdInternalFactory factory, AdPlatform platform, String placementId) {
        ABRewardInfo rewardInfo = new ABRewardInfo();
        rewardInfo.setRewardUserId("user-1");
        ABAdSlot slot = new ABAdSlot.Builder().setAbPlatformId("ab-slot").setContext(activity).setRewardInfo(rewardInfo)
                .setUnionPlacementMap(Collections.singletonMap(platform, placementId)).build();
        AdContext adContext = new AdContext();
        adContext.request = new AdRequest();
        factory.loadRewardVideoAd(slot, adContext, new RewardTypedCallback() {
            @Override
            public void onLoadSuccess(ABRewardVideoAd ad, AdContext context) {
                loaded = ad;
            }

            @Override
            public void onLoadFail(int code, String msg, AdContext context) {
                failCode = code;
            }

            @Override
            public void onRewardLoadSuccess(ABRewardVideoAd ad, EmptyModel model) {
            }

            @Override
            public void onRewardLoadFail(int code, String msg, EmptyModel model) {
            }
        });
        // Factories may answer through posts to the main looper; idling runs them so loaded or
        // failCode is set before load returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // as Biz.showVideoAd does: listen, then show
    private void show() {
        // The listener must be in place before showRewardVideoAd, because the show's callbacks go
        // to it; only onRewardVerify is recorded.
        loaded.setInteractionListener(new NativeRewardVideoListener() {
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
                verified = isReward;
            }

            @Override
            public void onVideoComplete() {
            }
        });
        loaded.showRewardVideoAd();
        // Runs reward and report work posted during the show before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks one network end to end. The unusable placement must fail with some nonzero code, and
     * then placement "1001" must load an ad reporting this platform whose show verifies the
     * reward. reportsReward says whether a REWARD result must reach the reporter: tt() passes " "
     * and true, while ks() passes "0" and false.
     */
    private void assertRewardFlow(ABAdInternalFactory factory, AdPlatform platform, String unusablePlacementId,
                                  boolean reportsReward) {
        load(factory, platform, unusablePlacementId);
        assertNull(loaded);
        // Any nonzero code passes; the exact code differs per network and is not checked.
        assertTrue(failCode != 0);

        load(factory, platform, "1001");
        // loaded was still null after the failed load, so a non-null value here can only come from
        // the second load.
        assertNotNull(loaded);
        assertEquals(platform, loaded.getAdSourcePlatform());
        show();
        assertTrue(verified);
        // Comparing against the boolean makes both directions count: a network expected not to
        // report must leave no REWARD code in reports.
        assertEquals(reportsReward, reports.contains(ReportType.REWARD.getReportType()));
    }

    /**
     * Full waterfall through AdFactory. The configuration singleton lives for the whole JVM, so
     * its maker and report-data lists are cleared before this test registers its own.
     */
    @Test
    public void theWaterfallOverTwoNetworksTakesTheFirstSuccess() {
        AbAdConfigManager config = AbAdConfigManager.getInstance();
        config.getAdapterMakerInterfaceList().clear();
        config.getModuleReportDataList().clear();
        config.setGdtId("gdt-app");
        config.setTtAppId("tt-app");
        config.buildPlatform();
        Map<Integer, List<Integer>> sortMap = new HashMap<>();
        // The sort list is keyed by the ad type's int code and names platforms by enum ordinal,
        // here TT before GDT.
        sortMap.put(AdType.REWARD_VIDEO_AD.getAdType(),
                Arrays.asList(AdPlatform.kTTPlatform.ordinal(), AdPlatform.kGDTPlatform.ordinal()));
        config.updateSortList(sortMap);
        // the SDK's own ads (first in every waterfall) have none to give
        ABAdInternalFactory adBright = (ABAdInternalFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ABAdInternalFactory.class, ABFactoryPlatformInterface.class}, (proxy, method, args) -> {
                    // The proxy also implements ABFactoryPlatformInterface so the engine can ask
                    // its platform, and it answers ADBRIGHT.
                    if (method.getName().equals("getPlatform")) {
                        return AdSourceType.ADBRIGHT;
                    }
                    // A reward load fails at once with 10001 through the typed callback; every
                    // other method returns null.
                    if (method.getName().equals("loadRewardVideoAd")) {
                        ((RewardTypedCallback) args[2]).onLoadFail(10001, "", (AdContext) args[1]);
                    }
                    return null;
                });
        // This maker returns the same proxy whatever context, app id, destroy listener or extra it
        // is given.
        config.getAdapterMakerInterfaceList().add(new AdapterMakerInterface() {
            @Override
            public ABAdInternalFactory createAdapter(Context context, String appId, BannerDestroyInterface destroy,
                                                     Object extra) {
                return adBright;
            }

            @Override
            public AdSourceType getPlatform() {
                return AdSourceType.ADBRIGHT;
            }
        });
        config.getAdapterMakerInterfaceList().add(new GdtAdapterMaker());
        config.getAdapterMakerInterfaceList().add(new TtAdapterMaker());
        config.getModuleReportDataList().add(new GdtReportData());
        config.getModuleReportDataList().add(new AdReportDataImpl());
        // Both real adapters send their results to this reporter, which only keeps the codes.
        GdtConfigHolder.instance.config = reporter;
        TtConfigHolder.instance.config = reporter;
        Map<AdPlatform, String> placements = new HashMap<>();
        // TT gets the blank placement and fails, so only GDT with "1001" can succeed. The expected
        // trace is ADBRIGHT failing with 10001, then TT failing, then GDT loading, so the app's
        // callback sees a GDT ad and failCode stays 0.
        placements.put(AdPlatform.kTTPlatform, " ");
        placements.put(AdPlatform.kGDTPlatform, "1001");
        ABRewardInfo rewardInfo = new ABRewardInfo();
        rewardInfo.setRewardUserId("user-1");
        ABAdSlot slot = new ABAdSlot.Builder().setTimeout(5000).setAbPlatformId("ab-slot")
                .setUnionPlacementMap(placements).setContext(activity).setRewardInfo(rewardInfo).build();

        new AdFactory(activity).loadRewardVideoAd(slot, new RewardAdCallback() {
            @Override
            public void onRewardLoadSuccess(ABRewardVideoAd ad, EmptyModel model) {
                loaded = ad;
            }

            @Override
            public void onRewardLoadFail(int code, String msg, EmptyModel model) {
                failCode = code;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AdPlatform.kGDTPlatform, loaded.getAdSourcePlatform());
        // 0 shows that the failures along the way never reached the app's callback.
        assertEquals(0, failCode);
        show();
        assertTrue(verified);
    }

    @Test
    public void gdtReportDataCarriesTheLoadedAdsIds() {
        // A real GDT ad is loaded first so the report data has a loaded ad object to read.
        load(new GdtAdapterMaker().createAdapter(activity, "gdt-app", null, null), AdPlatform.kGDTPlatform, "1001");
        int adType = AdType.REWARD_VIDEO_AD.getAdType();

        // Arguments map as: app id to adId, placement to adPosition, report key to placementId, ab
        // slot id to slotId, and the type code to adType as a string.
        ReportData data = new GdtReportData().getRewardVideoReportData(loaded, "gdt-app", "1001", "report-key",
                "ab-slot", adType);

        assertEquals(String.valueOf(AdSourceType.GDT.getPlatformType()), data.platformId);
        assertEquals("gdt-app", data.adId);
        assertEquals("1001", data.adPosition);
        assertEquals("report-key", data.placementId);
        assertEquals("ab-slot", data.slotId);
        assertEquals(String.valueOf(adType), data.adType);
        // the GDT object's fields it reads are named by hidden strings: no payload
        assertFalse(data.valid);
        // The other report data class gives null for this GDT ad.
        assertNull(new AdReportDataImpl().getRewardVideoReportData(loaded, "tt-app", "1001", "report-key", "ab-slot",
                adType));
    }

    @Test
    public void tt() {
        // The reporter goes into the TT config holder so the adapter's results land in reports.
        TtConfigHolder.instance.config = reporter;
        assertRewardFlow(new TtAdapterMaker().createAdapter(activity, "tt-app", null, null), AdPlatform.kTTPlatform,
                " ", true);
    }

    /**
     * Shows with a null listener. The REWARD result must still reach the reporter, so reporting
     * does not depend on the app listening.
     */
    @Test
    public void ttWithoutAListenerStillReportsTheReward() {
        TtConfigHolder.instance.config = reporter;
        load(new TtAdapterMaker().createAdapter(activity, "tt-app", null, null), AdPlatform.kTTPlatform, "1001");
        loaded.setInteractionListener(null);
        loaded.showRewardVideoAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(reports.contains(ReportType.REWARD.getReportType()));
    }

    @Test
    public void gdt() {
        GdtConfigHolder.instance.config = reporter;
        assertRewardFlow(new GdtAdapterMaker().createAdapter(activity, "gdt-app", null, null), AdPlatform.kGDTPlatform,
                " ", true);
    }

    @Test
    public void baidu() {
        // This adapter reads its reporter from AdapterHolder's adConfig field rather than from a
        // config holder.
        AdapterHolder.INSTANCE.adConfig = reporter;
        // false: here a verified reward must leave no REWARD result in the reporter.
        assertRewardFlow(new AdapterMaker().createAdapter(activity, "bd-app", null, null), AdPlatform.kBDPlatform, " ",
                false);
    }

    @Test
    public void ks() {
        // a Kuaishou placement is a number (the factory parses it): 0 is none
        KsConfigHolder.instance.config = reporter;
        assertRewardFlow(new KsAdapterMaker().createAdapter(activity, "ks-app", null, null), AdPlatform.kKSPlatform,
                "0", false);
    }
}
