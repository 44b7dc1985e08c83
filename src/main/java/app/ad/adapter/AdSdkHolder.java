package app.ad.adapter;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;

import app.ad.sdk.platform.ReportService;

public class AdSdkHolder {

    public ReportService reporter;
    public Context context;
    public ModuleHandler handler;

    public static final AdSdkHolder instance = new AdSdkHolder();

    public ReportService getReporter() {
        return reporter;
    }

    public Context getContext() {
        return context;
    }
}
