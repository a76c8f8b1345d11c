/*
 * Drives an article page from data to navigation. A content graph synced from the platform server
 * supplies article 1001 of channel 10, and an ArticleWebView gets that article's context and sits
 * beside a view whose navigation controller only records destinations. A message is then posted
 * straight into the page's registered "bridge" JavaScript interface, and the test waits until a
 * screen is recorded. The server is started once for the class, and the database is forgotten
 * after each test so the next one syncs afresh.
 */
package media

import content.startPlatform
import android.net.Uri
import android.view.ViewGroup
import app.article3.ArticleWebViewMessageHandler
import app.context.ArticleContext
import app.context.ChannelContext
import backend.PlatformServer
import com.ortec.ess7.R
import com.renmetix.androidcore.engine.article.ArticleWebView
import content.ContentGraph
import content.forgetDatabase
import content.runIo
import content.waitFor
import messenger.AppHarness
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 20 and 24: the article page's script bridge; an image tapped in the page opens the media viewer. */
@RunWith(RobolectricTestRunner::class)
class ArticleBridgeTest {

    @Test
    fun imageTappedInThePageOpensTheMediaViewer() {
        val g = ContentGraph(server).also { it.syncContent() }
        val channel = ChannelContext(g.channel(10), g.root)
        // The query runs through runIo because it touches the database, and the `!!` makes a
        // missing article fail here rather than inside the page.
        val details = runIo { g.engine.database.articleDao().findArticleWithSource(1001, 10, channel.channel.category)!! }
        val screens = AppHarness.Screens()
        val screen = AppHarness.viewOnScreen(screens, R.id.to_editPostFragment)
        val page = ArticleWebView(screen.context, null).apply { articleContext = ArticleContext.createWithProfiles(details, channel) }
        (screen.parent as ViewGroup).addView(page)

        // What the page script posts for a tapped image (its show-image link).
        val bridge = shadowOf(page).getJavascriptInterface("bridge") as ArticleWebViewMessageHandler
        // The image URL is URI-encoded so its own "://" and "/" characters stay inside the
        // show-image link's url parameter instead of breaking the link apart.
        bridge.postMessage("""{"type":"openImageUrl","link":"o4c-show-image://?url=${Uri.encode("https://img.example/1001.jpg")}"}""")
        waitFor { screens.opened.isNotEmpty() }
        // Comparing the whole list also checks that the tap opened nothing besides the media
        // viewer.
        assertEquals(listOf(R.id.mediaViewerFragment), screens.opened)
    }

    @After
    fun closeDatabase() = forgetDatabase()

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
