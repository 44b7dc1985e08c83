/*
 * Sets up the KS ad module. initModule stores a reporter on KsConfigHolder and registers a report
 * data handler and an adapter maker with the host. It then probes for an SDK class by name. If the
 * class is present, it starts the SDK through initSdk. If it is missing, it clears the need flag
 * and removes the platform.
 */
package com.ab.ads.ks;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import app.oaid.impl.StringDecoder;

import ad.loader.ModuleInitializer;
import sdk.ad.loader.base.types.AdPlatform;
import ads.ks.adapter.KsAdapterMaker;
import ads.ks.adapter.KsConfigHolder;
import ad.platform.AdEventReporter;
import app.ad.report.KsReportData;
import app.display.Logger;
import app.display.StringUtil;

public class KSApplication implements ModuleInitializer {

    public KSApplication() {

    }

    @Override
    public void initModule(Context context, ModuleHandler moduleHandler, String appId) {
        Logger.logErrorTrace(StringDecoder.decodeKsString(new byte[]{}, ""), false);
        KsConfigHolder.instance.config = new AdEventReporter();
        KsReportData reportData = new KsReportData();
        KsAdapterMaker adapterMaker = new KsAdapterMaker();

        moduleHandler.registerReportHandler(reportData);
        moduleHandler.registerAdapterMaker(adapterMaker);

        try {
            // ClassNotFoundException here means the SDK is absent and routes control to the catch
            // branch.
            Class.forName(StringDecoder.decodeKsString(new byte[]{}, ""));
            if (!StringUtil.isBlank(appId)) {
                moduleHandler.setIsNeedKS(true);
            }
            // Runs even for a blank or null appId, because only the need flag depends on the blank
            // check. Unlike the GDT module, there is no null guard.
            this.initSdk(context, appId);
        } catch (ClassNotFoundException e) {
            moduleHandler.setIsNeedKS(false);
            moduleHandler.removePlatform(AdPlatform.kKSPlatform);
            return;
        }
    }

    /**
     * Builds an SdkConfig with notifications and debug mode switched on and passes it, with the
     * context, to KsAdSDK.init. Exceptions from init are not caught here or in initModule.
     */
    public final void initSdk(Context appContext, String appId) {
        SdkConfig config = new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .debug(true)
                .build();
        KsAdSDK.init(appContext, config);
    }

}
