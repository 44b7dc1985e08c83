/*
 * Holds the mutable state for one ad slot request: identifiers, display text, the reward response,
 * slot and request settings, renderer platform and related collections.
 */
package app.model;

import java.util.List;
import java.util.Map;

import sdk.ad.loader.base.types.AdPlatform;

public class AdContext {

    public String slotId;
    public String sessionId;

    public String adTitle;
    public String adDesc;
    public String lang;

    /**
     * No method here sets this flag; callers assign it directly.
     */
    public boolean loaded;

    public RewardResponse response;

    public SlotConfig slot;
    public AdRequest request;

    public AdPlatform renderer;

    public List<Map<Integer, Integer>> weights;

    public Map<String, List<Integer>> trackers;

    public List<AdOption> options;

    /**
     * Sets nothing, so every field starts as null or false until it is assigned directly or
     * through a setter.
     */
    public AdContext() {

    }

    public String getSlotId() {
        return slotId;
    }

    public void setResponse(RewardResponse response) {
        this.response = response;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public RewardResponse getResponse() {
        return response;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public AdPlatform getRenderer() {
        return renderer;
    }

}
