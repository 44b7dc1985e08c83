/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 * Base of the open API calls: the token and its request parameters.
 */
package com.tencent.connect.common;

import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class BaseApi {
    public static boolean isOEM = false;
    public static String registerChannel = null;
    public static String installChannel = null;
    public static String businessId = null;

    public final QQToken token;

    public BaseApi(QQToken token) {
        this.token = token;
    }

    public Bundle composeCGIParams() {
        Bundle params = new Bundle();
        params.putString("format", "json");
        params.putString("oauth_consumer_key", token.getAppId());
        params.putString("access_token", token.getAccessToken());
        params.putString("openid", token.getOpenId());
        return params;
    }

    /**
     * Turns a request's answer into the UI listener's callbacks.
     */
    public IRequestListener requestListener(final IUiListener listener) {
        return new IRequestListener() {
            @Override
            public void onComplete(JSONObject response) {
                listener.onComplete(response);
            }

            @Override
            public void onException(Exception e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
            }
        };
    }
}
