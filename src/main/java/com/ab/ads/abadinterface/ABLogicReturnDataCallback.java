/*
 * Unlike the per-network callback, results arrive typed as List<T>, and both outcomes carry an
 * EmptyModel.
 */
package com.ab.ads.abadinterface;

import java.util.List;

import app.model.EmptyModel;

/**
 * The waterfall's result.
 */
public interface ABLogicReturnDataCallback<T> {
    void onLoadFail(int errorCode, String errorMsg, EmptyModel model);

    void onLoadSuccess(List<T> ads, EmptyModel model);
}
