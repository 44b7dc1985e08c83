/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsVideoPlayConfig: how a full-screen video plays.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    final boolean showLandscape;

    KsVideoPlayConfig(Builder builder) {
        showLandscape = builder.showLandscape;
    }

    public static class Builder {
        private boolean showLandscape;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(this);
        }
    }
}
