/*
 * Runs the reward video waterfall in AdFactory against networks registered as reflection proxies
 * in the AbAdConfigManager singleton, then checks the callback adapters of the other ad types.
 * register builds a factory that logs each request in asked and answers from failures. No entry
 * succeeds with a FakeRewardAd, a positive code fails with that code, and any other value never
 * answers. The load helper shows the ad from inside the success callback, so verified covers the
 * whole path from request to reward. listener proxies log every call the app would get into heard,
 * which the splash, banner, interstitial and express tests compare with an expected sequence.
 */
package ads.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.ABAdSDKManager;
import com.ab.ads.abadinterface.ABAdManager;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BaseAttributeInterface;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import ad.loader2.AdModuleHandler;
import ad.loader2.AdFactory;
import ad.type.AdType;
import ads.callback.AdManagerCallback;
import ads.callback.AudioCallback;
import ads.callback.BannerCallback;
import ads.callback.RewardAdCallback;
import ads.callback.SplashAdCallback;
import ads.callback.typed.RewardTypedCallback;
import ads.splash.SplashLoader;
import draw.express.DrawLoadCallback;
import draw.nativeexpress.NativeExpressLoadCallback;
import sdk.core.ad.common.callback.DrawExpressListener;
import sdk.core.ad.common.callback.NativeExpressListener;
import app.ad.fullscreenvideo.FullScreenVideoCallback;
import app.ad.interstitial.InterstitialLoader;
import app.ad.module.ModuleContext;
import app.ads.audio.AudioLoadCallback;
import app.ads.banner.BannerAd;
import app.crash.CrashHandler;
import app.display.AppContext;
import app.model.AdContext;
import app.model.AdRequest;
import app.model.EmptyModel;
import app.model.ReportData;
import app.sdk.core.ads.callback.FullScreenVideoLoadListener;
import app.sdk.core.ads.callback.InterstitialLoadListener;
import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;
import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.source.AdSourceType;

