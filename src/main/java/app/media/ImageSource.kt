package app.media

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import app.context.RootContext
import app.feature.ContactHelper
import app.html2.DimensionedEmbed
import app.table.TableStyle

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
    @JvmField val imageUrl = ObservableField<String>()
    @JvmField val uri = ObservableField<Uri>()
    @JvmField var flag = false
    @JvmField var selected = selectable

    init {
        // A newly picked image marks the row as changed.
        uri.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                selected = uri.get() != null || selectable
            }
        })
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
