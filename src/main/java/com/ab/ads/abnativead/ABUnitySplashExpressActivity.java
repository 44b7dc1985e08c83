/*
 * Hosts a splash ad full screen for a caller that fills the static splashAd and splashListener
 * before launch. onCreate finishes at once without an ad; otherwise it inflates the root frame.
 * onAttachedToWindow then shows the ad into that frame once and relays its events to
 * splashListener. A dismissal finishes the activity only while it is resumed, else pendingFinish
 * defers it to the next onResume; finish clears both statics and drops the exit animation.
 */
package com.ab.ads.abnativead;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ab.ads.R;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;

import sdk.ads.core.base.callback.listener.SplashInteractionListener;

public class ABUnitySplashExpressActivity extends AppCompatActivity {

    /**
     * finish clears both, so every launch needs them set again.
     */
    public static ABSplashAd splashAd;
    public static SplashInteractionListener splashListener;
    public FrameLayout rootLayout;
    /**
     * isResumed follows onResume and onPause, pendingFinish holds a dismissal that arrived while
     * paused, and needsShow limits showing to the first window attachment.
     */
    public boolean isResumed = false;
    public boolean pendingFinish = false;
    public boolean needsShow = true;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        splashAd = null;
        splashListener = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The wrapper forwards each event only while splashListener is set.
        if (needsShow) {
            splashAd.setInteractionListener(new SplashInteractionListener() {
                @Override
                public void onAdClicked(View view, ABAdNativeData nativeData) {
                    if (splashListener != null) {
                        splashListener.onAdClicked(view, nativeData);
                    }
                }

                @Override
                public void onAdDismissed() {
                    // If the ad ends while the app is in the background, onPause has set isResumed
                    // false, so only pendingFinish is set; onResume then forwards onAdDismissed
                    // and finishes.
                    if (isResumed) {
                        if (splashListener != null) {
                            splashListener.onAdDismissed();
                        }
                        finish();
                    } else {
                        pendingFinish = true;
                    }
                }

                @Override
                public void onAdShow() {
                    if (splashListener != null) {
                        splashListener.onAdShow();
                    }
                }

                @Override
                public void onAdTimeOver() {
                    if (splashListener != null) {
                        splashListener.onAdTimeOver();
                    }
                }
            });
            splashAd.showAd(rootLayout);
            needsShow = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate still runs before finish, as every Activity must call it.
        if (splashAd == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // Window features are requested before super.onCreate and setContentView, where Android
        // requires them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_unity_splash);
        rootLayout = (FrameLayout) findViewById(R.id.fl_root);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Back is ignored, so only the ad's dismissal closes the screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (pendingFinish) {
            pendingFinish = false;
            if (splashListener != null) {
                splashListener.onAdDismissed();
            }
            finish();
        }
    }
}
