/*
 * Checks under Robolectric that PushModule.getRegId holds its promise until a push registration
 * comes in through PushTokenHandler. It then resolves that promise once with a map of vendor and
 * regId, and answers later calls at once from what was registered. The module is built on a bare
 * ReactApplicationContext, and the registration state it reads lives on PushRegistry.INSTANCE.
 */
package io.belvinor.uufriends.rn.module;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import app.rn.bridge.handlers.PushRegistry;
import app.rn.bridge.handlers.PushTokenHandler;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * instrumentedPackages has Robolectric load the bridge classes through its own class loader, which
 * the shadow of Arguments needs in order to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = PushModuleTest.ShadowArguments.class,
        instrumentedPackages = "com.facebook.react.bridge")
public class PushModuleTest {

    /** React Native's native maps need its native libraries: JS maps stand in for them here. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        @Implementation
        public static WritableMap createMap() {
            return new JavaOnlyMap();
        }
    }

    @Before
    public void reset() {
        // The registry outlives a single test, so the vendor, the id and any promises left waiting
        // are cleared before each one.
        PushRegistry.INSTANCE.setVendor("");
        PushRegistry.INSTANCE.setRegId("");
        PushRegistry.INSTANCE.getPendingPromises().clear();
    }

    @Test
    public void regIdWaitsForRegistrationThenComesAtOnce() {
        PushModule module = new PushModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        List<ReadableMap> answers = new ArrayList<>();
        // The resolve callback keeps args[0], the map the promise was resolved with; no reject
        // callback is given.
        module.getRegId(new PromiseImpl(args -> answers.add((ReadableMap) args[0]), null));
        assertEquals(0, answers.size());

        new PushTokenHandler().onRegistered("XIAOMI", "reg-1");
        // A second, identical registration must not resolve anything again: the assertion below
        // expects answers to stay at one.
        new PushTokenHandler().onRegistered("XIAOMI", "reg-1");
        assertEquals(1, answers.size());
        assertEquals("XIAOMI", answers.get(0).getString("vendor"));
        assertEquals("reg-1", answers.get(0).getString("regId"));

        // Once registered, getRegId resolves during the call itself, with no further registration
        // needed.
        module.getRegId(new PromiseImpl(args -> answers.add((ReadableMap) args[0]), null));
        assertEquals(2, answers.size());
        assertEquals("reg-1", answers.get(1).getString("regId"));
    }
}
