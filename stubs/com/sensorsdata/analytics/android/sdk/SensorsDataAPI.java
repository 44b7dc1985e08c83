/*
 * Stand-in for the Sensors Analytics SDK (no registry here serves it): only the members this app calls. An event is
 * written to the log under the tag "SensorsDataAPI" as its name and properties instead of being sent.
 */
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import org.json.JSONObject;

public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        Log.i("SensorsDataAPI", eventName + " " + (properties == null ? "{}" : properties.toString()));
    }
}
