package ads.callback;

public interface SplashAdCallback {
}
