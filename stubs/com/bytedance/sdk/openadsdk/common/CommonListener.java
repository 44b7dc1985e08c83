/*
 * Stand-in for the Pangle (TT) ad SDK's com.bytedance.sdk.openadsdk.common.CommonListener: the failure every load
 * listener shares.
 */
package com.bytedance.sdk.openadsdk.common;

public interface CommonListener {
    void onError(int code, String message);
}
