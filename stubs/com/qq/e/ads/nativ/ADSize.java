/*
 * Stand-in for the GDT (Tencent ad network) SDK's com.qq.e.ads.nativ.ADSize: the size asked for an express ad (dp, or
 * MATCH_PARENT / WRAP_CONTENT).
 */
package com.qq.e.ads.nativ;

public class ADSize {

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
