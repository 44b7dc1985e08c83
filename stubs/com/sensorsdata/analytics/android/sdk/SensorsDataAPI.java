/*
 * Stand-in for the Sensors Analytics SDK (no registry here serves it): only the members this app calls. An event is
 * written to the log under the tag "SensorsDataAPI" as its name and properties (with the dynamic super
 * properties) instead of being sent.
 */
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    private SensorsDataDynamicSuperProperties superProperties;

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties superProperties) {
        this.superProperties = superProperties;
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            JSONObject dynamic = superProperties == null ? null : superProperties.getDynamicSuperProperties();
            for (JSONObject part : new JSONObject[]{dynamic, properties}) {
                if (part == null) continue;
                for (Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    event.put(key, part.get(key));
                }
            }
        } catch (JSONException ignored) {
        }
        Log.i("SensorsDataAPI", eventName + " " + event);
    }
}
