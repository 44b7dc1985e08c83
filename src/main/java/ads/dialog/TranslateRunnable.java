/*
 * Runnable that makes the owner's contentLayout visible and starts the given translate animation
 * on it; visibility is set first so that the animated view is drawn.
 */
package ads.dialog;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class TranslateRunnable implements Runnable {
    public final DrawAdView owner;
    public final TranslateAnimation animation;

    public TranslateRunnable(DrawAdView owner, TranslateAnimation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void run() {
        owner.contentLayout.setVisibility(View.VISIBLE);
        owner.contentLayout.startAnimation(animation);
    }
}
