/*
 * Runnable, posted with a delay, that makes the fullscreen activity's bottom layout visible and
 * then starts the given slide animation on it.
 */
package ad.cache;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.ab.ads.abnativead.ABFullscreenVideoAdActivity;

public class FullscreenSlideRunnable implements Runnable {
    public final ABFullscreenVideoAdActivity activity;
    public final TranslateAnimation animation;

    public FullscreenSlideRunnable(ABFullscreenVideoAdActivity abFullscreenVideoAdActivity, TranslateAnimation translateAnimation) {
        this.activity = abFullscreenVideoAdActivity;
        this.animation = translateAnimation;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Visibility is set before the animation starts, so the slide plays on a shown view.
        this.activity.bottomLayout.setVisibility(View.VISIBLE);
        this.activity.bottomLayout.startAnimation(this.animation);
    }
}
