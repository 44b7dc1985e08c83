package app.ad.adapter;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;

import ad.platform.AdReporter3;

public class AdSdkHolder {

    public AdReporter3 reporter;
    public Context context;
    public ModuleHandler handler;

    public static final AdSdkHolder instance = new AdSdkHolder();

    public AdReporter3 getReporter() {
        return reporter;
    }

    public Context getContext() {
        return context;
    }
}
