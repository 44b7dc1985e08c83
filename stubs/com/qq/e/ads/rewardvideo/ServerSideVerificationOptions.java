/*
 * Stand-in for the GDT (Tencent ad network) SDK's server-side reward verification options: the user id and custom
 * data that go with a reward.
 */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    final String customData;
    final String userId;

    ServerSideVerificationOptions(Builder builder) {
        customData = builder.customData;
        userId = builder.userId;
    }

    public static class Builder {
        private String customData;
        private String userId;

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
