/*
 * Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.RequestParameters: the extras of an ad request.
 */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * SplashAd ignores these, so extras have no effect here, unlike in the SDK's requests.
 */
public class RequestParameters {

    final Map<String, String> extras;

    RequestParameters(Builder builder) {
        extras = new HashMap<>(builder.extras);
    }

    public static class Builder {
        private final Map<String, String> extras = new HashMap<>();

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
