/*
 * Sets up the GDT ad module. initModule stores a reporter on GdtConfigHolder and registers a
 * report handler and an adapter maker with the host handler. It then probes for an SDK class by
 * name and calls GDTAdSdk.init with the app id. A missing class or a failing init removes the
 * platform from the host.
 */
package com.ab.ads.gdt;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;
import com.qq.e.comm.managers.GDTAdSdk;

import app.oaid.impl.StringDecoder;

import ad.loader.ModuleInitializer;
import sdk.ad.loader.base.types.AdPlatform;
import ads.gdt.adapter.GdtAdapterMaker;
import ads.gdt.adapter.GdtConfigHolder;
import ad.platform.AdEventReporter;
import app.ad.report.GdtReportData;
import app.display.Logger;
import app.display.StringUtil;

public class GDTApplication implements ModuleInitializer {

    /**
     * Tag used for the warning logged when GDTAdSdk.init fails.
     */
    public String logTag = this.getClass().getName();

    public GDTApplication() {

    }

    @Override
    public void initModule(Context context, ModuleHandler moduleHandler, String appId) {
        Logger.logErrorTrace(StringDecoder.decodeGdtString(new byte[]{}, ""), false);
        GdtConfigHolder.instance.config = new AdEventReporter();
        GdtReportData reportHandler = new GdtReportData();
        GdtAdapterMaker adapterMaker = new GdtAdapterMaker();

        moduleHandler.registerReportHandler(reportHandler);
        moduleHandler.registerAdapterMaker(adapterMaker);

        try {
            // Throws ClassNotFoundException when the SDK is absent, sending control to the outer
            // catch, which clears the need flag and removes the platform.
            Class.forName(StringDecoder.decodeGdtString(new byte[]{}, ""));
            if (!StringUtil.isBlank(appId)) {
                moduleHandler.setIsNeedGDT(true);
            }
            // Only null returns early. A blank but non-null appId such as "" still reaches
            // GDTAdSdk.init, without the need flag having been set.
            if (appId == null) {
                return;
            }
            // If init throws, the exception text is logged and the platform is removed. The need
            // flag set above is left unchanged.
            try {
                GDTAdSdk.init(context, appId);
            } catch (Exception e) {
                Logger.logWarn(logTag, StringDecoder.decodeGdtString(new byte[]{}, "") +
                        e, false);
                moduleHandler.removePlatform(AdPlatform.kGDTPlatform);
                return;
            }
        } catch (ClassNotFoundException e) {
            moduleHandler.setIsNeedGDT(false);
            moduleHandler.removePlatform(AdPlatform.kGDTPlatform);
            return;
        }
    }

}
