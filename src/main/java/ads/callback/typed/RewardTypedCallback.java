package ads.callback.typed;

import ads.callback.RewardAdCallback;

public interface RewardTypedCallback extends RewardAdCallback {
}
