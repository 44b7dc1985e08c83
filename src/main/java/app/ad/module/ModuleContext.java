/*
 * Process-wide singleton that holds a context and a module handler; both public fields stay null
 * until assigned elsewhere.
 */
package app.ad.module;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;

public class ModuleContext {

    public static final ModuleContext instance = new ModuleContext();

    public Context context;
    public ModuleHandler handler;

    public ModuleHandler getHandler() {
        return handler;
    }

    public Context getContext() {
        return context;
    }
}
