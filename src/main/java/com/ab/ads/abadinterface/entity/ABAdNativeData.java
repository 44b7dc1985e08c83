/*
 * A mutable holder filled only through setters; interactType is kept as a plain int, not as the
 * InteractType enum that ABNativeAd returns.
 */
package com.ab.ads.abadinterface.entity;

/**
 * What an ad leads to, given with its show and click events.
 */
public class ABAdNativeData {
    private String landingUrl;
    private String downloadUrl;
    private int interactType;

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }
}
