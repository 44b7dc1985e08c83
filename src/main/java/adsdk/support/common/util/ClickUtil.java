/*
 * Tells whether a click came too soon after the previous one, using a single static timestamp
 * shared by every caller.
 */
package adsdk.support.common.util;

import android.os.SystemClock;

/**
 * Debounces the ad screens' clicks.
 */
public class ClickUtil {

    public static long lastClickTime;

    /**
     * True when the previous click came less than {@code intervalMs} ago.
     */
    public static boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        // Every call records its time, even a fast one, so taps 300 ms apart with a 500 ms
        // interval stay fast. The very first call returns false because lastClickTime starts at 0.
        boolean fast = lastClickTime != 0 && now - lastClickTime < intervalMs;
        lastClickTime = now;
        return fast;
    }
}
