/*
 * Supplies Sensors Analytics with dynamic super properties: each call rebuilds a JSON object from
 * the current preset properties, keeping every value and putting a '$' in front of every key.
 */
package app.analytics;

import app.core.track.props.PresetProperties;

import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.json.JSONObject;

public final class SuperPropertiesProvider
implements SensorsDataDynamicSuperProperties {

    public static final SuperPropertiesProvider INSTANCE = new SuperPropertiesProvider();

    public SuperPropertiesProvider() {
    }

    @Override
    public final JSONObject getDynamicSuperProperties() {
        Map source = PresetProperties.get();
        Collection pairs = new ArrayList(source.size());

        Entry e;
        String key;

        // each key is sent with a '$' prefix
        for(Iterator iterator = source.entrySet().iterator(); iterator.hasNext(); pairs.add(new Pair(key, e.getValue()))) {
            // The loop's update clause adds the pair only after this body has set e and key, so
            // each entry yields exactly one pair, e.g. "os" becomes "$os" with the same value.
            e = (Entry)iterator.next();
            key = '$' + (String)e.getKey();
        }

        Map properties = MapsKt.toMap(pairs);
        return new JSONObject(properties);
    }
}
