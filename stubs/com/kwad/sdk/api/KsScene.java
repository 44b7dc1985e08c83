/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsScene: what an ad request asks for.
 */
package com.kwad.sdk.api;

import java.util.Map;

/**
 * Only stores the request; posId is fixed by the Builder constructor, and adNum is 1 unless set.
 */
public class KsScene {

    final long posId;
    final int screenOrientation;
    final Map<String, String> rewardCallbackExtraData;
    final int width;
    final int height;
    final int adNum;

    KsScene(Builder builder) {
        posId = builder.posId;
        screenOrientation = builder.screenOrientation;
        rewardCallbackExtraData = builder.rewardCallbackExtraData;
        width = builder.width;
        height = builder.height;
        adNum = builder.adNum;
    }

    public static class Builder {
        private final long posId;
        private int screenOrientation;
        private Map<String, String> rewardCallbackExtraData;
        private int width;
        private int height;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder screenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> rewardCallbackExtraData) {
            this.rewardCallbackExtraData = rewardCallbackExtraData;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
