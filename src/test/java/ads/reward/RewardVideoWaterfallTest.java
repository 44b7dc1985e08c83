package ads.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.ab.ads.abadinterface.ABAdSDKManager;
import com.ab.ads.abadinterface.ABAdManager;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.loader2.AdModuleHandler;
import ad.loader2.IdHelper;
import ads.callback.AdManagerCallback;
import ads.callback.RewardAdCallback;
import ads.callback.typed.RewardTypedCallback;
import app.ad.module.ModuleContext;
import app.display.AppContext;
import app.model.AdContext;
import app.model.EmptyModel;
import app.model.ReportData;
import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;
import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.source.AdSourceType;

/**
 * The reward video waterfall: the SDK's own factory first, then the networks in the server's order; a failure goes
 * on to the next, the first success reaches the app, all failed or the timeout end in the app's failure callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardVideoWaterfallTest {

    private final List<AdSourceType> asked = new ArrayList<>();
    private final Map<AdSourceType, Integer> failures = new HashMap<>();
    private Activity activity;
    private ABRewardVideoAd loaded;
    private int failCode;
    private boolean verified;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what the module base does at init (its class is loaded by a hidden name)
        ModuleContext.instance.handler = new AdModuleHandler();
        ModuleContext.instance.context = app;
        AbAdConfigManager config = AbAdConfigManager.getInstance();
        config.getAdapterMakerInterfaceList().clear();
        config.getModuleReportDataList().clear();
        config.setGdtId("gdt-app");
        config.setTtAppId("tt-app");
        config.buildPlatform();
        Map<Integer, List<Integer>> sortMap = new HashMap<>();
        sortMap.put(ad.type.AdType.REWARD_VIDEO_AD.getAdType(), Arrays.asList(AdPlatform.kTTPlatform.ordinal(), AdPlatform.kGDTPlatform.ordinal()));
        config.updateSortList(sortMap);
    }

    // A network: its factory answers a reward load with an ad of its platform, or with its failure code.
    private void register(final AdSourceType platform, final AdPlatform source) {
        final ABAdInternalFactory factory = (ABAdInternalFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ABAdInternalFactory.class, ABFactoryPlatformInterface.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getPlatform":
                            return platform;
                        case "getAppId":
                            return platform.name();
                        case "loadRewardVideoAd":
                            asked.add(platform);
                            AdContext context = (AdContext) args[1];
                            RewardTypedCallback callback = (RewardTypedCallback) args[2];
                            Integer failure = failures.get(platform);
                            if (failure == null) {
                                callback.onLoadSuccess(new FakeRewardAd(source), context);
                            } else if (failure > 0) {
                                callback.onLoadFail(failure, platform.name(), context);
                            }
                            return null;
                        default:
                            return null;
                    }
                });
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
                        if (method.getName().equals("getRewardVideoReportData")
                                && ((FakeRewardAd) args[0]).getAdSourcePlatform() == source) {
                            ReportData data = new ReportData();
                            data.platformId = String.valueOf(platform.getPlatformType());
                            return data;
                        }
                        return null;
                    }));
        }
    }

    private void load() {
        Map<AdPlatform, String> placements = new HashMap<>();
        placements.put(AdPlatform.kGDTPlatform, "gdt-slot");
        placements.put(AdPlatform.kTTPlatform, "tt-slot");
        ABAdSlot slot = new ABAdSlot.Builder().setTimeout(5000).setAbPlatformId("ab-slot")
                .setUnionPlacementMap(placements).setContext(activity).setRewardInfo(new ABRewardInfo()).build();
        new IdHelper(activity).loadRewardVideoAd(slot, new RewardAdCallback() {
            // as Biz.showVideoAd does: listen, then show
            @Override
            public void onRewardLoadSuccess(ABRewardVideoAd ad, EmptyModel model) {
                loaded = ad;
                ad.setInteractionListener(new Listener());
                if (!ad.hasShown()) {
                    ad.showRewardVideoAd();
                }
            }

            @Override
            public void onRewardLoadFail(int code, String msg, EmptyModel model) {
                failCode = code;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownAdsFirstThenTheServersOrderAndTheFirstSuccessIsShownAndVerified() {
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

        assertEquals(3, asked.size());
        assertNull(loaded);
        assertEquals(10001, failCode);
    }

    @Test
    public void aNetworkThatNeverAnswersEndsInTheTimeout() {
        register(AdSourceType.ADBRIGHT, AdPlatform.kABPlatform);
        register(AdSourceType.TT, AdPlatform.kTTPlatform);
        failures.put(AdSourceType.ADBRIGHT, 10001);
        failures.put(AdSourceType.TT, 0);

        load();
        assertEquals(0, failCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertNull(loaded);
        assertEquals(10008, failCode);
    }

    @Test
    public void noRegisteredNetworkFailsTheLoad() {
        load();

        assertTrue(asked.isEmpty());
        assertEquals(10001, failCode);
    }

    @Test
    public void initStopsInItsErrorPathAtTheHiddenDatabaseName() {
        final boolean[] ready = {false};
        final String[] error = {null};
        ABAdSDKManager.getInstance().init(RuntimeEnvironment.getApplication(), "ab-app", "ab-pos", "tt-app", "tt",
                "gdt-app", "bd-app", "", "ks-app", true, new AdManagerCallback() {
                    @Override
                    public void onManagerReady(ABAdManager mgr) {
                        ready[0] = true;
                    }

                    @Override
                    public void onTokenReady(String token) {
                        error[0] = token;
                    }
                });

        assertFalse(ready[0]);
        assertEquals("", error[0]);
    }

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
