/*
 * Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.BDAdConfig: init keeps the app sid; the ads of this
 * stand-in answer locally.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    private static String initedAppsid;

    final String appName;
    final String appsid;
    final boolean https;

    BDAdConfig(Builder builder) {
        appName = builder.appName;
        appsid = builder.appsid;
        https = builder.https;
    }

    /**
     * Only records the app sid; the Baidu SDK's init starts the ad SDK itself.
     */
    public void init() {
        initedAppsid = appsid;
    }

    public static class Builder {
        private String appName;
        private String appsid;
        private boolean https = true;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setHttps(boolean https) {
            this.https = https;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
