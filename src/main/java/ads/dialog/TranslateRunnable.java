package ads.dialog;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class TranslateRunnable implements Runnable {
    public final NativeAdHolder owner;
    public final TranslateAnimation animation;

    public TranslateRunnable(NativeAdHolder owner, TranslateAnimation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void run() {
        owner.contentLayout.setVisibility(View.VISIBLE);
        owner.contentLayout.startAnimation(animation);
    }
}
