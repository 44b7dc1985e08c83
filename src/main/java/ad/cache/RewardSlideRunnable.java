/*
 * Runnable, posted with a delay, that makes the reward activity's bottom layout visible and then
 * starts the given slide animation on it.
 */
package ad.cache;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.ab.ads.abnativead.ABRewardAdVideoActivity;

public class RewardSlideRunnable implements Runnable {
    public final TranslateAnimation animation;
    public final ABRewardAdVideoActivity activity;

    public RewardSlideRunnable(ABRewardAdVideoActivity abRewardAdVideoActivity, TranslateAnimation translateAnimation) {
        this.activity = abRewardAdVideoActivity;
        this.animation = translateAnimation;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Visibility is set before the animation starts, so the slide plays on a shown view.
        this.activity.bottomLayout.setVisibility(View.VISIBLE);
        this.activity.bottomLayout.startAnimation(this.animation);
    }
}
