/*
 * Stand-in for the Pangle (TT) ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig: the init settings.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Only stores the init settings and checks none of them; a network list that is never set stays an
 * empty array.
 */
public class TTAdConfig {

    final String appId;
    final String appName;
    final boolean debug;
    final int[] directDownloadNetworkType;

    TTAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        debug = builder.debug;
        directDownloadNetworkType = builder.directDownloadNetworkType;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private int[] directDownloadNetworkType = new int[0];

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            this.directDownloadNetworkType = types;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
