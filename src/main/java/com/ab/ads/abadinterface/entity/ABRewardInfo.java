/*
 * Carried on ABAdSlot and returned by ABRewardVideoAd.getRewardInfo. Every field starts at its
 * Java default, null or zero, until set. Setters store values as given without checks, so an empty
 * rewardName or a zero or negative rewardAmount passes through unchanged.
 */
package com.ab.ads.abadinterface.entity;

/**
 * 激励信息: who gets the reward, what and how much, the video's size and orientation, the reward transaction id and
 * extra data.
 */
public class ABRewardInfo {
    private String rewardUserId;
    private String rewardName;
    private int rewardAmount;
    /**
     * A float, unlike the int sizes in ABAdSize and ABFullScreenInfo, so fractional values are
     * kept.
     */
    private float width;
    private float height;
    private int orientation;
    /**
     * Typed as Object, so any id type fits; it is stored without conversion.
     */
    private Object transId;
    private String extra;

    public String getRewardUserId() {
        return rewardUserId;
    }

    public void setRewardUserId(String rewardUserId) {
        this.rewardUserId = rewardUserId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setTransId(Object transId) {
        this.transId = transId;
    }

    public String getExtra() {
        return extra;
    }
}
