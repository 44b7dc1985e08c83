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
import ad.loader2.AdModuleHandler;
import ad.platform.AdEventReporter;
import app.ad.report.KsReportData;
import app.display.Logger;
import app.display.StringUtil;

public class KSApplication implements ModuleInitializer {

    public KSApplication() {

    }

    @Override
    public void initModule(Context context, ModuleHandler moduleHandler, String buildParam) {
        Logger.logErrorTrace(StringDecoder.decodeKsString(new byte[]{}, ""), false);
        KsConfigHolder.instance.config = new AdEventReporter();
        KsReportData p = new KsReportData();
        KsAdapterMaker method = new KsAdapterMaker();

        AdModuleHandler androidPublic = ((AdModuleHandler) moduleHandler);
        androidPublic.registerReportHandler(p);
        androidPublic.registerAdapterMaker(method);

        try {
            Class.forName(StringDecoder.decodeKsString(new byte[]{}, ""));
            if (!StringUtil.isBlank(buildParam)) {
                androidPublic.setIsNeedKS(true);
            }
            this.initSdk(context, buildParam);
        } catch (ClassNotFoundException e) {
            androidPublic.setIsNeedKS(false);
            androidPublic.removePlatform(AdPlatform.kKSPlatform);
            return;
        }
    }

    public final void initSdk(Context appContext, String apiKey) {
        SdkConfig config = new SdkConfig.Builder()
                .appId(apiKey)
                .showNotification(true)
                .debug(true)
                .build();
        KsAdSDK.init(appContext, config);
    }

}
