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

/** The start's first step: the encrypted store that every preference of the app lives in. */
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
        val raw = context.getSharedPreferences("preferencesStore", Context.MODE_PRIVATE).all.toString()
        assertFalse(raw.contains("numberOfAppStarts"))
        assertFalse(raw.contains("appPreferences"))
    }
}
