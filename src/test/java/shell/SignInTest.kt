package shell

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.navigation.Navigation
import app.core.PluginEngine
import backend.PlatformServer
import com.ortec.ess7.R
import com.renmetix.androidcore.CoreActivity
import content.endApp
import content.saveWindow
import content.signInCode
import content.startCoreActivity
import content.startPlatform
import content.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 11 from a new install: the login button opens the sign-in page in the browser, whose redirect
 * (exampleapp://deep.link) the system hands back to CoreActivity; a code the platform refuses leaves the user
 * signed out on the login screen. Job 7: the platform's https links are delivered to CoreActivity as well.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInTest {

    private fun resolvesToCoreActivity(link: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        assertEquals(link, CoreActivity::class.java.name, resolved?.activityInfo?.name)
        return intent
    }

    @Test
    fun wrongCodeLeavesTheUserOnTheLoginScreen() {
        val controller = startCoreActivity()
        val activity = controller.get()
        val outer = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertTrue("login screen", waitFor(20_000) { outer.currentDestination?.id == R.id.loginFragment })
        val login = { activity.findViewById<Button>(R.id.button2) }
        assertTrue("login button", waitFor { login()?.isShown == true })

        login().performClick()
        assertTrue("sign-in page", waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val browser = shadowOf(activity).nextStartedActivity
        assertTrue(browser.dataString!!, Intent.ACTION_VIEW == browser.action && browser.dataString!!.startsWith(server.url() + "login?"))

        // The sign-in page redirects with a code that the platform does not know (and the login's state).
        val state = Uri.parse(browser.dataString).getQueryParameter("state")
        controller.newIntent(resolvesToCoreActivity("exampleapp://deep.link?code=wrong&magazine=demo&state=$state"))
        assertTrue("token request", waitFor { "POST token" in server.requests })
        waitFor { login()?.visibility == View.VISIBLE }
        repeat(20) { waitFor(50) { false } }

        assertFalse(PluginEngine.from(activity).authRepository.isLoggedIn)
        assertEquals(R.id.loginFragment, outer.currentDestination?.id)
        assertTrue("login button again", login().isShown)
        activity.saveWindow("sign-in-refused")
    }

    @Test
    fun signInTakesOnlyTheRedirectOfItsOwnLoginPage() {
        val controller = startCoreActivity()
        val activity = controller.get()
        val outer = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertTrue("login screen", waitFor(20_000) { outer.currentDestination?.id == R.id.loginFragment })
        val login = { activity.findViewById<Button>(R.id.button2) }
        assertTrue("login button", waitFor { login()?.isShown == true })
        val openSignInPage = {
            // The button takes one tap per 200 ms.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            login().performClick()
            assertTrue("sign-in page", waitFor { shadowOf(activity).peekNextStartedActivity() != null })
            shadowOf(activity).nextStartedActivity.dataString!!
        }

        // While the login is pending, a deep link brings a code the platform knows but not the login's state.
        openSignInPage()
        val tokenRequests = server.requests.count { it == "POST token" }
        controller.newIntent(resolvesToCoreActivity("exampleapp://deep.link?code=${signInCode(server)}&magazine=demo"))
        repeat(20) { waitFor(50) { false } }
        assertEquals(tokenRequests, server.requests.count { it == "POST token" })
        assertFalse(PluginEngine.from(activity).authRepository.isLoggedIn)

        // The sign-in page's own redirect (code and state) signs the user in.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(openSignInPage()).build()).execute().use { it.header("Location")!! }
        controller.newIntent(resolvesToCoreActivity(redirect))
        assertTrue("signed in", waitFor { PluginEngine.from(activity).authRepository.isLoggedIn })
    }

    @Test
    fun platformLinksAreDeliveredToCoreActivity() {
        resolvesToCoreActivity("https://news.example/a/1001")
        resolvesToCoreActivity("https://news.example/c/11")
    }

    @After
    fun cleanUp() = endApp()

    companion object {
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = startPlatform()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
