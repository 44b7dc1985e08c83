/*
 * SQLiteOpenHelper for a named database, at version 1 unless a version is passed in. When the
 * database is first created, onCreate runs one decoded SQL statement. onUpgrade only prints the
 * new version and does not touch the schema.
 */
package app.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.display.Logger;
import app.oaid.impl.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * A shared, mutable default. Changing it affects only helpers built afterwards with the
     * two-argument constructor.
     */
    public static Integer defaultVersion = 1;

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, defaultVersion);
    }

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Logger.logVerbose(StringDecoder.decrypt(new byte[]{}, ""), StringDecoder.decrypt(new byte[]{}, ""), true);
        // execSQL runs one statement and throws SQLException if it fails, which aborts creation of
        // the database.
        database.execSQL(StringDecoder.decrypt(new byte[]{}, ""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        System.out.println(StringDecoder.decrypt(new byte[]{}, "") + newVersion);
    }
}
