/*
 * Plugs an ad module into the host by storing a new AdEventReporter, the handler and the context
 * on the shared AdSdkHolder instance, then registering an AdbrightAdapterMaker with the handler.
 */
package com.ab.ads.adbright;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;

import ad.loader.ModuleInitializer;
import app.ad.adapter.AdSdkHolder;
import app.ad.adapter.AdbrightAdapterMaker;
import ad.platform.AdEventReporter;

public class AdbrightApplication implements ModuleInitializer {

    public AdbrightApplication() {
        getClass().getName();
    }

    @Override
    public void initModule(Context context, ModuleHandler moduleHandler, String appId) {
        AdbrightAdapterMaker adapterMaker = new AdbrightAdapterMaker();

        // The holder is filled before registration, so it is already populated when the handler
        // receives the maker.
        AdSdkHolder.instance.reporter = new AdEventReporter();
        AdSdkHolder.instance.handler = moduleHandler;
        AdSdkHolder.instance.context = context;

        moduleHandler.registerAdapterMaker(adapterMaker);
    }

}
