/*
 * Checks a fixed list of su file paths and a fixed list of package names, and reports the device
 * as tampered if any one of them is found. It holds no state, so every call repeats the full
 * check.
 */
package integrity

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * System integrity check run by CoreActivity before the first screen: a device with a su binary or a
 * root manager app installed counts as tampered, and the app then shows the disabled screen.
 */
object IntegrityCheck {

    /**
     * A file existing at any of these paths is enough; the file's contents and permissions are not
     * checked.
     */
    private val suPaths = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
            "/system/sd/xbin/su", "/system/usr/we-need-root/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk")

    private val rootPackages = listOf(
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.kingroot.kinguser")

    /** Runs on the IO dispatcher (file system and package lookups). */
    suspend fun isTampered(context: Context): Boolean = withContext(Dispatchers.IO) {
        // The check short-circuits: the package lookups run only when no su path exists, and each
        // list stops at its first match.
        suPaths.any { File(it).exists() } || rootPackages.any { isInstalled(context.packageManager, it) }
    }

    private fun isInstalled(packageManager: PackageManager, packageName: String): Boolean =
            try {
                // Flags 0 are enough because only existence matters; a missing package throws
                // NameNotFoundException, and any other exception propagates to the caller.
                packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
}
