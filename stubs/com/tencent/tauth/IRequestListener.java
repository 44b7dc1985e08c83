/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 * The answer of an open API request.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IRequestListener {
    void onComplete(JSONObject response);

    void onException(Exception e);
}
