/*
 * Checks that IntegrityCheck.isTampered turns from false to true once the shadow package manager
 * lists a root manager's package name, using the same application context for both calls.
 */
package start

import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import integrity.IntegrityCheck
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 3: the app-disabled screen is shown when IntegrityCheck.isTampered finds a root manager on the device. */
@RunWith(RobolectricTestRunner::class)
class IntegrityCheckTest {

    @Test
    fun rootManagerMakesTheDeviceTampered() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The baseline must be false, so the true below can only come from the package added next.
        assertFalse(IntegrityCheck.isTampered(context))

        // The shadow only registers a PackageInfo with this name; nothing else about the package
        // exists.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        assertTrue(IntegrityCheck.isTampered(context))
    }
}
