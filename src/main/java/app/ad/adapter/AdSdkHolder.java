/*
 * Process-wide singleton that holds a reporter, an Android context and a module handler. All three
 * fields are public and stay null until some caller assigns them.
 */
package app.ad.adapter;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;

import ad.platform.ReportHelper;

public class AdSdkHolder {

    public ReportHelper reporter;
    public Context context;
    public ModuleHandler handler;

    public static final AdSdkHolder instance = new AdSdkHolder();

    public ReportHelper getReporter() {
        return reporter;
    }

    public Context getContext() {
        return context;
    }
}
