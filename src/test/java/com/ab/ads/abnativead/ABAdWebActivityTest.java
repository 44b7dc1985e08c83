/*
 * Covers the ad landing screens and ADVideoView. WebAdLauncher queues an Intent for
 * ABAdWebActivity or ABAdX5WebActivity, and each test builds that activity from the queued Intent
 * and checks the loaded URL, the float layer and the back and close buttons.
 * WebAdLauncher.listener is a static hook that the X5 screen calls on start and finish, so the
 * test clears it afterwards. The video tests build ADVideoView in a plain host activity and drive
 * a shadow MediaPlayer to check the play button and the progress bar.
 */
package com.ab.ads.abnativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ab.ads.R;
import com.ab.ads.view.ADVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import ads.callback.AdStateListener;
import app.device.WebAdLauncher;
import app.model.AdInfo;
import sdk.ad.loader.base.params.AdViewParams;

/**
 * The landing pages: WebAdLauncher hands the payload to the system-WebView screen or the X5 one, which load
 * its url and show the title bar and, for an app ad, the float layer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABAdWebActivityTest {

    private static final String LANDING = "http://localhost/landing";
    private static final String VIDEO = "http://localhost/ad.mp4";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets a landing URL plus an icon, title and description, the fields the float layer shows;
     * the title is checked in float_layer_title.
     */
    private AdInfo appAd() {
        AdInfo info = new AdInfo();
        info.landingUrl = LANDING;
        info.iconUrl = "http://localhost/icon.png";
        info.title = "Game";
        info.description = "A game";
        return info;
    }

    @Test
    public void loadsThePayloadsUrlAndItsControlsWork() {
        WebAdLauncher.startWebActivity(app, appAd());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ABAdWebActivity.class.getName(), intent.getComponent().getClassName());

        // The activity is built from the queued Intent, so it receives the same payload that
        // WebAdLauncher put there.
        ABAdWebActivity activity = Robolectric.buildActivity(ABAdWebActivity.class, intent).setup().get();

        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(LANDING, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.float_layer).getVisibility());
        assertEquals("Game", ((TextView) activity.findViewById(R.id.float_layer_title)).getText().toString());

        // While the WebView cannot go back, the back button makes no goBack call; once canGoBack
        // is true, one click gives exactly one goBack.
        activity.findViewById(R.id.web_back).performClick();
        assertEquals(0, web.getGoBackInvocations());
        web.setCanGoBack(true);
        activity.findViewById(R.id.web_back).performClick();
        assertEquals(1, web.getGoBackInvocations());

        activity.findViewById(R.id.web_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theX5ScreenLoadsThePayloadsUrl() {
        WebAdLauncher.startX5WebActivity(app, appAd());
        Intent intent = shadowOf(app).getNextStartedActivity();

        ABAdX5WebActivity activity = Robolectric.buildActivity(ABAdX5WebActivity.class, intent).setup().get();

        // webView is a FrameLayout here, and its first child is the platform WebView that receives
        // the load.
        android.webkit.WebView page = (android.webkit.WebView) ((FrameLayout) activity.webView).getChildAt(0);
        assertEquals(LANDING, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.float_layer).getVisibility());
        activity.findViewById(R.id.web_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theX5ScreenTellsTheListenerItStartsOnResumeAndFinishesOnDestroy() {
        List<String> events = new ArrayList<>();
        WebAdLauncher.listener = new AdStateListener() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onFinish() { events.add("finish"); }
        };
        WebAdLauncher.startX5WebActivity(app, appAd());
        Intent intent = shadowOf(app).getNextStartedActivity();

        ActivityController<ABAdX5WebActivity> controller = Robolectric.buildActivity(ABAdX5WebActivity.class, intent);
        controller.setup();
        // setup() runs through onResume, so start has been reported but finish not yet.
        assertEquals(List.of("start"), events);
        controller.pause().stop().destroy();
        // Cleared before the assertion, because this static listener would otherwise collect
        // events from later tests; events already holds what destroy reported.
        WebAdLauncher.listener = null;
        assertEquals(List.of("start", "finish"), events);
    }

    /**
     * Always auto-play with user control enabled, so clicks on playButton switch between playing
     * and paused.
     */
    private static AdViewParams userControlledAutoPlay() {
        AdViewParams params = new AdViewParams();
        params.autoPlayPolicy = AdViewParams.AutoPlayPolicy.Always;
        params.enableUserControl = true;
        return params;
    }

    @Test
    public void aVideoWithoutACoverIsLaidOut() {
        AdInfo info = appAd();
        info.videoUrl = VIDEO;
        info.videoParams = userControlledAutoPlay();
        WebAdLauncher.startWebActivity(app, info);

        ABAdWebActivity activity =
                Robolectric.buildActivity(ABAdWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        FrameLayout holder = activity.findViewById(R.id.video_holder);
        // The width is fixed at 320 px and the height left unspecified, so the video child's
        // measured width shows that it fills the holder even though no cover is set.
        holder.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);

        assertEquals(320, holder.getChildAt(0).getMeasuredWidth());
    }

    @Test
    public void eachVideoViewKeepsItsOwnPause() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ADVideoView first = new ADVideoView(host, VIDEO, null, 0, userControlledAutoPlay());
        ADVideoView second = new ADVideoView(host, VIDEO, null, 0, userControlledAutoPlay());

        // If the pause state were shared, the second view's first click would act on what the
        // first view left; instead the second view shows its play button after one click, and the
        // first view hides its button after its second click.
        first.playButton.performClick();
        second.playButton.performClick();
        assertEquals(View.VISIBLE, second.playButton.getVisibility());
        first.playButton.performClick();
        assertEquals(View.INVISIBLE, first.playButton.getVisibility());
    }

    @Test
    public void theProgressStopsFollowingThePlayerOnceTheViewIsDetached() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ADVideoView view = new ADVideoView(host, VIDEO, null, 0, userControlledAutoPlay());
        FrameLayout holder = new FrameLayout(host);
        host.setContentView(holder);
        holder.addView(view);
        // Registered before setDataSource so that the shadow player reports a 60000 ms duration; a
        // position of 30000 ms then gives 30000 * 100 / 60000 = 50.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(VIDEO);
        player.prepare();
        // Calls the view's own prepared listener directly with the shadow player, which the view
        // then reads for its position.
        view.videoView.preparedListener.onPrepared(player);
        shadowOf(player).setCurrentPosition(30000);
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(50, view.progressBar.getProgress());

        // After removal, one second of idling lets any pending update run; the position then moves
        // to 45000 ms, which would read 75, and the bar must stay where it was.
        holder.removeView(view);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int progress = view.progressBar.getProgress();
        shadowOf(player).setCurrentPosition(45000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(progress, view.progressBar.getProgress());
    }
}
