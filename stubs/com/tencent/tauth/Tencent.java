/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 * Login and share start the QQ app for a result (request codes 11101, 10103, 10104) with the request in the
 * extras; the result comes back to the calling activity, which hands it to the listener. Without QQ the listener
 * gets an error at once.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.common.UIListenerManager;
import com.tencent.open.log.SLog;
import com.tencent.open.utils.Global;

import java.util.Arrays;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QQ_AGENT_ACTIVITY = "com.tencent.open.agent.AgentActivity";
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    private static Tencent instance;

    public final QQAuth qqAuth;
    public String authorities;

    private Tencent(String appId) {
        qqAuth = new QQAuth(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Global.setContext(context.getApplicationContext());
        if (instance == null || !instance.qqAuth.token.getAppId().equals(appId)) {
            instance = new Tencent(appId);
        }
        return instance;
    }

    /**
     * The SDK's event trace: written to the log.
     */
    public static void record(String event, Object... args) {
        SLog.debug("openSDK_LOG.Tencent", event + " " + Arrays.toString(args));
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqAuth.token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        qqAuth.token.setOpenId(openId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "shareToQQ", REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "shareToQzone", REQUEST_QZONE_SHARE);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "publishToQzone", REQUEST_QZONE_SHARE);
    }

    private void share(Activity activity, Bundle params, IUiListener listener, String method, int requestCode) {
        Intent intent = new Intent().setClassName(QQ_PACKAGE, QQ_AGENT_ACTIVITY)
                .putExtra("key_action", "action_share")
                .putExtra("key_method", method)
                .putExtra("key_params", params)
                .putExtra("appid", qqAuth.token.getAppId());
        UIListenerManager.getInstance().setListener("action_share", listener);
        start(activity, intent, requestCode, listener);
    }

    /**
     * Starts QQ for a result; without QQ the listener gets error -6 at once.
     */
    public static void start(Activity activity, Intent intent, int requestCode, IUiListener listener) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("openSDK_LOG.Tencent", "QQ is not installed", e);
            listener.onError(new UiError(-6, "QQ is not installed", e.getMessage()));
        }
    }
}
