package ad.loader;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;

/**
 * Initializes a module with the given handler.
 */
public interface ModuleInitializer {

    void initModule(Context context, ModuleHandler moduleHandler, String accountId);

}
