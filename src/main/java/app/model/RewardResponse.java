/*
 * Mutable holder for a reward result: a status code and message, reward and user identifiers,
 * callback URL, extra text, untyped data and an ABRewardInfo.
 */
package app.model;

import com.ab.ads.abadinterface.entity.ABRewardInfo;

public class RewardResponse {

    /**
     * Defaults to 0 until setCode runs.
     */
    public int code;
    public String rewardId;
    public String callbackUrl;
    public String userId;
    public String rewardName;
    public String extraInfo;
    public String message;
    public Object data;

    public ABRewardInfo rewardInfo;

    public RewardResponse() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
