/*
 * Binds an ArticleCell (stateA) with its texts and media and an ArticleCellBase (stateB) with its
 * styling to a row of title, subtitle, caption, media image, separator image and meta-field
 * footer. setVariable records bit 1 or 2 and requests a rebind. executeBindings takes and clears
 * the bits, computes all values in one pass, then updates four view groups depending on which bits
 * were set. One generated click listener, created in init, is attached to the root on full rebinds
 * and forwards clicks to the current ArticleCell. No observable fields are registered, so only
 * setVariable and invalidateAll lead to rebinding.
 */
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
import app.article2.ArticleCellBase
import article.ArticleCell
import com.ortec.ess7.R
import app.html2.DimensionedEmbed
import app.article3.MetaField
import app.config2.ConfigSection
import app.feature.MediaConfig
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
 * The 0 is the count of observed local fields. Implementing the generated Listener lets the click
 * callback created in init reach _internalCallbackOnClick.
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

    /**
     * mapBindings fills 9 slots from the inflated layout, without include or id-only mappings.
     */
    constructor(component: DataBindingComponent?, view: View)
            : this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, null))

    // Pending changes: 1 = stateA, 2 = stateB, 4 = full rebind
    var dirtyFlags: Long = -1L
    /**
     * Slot 0, the root, receives the detail's background colour and the row click listener.
     */
    val rootLayout3: ConstraintLayout
    val clickListener: View.OnClickListener

    /**
     * Clears the tags used to locate each view and tags the root with this binding. invalidateAll
     * then forces the first executeBindings to apply every group, including the click listener.
     */
    init {
        titleText.setTag(null)
        (contentLayout as View).setTag(null)
        rootLayout3 = bindings[0] as ConstraintLayout
        rootLayout3.setTag(null)
        subtitleText.setTag(null)
        (footerLayout as View).setTag(null)
        (secondaryButton as View).setTag(null)
        (extraView as View).setTag(null)
        (actionButton as View).setTag(null)
        (rootLayout as View).setTag(null)
        view.setTag(R.id.dataBinding, this)
        // The second argument is the callback id, which reaches _internalCallbackOnClick through the generated OnClickListener.
        clickListener = com.ortec.ess7.generated.callback.OnClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Id 1 sets stateA (bit 1) and id 6 sets stateB (bit 2); other ids return false.
     */
    override fun setVariable(id: Int, value: Any?): Boolean = when (id) {

        1 -> {
            stateA = value as ArticleCell?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            notifyPropertyChanged(1)
            requestRebind()
            true
        }

        6 -> {
            stateB = value as ArticleCellBase?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
            }
            notifyPropertyChanged(6)
            requestRebind()
            true
        }

        else -> false
    }

    /**
     * With no observed fields there is never a field change to react to.
     */
    public override fun onFieldChange(id: Int, `obj`: Any?, fieldId: Int): Boolean = false

    /**
     * Masks used below: 5 is stateA or full, 6 is stateB or full, 7 is any change, 4 is full only.
     * Example: setVariable(6, detail) gives flags 2. Styles, meta fields, texts and aspect ratio
     * are re-applied using the current stateA, but visibility and the media image are left
     * untouched.
     */
    public override fun executeBindings() {

        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }

        // These are the last values passed to setVariable; either may be null.
        val mediaItem: ArticleCell? = stateA as ArticleCell?
        val mediaDetail: ArticleCellBase? = stateB as ArticleCellBase?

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

            style = mediaItem?.styleSpec
            title = mediaItem?.description
            actionText = mediaItem?.caption
            subtitle = mediaItem?.title2
            if (mediaDetail != null) {
                lowerCaseAction = mediaDetail.isLowerCaseDate
                // Falls back to the app's media ratio (media config) only when the detail has no
                // preferred value. With a null detail, safeUnbox turns the missing value into 0, so
                // contentRatio becomes 0.
                detail = mediaDetail.resolveFloat(StyleAttribute.PREFERRED_MEDIA_RATIO)
                        ?: MediaConfig(mediaDetail.remoteConfig.getConfig(ConfigSection.MEDIA).asType(Map::class.java, true) as Map<String, Any>? ?: emptyMap()).preferredMediaRatio
                upperCaseTitle = mediaDetail.isUpperCaseTitle
                upperCaseAction = mediaDetail.isUpperCaseDate
                lowerCaseTitle = mediaDetail.isLowerCaseTitle
                upperCaseSubtitle = mediaDetail.isUpperCaseBody
                lowerCaseSubtitle = mediaDetail.isLowerCaseBody
            } else {
                detail = null
                lowerCaseAction = false
                upperCaseTitle = false
                upperCaseAction = false
                lowerCaseTitle = false
                upperCaseSubtitle = false
                lowerCaseSubtitle = false
            }
            // The final ratio is the detail ratio times the style ratio, with 2/3 used when the
            // style lacks the attribute. Example: detail 1.5 and no style value give 1.5 * 2/3 =
            // 1.0; a null styleSpec gives 0.
            item = if (style != null) style.resolveFloat(StyleAttribute.PREFERRED_MEDIA_RATIO) ?: 2f / 3 else 0f
            contentRatio = ViewDataBinding.safeUnbox(ViewDataBinding.safeUnbox(detail) * item)

            // Visibility and media are read only for stateA or full rebinds and only from a
            // non-null cell.
            if (flags and 5L != 0L && mediaItem != null) {
                subtitleVisible = mediaItem.hasTitle()
                actionVisible = mediaItem.hasCaption()
                contentUrl = mediaItem.mediaItem
                titleVisible = mediaItem.hasDescription()
            } else {
                titleVisible = false
                subtitleVisible = false
                actionVisible = false
                contentUrl = null
            }

            if (flags and 6L != 0L) {
                if (mediaDetail != null) {
                    // A separator image is built only when the detail names one; otherwise the
                    // separator view is hidden below.
                    val separatorName = mediaDetail.resolveString(StyleAttribute.HORIZONTAL_SEPARATOR)
                    footerSeparatorIcon = if (separatorName == null) null else LocalImageResource(separatorName, null)
                    footerMetaFields = mediaDetail.metaItems
                    // A detail without a separator size uses 40; without a detail the size is 0.
                    footerIconSize = mediaDetail.resolveFloat(StyleAttribute.SEPARATOR_SIZE) ?: 40f
                    actionItem = mediaDetail.createDateStyle()
                    backgroundColor = mediaDetail.backgroundColor
                    subtitleItem = mediaDetail.createBodyStyle()
                    titleItem = mediaDetail.createTitleTextStyle()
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

        // Visibility flags come from the cell's has-checks, so empty fields hide their views.
        if (expr) {
            setVisible(titleText, titleVisible)
            bindImageItem(footerLayout as ImageView, contentUrl, null, null, null, false)
            setVisible(subtitleText, subtitleVisible)
            setVisible(actionButton as View, actionVisible)
        }
        expr = flags and 6L != 0L

        if (expr) {
            applyTextStyle(titleText, titleItem)
            rootLayout3.background = ColorDrawable(backgroundColor)
            applyTextStyle(subtitleText, subtitleItem)
            bindMetaFields(rootLayout as LinearLayout, footerMetaFields, mediaDetail)
            setVisible(secondaryButton as View, footerSeparatorIcon != null)
            loadLocalImage(secondaryButton as ImageView, footerSeparatorIcon, null)
            (extraView as View).updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = roundToInt(getDensity(extraView as View) * (footerIconSize / 2))
            }
            applyTextStyle(actionButton as TextView, actionItem)
        }
        expr = flags and 7L != 0L

        // Texts and aspect ratio are refreshed on every change, since their values mix the cell's
        // content with the detail's casing and ratio.
        if (expr) {
            setTextWithCase(titleText, title, upperCaseTitle, lowerCaseTitle)
            setTextWithCase(subtitleText, subtitle, upperCaseSubtitle, lowerCaseSubtitle)
            setTextWithCase(actionButton as TextView, actionText, upperCaseAction, lowerCaseAction)
            setAspectRatio(contentLayout as View, contentRatio)
        }
        expr = flags and 4L != 0L

        // The listener object never changes, so it is attached only on a full rebind.
        if (expr) {
            setClickListener(rootLayout3, clickListener)
        }
    }

    /**
     * Does nothing while stateA is null; otherwise the clicked view is passed on to the current
     * cell.
     */
    override fun _internalCallbackOnClick(position: Int, v: View) {
        (stateA as ArticleCell?)?.onClick(v)
    }

    /**
     * Bit 4 is part of all four masks (5, 6, 7, 4), so every view group, including the click
     * listener, is re-applied.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * Any remaining dirty bit, including the one set by invalidateAll in init, reports pending
     * work.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L)
                return true
            return false
        }
    }
}
