/* Stand-in for the Xiaomi MiPush SDK (no registry here serves it): MiPushMessage. */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    String content;
    int notifyId;

    public String getContent() {
        return content;
    }

    public int getNotifyId() {
        return notifyId;
    }
}
