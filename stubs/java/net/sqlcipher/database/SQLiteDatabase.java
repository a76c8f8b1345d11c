// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (net.zetetic:android-database-sqlcipher).
// The real class needs libsqlcipher.so, which is built for Android devices only and cannot load on the
// JVM host (Robolectric); this stand-in opens the framework SQLite without encryption. Only the members
// that CoreDatabase calls.
package net.sqlcipher.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;

import java.nio.charset.StandardCharsets;

public class SQLiteDatabase {
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** The key bytes of a passphrase (UTF-8, as SQLCipher encodes it). */
    public static byte[] getBytes(char[] data) {
        return new String(data).getBytes(StandardCharsets.UTF_8);
    }

    /** No native library to load on the host. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, byte[] password, Object factory, int flags,
                                              Object hook, DatabaseErrorHandler errorHandler) {
        // The password, factory, hook and error handler are all ignored here, whereas SQLCipher
        // opens the file keyed with the password.
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
    }

    public void close() {
        db.close();
    }
}
