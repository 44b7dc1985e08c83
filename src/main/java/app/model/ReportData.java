/*
 * Plain holder with public fields; only platformId, description and link also have getters, which
 * return the fields unchanged.
 */
package app.model;

/**
 * A union ad's data for the server's check (request 112): which platform and placement it comes from, the network's
 * raw ad data, and whether that data was found.
 */
public class ReportData {
    public String platformId;
    public String description;
    public String link;
    public String placementId;
    public String platformName;
    public String slotId;
    public String sdkVersion;
    public String adType;
    public String adId;
    public String adPosition;
    public String data;
    public String json;
    public String adInfo;
    /**
     * The four flags are false until they are set.
     */
    public boolean valid;
    public boolean success;
    public boolean hasAd;
    public boolean hasAdInfo;

    public String getPlatformId() {
        return platformId;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}
