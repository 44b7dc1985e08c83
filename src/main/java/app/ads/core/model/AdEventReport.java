/*
 * Plain data holder for one ad event sent to the server: the slot and platform ids, an integer
 * report type, the platform, the reward info, and the union placement, creative and app ids.
 */
package app.ads.core.model;

import com.ab.ads.abadinterface.entity.ABRewardInfo;

/**
 * One ad event for the server: the slot, the ad's platform and placement, the event type, the reward.
 */
public class AdEventReport {
    public String uniqueId;
    public String abPlatformId;
    public int reportType;
    public String platform;
    public ABRewardInfo rewardInfo;
    public String unionPlacementId;
    public String creativeUid;
    public String unionAppId;
}
