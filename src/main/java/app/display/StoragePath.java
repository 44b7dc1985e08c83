/*
 * The path is read once per instance, when the instance is created.
 */
package app.display;

import android.os.Environment;

/**
 * The root of the external storage.
 */
public class StoragePath {
    public String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