/**
 * The reward video waterfall: the SDK's own factory first, then the networks in the server's order; a failure goes
 * on to the next, the first success reaches the app, all failed or the timeout end in the app's failure callback.
 * The other ad types' loaders hand a blank slot id, their ad and their failure to the app's listener of that type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardVideoWaterfallTest {

    /**
     * Platforms whose factory was asked to load, in request order; this is how the waterfall's
     * order is observed.
     */
    private final List<AdSourceType> asked = new ArrayList<>();
    /**
     * Per platform: no entry loads an ad, a positive code fails with it, and zero or a negative
     * value leaves the reward callback unanswered.
     */
    private final Map<AdSourceType, Integer> failures = new HashMap<>();
    private Activity activity;
    private ABRewardVideoAd loaded;
    /**
     * Stays 0 while no failure has reached the app's callback.
     */
    private int failCode;
    private boolean verified;
    /**
     * Filled in pairs: a listener method's name, then its ad's platform or its first argument.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what the module base does at init (its class is loaded by a hidden name)
        ModuleContext.instance.handler = new AdModuleHandler();
        ModuleContext.instance.context = app;
        // The singleton outlives each test, so its lists are cleared and its ids and platforms
        // rebuilt before every test.
        AbAdConfigManager config = AbAdConfigManager.getInstance();
        config.getAdapterMakerInterfaceList().clear();
        config.getModuleReportDataList().clear();
        config.setGdtId("gdt-app");
        config.setTtAppId("tt-app");
        config.buildPlatform();
        Map<Integer, List<Integer>> sortMap = new HashMap<>();
        // Reward waterfall order as the server would send it: TT's ordinal first, then GDT's.
        sortMap.put(ad.type.AdType.REWARD_VIDEO_AD.getAdType(), Arrays.asList(AdPlatform.kTTPlatform.ordinal(), AdPlatform.kGDTPlatform.ordinal()));
        config.updateSortList(sortMap);
    }

    // A network: its factory answers a reward load with an ad of its platform, or with its failure code.
    private void register(final AdSourceType platform, final AdPlatform source) {
        // The proxy also implements ABFactoryPlatformInterface, so the engine can ask getPlatform
        // and getAppId; getAppId answers the enum name.
        final ABAdInternalFactory factory = (ABAdInternalFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ABAdInternalFactory.class, ABFactoryPlatformInterface.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getPlatform":
                            return platform;
                        case "getAppId":
                            return platform.name();
                        case "loadRewardVideoAd":
                            // Logged before answering, so a factory that never answers still
                            // appears in asked.
                            asked.add(platform);
                            AdContext context = (AdContext) args[1];
                            RewardTypedCallback callback = (RewardTypedCallback) args[2];
                            Integer failure = failures.get(platform);
                            // The answer is given synchronously, inside the load call itself.
                            if (failure == null) {
                                callback.onLoadSuccess(new FakeRewardAd(source), context);
                            } else if (failure > 0) {
                                callback.onLoadFail(failure, platform.name(), context);
                            }
                            return null;
                        // These three types take their typed callback as the third argument. Its
                        // declared type, read from the method, tells answer which callbacks to
                        // look for.
                        case "loadSplashAd":
                        case "loadBannerAd":
                        case "loadInterstitialAd":
                            asked.add(platform);
                            answer(method.getParameterTypes()[2], args[2], (AdContext) args[1],
                                    failures.get(platform), source);
                            return null;
                        default:
                            return null;
                    }
                });
        // The maker hands back the same factory whatever arguments it is given.
        AbAdConfigManager.getInstance().getAdapterMakerInterfaceList().add(new AdapterMakerInterface() {
            @Override
            public ABAdInternalFactory createAdapter(android.content.Context context, String placementId,
                                                     com.ab.ads.abadinterface.BannerDestroyInterface listener, Object object) {
                return factory;
            }

            @Override
            public AdSourceType getPlatform() {
                return platform;
            }
        });
        if (source != AdPlatform.kABPlatform) {
            // the network's report data, without which the engine does not keep its ads
            AbAdConfigManager.getInstance().getModuleReportDataList().add((ReportDataInterface) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class[]{ReportDataInterface.class}, (proxy, method, args) -> {
                        if (method.getName().equals("getPlatform")) {
                            return source;
                        }
                        // Answers only for ads of this source, so a network's report data never
                        // describes another network's ad. For example, TT's report data returns
                        // null for the GDT ad that wins the first test.
                        if (method.getName().equals("getRewardVideoReportData")
                                && ((FakeRewardAd) args[0]).getAdSourcePlatform() == source) {
                            ReportData data = new ReportData();
                            // Only platformId is filled, with the platform type code as a string.
                            data.platformId = String.valueOf(platform.getPlatformType());
                            return data;
                        }
                        return null;
                    }));
        }
    }

    // An ad type's typed callback answered with an ad of that type, or with the failure code.
    private static void answer(Class<?> type, Object callback, AdContext context, Integer failure, AdPlatform source)
            throws Exception {
        for (Method m : type.getMethods()) {
            if (failure == null && m.getName().equals("onLoadSuccess")) {
                m.invoke(callback, ad(m.getParameterTypes()[0], source), context);
            } else if (failure != null && m.getName().equals("onLoadFail") && m.getParameterCount() == 3) {
                m.invoke(callback, failure, "failed", context);
            }
        }
    }

    /**
     * The ad answers getAdSourcePlatform and returns null for everything else; any interface
     * method with a primitive result would throw on that null.
     */
    private static Object ad(Class<?> type, AdPlatform source) {
        return Proxy.newProxyInstance(RewardVideoWaterfallTest.class.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> method.getName().equals("getAdSourcePlatform") ? source : null);
    }

    // The app's listener of an ad type: records each call's name and its ad's platform or its failure code.
    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            heard.add(method.getName());
            Object first = args[0];
            // Ads are logged by platform; other arguments, such as codes or lists, are logged as
            // they are.
            heard.add(first instanceof BaseAttributeInterface ? ((BaseAttributeInterface) first).getAdSourcePlatform() : first);
            return null;
        }));
    }

    /**
     * Both network placements are always set and only the ab platform id varies. An empty id makes
     * the splash, banner and interstitial loaders report 10005.
     */
    private ABAdSlot slot(String abPlatformId) {
        Map<AdPlatform, String> placements = new HashMap<>();
        placements.put(AdPlatform.kGDTPlatform, "gdt-slot");
        placements.put(AdPlatform.kTTPlatform, "tt-slot");
        return new ABAdSlot.Builder().setTimeout(5000).setAbPlatformId(abPlatformId)
                .setUnionPlacementMap(placements).setContext(activity).setRewardInfo(new ABRewardInfo()).build();
    }

    private void load() {
        ABAdSlot slot = slot("ab-slot");
        new AdFactory(activity).loadRewardVideoAd(slot, new RewardAdCallback() {
            // as Biz.showVideoAd does: listen, then show
            @Override
            public void onRewardLoadSuccess(ABRewardVideoAd ad, EmptyModel model) {
                loaded = ad;
                ad.setInteractionListener(new Listener());
                // hasShown keeps an ad that was already shown from being shown again.
                if (!ad.hasShown()) {
                    ad.showRewardVideoAd();
                }
            }

            @Override
            public void onRewardLoadFail(int code, String msg, EmptyModel model) {
                failCode = code;
            }
        });
        // Runs posted work so the outcome is in the fields before the asserts; work delayed until
        // the slot's timeout is not yet run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownAdsFirstThenTheServersOrderAndTheFirstSuccessIsShownAndVerified() {
        // Makers are registered as GDT, TT, ADBRIGHT, yet the asked order below is ADBRIGHT, TT,
        // GDT: own ads first, then the sort list, whatever the registration order. ADBRIGHT fails
        // with 10001, TT fails with 40001, and GDT loads and is shown.
        register(AdSourceType.GDT, AdPlatform.kGDTPlatform);
        register(AdSourceType.TT, AdPlatform.kTTPlatform);
        register(AdSourceType.ADBRIGHT, AdPlatform.kABPlatform);
        failures.put(AdSourceType.ADBRIGHT, 10001);
        failures.put(AdSourceType.TT, 40001);

        load();

        assertEquals(Arrays.asList(AdSourceType.ADBRIGHT, AdSourceType.TT, AdSourceType.GDT), asked);
        assertEquals(AdPlatform.kGDTPlatform, loaded.getAdSourcePlatform());
        assertTrue(verified);
        assertEquals(0, failCode);
    }

    @Test
    public void allNetworksFailingEndsInTheFailureCallback() {
        register(AdSourceType.ADBRIGHT, AdPlatform.kABPlatform);
        register(AdSourceType.TT, AdPlatform.kTTPlatform);
        register(AdSourceType.GDT, AdPlatform.kGDTPlatform);
        failures.put(AdSourceType.ADBRIGHT, 10001);
        failures.put(AdSourceType.TT, 40001);
        failures.put(AdSourceType.GDT, 5004);

        load();

        // Every factory is asked once, and the app gets 10001, not the 5004 from GDT's last
        // attempt.
        assertEquals(3, asked.size());
        assertNull(loaded);
        assertEquals(10001, failCode);
    }

    @Test
    public void aNetworkThatNeverAnswersEndsInTheTimeout() {
        register(AdSourceType.ADBRIGHT, AdPlatform.kABPlatform);
        register(AdSourceType.TT, AdPlatform.kTTPlatform);
        failures.put(AdSourceType.ADBRIGHT, 10001);
        // 0 makes TT neither succeed nor fail, so the waterfall waits on it.
        failures.put(AdSourceType.TT, 0);

        load();
        // Right after load nothing has failed yet, because the timeout task is still pending.
        assertEquals(0, failCode);
        // Advancing the clock by the slot's 5000 ms timeout fires it, giving 10008.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertNull(loaded);
        assertEquals(10008, failCode);
    }

    @Test
    public void noRegisteredNetworkFailsTheLoad() {
        // setUp cleared the maker list, and this test registers nothing.
        load();

        assertTrue(asked.isEmpty());
        assertEquals(10001, failCode);
    }

    // A loader asked with a blank slot id, then for an ad that the SDK's own factory loads, then for one it fails.
    private void blankLoadedFailed(Consumer<ABAdSlot> load) {
        register(AdSourceType.ADBRIGHT, AdPlatform.kABPlatform);
        // Empty ab platform id, expected to fail with 10005.
        load.accept(slot(""));
        load.accept(slot("ab-slot"));
        // Set after the second load so that load succeeds and only the third one fails.
        failures.put(AdSourceType.ADBRIGHT, 10001);
        load.accept(slot("ab-slot"));
        // One idle after all three loads; heard still follows the order of the calls.
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing both lets the next call register ADBRIGHT again without a second maker or a
        // leftover failure.
        failures.clear();
        AbAdConfigManager.getInstance().getAdapterMakerInterfaceList().clear();
    }

    @Test
    public void splashBannerAndInterstitialTellTheAppOfABlankIdTheirAdAndTheirFailure() {
        blankLoadedFailed(slot -> new SplashLoader(null, null, activity).requestSplashAd(slot,
                AdFactory.buildQueueForType(AdType.SPLASH_AD.getAdType(), null), listener(SplashAdCallback.class)));
        blankLoadedFailed(slot -> new BannerAd(null, null, activity, null).loadBanner(slot,
                AdFactory.buildQueueForType(AdType.BANNER_AD.getAdType(), null), listener(BannerCallback.class)));
        blankLoadedFailed(slot -> new InterstitialLoader(null, null, activity).loadInterstitial(slot,
                AdFactory.buildQueueForType(AdType.INTERSTITIAL.getAdType(), null),
                listener(InterstitialLoadListener.class)));

        List<Object> expected = new ArrayList<>();
        // For each type, in order: a failure with 10005 for the blank id, a success with an ad
        // from kABPlatform, then a failure with 10001.
        for (String type : Arrays.asList("Splash", "Banner", "Interstitial")) {
            expected.addAll(Arrays.asList("on" + type + "LoadFail", 10005,
                    "on" + type + "LoadSuccess", AdPlatform.kABPlatform, "on" + type + "LoadFail", 10001));
        }
        assertEquals(expected, heard);
    }

    @Test
    public void fullScreenVideoAudioAndExpressResultsReachTheAppsListener() {
        // The callbacks are built directly, with null as their first argument, and driven by hand.
        FullScreenVideoCallback fullScreen =
                new FullScreenVideoCallback(null, listener(FullScreenVideoLoadListener.class));
        // Full screen and audio hand the app the list's ad itself, so its platform is what gets
        // logged.
        fullScreen.onLoadSuccess(Collections.singletonList(
                (ABFullScreenVideoAd) ad(ABFullScreenVideoAd.class, AdPlatform.kTTPlatform)), new EmptyModel());
        fullScreen.onLoadFail(10001, "failed", new EmptyModel());
        AudioLoadCallback audio = new AudioLoadCallback(null, listener(AudioCallback.class));
        audio.onLoadSuccess(Collections.singletonList(
                (ABNativeAd) ad(ABNativeAd.class, AdPlatform.kGDTPlatform)), new EmptyModel());
        audio.onLoadFail(10001, "failed", new EmptyModel());
        new DrawLoadCallback(null, listener(DrawExpressListener.class)).onLoadFail(10001, "failed", new EmptyModel());
        // Native express hands on the list itself, so heard records the empty list rather than a
        // platform.
        new NativeExpressLoadCallback(null, listener(NativeExpressListener.class))
                .onLoadSuccess(Collections.emptyList(), new EmptyModel());

        assertEquals(Arrays.asList("onFullScreenVideoLoadSuccess", AdPlatform.kTTPlatform,
                "onFullScreenVideoLoadFail", 10001, "onAudioLoadSuccess", AdPlatform.kGDTPlatform,
                "onAudioLoadFail", 10001, "onDrawExpressLoadFail", 10001, "onNativeExpressLoadSuccess",
                Collections.emptyList()), heard);
    }

    @Test
    public void aCopiedRequestKeepsItsItems() {
        AdRequest request = new AdRequest();
        request.addItem(new AdRequest.Item());

        // Equality of the two lists means the copy holds equal items in the same order.
        assertEquals(request.items, request.copy().items);
    }

    // init's answer: "ready", or the error it reports
    private String init(android.content.Context context) {
        // A one-element array lets the anonymous callback write the answer; it stays null if
        // neither callback runs before init returns.
        final String[] answer = {null};
        ABAdSDKManager.getInstance().init(context, "ab-app", "ab-pos", "tt-app", "tt",
                "gdt-app", "bd-app", "", "ks-app", true, new AdManagerCallback() {
                    @Override
                    public void onManagerReady(ABAdManager mgr) {
                        answer[0] = "ready";
                    }

                    @Override
                    public void onTokenReady(String token) {
                        answer[0] = token;
                    }
                });
        return answer[0];
    }

    @Test
    public void initStopsInItsErrorPathAtTheHiddenDatabaseName() {
        assertEquals("", init(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void initWithAnActivityGoesOnWithItsApplication() {
        // Cleared first, so the assertSame below passes only if init stored the application in
        // CrashHandler.
        CrashHandler.instance.context = null;

        assertEquals("", init(activity));
        assertSame(RuntimeEnvironment.getApplication(), CrashHandler.instance.context);
    }

    /**
     * Records only whether the reward was verified and ignores the other events.
     */
    private class Listener implements NativeRewardVideoListener {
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
    }

    // A network's reward ad: showing it plays and grants the reward.
    private static class FakeRewardAd implements ABRewardVideoAd {
        private final AdPlatform platform;
        /**
         * Set by setInteractionListener. showRewardVideoAd calls it without a null check, so it
         * must be set before showing.
         */
        private NativeRewardVideoListener listener;
        private boolean shown;

        FakeRewardAd(AdPlatform platform) {
            this.platform = platform;
        }

        @Override
        public AdPlatform getAdSourcePlatform() {
            return platform;
        }

        @Override
        public String getCreativeUid() {
            return "";
        }

        @Override
        public String unionPlacementId() {
            return "slot";
        }

        @Override
        public void setInteractionListener(NativeRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isAdValid() {
            return true;
        }

        @Override
        public boolean hasShown() {
            return shown;
        }

        /**
         * Plays the whole event sequence synchronously: show, complete, verify with true, close.
         */
        @Override
        public void showRewardVideoAd() {
            shown = true;
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, new ABRewardInfo());
            listener.onAdClose();
        }

        @Override
        public ABRewardInfo getRewardInfo() {
            return null;
        }
    }
}
