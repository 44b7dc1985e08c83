/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 */
package com.tencent.connect;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;

public class UserInfo extends BaseApi {
    public UserInfo(QQToken token) {
        super(token);
    }
}
