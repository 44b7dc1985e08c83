/*
 * One Gson with default settings, created when the class loads and shared by every caller; Gson
 * instances are thread-safe.
 */
package app.display;

import com.google.gson.Gson;

/**
 * The ad SDK's shared Gson.
 */
public final class JsonHelper {

    private static final Gson gson = new Gson();

    private JsonHelper() {
    }

    public static Gson getGson() {
        return gson;
    }
}
