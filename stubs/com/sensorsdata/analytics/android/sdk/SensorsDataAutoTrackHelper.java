/* Stand-in for the Sensors Analytics SDK (no registry here serves it): click hooks, which track nothing here. */
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.View;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialog, int which) {
    }

    public static void loadUrl2(View webView, String url) {
    }
}
