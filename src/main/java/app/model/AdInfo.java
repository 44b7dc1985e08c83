/*
 * Plain serializable holder; every field is public and starts as null, or 0 for videoDuration.
 */
package app.model;

import com.ab.ads.abadinterface.entity.Image;

import java.io.Serializable;

import sdk.ad.loader.base.params.AdViewParams;

/**
 * The landing page an ad opens: what WebAdLauncher hands the web screens (ABAdWebActivity, ABAdX5WebActivity).
 */
public class AdInfo implements Serializable {

    public String landingUrl;
    public String adId;
    public String adExtra;
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String downloadUrl;
    public String appName;
    public String appPackage;
    public String videoUrl;
    /**
     * Java serialization of an AdInfo fails unless Image and AdViewParams are serializable too, or
     * these fields are null.
     */
    public Image videoCover;
    /** Where the landing page's video starts, in ms. */
    public int videoDuration;
    public AdViewParams videoParams;
}
