/*
 * Checks ArticleImagesDownloader's WorkManager work against one PlatformServer per class, counting
 * the requests to the image proxy at the server's root path. stored() signs in through
 * ContentGraph, runs the content sync that stores the articles, gives WorkManager a validated
 * internet connection for its network constraint and clears the request log, so only the work's
 * fetches are counted. setUp and cleanUp reset the database, Glide and WorkManager, which would
 * otherwise keep the previous test's application and articles.
 */
package offline

import content.startPlatform
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.articleimages.ArticleImagesDownloader
import app.core.PluginEngine
import backend.PlatformServer
import com.bumptech.glide.Glide
import content.ContentGraph
import content.forgetDatabase
import content.runIo
import content.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Job 27: offline mode preloads the images of the stored articles through the platform's image proxy (GET /?url=...). */
@RunWith(RobolectricTestRunner::class)
class ArticleImagesPrefetchTest {
    /**
     * The proxy is served at the root, so its requests are logged as the method followed by an
     * empty path.
     */
    private val imageRequests get() = server.requests.count { it == "GET " }

    /** Settings' download button: the work runs under the ARTICLE_IMAGES_DOWNLOAD tag and fetches each article's image. */
    @Test
    fun userStartedDownloadFetchesTheStoredArticlesImages() {
        val app = stored()
        // true marks a download the user started. The work is unique under the name
        // ARTICLE_IMAGES_DOWNLOAD, which the lookup below uses.
        ArticleImagesDownloader.enqueue(app, true, NetworkType.CONNECTED)
        val work = WorkManager.getInstance(app)
        // A unique work name has at most one WorkInfo here. singleOrNull gives null until the work
        // is enqueued, and the wait allows for that.
        val info = { work.getWorkInfosForUniqueWork("ARTICLE_IMAGES_DOWNLOAD").get().singleOrNull() }
        assertTrue(waitFor(30_000) { info()?.state?.isFinished == true })
        assertEquals(WorkInfo.State.SUCCEEDED, info()!!.state)
        // Articles 1001 and 1002 have one image each; article 2001 has none.
        assertEquals(2, imageRequests)
    }

    /** The silent download after a full refresh: a gallery counts as each of its images. */
    @Test
    fun silentDownloadFetchesEveryImageOfAGallery() {
        @Suppress("UNCHECKED_CAST")
        val gallery = LinkedHashMap(server.list("articles").first { it["id"] == "1001" }).apply {
            put("id", "1003"); put("link", "https://news.example/a/1003")
            put("media", """[{"type":"gallery","gallery":[{"url":"https://img.example/g1.jpg"},{"url":"https://img.example/g2.jpg"},{"url":"https://img.example/g3.jpg"}]}]""")
        }
        server.list("articles").add(gallery)
        try {
            ArticleImagesDownloader.enqueue(stored(), false, NetworkType.CONNECTED)
            // The two single images plus the gallery's three make five requests. The wait ends as
            // soon as the count reaches five.
            assertTrue("image requests: $imageRequests", waitFor(30_000) { imageRequests == 5 })
        } finally {
            // Removed in finally, so the class-wide server's article list is back to the seed for
            // the next test, whether or not this one passed.
            server.list("articles").remove(gallery)
        }
    }

    /** Signs in, stores the channels' articles as the full refresh does, and lets WorkManager see a connected network. */
    private fun stored(): Context {
        // signedIn = true gives a session, and syncContent stores the channels' articles as a full
        // refresh does.
        val g = ContentGraph(server, signedIn = true).also { it.syncContent() }
        val app = g.engine.appContext
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // WorkManager's CONNECTED constraint reads the active network's capabilities, so INTERNET
        // and VALIDATED are both set on that network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The sign-in and sync requests are cleared, so imageRequests counts only what the work
        // fetches.
        server.requests.clear()
        return app
    }

    // The database, Glide and WorkManager outlive a test's application: each test starts with no articles stored and
    // a Glide and WorkManager of its own application, and leaves no articles behind.
    @Before
    fun setUp() {
        Build.VERSION.SDK_INT
        clearTables()
        Glide.tearDown()
        forgetWorkManager()
    }

    @After
    fun cleanUp() {
        Glide.tearDown()
        forgetWorkManager()
        clearTables()
        forgetDatabase()
    }

    /**
     * Sets WorkManagerImpl's static instances to null by reflection, so the next getInstance
     * builds a WorkManager for the current application.
     */
    private fun forgetWorkManager() = listOf("sDefaultInstance", "sDelegatedInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }

    /**
     * PluginEngine.from on the current application reaches the database the app holds. runIo
     * clears all its tables off the main thread.
     */
    private fun clearTables() = runIo { PluginEngine.from(RuntimeEnvironment.getApplication()).database.clearAllTables() }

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
