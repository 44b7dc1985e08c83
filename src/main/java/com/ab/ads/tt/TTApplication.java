/*
 * Sets up the TT ad platform as a loadable module. It puts an AdEventReporter into TtConfigHolder
 * and registers a report handler and an adapter maker with the ModuleHandler. It then checks that
 * a decoded class name can be loaded before starting the SDK. The platform is removed from the
 * handler when that class is absent, the app id is null, initialization throws, or the SDK reports
 * failure.
 */
package com.ab.ads.tt;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.oaid.impl.StringDecoder;

import ad.loader.ModuleInitializer;
import sdk.ad.loader.base.types.AdPlatform;
import ad.platform.AdEventReporter;
import app.ad.report.AdReportDataImpl;
import ads.tt.adapter.TtAdapterMaker;
import ads.tt.adapter.TtConfigHolder;
import app.display.Logger;
import app.display.StringUtil;

public class TTApplication implements ModuleInitializer {

    /**
     * Holds the runtime class name, used as the log tag.
     */
    public String className;

    public TTApplication() {
        className = getClass().getName();
    }

    @Override
    public void initModule(Context context, ModuleHandler handler, String appId) {
        Logger.logErrorTrace(StringDecoder.decode(new byte[]{}, ""), false);

        TtConfigHolder.instance.config = new AdEventReporter();
        AdReportDataImpl advertReportData = new AdReportDataImpl();
        handler.registerReportHandler(advertReportData);
        TtAdapterMaker adapterMaker = new TtAdapterMaker();
        handler.registerAdapterMaker(adapterMaker);

        String appName = handler.getTTName();

        try {
            // 依赖库缺少该类时移除此平台
            Class.forName(StringDecoder.decode(new byte[]{}, ""));

            // The need flag is set to true only when both values are non-blank; otherwise it is
            // left unchanged, but initialization is still attempted.
            if (!StringUtil.isBlank(appId) && !StringUtil.isBlank(appName)) {
                handler.setIsNeedTT(true);
            }

            initTTSdk(appId, appName, context, handler);
        } catch (ClassNotFoundException e) {
            handler.setIsNeedTT(false);
            handler.removePlatform(AdPlatform.kTTPlatform);
        }
    }

    public final void initTTSdk(String appId, String appName, Context context, ModuleHandler handler) {
        try {
            // A null app id removes the platform, while a blank but non-null one is still passed
            // to init.
            if (appId != null) {
                TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId)
                        .appName(appName).debug(false).directDownloadNetworkType().build(), new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        // A failed SDK initialization removes the platform so the handler stops
                        // offering it.
                        handler.removePlatform(AdPlatform.kTTPlatform);
                    }

                    @Override
                    public void success() {
                        Logger.logDebug(className, StringDecoder.decode(new byte[]{}, "") + TTAdSdk.isInitSuccess(), true);
                    }
                });
            } else {
                handler.removePlatform(AdPlatform.kTTPlatform);
            }

        } catch (Exception e) {
            Logger.logError(className, StringDecoder.decode(new byte[]{}, "") + e, false);
            handler.removePlatform(AdPlatform.kTTPlatform);
        }
    }
}
