package app.databinding

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.articles.MediaDetail
import articles.MediaItem
import com.ortec.ess7.R
import app.html2.DimensionedEmbed
import app.article3.MetaField
import app.style.CardStyle
import app.style.LocalImageResource
import app.style.StyleAttribute
import app.style.TextStyle
import app.ui.applyTextStyle
import app.ui.bindImageItem
import app.ui.bindMetaFields
import app.ui.getDensity
import app.ui.loadLocalImage
import app.ui.roundToInt
import app.ui.setAspectRatio
import app.ui.setClickListener
import app.ui.setTextWithCase
import app.ui.setVisible

/**
 * Binds a media row from two variables. The item drives text, visibility and image, and the detail
 * drives styling, casing, footer and ratio. The binding slot indices passed to the base class are
 * fixed by the layout's view order.
 */
class MediaRowBinding private constructor(
        component: DataBindingComponent?,
        view: View,
        bindings: Array<Any?>)
    : BaseItemBinding(
        component,
        view,
        0,
        bindings[6] as TextView,
        bindings[2] as ImageView,
        bindings[5] as TextView,
        bindings[8] as LinearLayout,
        bindings[4] as ImageView,
        bindings[3] as Space,
        bindings[7] as TextView,
        bindings[1] as View),
        com.ortec.ess7.generated.callback.OnClickListener.Listener {

    constructor(component: DataBindingComponent?, view: View)
            : this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, null))

    // Pending changes: 1 = stateA, 2 = stateB, 4 = full rebind
    var dirtyFlags: Long = -1L
    val rootLayout3: ConstraintLayout
    val clickListener: View.OnClickListener

    init {
        titleText.setTag(null)
        contentLayout.setTag(null)
        rootLayout3 = bindings[0] as ConstraintLayout
        rootLayout3.setTag(null)
        subtitleText.setTag(null)
        footerLayout.setTag(null)
        secondaryButton.setTag(null)
        extraView.setTag(null)
        actionButton.setTag(null)
        rootLayout.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // The second argument is the callback id, which reaches _internalCallbackOnClick through the generated OnClickListener.
        clickListener = com.ortec.ess7.generated.callback.OnClickListener(this, 1)
        // Sets the full-rebind bit so the first executeBindings writes every view group, including
        // the click listener, which is set only under bit 4.
        invalidateAll()
    }

    override fun setVariable(id: Int, value: Any?): Boolean = when (id) {

        1 -> {
            stateA = value as MediaItem?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            notifyPropertyChanged(1)
            requestRebind()
            true
        }

        6 -> {
            stateB = value as MediaDetail?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
            }
            notifyPropertyChanged(6)
            requestRebind()
            true
        }

        else -> false
    }

    public override fun onFieldChange(id: Int, `obj`: Any?, fieldId: Int): Boolean = false

    public override fun executeBindings() {

        // Takes and clears the pending bits under the same lock the setters use. A change arriving
        // after this point sets fresh bits and causes another pass.
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }

        val mediaItem: MediaItem? = stateA
        val mediaDetail: MediaDetail? = stateB

        val titleVisible: Boolean
        val title: String?
        val subtitle: String?
        val subtitleVisible: Boolean
        val actionText: String?
        val actionVisible: Boolean
        val contentRatio: Float
        val contentUrl: DimensionedEmbed?
        val lowerCaseAction: Boolean
        val upperCaseTitle: Boolean
        val upperCaseAction: Boolean
        val lowerCaseTitle: Boolean
        val upperCaseSubtitle: Boolean
        val lowerCaseSubtitle: Boolean
        val footerSeparatorIcon: LocalImageResource?
        val footerMetaFields: List<MetaField>?
        val footerIconSize: Float
        val actionItem: TextStyle?
        val backgroundColor: Int
        val subtitleItem: TextStyle?
        val titleItem: TextStyle?

        var expr: Boolean = flags and 7L != 0L

        // Read the values the dirty bits require from the bound variables
        if (expr) {
            val style: CardStyle?
            val item: Float
            val detail: Float?

            style = mediaItem?.style
            title = mediaItem?.title
            actionText = mediaItem?.actionText
            subtitle = mediaItem?.subtitle
            if (mediaDetail != null) {
                lowerCaseAction = mediaDetail.lowerCaseAction
                // Falls back to the style's default ratio only when the detail has no preferred
                // value. With a null detail, safeUnbox turns the missing value into 0, so
                // contentRatio becomes 0.
                detail = mediaDetail.resolveFloat(StyleAttribute.PREFERRED_MEDIA_RATIO)
                        ?: mediaDetail.style.cornerRadius.defaultMediaRatio
                upperCaseTitle = mediaDetail.upperCaseTitle
                upperCaseAction = mediaDetail.upperCaseAction
                lowerCaseTitle = mediaDetail.lowerCaseTitle
                upperCaseSubtitle = mediaDetail.upperCaseSubtitle
                lowerCaseSubtitle = mediaDetail.lowerCaseSubtitle
            } else {
                detail = null
                lowerCaseAction = false
                upperCaseTitle = false
                upperCaseAction = false
                lowerCaseTitle = false
                upperCaseSubtitle = false
                lowerCaseSubtitle = false
            }
            // A style without a preferred ratio uses 2/3, while a missing style gives 0. For
            // example, a detail ratio of 1.5 and no preferred ratio on the style give 1.5 × 2/3 =
            // 1.0.
            item = if (style != null) style.resolveFloat(StyleAttribute.PREFERRED_MEDIA_RATIO) ?: 2f / 3 else 0f
            contentRatio = ViewDataBinding.safeUnbox(ViewDataBinding.safeUnbox(detail) * item)

            // Item-derived visibility and image count only when the item or a full rebind is
            // pending, and they are false or null when the item is null.
            if (flags and 5L != 0L && mediaItem != null) {
                subtitleVisible = mediaItem.subtitleVisible
                actionVisible = mediaItem.actionVisible
                contentUrl = mediaItem.image
                titleVisible = mediaItem.titleVisible
            } else {
                titleVisible = false
                subtitleVisible = false
                actionVisible = false
                contentUrl = null
            }

            // Detail-derived styling counts only when the detail or a full rebind is pending.
            if (flags and 6L != 0L) {
                if (mediaDetail != null) {
                    val separatorName = mediaDetail.resolveString(StyleAttribute.HORIZONTAL_SEPARATOR)
                    // When no separator name resolves, the footer icon is null, and that hides
                    // secondaryButton further down.
                    footerSeparatorIcon = if (separatorName == null) null else mediaDetail.style.createImageResource(separatorName, mediaDetail.context.displayMetrics.y)
                    footerMetaFields = mediaDetail.metaFields
                    // Falls back to a separator size of 40 when none resolves, or 0 without a
                    // detail.
                    footerIconSize = mediaDetail.resolveFloat(StyleAttribute.SEPARATOR_SIZE) ?: 40f
                    actionItem = mediaDetail.actionTextStyle
                    backgroundColor = mediaDetail.backgroundColor
                    subtitleItem = mediaDetail.subtitleTextStyle
                    titleItem = mediaDetail.titleTextStyle
                } else {
                    footerSeparatorIcon = null
                    footerMetaFields = null
                    footerIconSize = 0f
                    actionItem = null
                    backgroundColor = 0
                    subtitleItem = null
                    titleItem = null
                }
            } else {
                footerSeparatorIcon = null
                footerMetaFields = null
                footerIconSize = 0f
                actionItem = null
                backgroundColor = 0
                subtitleItem = null
                titleItem = null
            }
        } else {
            titleVisible = false
            subtitle = null
            actionVisible = false
            actionText = null
            contentRatio = 0f
            subtitleVisible = false
            contentUrl = null
            lowerCaseAction = false
            upperCaseTitle = false
            upperCaseAction = false
            lowerCaseTitle = false
            upperCaseSubtitle = false
            lowerCaseSubtitle = false
            footerSeparatorIcon = null
            footerMetaFields = null
            footerIconSize = 0f
            actionItem = null
            backgroundColor = 0
            subtitleItem = null
            titleItem = null
            title = null
        }

        // Views update

        expr = flags and 5L != 0L

        // Item-dependent views are written only for the item bit or a full rebind, so a
        // detail-only change leaves visibility and image alone.
        if (expr) {
            titleText.setVisible(titleVisible)
            contentLayout.bindImageItem(contentUrl, null, null, null, false)
            subtitleText.setVisible(subtitleVisible)
            actionButton.setVisible(actionVisible)
        }
        expr = flags and 6L != 0L

        if (expr) {
            titleText.applyTextStyle(titleItem)
            rootLayout3.background = ColorDrawable(backgroundColor)
            subtitleText.applyTextStyle(subtitleItem)
            footerLayout.bindMetaFields(footerMetaFields, mediaDetail)
            secondaryButton.setVisible(footerSeparatorIcon != null)
            secondaryButton.loadLocalImage(footerSeparatorIcon, null)
            extraView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The margin is half the separator size in dp. For example, a size of 40 at
                // density 2.0 gives round(2.0 × 20) = 40 px.
                bottomMargin = roundToInt(getDensity(extraView) * (footerIconSize / 2))
            }
            actionButton.applyTextStyle(actionItem)
        }
        expr = flags and 7L != 0L

        // Text, casing and aspect ratio depend on both variables, so they are rewritten on any
        // change.
        if (expr) {
            titleText.setTextWithCase(title, upperCaseTitle, lowerCaseTitle)
            subtitleText.setTextWithCase(subtitle, upperCaseSubtitle, lowerCaseSubtitle)
            actionButton.setTextWithCase(actionText, upperCaseAction, lowerCaseAction)
            rootLayout.setAspectRatio(contentRatio)
        }
        expr = flags and 4L != 0L

        // The listener never changes, so it is attached only on a full rebind.
        if (expr) {
            rootLayout3.setClickListener(clickListener)
        }
    }

    override fun _internalCallbackOnClick(position: Int, v: View) {
        // Does nothing when no item is bound.
        stateA?.onClick(v)
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces the pending bits with the full-rebind bit alone. Every group test (5, 6, 7,
            // 4) includes 4, so everything is rewritten.
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L)
                return true
            return false
        }
    }
}
