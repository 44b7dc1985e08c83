/*
 * Drives the AdBright reward and full-screen video screens from a loaded ad until they close.
 * Every listener here appends to one shared events list, and each test compares that list in
 * order. setUp fills the static holders the screens read, and load() feeds CachedAdLoader a one-ad
 * answer. A show call then starts a screen activity, which the test builds from the host's next
 * started intent. Playback is simulated by handing a Robolectric MediaPlayer to the video view's
 * prepared listener and moving its position while the main looper advances.
 */
package com.ab.ads.abnativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ab.ads.R;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.entity.ABRewardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ad.cache.CachedAdLoader;
import ad.loader.AdRequest;
import ad.loader2.AdModuleHandler;
import ad.platform.AdEventReporter;
import adsdk.support.common.util.ClickUtil;
import app.ad.adapter.AdSdkHolder;
import app.ad.module.ModuleContext;
import app.ads.adbright.AdBrightFullScreenVideoAd;
import app.ads.adbright.AdBrightRewardVideoAd;
import app.display.AppContext;
import app.model.AdContext;
import sdk.ad.core.api.callback.nativead.NativeAdEventListener;
import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;

/**
 * The AdBright video screens, started by the ads that the AdBright factory hands the app once CachedAdLoader
 * has parsed the server's answer (built here as its onLoaded builds them: the server's address is hidden). The video
 * view can't open its player (the audio service's name is hidden), so the tests hand the screen's prepared-listener a
 * prepared player as the view would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBrightVideoScreensTest {

    /**
     * VIDEO is both the ad's video address and the data source that Robolectric's MediaPlayer
     * shadow is given a sixty-second clip for, so a player set to this string can prepare.
     */
    private static final String VIDEO = "http://localhost/ad.mp4";

    /**
     * Loader and screen callbacks all append here, so one assertion checks both which callbacks
     * ran and their order.
     */
    private final List<String> events = new ArrayList<>();
    private Activity host;
    private ABAdSlot slot;

    @Before
    public void setUp() {
        // what the SDK's init and the AdBright module's init leave for the screens
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ModuleContext.instance.handler = new AdModuleHandler();
        ModuleContext.instance.context = app;
        AdSdkHolder.instance.reporter = new AdEventReporter();
        AdSdkHolder.instance.handler = new AdModuleHandler();
        // lastClickTime is a static field, so it is zeroed for every test to keep a tap time from
        // an earlier test out of this one.
        ClickUtil.lastClickTime = 0;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The slot id is the one load() asks the loader for, and the same slot is handed to both
        // ad types.
        slot = new ABAdSlot.Builder().setAbPlatformId("slot-1").setContext(host).setRewardInfo(new ABRewardInfo())
                .build();
    }

    private CachedAdLoader load() throws Exception {
        CachedAdLoader loader = loader(slot.getAbPlatformId());
        // With a single requested slot the answer is the ad object itself, not a map of slot ids;
        // onLoaded then adds "loaded", the first entry every screen test expects.
        loader.response(105, ad(), "", new AdContext());
        return loader;
    }

    private CachedAdLoader loader(String... slotIds) {
        // onError becomes "error <code>" and onLoaded becomes "loaded"; onResult records nothing,
        // so results reported through it never show in events.
        return new CachedAdLoader(host, new ArrayList<>(List.of(slotIds)), false, new AdRequest.Listener() {
            @Override public void onResult(AdRequest request, int resultCode, String errMsg) { }
            @Override public void onError(int code, String msg) { events.add("error " + code); }
            @Override public void onLoaded(AdRequest request) { events.add("loaded"); }
        });
    }

    /**
     * The tests read VIDEO back as the screen's videoUrl and "Game" as its title, so those are the
     * values the screens take from "label" and "url".
     */
    private static JSONObject ad() throws Exception {
        return new JSONObject()
                .put("clickable", true).put("sourceName", "ad-7").put("label", VIDEO)
                .put("url", "Game").put("imageUrl", "A game").put("clickUrl", "http://localhost/icon.png")
                .put("adType", "http://localhost/landing").put("height", 0);
    }

    /**
     * Each callback becomes one word; onRewardAdLoaded is what the tap test counts as "click", and
     * onRewardVerify records whether the reward was granted.
     */
    private NativeRewardVideoListener rewardListener() {
        return new NativeRewardVideoListener() {
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onRewardAdLoaded(ABAdNativeData infoData) { events.add("click"); }
            @Override public void onRewardError(int errorCode, String errorMsg) { events.add("error"); }
            @Override public void onRewardVerify(boolean isReward, ABRewardInfo info) { events.add("reward " + isReward); }
            @Override public void onVideoComplete() { events.add("complete"); }
        };
    }

    /**
     * The full-screen counterpart: a tap arrives as onAdData ("click") and a skip as
     * onSkippedVideo.
     */
    private NativeAdEventListener fullScreenListener() {
        return new NativeAdEventListener() {
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onSkippedVideo() { events.add("skip"); }
            @Override public void onVideoComplete() { events.add("complete"); }
            @Override public void onAdData(ABAdNativeData infoData) { events.add("click"); }
            @Override public void onAdError(int errorCode, String errorMsg) { events.add("error"); }
        };
    }

    /** A finger pressed and lifted at (x, y) of the screen, as the window hands it to the view. */
    private static void tap(View view, float x, float y) {
        // Both events share one down time, and the up comes fifty milliseconds later at the same
        // point, so the view sees a press and release with no movement.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs what the view posted on release, such as Android's
        // performClick.
        ShadowLooper.idleMainLooper();
    }

    private static MediaPlayer preparedPlayer() throws Exception {
        // MediaInfo(60000, 0) gives the clip a sixty-second duration and no preparation delay, so
        // prepare() returns with a prepared player whose position the shadow can set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(VIDEO);
        player.prepare();
        return player;
    }

    @Test
    public void rewardScreenGrantsTheRewardAt30SecondsThenTheSkipShowsTheEndCardAndCloses() throws Exception {
        CachedAdLoader loader = load();
        AdBrightRewardVideoAd ad = new AdBrightRewardVideoAd(loader, host, slot, loader.request);
        ad.setInteractionListener(rewardListener());

        ad.showRewardVideoAd();

        // Robolectric only records the activity that host starts; the screen is built from that
        // recorded intent through create, start and resume, so it sees exactly the extras the ad
        // put in.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ABRewardAdVideoActivity screen = Robolectric.buildActivity(ABRewardAdVideoActivity.class, intent).setup().get();
        assertEquals(VIDEO, screen.videoUrl);
        assertEquals("Game", ((TextView) screen.findViewById(R.id.ab_reward_video_bottom_title)).getText().toString());
        // The skip control is already visible before any playback.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reward_dislike).getVisibility());

        MediaPlayer player = preparedPlayer();
        screen.videoView.preparedListener.onPrepared(player);
        shadowOf(player).setCurrentPosition(10000);
        // Info code 3 is Android's MEDIA_INFO_VIDEO_RENDERING_START; it arrives while the position
        // reads ten seconds, and by then the screen has reported "show" and nothing more.
        shadowOf(player).invokeInfoListener(3, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded", "show"), events);

        // Only about one second of looper time passes after rendering starts, yet the reward is
        // granted once the position reads thirty seconds, so the grant follows the player's
        // position, not elapsed time.
        shadowOf(player).setCurrentPosition(30000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("loaded", "show", "reward true"), events);

        // The first press opens the close dialog and the second closes the screen, adding "close"
        // and finishing the activity; no "complete" is reported.
        screen.findViewById(R.id.reward_dislike).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ab_rl_close_dialog).getVisibility());
        screen.findViewById(R.id.reward_dislike).performClick();
        assertEquals(List.of("loaded", "show", "reward true", "close"), events);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fullScreenVideoShowsThenTheSkipShowsTheEndCardAndCloses() throws Exception {
        CachedAdLoader loader = load();
        AdBrightFullScreenVideoAd ad = new AdBrightFullScreenVideoAd(loader, host, new ABFullScreenInfo(), slot,
                loader.request);
        ad.setInteractionListener(fullScreenListener());

        ad.showFullScreenVideoAd();

        Intent intent = shadowOf(host).getNextStartedActivity();
        ABFullscreenVideoAdActivity screen =
                Robolectric.buildActivity(ABFullscreenVideoAdActivity.class, intent).setup().get();
        assertEquals(VIDEO, screen.videoUrl);
        assertEquals("Game", screen.bottomTitle.getText().toString());

        // No rendering-start info is sent here: the skip control is visible as soon as onPrepared
        // returns.
        screen.videoView.preparedListener.onPrepared(preparedPlayer());
        assertEquals(View.VISIBLE, screen.dislikeView.getVisibility());

        // The close dialog shows the ad's title; between "show" and "close" the full-screen screen
        // also reports "skip", which the reward listener has no callback for.
        screen.dislikeView.performClick();
        assertEquals(View.VISIBLE, screen.closeDialogLayout.getVisibility());
        assertEquals("Game", screen.closeDialogTitle.getText().toString());
        screen.dislikeView.performClick();
        assertEquals(List.of("loaded", "show", "skip", "close"), events);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rewardIsGrantedOnceWhenTheTicksSkipOrRepeatTheThirtiethSecond() throws Exception {
        CachedAdLoader loader = load();
        AdBrightRewardVideoAd ad = new AdBrightRewardVideoAd(loader, host, slot, loader.request);
        ad.setInteractionListener(rewardListener());
        ad.showRewardVideoAd();
        ABRewardAdVideoActivity screen = Robolectric.buildActivity(ABRewardAdVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        MediaPlayer player = preparedPlayer();
        screen.videoView.preparedListener.onPrepared(player);
        // Trace: rendering starts at 29.5 s, so no reward yet; the next tick reads 31 s, past
        // thirty seconds without ever reading exactly 30000, and grants once; the tick after reads
        // 31.9 s and grants nothing more, leaving a single "reward true".
        shadowOf(player).setCurrentPosition(29500);
        shadowOf(player).invokeInfoListener(3, 0);
        ShadowLooper.idleMainLooper();

        shadowOf(player).setCurrentPosition(31000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(player).setCurrentPosition(31900);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("loaded", "show", "reward true"), events);
    }

    @Test
    public void theFirstTapOnAnAdAreaReportsWhereItWasTouched() throws Exception {
        CachedAdLoader loader = load();
        AdBrightFullScreenVideoAd fullScreen = new AdBrightFullScreenVideoAd(loader, host, new ABFullScreenInfo(),
                slot, loader.request);
        fullScreen.setInteractionListener(fullScreenListener());
        fullScreen.showFullScreenVideoAd();
        ABFullscreenVideoAdActivity full = Robolectric.buildActivity(ABFullscreenVideoAdActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The tap on the title is reported once as "click", and the screen keeps the down x and up
        // y it was given, here 12 and 34.
        tap(full.bottomTitle, 12, 34);
        assertEquals(List.of("loaded", "click"), events);
        assertEquals(12f, full.downX, 0f);
        assertEquals(34f, full.upY, 0f);

        // Two seconds of looper time pass before the second screen, so its tap comes well after
        // the first.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The reward ad is built on the same loader and request as the full-screen one.
        AdBrightRewardVideoAd reward = new AdBrightRewardVideoAd(loader, host, slot, loader.request);
        reward.setInteractionListener(rewardListener());
        reward.showRewardVideoAd();
        ABRewardAdVideoActivity screen = Robolectric.buildActivity(ABRewardAdVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The reward screen records the tap the same way in its own fields: a second "click" and
        // the point 56, 78.
        tap(screen.titleText, 56, 78);
        assertEquals(List.of("loaded", "click", "click"), events);
        assertEquals(56f, screen.touchDownX, 0f);
        assertEquals(78f, screen.touchUpY, 0f);
    }

    @Test
    public void anAnswerWithoutOneOfTheRequestedSlotsEndsInAnError() throws Exception {
        // With two slots requested, the answer is keyed by slot id; slot-2 is missing, so onError
        // gets 10001 and onLoaded never runs.
        CachedAdLoader loader = loader("slot-1", "slot-2");
        loader.response(105, new JSONObject().put("slot-1", ad()), "", new AdContext());
        assertEquals(List.of("error 10001"), events);
    }

    @Test
    public void aFailedExposureReportIsSentAgainNextTime() throws Exception {
        CachedAdLoader loader = load();
        AdContext request = new AdContext();
        request.slotId = "slot-1";
        // After requestAd, the loader's result code for slot-1 reads 9.
        loader.requestAd("slot-1", request);
        assertEquals(9, loader.getResultCode("slot-1"));

        // fail is given the same AdContext that requestAd got, and afterwards the code for slot-1
        // reads 2.
        loader.fail(-1, "no answer", 106, request, null);
        assertEquals(2, loader.getResultCode("slot-1"));
    }

    @Test
    public void theFullScreenVideoRecreatedWithoutItsAdCloses() {
        // fullScreenInfo is static, so an ad from an earlier test could still be there; with it
        // null, as when the screen is recreated without its ad, the activity finishes itself
        // during create.
        ABFullscreenVideoAdActivity.fullScreenInfo = null;

        assertTrue(Robolectric.buildActivity(ABFullscreenVideoAdActivity.class).create().get().isFinishing());
    }
}
