/*
 * Binds an ArticleCell (texts, image, click target) and an ArticleCellBase (styles, case rules,
 * meta fields, separator) onto a cell layout. setVariable stores each object, ORs its bit into
 * dirtyFlags and requests a rebind. No fields are observed, so onFieldChange always returns false.
 * executeBindings clears the flags under the lock and writes three groups of views. The first
 * group is driven by the item and the second by the detail. The third holds the texts, which need
 * both objects, because each text comes from the item and its case rule from the detail.
 */
package app.databinding

import android.graphics.drawable.ColorDrawable
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.core.view.updateLayoutParams
import app.article2.ArticleCellBase
import article.ArticleCell
import com.ortec.ess7.R
import app.article3.MetaField
import app.config2.resolveImage
import app.style.CardStyle
import app.style.LocalImageResource
import app.style.StyleAttribute
import app.style.TextStyle
import app.ui.applyTextStyle
import app.ui.bindMetaFields
import app.ui.getDensity
import app.ui.loadImage
import app.ui.loadLocalImage
import app.ui.roundToInt
import app.ui.setAspectRatio
import app.ui.setClickListener
import app.ui.setTextWithCase
import app.ui.setVisible

/**
 * os slots 2 to 9 go to the base class, and slots 0 and 1 are kept in init. The 0 passed on
 * matches there being no observed fields.
 */
class SectionBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : BaseItemBinding(
    bindingComponent,
    view,
    0,
    os[9] as ConstraintLayout,
    os[6] as TextView,
    os[2] as ImageView,
    os[5] as TextView,
    os[8] as LinearLayout,
    os[4] as ImageView,
    os[3] as Space,
    os[7] as TextView
) {
    /**
     * Created on the first rebind with an item and reused afterwards; only its item changes.
     */
    var clickHandler: ClickListener? = null
    val rootLayout2: ConstraintLayout

    // Bits: 0x1 item, 0x2 detail, 0x4 everything
    var dirtyFlags: Long = -1
    val divider: View
    /**
     * Maps the ten views. sViewsWithIds adds the view with id content at slot 9; that view has no
     * binding expressions of its own.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds))

    override fun invalidateAll() {
        synchronized(this) {
            // 0x4 passes every mask, so the next bind rewrites all views.
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Id 1 takes the ArticleCell and id 6 the ArticleCellBase; any other id returns false and
     * changes nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            stateA = variable as ArticleCell?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            notifyPropertyChanged(1)
            requestRebind()
        } else if (6 == variableId) {
            stateB = variable as ArticleCellBase?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            notifyPropertyChanged(6)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        return false
    }

    /**
     * Masks: 0x5 = item or everything, 0x6 = detail or everything, 0x7 = any bit. Setting only the
     * detail (0x2) restyles the views and reapplies the texts, but leaves the image, visibilities
     * and click listener alone.
     */
    override fun executeBindings() {
        var dirty: Long = 0
        synchronized(this) {
            dirty = dirtyFlags
            dirtyFlags = 0
        }
        val item = stateA as ArticleCell?
        val detail = stateB as ArticleCellBase?
        var separator: LocalImageResource? = null
        var actionStyle: TextStyle? = null
        var separatorSize = 0.0f
        var imageUrl: String? = null
        var aspectRatio = 0.0f
        var extraText: String? = null
        var title: String? = null
        var actionText: String? = null
        var extraLowercase = false
        var titleLowercase = false
        var actionUppercase = false
        var actionLowercase = false
        var titleUppercase = false
        var extraUppercase = false
        var extraStyle: TextStyle? = null
        var separatorVisible = false
        var looper: ClickListener? = null
        var metaFields: List<MetaField>? = null
        var titleVisible = false
        var actionVisible = false
        var titleStyle: TextStyle? = null
        var backgroundColor = 0
        var extraVisible = false
        var separatorMargin = 0.0f
        // Texts and case flags are read on any dirty bit, because the final block needs both. A
        // missing object leaves its values null or false.
        if ((dirty and 0x7L) != 0L) {
            if (item != null) {
                extraText = item.title2
                title = item.description
                actionText = item.caption
            }
            if (detail != null) {
                extraLowercase = detail.isLowerCaseBody
                titleLowercase = detail.isLowerCaseTitle
                actionUppercase = detail.isUpperCaseDate
                actionLowercase = detail.isLowerCaseDate
                titleUppercase = detail.isUpperCaseTitle
                extraUppercase = detail.isUpperCaseBody
            }
            if ((dirty and 0x5L) != 0L) {
                var itemStyle: CardStyle? = null
                if (item != null) {
                    itemStyle = item.styleSpec
                    extraVisible = item.hasTitle()
                    looper = clickHandler
                    if (looper == null) {
                        looper = ClickListener()
                        clickHandler = looper
                    }
                    looper.item = item
                    titleVisible = item.hasDescription()
                    actionVisible = item.hasCaption()
                    imageUrl = item.mediaItem?.getUrl()
                }
                // Without an item the ratio is 0. With a style lacking the attribute, 0.6666667 /
                // 2 gives about 0.3333 for the divider.
                val mediaRatio = if (itemStyle != null) {
                    itemStyle.resolveFloat(StyleAttribute.PREFERRED_MEDIA_RATIO) ?: 0.6666667f
                } else {
                    0.0f
                }
                aspectRatio = mediaRatio / 2.0f
            }
            if ((dirty and 0x6L) != 0L) {
                if (detail != null) {
                    metaFields = detail.metaItems
                    // Without a size in the style the 40 fallback is used. Without a detail the
                    // size stays 0, so the separator width and margin are 0 as well.
                    separatorSize = detail.resolveFloat(StyleAttribute.SEPARATOR_SIZE) ?: 40.0f
                    backgroundColor = detail.getBackgroundColor()
                    actionStyle = detail.createDateStyle()
                    titleStyle = detail.createTitleTextStyle()
                    val separatorName = detail.resolveString(StyleAttribute.VERTICAL_SEPARATOR)
                    separator = if (separatorName == null) {
                        null
                    } else {
                        // Only a name the images config defines resolves to an image.
                        detail.remoteConfig.resolveImage(separatorName)
                    }
                    extraStyle = detail.createBodyStyle()
                }
                // The margin is half the size, so a size of 40 gives 20.
                separatorMargin = separatorSize / 2.0f
                // The separator is shown only when its name resolved to an image.
                separatorVisible = separator != null
            }
        }
        if ((dirty and 0x5L) != 0L) {
            setVisible(titleText, titleVisible)
            loadImage(footerLayout as ImageView, imageUrl, null, null, null, null, true, false)
            setClickListener(rootLayout2, looper)
            setAspectRatio(divider, aspectRatio)
            setVisible(actionButton as TextView, actionVisible)
            setVisible(subtitleText, extraVisible)
        }
        if ((dirty and 0x6L) != 0L) {
            applyTextStyle(titleText, titleStyle)
            rootLayout2.setBackground(ColorDrawable(backgroundColor))
            applyTextStyle(actionButton as TextView, actionStyle)
            bindMetaFields(rootLayout as LinearLayout, metaFields, detail)
            val view: View = secondaryButton as ImageView
            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
            // Sizes are scaled by getDensity(view): with a factor of 2, a size of 40 becomes a
            // width of 80 and the margin below becomes 40.
            layoutParams.width = roundToInt(getDensity(view) * separatorSize)
            view.layoutParams = layoutParams
            setVisible(secondaryButton as ImageView, separatorVisible)
            loadLocalImage(secondaryButton as ImageView, separator, null)
            (extraView as Space).updateLayoutParams<ViewGroup.MarginLayoutParams> { rightMargin = roundToInt(getDensity(extraView as View) * separatorMargin) }
            applyTextStyle(subtitleText, extraStyle)
        }
        if ((dirty and 0x7L) != 0L) {
            // Runs on any dirty bit, so a new detail re-cases the existing text and a new item
            // gets the current case rules.
            setTextWithCase(titleText, title, titleUppercase, titleLowercase)
            setTextWithCase(actionButton as TextView, actionText, actionUppercase, actionLowercase)
            setTextWithCase(subtitleText, extraText, extraUppercase, extraLowercase)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            // Slot 9 is where mapBindings places the view with id content; the base class receives
            // it as its first view.
            sViewsWithIds.put(R.id.content, 9)
        }
    }

    init {
        titleText.setTag(null)
        (footerLayout as ImageView).setTag(null)
        rootLayout2 = os[0] as ConstraintLayout
        rootLayout2.setTag(null)
        divider = os[1] as View
        divider.setTag(null)
        (actionButton as TextView).setTag(null)
        (rootLayout as LinearLayout).setTag(null)
        (secondaryButton as ImageView).setTag(null)
        (extraView as Space).setTag(null)
        subtitleText.setTag(null)
        // Tagging the root with this binding lets it be looked up from the view, and invalidateAll
        // schedules the first full bind.
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Forwards clicks to the cell set in executeBindings; item!! throws if a click arrives before
     * any cell was assigned.
     */
    class ClickListener : View.OnClickListener {
        var item: ArticleCell? = null

        override fun onClick(view: View) {
            item!!.onClick(view)
        }
    }

}
