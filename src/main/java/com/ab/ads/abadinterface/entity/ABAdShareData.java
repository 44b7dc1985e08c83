/*
 * A mutable holder of four strings, each set on its own through its setter; any left unset stays
 * null, so a share may lack an image or a link.
 */
package com.ab.ads.abadinterface.entity;

/**
 * What a landing page shares: title, text, image and link.
 */
public class ABAdShareData {
    private String title;
    private String desc;
    private String imgUrl;
    private String landingUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }
}
