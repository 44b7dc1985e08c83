/*
 * Loads a class by name through reflection at construction, creates an instance with its
 * no-argument constructor and looks up its getOAID(Context) method. Support means both the
 * instance and the method were obtained. A request invokes that method and reports the returned
 * string, and a null or empty result or a failed call ends as error -1002.
 */
package oaid.vendors;

import android.content.Context;
import android.text.TextUtils;

import app.oaid.callback.OaidSupplier;
import app.oaid.impl.LogUtils;

import java.lang.reflect.Method;

public class ReflectiveIdProvider implements OaidSupplier {

    public Context context;
    public Class<?> providerClass;
    public Object providerInstance;
    public Method getOaidMethod;

    public ReflectiveIdProvider(Context context) {
        this.context = context;
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            providerInstance = providerClass.newInstance();
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
        try {
            // If loading failed above, providerClass is null and this call throws a
            // NullPointerException, which is logged here, leaving getOaidMethod null.
            getOaidMethod = providerClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
    }

    public String getOaid() {
        final Context context = this.context;
        final Method oaid = getOaidMethod;
        final Object provider = providerInstance;
        if (provider != null && oaid != null) {
            try {
                // A non-String result makes the cast throw; like a failed invoke, it is logged and
                // the method returns "".
                return (String) oaid.invoke(provider, context);
            } catch (Exception e) {
                LogUtils.logError(e.getMessage());
            }
        }
        // An empty string stands for failure; requestOaid checks for it with TextUtils.isEmpty.
        return "";
    }

    @Override
    public boolean isSupported() {
        return providerInstance != null && getOaidMethod != null;
    }

    @Override
    public void requestOaid(IdHelper.IdCallback callback) {
        // The id is read at once, on the caller's thread.
        String oaid = getOaid();
        if (TextUtils.isEmpty(oaid)) {
            callback.onError(-1002, "get oaid fail");
            return;
        }
        callback.onSuccess(oaid);
    }
}
