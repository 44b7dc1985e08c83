/*
 * Read-only from outside: the fields have getters only and are set through the nested Builder.
 * Fields left unset stay null, 0 or false.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABAdSlot;

import java.util.Deque;
import java.util.List;

/**
 * What one waterfall load needs: the slot, the factories in order, the ad type and count, the callback.
 */
public class ABLogicConfig {
    private ABAdSlot adSlot;
    private boolean linkage;
    private ABLogicReturnDataCallback callBack;
    private int adCount;
    /**
     * Holds the caller's deque itself, not a copy, so later changes to that deque show through
     * here.
     */
    private Deque<ABAdInternalFactory> abAdFactoryDeque;
    private int adType;
    private List<Integer> sortLists;

    public ABAdSlot getAdSlot() {
        return adSlot;
    }

    public boolean isLinkage() {
        return linkage;
    }

    public ABLogicReturnDataCallback getCallBack() {
        return callBack;
    }

    public int getAdCount() {
        return adCount;
    }

    public Deque<ABAdInternalFactory> getABAdFactoryDeque() {
        return abAdFactoryDeque;
    }

    public int getAdType() {
        return adType;
    }

    public List<Integer> getSortLists() {
        return sortLists;
    }

    public static class Builder {
        /**
         * The builder fills one instance and build returns it, so setters called after build still
         * change that config, and a second build returns the same object.
         */
        private final ABLogicConfig config = new ABLogicConfig();

        public Builder adCount(int adCount) {
            config.adCount = adCount;
            return this;
        }

        public Builder adSlot(ABAdSlot adSlot) {
            config.adSlot = adSlot;
            return this;
        }

        public Builder mABAdFactoryDeque(Deque<ABAdInternalFactory> deque) {
            config.abAdFactoryDeque = deque;
            return this;
        }

        public Builder adType(int adType) {
            config.adType = adType;
            return this;
        }

        /**
         * Stored by reference, like the deque.
         */
        public Builder mSortLists(List<Integer> sortLists) {
            config.sortLists = sortLists;
            return this;
        }

        public Builder mCallBack(ABLogicReturnDataCallback callBack) {
            config.callBack = callBack;
            return this;
        }

        public ABLogicConfig build() {
            // Nothing is checked here, so a missing slot or callback is not caught.
            return config;
        }
    }
}
