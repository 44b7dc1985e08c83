package com.ab.ads.abnativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ab.ads.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import app.device.WebAdLauncher;
import app.model.AdInfo;

/**
 * The landing pages (job 18): WebAdLauncher hands the payload to the system-WebView screen or the X5 one, which load
 * its url and show the title bar and, for an app ad, the float layer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABAdWebActivityTest {

    private static final String LANDING = "http://localhost/landing";

    private final Application app = RuntimeEnvironment.getApplication();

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

        ABAdWebActivity activity = Robolectric.buildActivity(ABAdWebActivity.class, intent).setup().get();

        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(LANDING, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.float_layer).getVisibility());
        assertEquals("Game", ((TextView) activity.findViewById(R.id.float_layer_title)).getText().toString());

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

        android.webkit.WebView page = (android.webkit.WebView) ((FrameLayout) activity.webView).getChildAt(0);
        assertEquals(LANDING, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.float_layer).getVisibility());
        activity.findViewById(R.id.web_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
