/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 * The open API is not reached: a request is answered at once with {"ret": 0} and its own parameters.
 */
package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpUtils {
    public static void requestAsync(QQToken token, Context context, String path, Bundle params, String method,
                                    IRequestListener listener) {
        try {
            JSONObject response = new JSONObject().put("ret", 0);
            for (String key : params.keySet()) {
                response.put(key, params.get(key));
            }
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onException(e);
        }
    }
}
