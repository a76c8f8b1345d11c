/*
 * Tests DownloadFileWorker, run through CoreWorkManager, with a signed-in app and a local
 * PlatformServer whose URL is set before the application starts. The first test goes the whole way
 * through WorkManager. It fakes a validated internet connection, enqueues a download as unique
 * work named by its URI, and waits for the work to finish. It then checks the saved file, the
 * completion notification and the app model's list of downloads. The second test builds
 * WorkerParameters by hand and calls CoreWorkManager.doWork directly, with every executor running
 * inline, to see a file name that escapes the folder refused.
 */
package sync

import content.signIn
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.articleimages.DownloadFileWorker
import app.core.PluginEngine
import content.await
import backend.PlatformServer
import com.renmetix.androidcore.engine.workers.CoreWorkManager
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor

/** #26: a file download (DownloadFileWorker, run by CoreWorkManager for the WORK_DOWNLOADS tag) through the platform's proxy. */
@RunWith(RobolectricTestRunner::class)
class DownloadWorkerTest {
    private lateinit var engine: PluginEngine
    private lateinit var app: Context

    @Before
    fun setUp() {
        Build.VERSION.SDK_INT
        engine = Sync.engine()
        app = engine.appContext
        // signIn needs the server, which the companion starts before any test of the class.
        signIn(server)
    }

    /** The download that an article or chat link enqueues is saved in the documents folder. */
    @Test
    fun enqueuedDownloadIsSaved() {
        // A connected, validated network, as WorkManager's network constraint asks.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities are attached to connectivity.activeNetwork, so the active network
        // reports both internet and validated.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        // The full URI string is also the unique work name that the waits below look up.
        val uri = Uri.parse("https://files.example/report.pdf?o4c_art=1001")
        DownloadFileWorker.enqueueDownload(uri, "report.pdf", app)
        val work = WorkManager.getInstance(app)
        // singleOrNull keeps the wait going while the unique work has no entry yet; isFinished is
        // true for succeeded, failed and cancelled alike, so the next line checks which it was.
        Sync.waitUntil("the download") { work.getWorkInfosForUniqueWork(uri.toString()).get().singleOrNull()?.state?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfosForUniqueWork(uri.toString()).get().single().state)
        // The file lands under cacheDir/documents with the name passed to enqueueDownload.
        assertPng(File(app.cacheDir, "documents/report.pdf"))
        // The completion notification stays, with its open action.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // single fails if there is no notification titled "Download completed", or more than one.
        assertTrue(posted.single { it.extras.getString(Notification.EXTRA_TITLE) == "Download completed" }.contentIntent != null)
        // The content shell's download indicator and retry watch the downloads through the app model.
        val downloads = Sync.model(engine).workManagerDownloads.await { !it.isNullOrEmpty() }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), downloads!!.map { it.state })
    }

    /** A file name that leads out of the documents folder is refused. */
    @Test
    fun nameOutsideTheDocumentsFolderIsRefused() {
        // Joined under cacheDir/documents, "../escape.pdf" would resolve to cacheDir/escape.pdf,
        // and the check below makes sure no such file appears.
        val result = run("WORK_DOWNLOADS", workDataOf("SOURCE_URI" to "https://files.example/x.pdf", "DESTINATION_FILENAME" to "../escape.pdf"))
        assertTrue(result is ListenableWorker.Result.Failure)
        assertFalse(File(app.cacheDir, "escape.pdf").exists())
    }

    private fun assertPng(file: File) {
        assertTrue(file.exists())
        // Each byte is masked with 0xff, so 0x89, a negative signed Byte, compares as 137 against
        // the PNG signature's first byte.
        assertEquals(listOf(0x89, 'P'.code, 'N'.code, 'G'.code), file.readBytes().take(4).map { it.toInt() and 0xff })
    }

    /** Runs CoreWorkManager as WorkManager would for a request with [tag] and [input]. */
    private fun run(tag: String, input: Data): ListenableWorker.Result {
        // Each task runs at once on the calling thread, so anything the parameters hand to an
        // executor finishes within doWork.
        val direct = Executor { it.run() }
        // The single tag in the tag list is the only input besides the Data. Both lambdas answer
        // progress and foreground updates with a future that is already completed, so a worker
        // that reports either never waits.
        val params = WorkerParameters(UUID.randomUUID(), input, listOf(tag), WorkerParameters.RuntimeExtras(), 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } })
        // doWork suspends, so runBlocking returns its Result directly to the test.
        return runBlocking { CoreWorkManager(app, params).doWork() }
    }

    companion object {
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = PlatformServer.start(0)
            // Set in @BeforeClass, so the property is in place before each test's application is
            // created.
            System.setProperty("renmetix.backend.url", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
