/*
 * A single flag: setIsDestroy writes it, isDestroy reads it.
 */
package com.ab.ads.abadinterface;

/**
 * Whether a banner has been destroyed, shared between a factory and its banner ads.
 */
public interface BannerDestroyInterface {
    boolean isDestroy();

    void setIsDestroy(boolean destroy);
}
