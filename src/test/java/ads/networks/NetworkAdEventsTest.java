/*
 * Drives the TT and KS adapter factories inside a started Robolectric activity. Each test loads
 * one ad type with a recording callback, attaches a recording listener, and plays the ad by
 * showing, clicking or closing its view. It then checks the exact order of listener method names.
 * The callback and the listener are dynamic proxies that share two fields: loaded keeps the last
 * load result and events keeps the calls in order. Each test must therefore load, idle, read
 * first(), and only then act. Result codes reach reports through the reporter installed in setUp.
 */
package ads.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.ShowViewInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.loader2.AdModuleHandler;
import ad.platform.AdEventReporter;
import ads.callback.typed.BannerTypedCallback;
import ads.callback.typed.DrawExpressTypedCallback;
import ads.callback.typed.FullScreenVideoTypedCallback;
import ads.callback.typed.InterstitialTypedCallback;
import ads.callback.typed.NativeExpressTypedCallback;
import ads.callback.typed.NativeTypedCallback;
import ads.callback.typed.SplashTypedCallback;
import ads.ks.adapter.KsAdapterMaker;
import ads.ks.adapter.KsConfigHolder;
import ads.tt.adapter.TtAdapterMaker;
import ads.tt.adapter.TtConfigHolder;
import app.ad.module.ModuleContext;
import app.ad.tt.NativeExpressAdapter;
import app.ad.tt.TtBannerAd;
import app.display.AppContext;
import app.model.AdContext;
import app.model.AdRequest;
import app.model.ReportType;
import app.model.RewardResponse;
import sdk.ad.core.api.callback.nativead.NativeAdCloseListener;
import sdk.ad.core.api.callback.nativead.NativeAdEventListener;
import sdk.ad.core.api.callback.nativead.NativeExpressAdListener;
import sdk.ad.core.api.callback.nativead.NativeVideoExpressListener;
import sdk.ad.core.api.callback.nativead.NativeViewListener;
import sdk.ad.loader.base.types.AdActionType;
import sdk.ad.loader.base.types.AdPlatform;
import sdk.ad.loader.base.types.CreativeType;
import sdk.ads.core.base.callback.listener.SplashInteractionListener;

