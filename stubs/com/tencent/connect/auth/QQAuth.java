/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 */
package com.tencent.connect.auth;

public class QQAuth {
    public final AuthAgent authAgent;
    public final QQToken token;

    public QQAuth(String appId) {
        token = new QQToken(appId);
        authAgent = new AuthAgent(token);
    }
}
