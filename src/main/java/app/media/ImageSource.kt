package app.media

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.context.RootContext
import app.feature.ContactHelper
import app.html2.DimensionedEmbed
import app.html2.MediaType
import app.style.IconType
import app.table.TableStyle
import app.ui.setValueSafely

/**
 * The image shown and picked in a table row (the profile picture of BaseAppItem/BaseProfileItem).
 * imageUrl is the stored image, uri the newly picked one; flag (deleteAfter) tells the uploader
 * that the picked file is a temporary camera capture to delete after upload; selected marks the
 * row as changed, so its table saves it. Only the table-row form that the cycle's callers use.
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
     * local (the worker uploads it and deletes a temporary capture afterwards), else the stored image
     * url is posted as it is; null when there is no image.
     */
    fun toMap(): Map<String, Any?>? {
        val picked = uri.get()
        val url = picked?.toString() ?: imageUrl.get() ?: return null
        return mapOf("url" to url, "type" to "img", "isLocal" to (picked != null), "deleteMediaAfterUpload" to (picked != null && flag))
    }

    /** Opens the gallery to pick an image; the result comes back to the activity (request code 2). */
    fun onViewClick(view: View) {
        var ctx = view.context
        while (ctx is ContextWrapper && ctx !is Activity) ctx = ctx.baseContext
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        if (ctx is Activity && intent.resolveActivity(ctx.packageManager) != null) {
            ctx.startActivityForResult(intent, 2)
        }
    }
}