/**
 * The other ad types of TT and Kuaishou, loaded through their factories and the SDK stand-ins: each SDK event reaches
 * the listener member named for it, and a listener set to null is no crash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkAdEventsTest {

    /**
     * Listener member names in call order. Load callbacks never land here, so the list holds only
     * interaction events. Tests that check several ads clear it between them.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Result codes the adapters report through the shared reporter; the feed-ad test looks for the
     * click code here.
     */
    private final List<Integer> reports = new ArrayList<>();
    private Activity activity;
    private FrameLayout content;
    /**
     * The argument of the last load success, either one ad or a list. Every load overwrites it, so
     * a test reads it before loading again.
     */
    private Object loaded;

    @Before
    public void setUp() {
        // The adapters read these global contexts, so they are set before any factory is created.
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ModuleContext.instance.handler = new AdModuleHandler();
        ModuleContext.instance.context = app;
        // A started activity lets views be attached. content becomes its root, which show() and
        // the splash test depend on.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new FrameLayout(activity);
        activity.setContentView(content);
        // Keeps only the result codes and drops event reports.
        AdEventReporter reporter = new AdEventReporter() {
            @Override
            public void reportResult(RewardResponse info, AdContext adContext) {
                reports.add(info.code);
            }

            @Override
            public void reportEvent(String label, String status, String message, int type, int gravity,
                                    AdContext adContext) {
            }
        };
        // Both holders get the same reporter, so TT and KS results collect in one list.
        TtConfigHolder.instance.config = reporter;
        KsConfigHolder.instance.config = reporter;
    }

    private ABAdInternalFactory tt() {
        // Every test leaves the two trailing arguments null.
        return new TtAdapterMaker().createAdapter(activity, "tt-app", null, null);
    }

    private ABAdInternalFactory ks() {
        return new KsAdapterMaker().createAdapter(activity, "ks-app", null, null);
    }

    /**
     * Both networks get placement 1001 in one map, so the same slot serves either factory; express
     * selects the express form of a load.
     */
    private ABAdSlot slot(boolean express) {
        Map<AdPlatform, String> placements = new HashMap<>();
        placements.put(AdPlatform.kTTPlatform, "1001");
        placements.put(AdPlatform.kKSPlatform, "1001");
        return new ABAdSlot.Builder().setAbPlatformId("ab-slot").setContext(activity).setIsExpress(express)
                .setUnionPlacementMap(placements).build();
    }

    // what the slot's builder has no setter for
    private static ABAdSlot with(ABAdSlot slot, String field, Object value) throws Exception {
        // Works by reflection, so a renamed field fails at run time with NoSuchFieldException
        // rather than at compile time.
        Field f = ABAdSlot.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(slot, value);
        return slot;
    }

    private static AdContext adContext() {
        // Each call builds a new context with a new, empty request, so loads don't share one.
        AdContext adContext = new AdContext();
        adContext.request = new AdRequest();
        return adContext;
    }

    // a load callback keeping what loaded; a listener writing down each member called
    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        // The method name routes each call. onLoadSuccess* and onNativeTypedSuccess store their
        // first argument in loaded. Other onLoad* or onNativeTyped* calls, such as failures, are
        // dropped. Every other call is recorded as an event. Returning null only works for void
        // members, because a primitive return would fail to unbox.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getName().startsWith("onLoadSuccess") || method.getName().equals("onNativeTypedSuccess")) {
                loaded = args[0];
            } else if (!method.getName().startsWith("onLoad") && !method.getName().startsWith("onNativeTyped")) {
                events.add(method.getName());
            }
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T first() {
        // A list result (native, native express, draw) yields its first element, and a single ad
        // is returned as is. A wrong type surfaces as a ClassCastException where the caller
        // assigns the result.
        return (T) (loaded instanceof List ? ((List<?>) loaded).get(0) : loaded);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper without advancing the clock. Load results and
        // callbacks are posted there, so tests idle after each load and each show.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(View view) {
        // The show events expected below follow only once the view is attached to the activity and
        // the queued tasks have run.
        content.addView(view);
        idle();
    }

    private static void tapClose(View adView) {
        ((ViewGroup) adView).getChildAt(1).performClick();
        idle();
    }

    @Test
    public void ttNativeExpressAdTellsRenderClickAndDislikeApart() {
        // For TT native express: render gives onRenderSuccess, attaching the view gives onAdShown,
        // a click on the root gives onAdClicked, and the close control gives onAdDismissed.
        tt().loadNativeExpressAd(slot(true), adContext(), record(NativeExpressTypedCallback.class));
        idle();
        ABNativeExpressAd ad = first();
        ad.setInteractionListener(record(NativeExpressAdListener.class));
        ad.render();
        idle();
        View view = ad.getABNativeExpressView();
        show(view);
        view.performClick();
        tapClose(view);
        // No idle follows this call, so the final expected onRenderSuccess must arrive during
        // render itself.
        ad.render();

        assertEquals(Arrays.asList("onRenderSuccess", "onAdShown", "onAdClicked", "onAdDismissed", "onRenderSuccess"),
                events);
    }

    @Test
    public void ttBannersTellShowAndClickApart() throws Exception {
        // Runs once for express and once for non-express banners. Clearing events and content each
        // round means the second round's assertion sees only its own calls.
        for (boolean express : new boolean[]{true, false}) {
            events.clear();
            content.removeAllViews();
            // The builder has no setter for the container, so reflection sets it to content and
            // the banner shows inside it.
            tt().loadBannerAd(with(slot(express), "container", content), adContext(), record(BannerTypedCallback.class));
            idle();
            ABBannerAd ad = first();
            ad.setInteractionListener(record(NativeViewListener.class));
            ((ShowViewInterface) ad).showView();
            idle();
            ((TtBannerAd) ad).adContainer.getChildAt(0).performClick();

            assertEquals(Arrays.asList("onNativeShow", "onNativeClick"), events);
        }
    }

    @Test
    public void ttInterstitialsReportTheirShowAsAShow() throws Exception {
        // Three slots are tried: non-express, express, and express with newInterstitialAd forced
        // to true. All three must give a show and then a close.
        ABAdSlot[] slots = {slot(false), slot(true), with(slot(true), "newInterstitialAd", true)};
        for (ABAdSlot slot : slots) {
            events.clear();
            tt().loadInterstitialAd(slot, adContext(), record(InterstitialTypedCallback.class));
            idle();
            ABInterstitialAd ad = first();
            ad.setInteractionListener(record(NativeAdCloseListener.class));
            // showView followed by one idle must yield both onNativeShow and onAdClose, so the
            // close comes from the queued tasks alone.
            ad.showView();
            idle();

            assertEquals(Arrays.asList("onNativeShow", "onAdClose"), events);
        }
    }

    @Test
    public void ttAdsWithoutAListenerPlayThrough() {
        ABAdInternalFactory factory = tt();
        // Splash and native express are driven with a null listener; the test passes as long as
        // nothing throws.
        factory.loadSplashAd(slot(false), adContext(), record(SplashTypedCallback.class));
        idle();
        ABSplashAd splash = first();
        splash.setInteractionListener(null);
        splash.showAd(content);
        idle();
        // Runs any delayed splash tasks due within five seconds while no listener is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        factory.loadNativeExpressAd(slot(true), adContext(), record(NativeExpressTypedCallback.class));
        idle();
        ABNativeExpressAd express = first();
        express.setInteractionListener(null);
        express.render();
        idle();
        // The adapter still marks itself rendered when no listener is set.
        assertTrue(((NativeExpressAdapter) express).rendered);
    }

    @Test
    public void ttFeedAdTakesTheClicksOfItsRegisteredViews() {
        tt().loadNativeAd(slot(false), adContext(), record(NativeTypedCallback.class));
        idle();
        ABNativeAd ad = first();
        FrameLayout container = new FrameLayout(activity);
        View title = new View(activity);
        container.addView(title);
        // Only the title is registered, under AdActionType.TITLE, and the last two arguments are
        // left null.
        ad.registerViewForInteraction(container, Collections.singletonMap(AdActionType.TITLE, title), null, null);
        show(container);
        // No listener is set, so the check is on the reported click result code.
        title.performClick();

        assertTrue(reports.contains(ReportType.CLICK.getReportType()));
    }

    @Test
    public void ksDrawAndNativeExpressAdsShowTheirViewsAndEvents() {
        // For the KS draw ad: after render, show and click, onVideoStart must appear somewhere in
        // the list and onAdLoaded must come last.
        ks().loadDrawExpressAd(slot(false), adContext(), record(DrawExpressTypedCallback.class));
        idle();
        ABDrawExpressVideoAd draw = first();
        draw.setInteractionListener(record(NativeVideoExpressListener.class));
        draw.render();
        View drawView = draw.getView();
        show(drawView);
        drawView.performClick();
        assertTrue(events.contains("onVideoStart"));
        assertEquals("onAdLoaded", events.get(events.size() - 1));

        events.clear();
        // KS native express must give the same four events as TT, in the same order.
        ks().loadNativeExpressAd(slot(true), adContext(), record(NativeExpressTypedCallback.class));
        idle();
        ABNativeExpressAd express = first();
        express.setInteractionListener(record(NativeExpressAdListener.class));
        express.render();
        View view = express.getABNativeExpressView();
        show(view);
        view.performClick();
        tapClose(view);
        assertEquals(Arrays.asList("onRenderSuccess", "onAdShown", "onAdClicked", "onAdDismissed"), events);
    }

    @Test
    public void ksFullScreenInterstitialAndSplashAdsShow() {
        ABAdInternalFactory factory = ks();
        // Three KS ad types share one factory. events is cleared between them, and each expected
        // list must match exactly.
        factory.loadFullScreenVideoAd(slot(false), adContext(), record(FullScreenVideoTypedCallback.class));
        idle();
        ABFullScreenVideoAd fullScreen = first();
        fullScreen.setInteractionListener(record(NativeAdEventListener.class));
        fullScreen.showFullScreenVideoAd();
        idle();
        // One idle after the show plays the whole full-screen ad: show, video complete, close.
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onAdClose"), events);

        events.clear();
        factory.loadInterstitialAd(slot(false), adContext(), record(InterstitialTypedCallback.class));
        idle();
        ABInterstitialAd interstitial = first();
        interstitial.setInteractionListener(record(NativeAdCloseListener.class));
        interstitial.showView();
        idle();
        assertEquals(Arrays.asList("onNativeShow", "onAdClose"), events);

        events.clear();
        factory.loadSplashAd(slot(false), adContext(), record(SplashTypedCallback.class));
        idle();
        ABSplashAd splash = first();
        splash.setInteractionListener(record(SplashInteractionListener.class));
        // The splash adds its view to content, which is why content's first child is tapped to
        // close it.
        splash.showAd(content);
        idle();
        tapClose(content.getChildAt(0));
        // Closing must give onAdDismissed straight after onAdShow, with no click or time-over in
        // between.
        assertEquals(Arrays.asList("onAdShow", "onAdDismissed"), events);
    }

    @Test
    public void ksNativeAdGivesItsCreativeTypeAndVideoView() {
        ks().loadNativeAd(slot(false), adContext(), record(NativeTypedCallback.class));
        idle();
        ABNativeAd ad = first();

        // The KS native ad reports a video creative and returns a video view when the second
        // argument is null.
        assertEquals(CreativeType.kVideo, ad.getCreativeType());
        assertNotNull(ad.getVideoView(activity, null));
    }
}
