/*
 * Sets up the Baidu ad module. initModule stores a reporter on AdapterHolder and registers a
 * report handler and an adapter maker with the host handler. It then checks by name that the Baidu
 * SDK class can be loaded. If it loads, initSdk configures and starts the SDK. If it does not, the
 * host is told the platform is not needed and the platform is removed.
 */
package com.ab.ads.bd;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;
import com.baidu.mobads.sdk.api.BDAdConfig;

import ad.loader.ModuleInitializer;
import sdk.ad.loader.base.types.AdPlatform;
import adapter.AdapterHolder;
import adapter.AdapterMaker;
import ad.platform.AdEventReporter;
import app.ad.report.BaiduReportDataProvider;
import app.display.Logger;
import app.display.StringUtil;

public class BDApplication implements ModuleInitializer {

    public BDApplication() {
    }

    @Override
    public void initModule(Context context, ModuleHandler moduleHandler, String appId) {
        Logger.logErrorTrace("", false);
        AdapterHolder.INSTANCE.adConfig = new AdEventReporter();
        BaiduReportDataProvider reportHandler = new BaiduReportDataProvider();
        AdapterMaker adapterMaker = new AdapterMaker();

        moduleHandler.registerReportHandler(reportHandler);
        moduleHandler.registerAdapterMaker(adapterMaker);

        // Class.forName throws ClassNotFoundException when the SDK is absent, which jumps to the
        // catch branch before any SDK call. The report handler and adapter maker stay registered
        // either way.
        try {
            Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
            // A blank appId only leaves the need flag unset. initSdk below still runs with that
            // appId.
            if (!StringUtil.isBlank(appId)) {
                moduleHandler.setIsNeedBD(true);
            }
            this.initSdk(context, appId, moduleHandler.getTTName(), moduleHandler.useHttps());
        } catch (ClassNotFoundException e) {
            moduleHandler.setIsNeedBD(false);
            moduleHandler.removePlatform(AdPlatform.kBDPlatform);
            return;
        }
    }

    /**
     * Builds a BDAdConfig from the name and app id and initializes it. When useHttps is null,
     * setHttps is skipped so no null is handed to the builder and the SDK keeps its own setting.
     */
    public final void initSdk(Context appContext, String apiKey, String appName, Boolean useHttps) {
        if (useHttps != null) {
            BDAdConfig config = new BDAdConfig.Builder()
                    .setAppName(appName)
                    .setAppsid(apiKey)
                    .setHttps(useHttps)
                    .build(appContext);
            config.init();
        } else {
            BDAdConfig config = new BDAdConfig.Builder()
                    .setAppName(appName)
                    .setAppsid(apiKey)
                    .build(appContext);
            config.init();
        }
    }

}
