/*
 * Turns raw HTTP callback results into calls on the hub's ResponseListener, posting that work to
 * the hub's handler. Transport failures reach the listener as code 406. Non-empty bodies are
 * parsed as JSON. Request code 111 receives the whole object. Other codes need a status field
 * equal to 200, and then receive a nested object, or an array for 112. If the status is not 200,
 * the body's own status and message go to fail. An exception during handling becomes fail with
 * code 405.
 */
package app.net.callback;

import android.util.Log;

import app.display.Logger;
import http.RequestCallback;
import app.net.listener.ResponseListener;
import app.oaid.impl.StringDecoder;

import java.util.Arrays;

import org.json.JSONObject;

public class ResponseDispatcher implements RequestCallback {
    public final RequestHub controller;

    public ResponseDispatcher(RequestHub controller) {
        this.controller = controller;
    }

    public void onFailure(final int requestCode, final Object extra, final int errorCode, final Exception exception) {
        // exception.getMessage() is called here on the caller's thread, so a null exception throws
        // before anything is posted.
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + errorCode + StringDecoder.decode(new byte[]{}, "") + exception.getMessage(),true);
        // If there is no handler, the failure is only logged and the listener is never told.
        if (controller.handler != null) {
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
            controller.handler.post(new Runnable() {
                public void run() {
                    // The listener is read when the runnable runs, so a listener cleared in the
                    // meantime gets no callback.
                    if (controller.listener != null) {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + errorCode + StringDecoder.decode(new byte[]{}, "") + exception.getMessage()+exception.toString()+ Arrays.toString(exception.getStackTrace()), true);
                        controller.listener.fail(406, StringDecoder.decode(new byte[]{}, ""), requestCode, extra, exception);
                    }
                }
            });

        }
    }

    public void onResponse(final int requestCode, final Object extra, final String body, final boolean isEmpty) {
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") ,true);
        if (controller.handler != null) {
            Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), true);
            controller.handler.post(new Runnable() {
                public void run() {
                    ResponseListener listener = controller.listener;
                    if (listener != null) {
                        try {
                            // An empty body skips parsing and is reported as success, with an
                            // empty string as its data.
                            if (!isEmpty) {
                                Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, "") + body + StringDecoder.decode(new byte[]{}, "") + requestCode, true);
                                JSONObject jsonObject = StringDecoder.parseJson(body);
                                // Request code 111 skips the status check and gets the parsed
                                // object even when that object is null.
                                if (111 == requestCode) {
                                    controller.listener.response(requestCode, jsonObject, "", extra);
                                } else if (jsonObject != null && 200 == jsonObject.optInt(StringDecoder.decode(new byte[]{}, ""))) {
                                    if (104 == requestCode) {
                                        // With org.json, get throws JSONException when the key is
                                        // missing, and the catch below turns that into code 405.
                                        if (jsonObject.get(StringDecoder.decode(new byte[]{}, "")) != null) {
                                            controller.listener.response(requestCode, jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, "")), "", extra);
                                        } else {
                                            controller.listener.fail(407, StringDecoder.decode(new byte[]{}, ""), requestCode, extra, new Exception());
                                        }
                                    } else if (112 == requestCode) {
                                        // optJSONArray yields null when the value is missing or is
                                        // not an array, so the listener may receive null.
                                        controller.listener.response(requestCode, jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, "")), "", extra);
                                    } else {
                                        // optJSONObject returns null when the key is missing or
                                        // its value is not an object, so data may be null here.
                                        controller.listener.response(requestCode, jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, "")), "", extra);
                                    }
                                } else {
                                    // If the body did not parse, status stays 0 and the message
                                    // stays empty, so the call becomes fail(0, "", ...).
                                    int status = 0;
                                    String error = "";
                                    if (jsonObject != null) {
                                        error = jsonObject.optString(StringDecoder.decode(new byte[]{}, ""));
                                        status = jsonObject.optInt(StringDecoder.decode(new byte[]{}, ""));
                                    }
                                    controller.listener.fail(status, error, requestCode, extra, new Exception());
                                }
                            } else {
                                listener.response(requestCode, "", "", extra);
                            }
                        } catch (Exception exception) {
                            Logger.logError(StringDecoder.decode(new byte[]{}, ""), Log.getStackTraceString(exception), false);
                            controller.listener.fail(405, StringDecoder.decode(new byte[]{}, ""), requestCode, extra, exception);
                        }
                    }
                }
            });
        }
    }


}
