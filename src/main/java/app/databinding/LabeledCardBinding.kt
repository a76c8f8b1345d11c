/*
 * Binds a list item (footer) and a PlainCard style to a card made of a card view, a media image,
 * an icon image, a title and an intro text. setVariable and icon LiveData changes record which
 * inputs changed as bits in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose inputs changed. The footer's icon LiveData is
 * observed as local field 0, so a new icon value sets bit 1 without any setVariable call. Clicks
 * and touches go through two reusable listener objects that hold the current item.
 */
package app.databinding

import android.graphics.drawable.ColorDrawable
import android.util.SparseIntArray
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.ui.model.PlainCard
import com.ortec.ess7.R
import app.channel.grid.ListItem
import app.style.IconType
import app.style.TextStyle
import app.ui.applyTextStyle
import app.ui.loadIcon
import app.ui.loadImage
import app.ui.setCardRadius
import app.ui.setClickListener
import app.ui.setTextWithCase
import app.ui.setVisible

/**
 * Each view comes from a fixed slot of the mapBindings array. Slot 1, the ConstraintLayout, is
 * kept here as labelsLayout. The argument 1 is the number of observed local fields, matching the
 * single LiveData registered as field 0 in executeBindings.
 */
class LabeledCardBinding private constructor(
        component: DataBindingComponent?,
        view: View,
        bindings: Array<Any?>)
    : BaseLabeledCardBinding(
        component,
        view,
        1,
        bindings[0] as CardView,
        bindings[2] as ImageView,
        bindings[5] as ImageView,
        bindings[6] as LinearLayout,
        bindings[4] as TextView,
        bindings[3] as TextView) {

    /**
     * mapBindings fills 7 slots from the inflated layout, and viewIndexMap places the view found
     * only by id.
     */
    constructor(component: DataBindingComponent?, view: View)
            : this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, viewIndexMap))

    /**
     * Both listeners are created the first time a non-null footer is bound and are reused
     * afterwards; later binds only replace their value.
     */
    var touchListener: TouchListener? = null
    var clickListener: ClickListener? = null

    // Pending changes: 1 = icon data, 2 = footer, 4 = pendingData, 8 = full rebind
    var dirtyFlags: Long = -1
    /**
     * Receives the same background colour as the card whenever the card style is rebound.
     */
    val labelsLayout: ConstraintLayout

    /**
     * Clears the tags that mapBindings used to find each view, then tags the root with this
     * binding. invalidateAll at the end makes the first executeBindings apply every view.
     */
    init {
        card.setTag(null)
        mediaView.setTag(null)
        (content as ImageView).setTag(null)
        labelsLayout = bindings[1] as ConstraintLayout
        labelsLayout.setTag(null)
        title.setTag(null)
        actionButton.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Any set bit, including the initial full-rebind bit, counts as pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if ((dirtyFlags != 0L)) {
                return true
            }
            return false
        }
    }

    /**
     * Bit 8 is part of every mask executeBindings tests (15, 14, 12, 11, 10), so a full rebind
     * refreshes every view group.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Only ids 1 and 6 are accepted; any other id returns false so the caller knows the variable
     * is not part of this layout.
     */
    override fun setVariable(id: Int, value: Any?): Boolean = when (id) {

        1 -> {
            footer = value as ListItem?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
            }
            notifyPropertyChanged(1)
            requestRebind()
            true
        }

        6 -> {
            pendingData = value as PlainCard?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4L
            }
            notifyPropertyChanged(6)
            requestRebind()
            true
        }

        else -> false
    }

    /**
     * Local field 0 is the footer's icon LiveData; any other field id is ignored and returns
     * false, so no rebind is scheduled.
     */
    public override fun onFieldChange(id: Int, obj: Any?, localFieldId: Int): Boolean = when (id) {

        0 -> onChangeIcon(obj as LiveData<out IconType?>?, localFieldId)
        else -> false
    }

    /**
     * Returning true for field 0 makes the data-binding runtime schedule a rebind, and bit 1
     * limits that rebind to the icon view.
     */
    private fun onChangeIcon(`obj`: LiveData<out IconType?>?, fieldId: Int): Boolean = when (fieldId) {
        0 -> {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            true
        }
        else -> false
    }

    /**
     * Bits are read and cleared under the lock, so changes arriving mid-bind start a new pass.
     * Example: after setVariable(1, item) only bit 2 is set. Text, listeners and icon are
     * refreshed, and the visibility and casing block runs because 2 is in 14, but the 12-mask
     * style block is skipped, so background and elevation keep their last values.
     */
    public override fun executeBindings() {

        var flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }

        val item: ListItem? = footer
        val plainCard: PlainCard? = pendingData
        val intro: String?
        val titleText: String?
        val itemTouchListener: TouchListener?
        val itemClickListener: ClickListener?
        val thumbUrl: String?
        val hasThumbUrl: Boolean
        val data: IconType?

        if ((flags and 15L) != 0L) {
            // Mask 14 covers footer, card and full rebind; the texts are read only when a footer
            // exists.
            if ((flags and 14L) != 0L && item != null) {
                intro = item.intro
                titleText = item.description
            } else {
                intro = null
                titleText = null
            }
            if ((flags and 10L) != 0L) {
                if (item != null) {
                    // The listener keeps a reference to the item, so re-binding a different footer
                    // redirects clicks without attaching a new listener.
                    itemTouchListener = touchListener ?: TouchListener().also { touchListener ->
                        this.touchListener = touchListener
                    }
                    itemTouchListener.value = item
                    itemClickListener = clickListener ?: ClickListener().also { clickListener ->
                        this.clickListener = clickListener
                    }
                    itemClickListener.value = item
                    // A non-null thumbnail URL is what makes mediaView visible further down.
                    thumbUrl = item.thumbIcon.value as String?
                } else {
                    itemClickListener = null
                    itemTouchListener = null
                    thumbUrl = null
                }
                hasThumbUrl = thumbUrl != null
            } else {
                hasThumbUrl = false
                itemClickListener = null
                itemTouchListener = null
                thumbUrl = null
            }
            if ((flags and 11L) != 0L) {
                val thumbItem: LiveData<out IconType?>? = item?.icon

                // Switches observation to the new item's icon LiveData; a null item unregisters
                // field 0, so the previous item's icon can no longer trigger rebinds.
                updateLiveDataRegistration(0, thumbItem)
                data = if (thumbItem != null) thumbItem.value else null
            } else {
                data = null
            }
        } else {
            data = null
            intro = null
            titleText = null
            itemClickListener = null
            itemTouchListener = null
            thumbUrl = null
            hasThumbUrl = false
        }

        val lowerCaseAction: Boolean
        val titleVisible: Boolean
        val upperCaseAction: Boolean
        var padding: Int = 0
        var backgroundColor: Int = 0
        var subtitleStyle: TextStyle? = null
        var actionStyle: TextStyle? = null

        val expr1: Boolean = flags and 14L != 0L
        if (expr1) {
            if (plainCard != null) {
                lowerCaseAction = plainCard.isLowerCaseTitle
                titleVisible = plainCard.isShowTitle
                upperCaseAction = plainCard.isUpperCaseTitle
            } else {
                lowerCaseAction = false
                titleVisible = false
                upperCaseAction = false
            }
            if (expr1) {
                if (titleVisible) {
                    // Bits 128 to 512 are not dirty bits; they only carry whether the card shows
                    // titles into the checks just below.
                    flags = flags or 128L or 512L
                } else {
                    flags = flags or 64L or 256L
                }
            }
            // Mask 12 is card or full rebind, so a footer-only change leaves the style, colour and
            // elevation as they were.
            if ((flags and 12L) != 0L) {
                val shadowEnabled: Boolean
                if (plainCard != null) {
                    backgroundColor = plainCard.backgroundColor
                    subtitleStyle = plainCard.titleStyle
                    shadowEnabled = plainCard.isShadowEnabled
                    actionStyle = plainCard.bodyStyle
                } else {
                    shadowEnabled = false
                }
                flags = flags or (if (shadowEnabled) 32L else 16L)
                // The elevation is 6 when the card has a shadow and 0 otherwise.
                padding = if (shadowEnabled) 6 else 0
            }
        } else {
            lowerCaseAction = false
            titleVisible = false
            upperCaseAction = false
        }

        // Example: isShowTitle true with a null intro leaves actionButton hidden; isShowTitle
        // false hides both texts whatever they contain.
        val introShown: Boolean = flags and 128L != 0L && intro != null
        val titleShown: Boolean = flags and 512L != 0L && titleText != null
        val titleTextVisible: Boolean
        val introVisible: Boolean
        if ((flags and 14L) != 0L) {
            titleTextVisible = if (!titleVisible) false else titleShown
            introVisible = if (!titleVisible) false else introShown
        } else {
            titleTextVisible = false
            introVisible = false
        }

        if ((flags and 12L) != 0L) {
            // The corner radius is forced to 0 and the card and labels layout get the same flat
            // colour.
            setCardRadius(card, 0)
            card.background = ColorDrawable(backgroundColor)
            labelsLayout.background = ColorDrawable(backgroundColor)
            applyTextStyle(title, subtitleStyle)
            applyTextStyle(actionButton, actionStyle)
            // Elevation is only set on API 21 and above.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                card.elevation = padding.toFloat()
            }
        }
        // Footer or full rebind reattaches the listeners and reloads the thumbnail.
        if ((flags and 10L) != 0L) {
            setClickListener(card, itemClickListener)
            setVisible(mediaView, hasThumbUrl)
            loadImage(mediaView, thumbUrl, null, null, null, null, false, false)
            (content as ImageView).setOnTouchListener(itemTouchListener)
        }
        // Runs also for bit 1 alone, so an icon LiveData update only reloads the icon.
        if ((flags and 11L) != 0L) {
            loadIcon(content as ImageView, data, null, null)
        }
        // The title and the intro both use the card's title casing.
        if ((flags and 14L) != 0L) {
            setVisible(title, titleTextVisible)
            setTextWithCase(title, titleText, upperCaseAction, lowerCaseAction)
            setVisible(actionButton, introVisible)
            setTextWithCase(actionButton, intro, upperCaseAction, lowerCaseAction)
        }
    }

    /**
     * value must be set before the first click; executeBindings assigns it before attaching the
     * listener, and the listener is only attached with a non-null footer.
     */
    class ClickListener : View.OnClickListener {
        var value: ListItem? = null

        override fun onClick(v: View) {
            value!!.onClick(v)
        }
    }

    /**
     * Returns true for every event, so the view's own touch handling never runs; only ACTION_DOWN
     * reaches the item's callback.
     */
    class TouchListener : View.OnTouchListener {
        var value: ListItem? = null

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            val item = value!!
            if (event != null && event.actionMasked == MotionEvent.ACTION_DOWN) {
                // Hands the card's grandparent view to the item's callback (starts a drag)
                item.onClick.invoke(v?.parent?.parent as View)
            }
            return true
        }
    }

    /**
     * Maps the labelsContainer id to slot 6, the LinearLayout passed to the base binding.
     */
    companion object {
        @JvmField
        val viewIndexMap = SparseIntArray()

        init {
            viewIndexMap.put(R.id.labelsContainer, 6)
        }
    }
}
