/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 */
package com.tencent.open.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {
    /**
     * An empty text is an empty object.
     */
    public static JSONObject parseJson(String text) throws JSONException {
        return new JSONObject(text.isEmpty() ? "{}" : text);
    }
}
