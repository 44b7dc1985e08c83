/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 * Login starts the QQ app's authorization screen for a result (request code 11101).
 */
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.Map;

public class AuthAgent {
    private final QQToken token;

    public AuthAgent(QQToken token) {
        this.token = token;
    }

    public int doLogin(Activity activity, String scope, IUiListener listener, boolean qrcode, Object fragment,
                       boolean forceLogin, Map<String, Object> extras) {
        Intent intent = new Intent().setClassName(Tencent.QQ_PACKAGE, Tencent.QQ_AGENT_ACTIVITY)
                .putExtra("key_action", "action_login")
                .putExtra("scope", scope)
                .putExtra("client_id", token.getAppId());
        Tencent.start(activity, intent, Tencent.REQUEST_LOGIN, listener);
        return 0;
    }
}
