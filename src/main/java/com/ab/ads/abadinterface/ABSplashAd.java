/*
 * Declares the splash ad contract: show the ad, optionally with a bottom view, check whether it is
 * still valid, and register an interaction listener.
 */
package com.ab.ads.abadinterface;

import android.view.ViewGroup;

import sdk.ads.core.base.callback.listener.SplashInteractionListener;

/**
 * 开屏广告
 */
public interface ABSplashAd extends BaseAttributeInterface {

    void showAd();

    void showAd(ViewGroup bottomView);

    boolean isAdValid();

    void setInteractionListener(SplashInteractionListener listener);
}
