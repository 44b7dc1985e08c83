/*
 * Each outcome comes in two overloads, one with the request's AdContext and one without; the
 * success list is a raw, untyped List.
 */
package com.ab.ads.abadinterface;

import java.util.List;

import app.model.AdContext;

/**
 * A network's load result handed to the waterfall.
 */
public interface ABLogicFetchDataCallback {
    void onLoadFail(int errorCode, String errorMsg, AdContext adContext);

    void onLoadSuccess(List ads, AdContext adContext);

    void onLoadFail(int errorCode, String errorMsg);

    void onLoadSuccess(List ads);
}
