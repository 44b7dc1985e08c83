/*
 * Tests ABUnitySplashExpressActivity against a fake ABSplashAd. The ad and the app's
 * SplashInteractionListener go into the activity's statics before it is built. The activity gives
 * the ad its own listener, and the fake adds a view to the container and reports onAdShow. The
 * test then fires onAdDismissed through that listener and checks what reached the app listener and
 * whether the screen finished. Without an ad, the screen must finish in onCreate and still call
 * through to super.
 */
package com.ab.ads.abnativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.ads.R;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import sdk.ad.loader.base.types.AdPlatform;
import sdk.ads.core.base.callback.listener.SplashInteractionListener;

/**
 * The splash host: its input is the splash ad and the app's listener in its statics; it shows the ad in
 * fl_root, passes the ad's events on and closes when the ad is dismissed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABUnitySplashExpressActivityTest {

    /** A splash ad as the networks' wrappers behave: it puts its view in the container and tells the listener. */
    static class ShownSplashAd implements ABSplashAd {
        /**
         * Holds whatever listener the activity installs; the test calls it to act as the ad being
         * dismissed.
         */
        SplashInteractionListener listener;
        View view;

        @Override public void showAd() { }
        /**
         * Adds one view and reports the show synchronously, so right after setup the container
         * holds that view and the app listener has seen show.
         */
        @Override public void showAd(ViewGroup container) {
            view = new View(container.getContext());
            container.addView(view);
            listener.onAdShow();
        }
        @Override public boolean isAdValid() { return view == null; }
        @Override public void setInteractionListener(SplashInteractionListener listener) { this.listener = listener; }
        @Override public AdPlatform getAdSourcePlatform() { return AdPlatform.kGDTPlatform; }
        @Override public String getCreativeUid() { return null; }
        @Override public String unionPlacementId() { return "splash-1"; }
    }

    /**
     * Each callback appends its name, so the order of the relayed events can be compared as a
     * list.
     */
    private final List<String> events = new ArrayList<>();

    private final SplashInteractionListener appListener = new SplashInteractionListener() {
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClicked(View view, ABAdNativeData nativeData) { events.add("click"); }
        @Override public void onAdDismissed() { events.add("dismissed"); }
        @Override public void onAdTimeOver() { events.add("timeOver"); }
    };

    @Test
    public void showsTheAdAndClosesWhenItIsDismissed() {
        ShownSplashAd ad = new ShownSplashAd();
        // These statics are the activity's inputs, so they must be set before it is built; the
        // next test shows a null ad already ends the screen in onCreate.
        ABUnitySplashExpressActivity.splashAd = ad;
        ABUnitySplashExpressActivity.splashListener = appListener;

        ActivityController<ABUnitySplashExpressActivity> controller =
                Robolectric.buildActivity(ABUnitySplashExpressActivity.class).setup();
        ABUnitySplashExpressActivity activity = controller.get();

        FrameLayout root = activity.findViewById(R.id.fl_root);
        assertEquals(1, root.getChildCount());
        assertSame(ad.view, root.getChildAt(0));
        // Back is ignored while the ad is showing; only the ad's dismissal closes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Goes through the listener the activity installed, so the activity both relays the event
        // to appListener and acts on it.
        ad.listener.onAdDismissed();

        assertEquals(List.of("show", "dismissed"), events);
        assertTrue(activity.isFinishing());
        // The static ad reference is cleared on dismissal, so it does not carry over to the next
        // launch.
        assertNull(ABUnitySplashExpressActivity.splashAd);
    }

    @Test
    public void withoutAnAdItClosesAtOnce() {
        ABUnitySplashExpressActivity.splashAd = null;

        // Only create() is run, since the activity is expected to finish inside onCreate.
        ABUnitySplashExpressActivity activity =
                Robolectric.buildActivity(ABUnitySplashExpressActivity.class).create().get();

        assertTrue(activity.isFinishing());
        // what ActivityThread checks after onCreate (it throws SuperNotCalledException without it)
        assertTrue((boolean) ReflectionHelpers.getField(activity, "mCalled"));
    }
}
