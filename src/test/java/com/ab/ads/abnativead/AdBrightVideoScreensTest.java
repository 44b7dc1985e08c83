package com.ab.ads.abnativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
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
import app.ad.adapter.AdSdkHolder;
import app.ad.module.ModuleContext;
import app.ads.adbright.AdBrightFullScreenVideoAd;
import app.ads.adbright.AdBrightRewardVideoAd;
import app.display.AppContext;
import app.model.AdContext;
import sdk.ad.core.api.callback.nativead.NativeAdEventListener;
import sdk.ad.core.api.callback.nativead.NativeRewardVideoListener;

/**
 * The AdBright video screens (job 18), started by the ads that the AdBright factory hands the app once CachedAdLoader
 * has parsed the server's answer (built here as its onLoaded builds them: the server's address is hidden). The video
 * view can't open its player (the audio service's name is hidden), so the tests hand the screen's prepared-listener a
 * prepared player as the view would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBrightVideoScreensTest {

    private static final String VIDEO = "http://localhost/ad.mp4";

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
        host = Robolectric.buildActivity(Activity.class).setup().get();
        slot = new ABAdSlot.Builder().setAbPlatformId("slot-1").setContext(host).setRewardInfo(new ABRewardInfo())
                .build();
    }

    private CachedAdLoader load() throws Exception {
        List<String> ids = new ArrayList<>();
        ids.add(slot.getAbPlatformId());
        CachedAdLoader loader = new CachedAdLoader(host, ids, false, new AdRequest.Listener() {
            @Override public void onResult(AdRequest request, int resultCode, String errMsg) { }
            @Override public void onError(int code, String msg) { }
            @Override public void onLoaded(AdRequest request) { events.add("loaded"); }
        });
        JSONObject answer = new JSONObject()
                .put("clickable", true).put("sourceName", "ad-7").put("label", VIDEO)
                .put("url", "Game").put("imageUrl", "A game").put("clickUrl", "http://localhost/icon.png")
                .put("adType", "http://localhost/landing").put("height", 0);
        loader.response(105, answer, "", new AdContext());
        return loader;
    }

    private static MediaPlayer preparedPlayer() throws Exception {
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
        ad.setInteractionListener(new NativeRewardVideoListener() {
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onRewardAdLoaded(ABAdNativeData infoData) { events.add("click"); }
            @Override public void onRewardError(int errorCode, String errorMsg) { events.add("error"); }
            @Override public void onRewardVerify(boolean isReward, ABRewardInfo info) { events.add("reward " + isReward); }
            @Override public void onVideoComplete() { events.add("complete"); }
        });

        ad.showRewardVideoAd();

        Intent intent = shadowOf(host).getNextStartedActivity();
        ABRewardAdVideoActivity screen = Robolectric.buildActivity(ABRewardAdVideoActivity.class, intent).setup().get();
        assertEquals(VIDEO, screen.videoUrl);
        assertEquals("Game", ((TextView) screen.findViewById(R.id.ab_reward_video_bottom_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reward_dislike).getVisibility());

        MediaPlayer player = preparedPlayer();
        screen.videoView.preparedListener.onPrepared(player);
        shadowOf(player).setCurrentPosition(10000);
        shadowOf(player).invokeInfoListener(3, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded", "show"), events);

        shadowOf(player).setCurrentPosition(30000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("loaded", "show", "reward true"), events);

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
        ad.setInteractionListener(new NativeAdEventListener() {
            @Override public void onAdClose() { events.add("close"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onSkippedVideo() { events.add("skip"); }
            @Override public void onVideoComplete() { events.add("complete"); }
            @Override public void onAdData(ABAdNativeData infoData) { events.add("click"); }
            @Override public void onAdError(int errorCode, String errorMsg) { events.add("error"); }
        });

        ad.showFullScreenVideoAd();

        Intent intent = shadowOf(host).getNextStartedActivity();
        ABFullscreenVideoAdActivity screen =
                Robolectric.buildActivity(ABFullscreenVideoAdActivity.class, intent).setup().get();
        assertEquals(VIDEO, screen.videoUrl);
        assertEquals("Game", screen.bottomTitle.getText().toString());

        screen.videoView.preparedListener.onPrepared(preparedPlayer());
        assertEquals(View.VISIBLE, screen.dislikeView.getVisibility());

        screen.dislikeView.performClick();
        assertEquals(View.VISIBLE, screen.closeDialogLayout.getVisibility());
        assertEquals("Game", screen.closeDialogTitle.getText().toString());
        screen.dislikeView.performClick();
        assertEquals(List.of("loaded", "show", "skip", "close"), events);
        assertTrue(screen.isFinishing());
    }
}
