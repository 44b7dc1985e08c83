/*
 * Sets up a base module and hooks a broadcast receiver to the given context. initModule stores the
 * handler and context on the shared ModuleContext instance, then registers this object's
 * ModuleReceiver for three actions built by StringDecoder.
 */
package com.ab.ads.adbright.modulebase;

import android.content.Context;
import android.content.IntentFilter;

import com.ab.ads.abadinterface.ModuleHandler;

import app.oaid.impl.StringDecoder;

import ad.loader.ModuleInitializer;
import app.ad.module.ModuleContext;
import sdk.tools.receiver.ModuleReceiver;

public class ModuleBaseApplication implements ModuleInitializer {

    /**
     * Created once per instance in the constructor and reused by every initModule call, which lets
     * a later call remove the earlier registration.
     */
    public ModuleReceiver receiver;

    public ModuleBaseApplication() {
        getClass().getName();
        receiver = new ModuleReceiver();
    }

    @Override
    public void initModule(Context context, ModuleHandler moduleHandler, String buildParam) {
        ModuleContext.instance.handler = moduleHandler;
        ModuleContext.instance.context = context;

        // Unregistering first keeps repeated initModule calls from leaving the same receiver
        // registered twice. Context throws when the receiver was never registered, as on the first
        // call, and that exception is swallowed here.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {

        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decodeBaseString(new byte[]{}, ""));
        intentFilter.addAction(StringDecoder.decodeBaseString(new byte[]{}, ""));
        intentFilter.addAction(StringDecoder.decodeBaseString(new byte[]{}, ""));
        context.registerReceiver(receiver, intentFilter);
    }

}
