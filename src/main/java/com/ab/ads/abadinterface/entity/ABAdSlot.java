/*
 * A Builder fills the common fields, and the slot's own setters can still change timeout,
 * abTimeout, ksTimeout and needCount after building. Getters return fields unchanged, with no
 * defaults applied: an unset int reads as zero, a flag as false and an object or string as null.
 */
package com.ab.ads.abadinterface.entity;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

import sdk.ad.loader.base.types.AdPlatform;

/**
 * 广告位: the SDK's own placement id, the networks' placement ids, timeouts, reward data and view settings.
 */
public class ABAdSlot {
    private String abPlatformId;
    /**
     * Network-to-placement-id map, stored by reference as passed to the Builder; the caller's
     * later changes to the map are visible here.
     */
    private Map<AdPlatform, String> unionPlacementMap;
    /**
     * Kept by reference for as long as the slot lives.
     */
    private Context context;
    private ABRewardInfo rewardInfo;
    private String uniqueId;
    private String jsonParam;
    /**
     * Overall timeout; abTimeout and the four per-network timeouts are independent fields, and no
     * getter falls back to this one when they are zero.
     */
    private int timeout;
    private int abTimeout;
    private int gdtTimeout;
    private int ttTimeout;
    private int bdTimeout;
    private int ksTimeout;
    private ViewGroup container;
    private int width;
    private int height;
    private int orientation;
    /**
     * Requested ad count; getAdCount reads this same field.
     */
    private int needCount;
    private int updateTime;
    /**
     * Overall express flag; gdtIsExpress and bdIsExpress are kept apart per network, and reading
     * one never consults another.
     */
    private boolean isExpress;
    private boolean gdtIsExpress;
    private boolean bdIsExpress;
    private boolean downLoadDialog;
    private boolean handleUrl;
    private boolean newInterstitialAd;
    private boolean unity;

    public String getAbPlatformId() {
        return abPlatformId;
    }

    public Map<AdPlatform, String> getUnionPlacementMap() {
        return unionPlacementMap;
    }

    public Context getContext() {
        return context;
    }

    public ABRewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getJsonParam() {
        return jsonParam;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getABTimeout() {
        return abTimeout;
    }

    public void setABTimeout(int abTimeout) {
        this.abTimeout = abTimeout;
    }

    public int getGDTTimeout() {
        return gdtTimeout;
    }

    public int getTTTimeout() {
        return ttTimeout;
    }

    public int getBDTimeout() {
        return bdTimeout;
    }

    public int getKSTimeout() {
        return ksTimeout;
    }

    public void setKSTimeout(int ksTimeout) {
        this.ksTimeout = ksTimeout;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getNeedCount() {
        return needCount;
    }

    public void setNeedCount(int needCount) {
        this.needCount = needCount;
    }

    /**
     * Alias of getNeedCount: both return needCount, so setNeedCount changes what either reports.
     */
    public int getAdCount() {
        return needCount;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public boolean isExpress() {
        return isExpress;
    }

    public boolean isBdIsExpress() {
        return bdIsExpress;
    }

    public boolean isDownLoadDialog() {
        return downLoadDialog;
    }

    public boolean isHandleUrl() {
        return handleUrl;
    }

    public boolean isNewInterstitialAd() {
        return newInterstitialAd;
    }

    public boolean isUnity() {
        return unity;
    }

    /**
     * Fluent builder: every setter writes straight into one slot and returns the builder so calls
     * can be chained.
     */
    public static class Builder {
        /**
         * Created with the builder, so all setters and every build call share this one instance.
         */
        private final ABAdSlot slot = new ABAdSlot();

        public Builder setTimeout(int timeout) {
            slot.timeout = timeout;
            return this;
        }

        public Builder setAbPlatformId(String abPlatformId) {
            slot.abPlatformId = abPlatformId;
            return this;
        }

        public Builder setUnionPlacementMap(Map<AdPlatform, String> unionPlacementMap) {
            slot.unionPlacementMap = unionPlacementMap;
            return this;
        }

        public Builder setContext(Context context) {
            slot.context = context;
            return this;
        }

        public Builder setRewardInfo(ABRewardInfo rewardInfo) {
            slot.rewardInfo = rewardInfo;
            return this;
        }

        public Builder setIsExpress(boolean isExpress) {
            slot.isExpress = isExpress;
            return this;
        }

        public Builder setGdtIsExpress(boolean gdtIsExpress) {
            slot.gdtIsExpress = gdtIsExpress;
            return this;
        }

        /**
         * Hands out the slot itself, not a copy: calling build twice yields the same object, and
         * setters called afterwards still change it.
         */
        public ABAdSlot build() {
            return slot;
        }
    }
}
