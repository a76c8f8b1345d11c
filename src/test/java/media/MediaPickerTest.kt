/*
 * Exercises the media pickers against a platform server started once per class. Each test builds a
 * signed-in content graph, refreshes its config and creates a bare activity, and fake camera (and,
 * in one test, gallery) activities are registered in the shadow package manager so the picker
 * intents resolve. Taps go through the real picker dialogs, and the started intent is read back
 * from the shadow activity. The picked result is delivered by calling the listener the app left in
 * the navigation state's activity-result LiveData. The attach observer added in setUp is removed
 * in tearDown so it cannot reach into a later test's activity.
 */
package media

import content.startPlatform
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.context.ChannelContext
import app.edit.EditPostViewModel
import app.feed.ViewModelFactory
import app.media.ImageSource
import app.settings.EditUserProfileTable
import app.ui.table.BaseProfileItem
import app.ui.FragmentAttachListener
import backend.PlatformServer
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import content.ContentGraph
import content.await
import content.forgetDatabase
import content.runIo
import content.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Jobs 58 and 64: the media picker of the post editor and of the profile picture (camera and gallery) hands the media to its screen. */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {
    private lateinit var g: ContentGraph
    private lateinit var activity: AppCompatActivity
    /**
     * Each navigation state value is handed the test's activity; observeForever can deliver the
     * current value at once, so the observer is added only after activity is assigned.
     */
    private val attach = Observer<FragmentAttachListener> { it?.onFragmentAttached(activity) }

    @Before
    fun setUp() {
        // FileProvider keeps each authority's roots in a static cache, while every test gets a new data dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        g = ContentGraph(server, signedIn = true)
        runIo { g.engine.configLoader.refresh() }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().get()
        activity.setTheme(R.style.AppTheme)
        // As CoreActivity does: work that needs the activity runs with it.
        g.engine.navigationState.stateLiveData.observeForever(attach)
        // A camera app.
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        // An implicit activity intent resolves only against filters that carry CATEGORY_DEFAULT,
        // hence the added category.
        shadowOf(activity.packageManager).addActivityIfNotPresent(camera)
        shadowOf(activity.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    @After
    fun tearDown() {
        g.engine.navigationState.stateLiveData.removeObserver(attach)
        forgetDatabase()
    }

    /** The post screen's media row, as EditPostFragment's model builds it for the social wall. */
    private fun editor(): EditPostViewModel {
        val wall = ChannelContext(g.channel(12), g.root)
        val factory = ViewModelFactory(activity, null, NavDestinationVariables(wall.toParcelable(), null), g.root, 2)
        // The provider is keyed on the activity, so calling editor() twice in one test returns the
        // same EditPostViewModel.
        val vm = ViewModelProvider(activity, factory)[EditPostViewModel::class.java]
        // The rows fill in asynchronously; waitFor's result is asserted so a timeout fails with
        // "rows" instead of a later null dereference.
        assertTrue("rows", waitFor { vm.state6.itemsData.value != null })
        return vm
    }

    /** Taps the media row and the picker menu's first entry ("use camera"). */
    private fun tapCamera(media: ImageSource) {
        media.onViewClick(View(activity))
        // The latest dialog is taken to be the picker menu, so this must run right after the row
        // click with no other dialog shown in between.
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 0 is the camera entry; the gallery test taps position 1 of its own menu.
        menu.listView.performItemClick(null, 0, 0)
    }

    /** Job 58: an image taken with the camera is the post's local media, deleted after its upload, and lets the post be published. */
    @Test
    fun capturedImageIsThePostsLocalMediaAndDeletedAfterUpload() {
        val vm = editor()
        val media = vm.state6.imagePickerTableItem!!.mediaItem
        // Before any media is chosen the post cannot be published.
        assertEquals(false, vm.canPublish.await())
        tapCamera(media)

        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The request code is asserted as 1 because the result below is delivered with that same
        // code.
        assertEquals(1, camera.requestCode)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The capture target is a FileProvider URI under the app's authority, which is why the
        // provider cache is cleared in setUp.
        assertEquals("com.ortec.ess7.fileprovider", output.authority)
        // The camera app answers; CoreActivity hands the result to the waiting listener.
        g.engine.navigationState.activityResultLiveData.value!!.onActivityResult(1, Activity.RESULT_OK, null)

        // The result intent is null, as an image-capture app that was given EXTRA_OUTPUT returns
        // no data, so the item must hold the URI it handed out.
        assertEquals(output, media.uri.get())
        // The item's map marks the capture as a local file to be deleted after its upload.
        assertEquals(mapOf("url" to output.toString(), "type" to "img", "isLocal" to true, "deleteMediaAfterUpload" to true), media.toMap())
        assertEquals(true, vm.canPublish.await())
    }

    /** Job 64: a profile picture picked from the gallery is uploaded on save and becomes the user's picture; the picked file stays. */
    @Test
    fun galleryPictureIsUploadedAsTheProfilePicture() {
        // The signed-in user, as the full refresh brings it.
        runIo { g.model.FullRefreshSyncJob()() }
        // The refresh sets the root context's state asynchronously; the table below is built only
        // once it is there.
        waitFor { g.root.currentState != null }
        val gallery = ComponentName("com.example.gallery", "com.example.gallery.Pick")
        shadowOf(activity.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(activity.packageManager).addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_GET_CONTENT).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        val table = EditUserProfileTable(null, null, g.root, false)
        // single() fails unless the first section holds exactly the one picture item.
        val picture = table.getItemsData().await { !it.isNullOrEmpty() }!!.first().items.single() as BaseProfileItem

        picture.onViewClick(View(activity))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // A real 4×4 PNG is written so the upload has a decodable image.
        val file = File(activity.cacheDir, "picked.png").apply { outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The request code is read from the started intent rather than fixed, and the picked file
        // comes back as the intent's data URI, as a gallery app returns it.
        g.engine.navigationState.activityResultLiveData.value!!.onActivityResult(pick.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals(Uri.fromFile(file), picture.settings.uri.get())

        runIo { table.save() }
        // server.requests holds "METHOD path" strings, so this checks that saving posted the
        // picked image to upload-media.
        assertTrue("POST upload-media" in server.requests)
        // The stored user is polled because it updates asynchronously, and the new picture URL
        // must point under the server's media path.
        assertTrue("stored", waitFor { g.engine.userProfileRepository.currentUser?.profileImageUrl?.startsWith(server.url() + "media/") == true })
        // The picked file belongs to the user and must survive the upload.
        assertTrue(file.exists())
    }

    /** Without a capture file the camera is not started (its answer would bring back an earlier capture). */
    @Test
    fun noCameraStartsWhenTheCaptureFileCannotBeMade() {
        val media = editor().state6.imagePickerTableItem!!.mediaItem
        // The capture folder (cache/media) is taken by a file, so no capture file can be created there.
        File(activity.cacheDir, "media").apply { deleteRecursively(); writeText("") }
        try {
            tapCamera(media)
            // A null here means no activity was started for a result at all.
            assertNull(shadowOf(activity).nextStartedActivityForResult)
        } finally {
            // The blocking file is removed in finally so later tests can create the capture folder
            // again.
            File(activity.cacheDir, "media").delete()
        }
    }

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
