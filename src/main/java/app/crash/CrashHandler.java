/*
 * Installs a handler for uncaught exceptions across the whole process. On a crash it writes a
 * one-line JSON record to the app's cache directory, then passes the crash on. init must run
 * first, because it saves the previous default handler and the application context that
 * saveCrashLog needs for getCacheDir. The record holds the crash type and the stack trace. It also
 * holds the union app names and ids, each list joined into one string, and the parameters that
 * RequestParams.addSdkParams adds.
 */
package app.crash;

import android.content.Context;
import android.util.Log;

import ad.type.AdType;
import app.config.Constants;
import app.device.RequestParams;
import app.display.Logger;
import app.oaid.impl.StringDecoder;
import app.util.text.builder.StringBuilders;

import com.ab.ads.abadinterface.AbAdConfigManager;
import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理全局异常
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Handler that was in place before init. The crash is passed to it afterwards, or the process
     * is killed when it is null.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;
    public static CrashHandler instance = new CrashHandler();
    public Context context;

    /**
     * Puts a decoded separator after every element except the last. For example, ["a","b","c"]
     * gives a, separator, b, separator, c. An empty list returns the empty string.
     */
    public final String join(List<String> list) {
        String result = "";
        for (int i = 0; i < list.size(); ++i) {
            if (i == list.size() - 1) {
                result = StringBuilders.newBuilder(result).append(list.get(i)).toString();
            } else {
                StringBuilder builder = StringBuilders.newBuilder(result).append(list.get(i));
                result = StringBuilders.appendDecoded(new byte[]{79}, "", builder);
            }
        }
        return result;
    }

    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Keeps the application context instead of the caller's context, so an Activity passed in
        // is not held by the static instance.
        this.context = context.getApplicationContext();
    }

    public final void saveCrashLog(Throwable ex) {
        try {
            // context stays null until init runs, so calling this earlier throws a
            // NullPointerException, which is rethrown below.
            File cacheDir = this.context.getCacheDir();
            File file = new File(cacheDir + StringDecoder.decrypt(new byte[]{}, "") + Constants.fileSuffix);
            // FileWriter(File) opens the file in overwrite mode, so each crash replaces the
            // earlier record at the same path.
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(file)));

            Map<String, String> crashMap = new HashMap<>();
            crashMap.put(StringDecoder.decrypt(new byte[]{}, ""), AdType.CRASH.getAdType()+"");
            crashMap.put(StringDecoder.decrypt(new byte[]{}, ""), Log.getStackTraceString(ex));
            Map<Integer, String> app_id_map = AbAdConfigManager.getInstance().getUnionAppIdMap();
            List<String> app_name_list = new ArrayList<>();
            List<String> app_id_list = new ArrayList<>();
            // Both lists are filled in the same iteration, so the i-th name belongs to the i-th
            // id, which is the map key turned into a string.
            for (Map.Entry<Integer, String> p : app_id_map.entrySet()) {
                String app_name = p.getValue();
                String app_id = String.valueOf(p.getKey());
                app_name_list.add(app_name);
                app_id_list.add(app_id);
            }

            crashMap.put(StringDecoder.decrypt(new byte[]{}, ""), join(app_name_list));
            crashMap.put(StringDecoder.decrypt(new byte[]{}, ""), join(app_id_list));
            RequestParams.addSdkParams(crashMap, false);
            String jsonStr = new Gson().toJson(crashMap);
            out.println(jsonStr);
            out.close();
        } catch (Throwable t) {
            // sneakyThrow rethrows any throwable unchanged, checked ones included, so callers see
            // the original type rather than a wrapper.
            throw sneakyThrow(t);
        }

    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // If saving fails with an Exception, the failure is only logged and the crash is still
        // passed on below.
        try {
            saveCrashLog(ex);
        } catch (Exception e) {
            Logger.logErrorTrace(Log.getStackTraceString(e), false);
        }
        ex.printStackTrace();
        // Passing the crash on lets the earlier handler finish handling it. If there is none, the
        // process is ended directly.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
