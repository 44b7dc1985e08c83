package ads.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABRewardVideoAd;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.loader2.AdModuleHandler;
import ad.platform.AdEventReporter;
import adapter.AdapterHolder;
import adapter.AdapterMaker;
import ads.callback.typed.RewardTypedCallback;
import ads.gdt.adapter.GdtAdapterMaker;
import ads.gdt.adapter.GdtConfigHolder;
import ads.ks.adapter.KsAdapterMaker;
import ads.ks.adapter.KsConfigHolder;
import ads.tt.adapter.TtAdapterMaker;
import ads.tt.adapter.TtConfigHolder;
import app.ad.module.ModuleContext;
import app.display.AppContext;
import app.model.AdContext;
import app.model.AdRequest;
import app.model.EmptyModel;
import app.model.ReportType;
import app.model.RewardResponse;
import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;
import sdk.ad.loader.base.types.AdPlatform;

/**
 * A reward video through each network's factory and its SDK stand-in: a blank placement fails through the loader's
 * typed callback; a placement gives an ad whose show reaches the app's reward listener and the module's reporter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkRewardVideoTest {

    private final List<Integer> reports = new ArrayList<>();
    // the module's reporter, keeping the results instead of sending them
    private final AdEventReporter reporter = new AdEventReporter() {
        @Override
        public void reportResult(RewardResponse info, AdContext adContext) {
            reports.add(info.code);
        }

        @Override
        public void reportEvent(String label, String status, String message, int type, int gravity, AdContext adContext) {
        }
    };
    private Activity activity;
    private ABRewardVideoAd loaded;
    private int failCode;
    private boolean verified;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // what the module base does at init (its class is loaded by a hidden name)
        ModuleContext.instance.handler = new AdModuleHandler();
        ModuleContext.instance.context = app;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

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
        shadowOf(Looper.getMainLooper()).idle();
    }

    // as Biz.showVideoAd does: listen, then show
    private void show() {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertRewardFlow(ABAdInternalFactory factory, AdPlatform platform, String unusablePlacementId,
                                  boolean reportsReward) {
        load(factory, platform, unusablePlacementId);
        assertNull(loaded);
        assertTrue(failCode != 0);

        load(factory, platform, "1001");
        assertNotNull(loaded);
        assertEquals(platform, loaded.getAdSourcePlatform());
        show();
        assertTrue(verified);
        assertEquals(reportsReward, reports.contains(ReportType.REWARD.getReportType()));
    }

    @Test
    public void tt() {
        TtConfigHolder.instance.config = reporter;
        assertRewardFlow(new TtAdapterMaker().createAdapter(activity, "tt-app", null, null), AdPlatform.kTTPlatform,
                " ", true);
    }

    @Test
    public void gdt() {
        GdtConfigHolder.instance.config = reporter;
        assertRewardFlow(new GdtAdapterMaker().createAdapter(activity, "gdt-app", null, null), AdPlatform.kGDTPlatform,
                " ", true);
    }

    @Test
    public void baidu() {
        AdapterHolder.INSTANCE.adConfig = reporter;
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
