package ads.callback.typed;

import ads.callback.SplashAdCallback;

public interface SplashTypedCallback extends SplashAdCallback {
}
