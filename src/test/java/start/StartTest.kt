/*
 * Starts the real CoreActivity against a local PlatformServer whose URL goes into a system
 * property before any test runs. The first test runs Robolectric's main looper until the
 * navigation graph has a destination, checks that the routed screen is login or content, then
 * measures, lays out and draws the decor view into a bitmap with native graphics and writes it as
 * a PNG. The second test calls CoreActivity.navigateTo on an activity that has only been created,
 * to show the first screen can be set that early.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.navigation.Navigation
import backend.PlatformServer
import content.startCoreActivity
import com.ortec.ess7.R
import com.renmetix.androidcore.CoreActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The README's start command: CoreApplication and CoreActivity come up as the manifest declares them, against
 * the stubs/ server on loopback (the setting renmetix.backend.url), the first screen settles, and what the
 * window shows is saved as android/app/target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun startsAndShowsTheFirstScreen() {
        val activity = startCoreActivity().get()

        // The integrity check runs off the main thread; the first screen is set once it returns.
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        // The loop has twenty seconds in all, checking every 50 ms and running queued main-thread
        // work each time; on timeout the assertion below reports a null destination.
        val deadline = System.currentTimeMillis() + 20_000
        while (navController.currentDestination == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // After a destination appears, 20 more rounds of about 50 ms each, roughly a second, let
        // the screen's later main-thread work settle before the picture is taken.
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }

        // A new install shows login or content, whichever the start routing picks.
        val destination = navController.currentDestination?.id
        // The message carries the destination id, so a failure shows which screen, or null, was
        // reached.
        assertTrue("first screen: $destination", destination == R.id.loginFragment || destination == R.id.contentFragment)

        // The relative path resolves against the test JVM's working directory; quality 100 does
        // not matter for PNG, which is lossless.
        File("target/start-screen.png").outputStream().use { save(activity.window.decorView).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The login screen shows its button at a usable size.
        if (destination == R.id.loginFragment) {
            val button = activity.findViewById<View>(R.id.button2)
            // The button must be visible and larger than 100 by 20 pixels.
            assertTrue("login button ${button.width}x${button.height}", button.isShown && button.width > 100 && button.height > 20)
        }
    }

    @Test
    fun navigatesRightAfterCreate() {
        // The integrity check can end before onCreate does: the first screen is then set inside onCreate.
        val activity = Robolectric.buildActivity(CoreActivity::class.java).create().get()
        CoreActivity.navigateTo(activity, R.id.loginFragment)
        assertEquals(R.id.loginFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)
    }

    private fun save(root: View): Bitmap {
        val metrics = root.resources.displayMetrics
        // EXACTLY specs at the display's pixel size force the root to full-screen size, even if
        // the window never measured it, so createBitmap below gets a non-zero width and height.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // The class runs in Robolectric's native graphics mode, so this draw writes real pixels
        // into the bitmap.
        root.draw(Canvas(bitmap))
        return bitmap
    }

    companion object {
        /**
         * Nullable so that stopServer does nothing if startServer failed before assigning it.
         */
        private var server: PlatformServer? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Before the application is created, so that the app's configuration reads the loopback URL.
            server = PlatformServer.start(0)
            System.setProperty("renmetix.backend.url", server!!.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }
}
