// Stand-in for SQLCipher's net.sqlcipher.database.SupportFactory (net.zetetic:android-database-sqlcipher):
// the real one opens an encrypted file through libsqlcipher.so, an Android-only native library. Here
// Room gets the framework SQLite open helper, without encryption, so the database opens on the JVM host.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // The passphrase is never used here; SQLCipher's factory keys the database with it.
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
