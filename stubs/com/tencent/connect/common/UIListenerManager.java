/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 * Keeps the listener of the running share by action and hands a login result to its listener.
 */
package com.tencent.connect.common;

import android.content.Intent;

import com.tencent.open.utils.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UIListenerManager {
    private static final UIListenerManager INSTANCE = new UIListenerManager();

    private final Map<String, IUiListener> listeners = new HashMap<>();

    public static UIListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setListener(String action, IUiListener listener) {
        listeners.put(action, listener);
    }

    public synchronized IUiListener getListener(String action) {
        return listeners.remove(action);
    }

    /**
     * No data is a cancel; an error code an error; else the response JSON (an empty object when there is none).
     */
    public boolean handleDataToListener(Intent data, IUiListener listener) {
        if (data == null) {
            listener.onCancel();
            return false;
        }
        int errorCode = data.getIntExtra("key_error_code", 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra("key_error_msg"),
                    data.getStringExtra("key_error_detail")));
            return true;
        }
        String response = data.getStringExtra("key_response");
        try {
            listener.onComplete(response == null ? new JSONObject() : Util.parseJson(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "json error", response));
        }
        return true;
    }
}
