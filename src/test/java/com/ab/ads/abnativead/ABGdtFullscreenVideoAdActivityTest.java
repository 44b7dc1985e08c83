/*
 * Checks how GdtFullScreenVideoAd hands off to ABGdtFullscreenVideoAdActivity through that
 * activity's static fields, and two ways the screen closes. The first test loads one
 * NativeUnifiedADData in a host activity and fills the ad's fields. It then checks that
 * showFullScreenVideoAd both starts the screen and copies the data, listener, context and slot id
 * into those statics. Because the statics persist across tests, each later test sets the field it
 * depends on to null itself.
 */
package com.ab.ads.abnativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ab.ads.R;

import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.gdt.GdtFullScreenVideoAd;
import app.model.AdContext;
import sdk.ad.core.api.callback.nativead.NativeAdEventListener;

/**
 * The GDT full-screen video: GdtFullScreenVideoAd hands its GDT ad, slot and listener to the screen and starts
 * it. The screen itself stops in onCreate at a hidden colour (README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABGdtFullscreenVideoAdActivityTest {

    @Test
    public void theAdStartsTheScreenWithItsInputs() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Filled by onADLoaded once the main looper is idled; loadData(1) asks for one ad, and
        // get(0) below takes the first.
        List<NativeUnifiedADData> loaded = new ArrayList<>();
        new NativeUnifiedAD(host, "gdt-slot", new NativeADUnifiedListener() {
            @Override public void onADLoaded(List<NativeUnifiedADData> ads) { loaded.addAll(ads); }
            @Override public void onNoAD(AdError adError) { }
        }).loadData(1);
        shadowOf(Looper.getMainLooper()).idle();
        NativeAdEventListener appListener = new NativeAdEventListener() {
            @Override public void onAdClose() { }
            @Override public void onAdShow() { }
            @Override public void onSkippedVideo() { }
            @Override public void onVideoComplete() { }
            @Override public void onAdData(ABAdNativeData infoData) { }
            @Override public void onAdError(int errorCode, String errorMsg) { }
        };
        // Every field is set before showFullScreenVideoAd, since that call is where they are
        // copied into the screen's statics.
        GdtFullScreenVideoAd ad = new GdtFullScreenVideoAd();
        ad.context = host;
        ad.adData = loaded.get(0);
        ad.adSlot = new ABAdSlot.Builder().setAbPlatformId("ab-slot").setContext(host).build();
        ad.adContext = new AdContext();
        ad.slotId = "gdt-slot";
        ad.setInteractionListener(appListener);

        ad.showFullScreenVideoAd();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ABGdtFullscreenVideoAdActivity.class.getName(), started.getComponent().getClassName());
        assertSame(loaded.get(0), ABGdtFullscreenVideoAdActivity.adData);
        assertSame(appListener, ABGdtFullscreenVideoAdActivity.adCallback);
        // The AdContext is passed on, as the same object, as the screen's requestCallback.
        assertSame(ad.adContext, ABGdtFullscreenVideoAdActivity.requestCallback);
        assertEquals("gdt-slot", ABGdtFullscreenVideoAdActivity.adSourceId);
    }

    @Test
    public void closeWithoutAnAppListenerStillClosesTheScreen() {
        ABGdtFullscreenVideoAdActivity.adCallback = null;
        // onCreate stops at the hidden colour (README), so the close area is handed to the screen's click handler
        ABGdtFullscreenVideoAdActivity screen = Robolectric.buildActivity(ABGdtFullscreenVideoAdActivity.class).get();
        View close = new View(screen);
        // onClick decides by view id, so any View carrying the close id takes the close path.
        close.setId(R.id.ab_reward_video_close);

        screen.onClick(close);

        assertTrue(screen.isFinishing());
    }

    @Test
    public void recreatedWithoutItsAdTheScreenCloses() {
        ABGdtFullscreenVideoAdActivity.adData = null;

        // With adData null, onCreate finishes the screen instead of showing anything.
        assertTrue(Robolectric.buildActivity(ABGdtFullscreenVideoAdActivity.class).create().get().isFinishing());
    }
}
