package app.media

import alerts.AlertMenuParams
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.context.RootContext
import app.feature.ContactHelper
import app.html2.DimensionedEmbed
import app.html2.MediaBlock
import app.html2.MediaType
import app.i18n.UiStringKey
import app.style.IconType
import app.table.TableStyle
import app.ui.ActivityResultListener
import app.ui.FragmentAttachListener
import app.ui.setValueSafely

/**
 * The image shown and picked in a table row (the profile picture of BaseAppItem/BaseProfileItem).
 * imageUrl is the stored image, uri the newly picked one; flag (deleteAfter) tells the uploader
 * that the picked file is a temporary camera capture to delete after upload; selected marks the
 * row as changed, so its table saves it. Only the table-row form that its callers use.
 */
class ImageSource @JvmOverloads constructor(
    val image: DimensionedEmbed? = null,
    val imagePath: String? = null,
    val selectable: Boolean = false,
    val configuration: ContactHelper? = null,
    val option1: Boolean = false,
    val option2: Boolean = false,
    val context: RootContext,
    val style: TableStyle
) {
    @JvmField val imageUrl = ObservableField<String>(image?.takeIf { it.type != MediaType.VIDEO }?.getUrl())
    @JvmField val uri = ObservableField<Uri>()
    @JvmField var flag = false
    @JvmField var selected = selectable

    /** The media cell (table_article_media_item): the post's video, whether it plays, and its icons. */
    @JvmField val videoUri = ObservableField<Uri>(image?.takeIf { it.type == MediaType.VIDEO }?.getUrl()?.let { Uri.parse(it) })
    @JvmField val playing = MutableLiveData(false)
    /** The play/pause controls show while there is a video. */
    @JvmField val showControls = MutableLiveData(videoUri.get() != null)
    @JvmField val addIcon = IconType.ADD_IMAGE.imageResource
    @JvmField val playIcon = IconType.PLAY.imageResource
    @JvmField val pauseIcon = IconType.PAUSE.imageResource
    @JvmField val iconTint = style.lightTextColor

    init {
        videoUri.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                showControls.setValueSafely(videoUri.get() != null)
            }
        })
        // A newly picked image marks the row as changed.
        uri.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                selected = uri.get() != null || selectable
            }
        })
    }

    /**
     * The media entry of a reporter post (the map ReporterWorkerDoWork reads): a newly picked image is
     * local (the worker uploads it and deletes a temporary capture afterwards); a stored video still shown
     * is posted again as a video, else the stored image url is posted as it is; null when there is no image.
     */
    fun toMap(): Map<String, Any?>? {
        val picked = uri.get()
        // The row still shows the stored media (a stored video's url is in videoUri, any other's in imageUrl).
        val stored = (image as? MediaBlock)?.takeIf { picked == null && (videoUri.get()?.toString() ?: imageUrl.get()) == it.getUrl() && (it.type == MediaType.VIDEO || it.type == MediaType.ADDIN_VIMEO) }
        if (stored != null) return mapOf("url" to stored.videoUrl, "type" to stored.type.mediaTypeName, "cover" to stored.getUrl(), "w" to stored.width, "h" to stored.height, "featured" to stored.isFeatured, "isLocal" to false)
        val url = picked?.toString() ?: imageUrl.get() ?: return null
        return mapOf("url" to url, "type" to "img", "isLocal" to (picked != null), "deleteMediaAfterUpload" to (picked != null && flag))
    }

    /** Whether the media is an image, and whether there is none (the camera results set them). */
    @JvmField val isImage = MutableLiveData(image?.type != MediaType.VIDEO)
    @JvmField val isEmpty = MutableLiveData(image == null)
    /** The camera's output file of the last capture (ImageCaptureAction / VideoCaptureAction set it). */
    @JvmField var captureUri: Uri? = null
    /** The picker's choices (DialogChoiceListener): 0 image (camera, gallery, remove), 1 image or video, 2 video. */
    private val choice = when {
        configuration?.isImageEnabled() != true -> 0
        configuration.showImage() -> 1
        else -> 2
    }

    /** The media cell's tap: the picker menu, whose choice goes to DialogChoiceListener. */
    fun onViewClick(view: View) {
        val strings = context.strings
        val capture = if (choice == 0) listOf(UiStringKey.IMAGE_PICKER_USE_CAMERA) else if (choice == 1)
            listOf(UiStringKey.MEDIA_PICKER_IMAGE, UiStringKey.MEDIA_PICKER_VIDEO) else listOf(UiStringKey.MEDIA_PICKER_VIDEO)
        val options = (capture + UiStringKey.IMAGE_PICKER_USE_PHOTO_LIBRARY + UiStringKey.IMAGE_PICKER_DELETE_PICTURE).map { strings.translate(it) }
        context.alertDialogController.showMenuDialog(
            AlertMenuParams(strings.translate(if (choice == 0) UiStringKey.IMAGE_PICKER_TITLE else UiStringKey.MEDIA_PICKER_TITLE),
                options.toTypedArray(), strings.translate(UiStringKey.CANCEL)),
            DialogChoiceListener(this, choice))
    }

    /** Runs a camera capture (the manifest asks for no camera permission, so none is requested). */
    fun startCapture(capture: () -> Unit) = capture()

    /** Puts [value] into [field] (the picked image or video); a camera capture is a temporary file to delete after upload. */
    fun updateUri(value: Uri?, field: ObservableField<Uri>) {
        if (value != null) flag = value == captureUri
        field.set(value)
    }

    /** Opens the gallery (videos for the video-only picker); the picked item replaces the media. */
    fun pickFromGallery() {
        val video = choice == 2
        val navigationState = context.source.app.navigationState
        navigationState.activityResultLiveData.setValueSafely(ActivityResultListener { requestCode, resultCode, data ->
            if (requestCode == 2 && resultCode == Activity.RESULT_OK && data?.data != null) {
                updateUri(if (video) null else data.data, uri)
                updateUri(if (video) data.data else null, videoUri)
                selected = true
            }
        })
        navigationState.stateLiveData.setValueSafely(FragmentAttachListener { activity ->
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType(if (video) "video/*" else "image/*")
            if (intent.resolveActivity(activity.packageManager) != null) activity.startActivityForResult(intent, 2)
        })
    }

    /** Clears the picked and the stored media; the row counts as changed. */
    fun removeMedia() {
        updateUri(null, uri)
        updateUri(null, videoUri)
        imageUrl.set(null)
        selected = true
    }

    companion object {
        /** Takes a still image: the result listener first, then the camera (both through the activity). */
        @JvmStatic
        fun getImageFromCamera(source: ImageSource) {
            val navigationState = source.context.source.app.navigationState
            navigationState.activityResultLiveData.setValueSafely(ImageResultListener(source))
            navigationState.stateLiveData.setValueSafely(ImageCaptureAction(source))
        }

        /** Records a video, as [getImageFromCamera]. */
        @JvmStatic
        fun getVideoFromCamera(source: ImageSource) {
            val navigationState = source.context.source.app.navigationState
            navigationState.activityResultLiveData.setValueSafely(VideoResultListener(source))
            navigationState.stateLiveData.setValueSafely(VideoCaptureAction(source))
        }
    }
}
