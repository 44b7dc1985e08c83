/* Stand-in for the Sensors Analytics SDK (no registry here serves it): properties added to every event. */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
