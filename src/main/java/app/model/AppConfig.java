/*
 * Keeps one shared AppConfig in Holder.INSTANCE, created when Holder first loads.
 */
package app.model;

public class AppConfig {
    public String name;

    public static class Holder {
        public static AppConfig INSTANCE = new AppConfig();
    }


}
