/*
 * Stand-in for the GDT (Tencent ad network) SDK's com.qq.e.comm.managers.status.SDKStatus: the version of this
 * stand-in.
 */
package com.qq.e.comm.managers.status;

public class SDKStatus {

    public static String getSDKVersion() {
        // A fixed text here, unlike the GDT SDK, which returns its own version.
        return "stand-in";
    }
}
