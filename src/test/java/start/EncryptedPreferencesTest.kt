/*
 * Before every test the in-memory keystore provider is installed, so the encrypted stores can
 * create and find their keys. The first test writes through EncryptedPreferences, opens it again
 * to read the value back, and checks that the underlying "preferencesStore" file shows neither the
 * key nor the value in plain text. The second writes the remote config through FileCacheStore,
 * reads it back with a new instance, and checks the file's bytes for the plain text.
 */
package start

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.EncryptedPreferences
import app.config2.FileCacheStore
import java.io.File

/** The start's first steps: the encrypted stores of the preferences and of the cached remote config. */
@RunWith(RobolectricTestRunner::class)
class EncryptedPreferencesTest {

    @Before
    fun keystore() = FakeAndroidKeyStore.install()

    @Test
    fun storesValuesEncryptedAndReadsThemBack() {
        val context = RuntimeEnvironment.getApplication()
        EncryptedPreferences.open(context).edit().putString("appPreferences", "{\"numberOfAppStarts\":3}").apply()

        // A second open (a new process start) finds the same keysets and decrypts the value.
        assertEquals("{\"numberOfAppStarts\":3}", EncryptedPreferences.open(context).getString("appPreferences", null))
        // The raw entries of the underlying preferences file, turned into one string for the
        // search.
        val raw = context.getSharedPreferences("preferencesStore", Context.MODE_PRIVATE).all.toString()
        assertFalse(raw.contains("numberOfAppStarts"))
        // The key name must be hidden too, not only the value.
        assertFalse(raw.contains("appPreferences"))
    }

    @Test
    fun cachesTheRemoteConfigEncrypted() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "remote-config.json")
        FileCacheStore(context, file).writeCache("{\"appHash\":\"a1\"}")

        // readCache returns the text followed by a line separator.
        assertEquals("{\"appHash\":\"a1\"}" + System.lineSeparator(), FileCacheStore(context, file).readCache())
        // ISO_8859_1 maps every byte to one char, so the search covers every byte of the file.
        assertFalse(String(file.readBytes(), Charsets.ISO_8859_1).contains("appHash"))
    }
}
