/*
 * Binds a channel thumbnail cell item and its card style onto a card layout that includes a badge
 * section. Setting a variable, or a change in either observed LiveData, raises bits in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits and derives values from
 * the item and the model. It adds extra branch bits for thumb icon, separator, elevation and title
 * presence, and touches only the views whose inputs changed. The included badge binding shares the
 * lifecycle owner, the invalidation and the execution pass.
 */
package app.databinding

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.badge.ContextBadge
import app.channel.grid.ChannelThumbCellItem
import app.config3.FieldKey
import app.ui.model.BaseCard
import app.style.CornerPosition
import app.style.DimensionKey
import app.style.LocalImageResource
import app.style.SpacingLevel
import app.style.StyleAttribute
import app.style.TextStyle
import app.ui.applyTextStyle
import app.ui.dpToPxInt
import app.ui.getDensity
import app.ui.loadImage
import app.ui.roundToInt
import app.ui.setAspectRatio
import app.ui.setCardRadius
import app.ui.setClickListener
import app.ui.setGradientBackground
import app.ui.setPaddingEndDp
import app.ui.setPaddingTop
import app.ui.setTextWithCase
import app.ui.setVisible
import com.ortec.ess7.R

/**
 * Binding slots in the layout map: 0 card, 1 content layout, 2 divider, 3 icon, 4 separator, 5
 * shroud view, 6 corner image, 7 container, 8 subtitle, 9 title, 10 included badge section; 11
 * slots in total.
 */
class ContextBadgeCardBinding private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : BaseCardBinding(component, view, 2, bindings[9] as TextView?, bindings[0] as CardView?, bindings[4] as View?, bindings[8] as TextView?, bindings[2] as View?) {

    /**
     * Maps the view tree into 11 slots. The INCLUDES table places the included badge binding in
     * slot 10, and the superclass receives the title, card, separator, subtitle and divider views
     * from slots 9, 0, 4, 8 and 2.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, mapBindings(component, view, 11, INCLUDES, null))

    /**
     * One handler is kept per binding and reused across rebinds. Only its viewModel is replaced,
     * so the listener on contentLayout stays the same object.
     */
    private var clickHandler: ClickHandler? = null

    // Bits: 0x1 titleData, 0x2 title, 0x4 item, 0x8 model, 0x10 invalidate all
    private var mDirtyFlags: Long = -1L

    val container: LinearLayout
    val contentLayout: ConstraintLayout
    val dividerView2: View
    val iconView2: ImageView
    val imageView: ImageView

    val mboundView10: SectionBinding2

    init {
        this.titleView.tag = null
        (this.cardView as CardView).tag = null
        this.contentLayout = bindings[1] as ConstraintLayout
        this.contentLayout.tag = null
        this.mboundView10 = bindings[10] as SectionBinding2
        setContainedBinding(this.mboundView10)
        this.iconView2 = bindings[3] as ImageView
        this.iconView2.tag = null
        this.dividerView2 = bindings[5] as View
        this.dividerView2.tag = null
        this.imageView = bindings[6] as ImageView
        this.imageView.tag = null
        this.container = bindings[7] as LinearLayout
        this.container.tag = null
        (this.iconView as View).tag = null
        this.subtitleView.tag = null
        (this.dividerView as View).tag = null
        // Lets the data binding framework find this binding from the root view; invalidateAll
        // below then schedules the first bind.
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Only ids 1 (item) and 6 (style) are handled, and any other id returns false. A value of the
     * wrong type fails the cast here rather than during binding.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var handled = true
        if (1 == variableId) {
            this.item = variable as ChannelThumbCellItem?
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 4L
            }
            notifyPropertyChanged(1)
            super.requestRebind()
        } else if (6 == variableId) {
            this.style = variable as BaseCard?
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 8L
            }
            notifyPropertyChanged(6)
            super.requestRebind()
        } else {
            handled = false
        }
        return handled
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        // Flags are read and cleared under the lock, so a change that arrives while binding runs
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val item = this.item as ChannelThumbCellItem?
        val model = this.style as BaseCard?
        var imageSource: Any? = null
        var hasThumbIcon = false
        var title: String? = null
        var heightRatio = 0.0f
        var iconUrl: String? = null
        var hasTitle = false
        var description: String? = null
        var showIcon = false
        var badge: ContextBadge? = null
        var widthRatio: Float? = null
        var clickHandler: ClickHandler? = null
        var thumbIcon: String? = null
        // 0x1f covers every input bit. Each nested mask lists the inputs its values depend on: for
        // example, 0x15 is backgroundImage, item or all.
        if ((dirtyFlags and 0x1fL) != 0L) {
            if ((dirtyFlags and 0x15L) != 0L) {
                val iconData = item?.backgroundImage
                // Registering in slot 0 swaps the observer to the current item's LiveData, so
                // later changes come back through onFieldChange as bit 0x1.
                updateLiveDataRegistration(0, iconData)
                iconUrl = iconData?.value
                showIcon = iconUrl != null
            }
            // With a null item, clickHandler, ratios and badge keep their defaults: null, 0f, null
            // and null.
            if ((dirtyFlags and 0x14L) != 0L && item != null) {
                var handler = this.clickHandler
                if (handler == null) {
                    handler = ClickHandler()
                    this.clickHandler = handler
                }
                handler.viewModel = item
                clickHandler = handler
                heightRatio = (item.styleSpec as BaseCard).heightRatio()
                widthRatio = item.preferredWidth
                badge = item.getModel()
            }
            if ((dirtyFlags and 0x1cL) != 0L) {
                if (item != null) {
                    val infoProperty = item.item.channel.getInfoProperty(FieldKey.THUMB_ICON)
                    thumbIcon = infoProperty?.asType(String::class.java, true)
                    description = item.description
                }
                hasThumbIcon = thumbIcon != null
                // Records the branch in extra bits: 0x40 and 0x100 for a thumb icon, 0x20 and 0x80
                // without one. Later code reads these bits instead of re-testing the icon.
                dirtyFlags = if (hasThumbIcon) {
                    dirtyFlags or 0x40L or 0x100L
                } else {
                    dirtyFlags or 0x20L or 0x80L
                }
            }
            if ((dirtyFlags and 0x1eL) != 0L) {
                val titleData = item?.title
                updateLiveDataRegistration(1, titleData)
                title = titleData?.value
                // Only a non-empty title counts. For example, "" gives false and bit 0x2000, so
                // the title stays hidden whatever the model says.
                hasTitle = (title?.length ?: 0) > 0
                // Bit 0x4000 gates the read of model.isShowTitle further down.
                dirtyFlags = dirtyFlags or if (hasTitle) 0x4000L else 0x2000L
            }
        }

        var isSeparatorEnabled = false
        var backgroundColor = 0
        var cornerRadius = 0
        var gradientStartColor: Int? = null
        var isSubtitleCapitalized = false
        var separatorColor = 0
        var titleStyle: TextStyle? = null
        var isSubtitleUppercase = false
        var subtitleStyle: TextStyle? = null
        var cornerImageSize = 0
        var cornerPosition: CornerPosition? = null
        var gradientEndColor: Int? = null
        var isTitleCapitalized = false
        var paddingTop = 0.0f
        var paddingRight = 0.0f
        var gradientDirection: String? = null
        var isCornerVisible = false
        var cornerColor = 0
        var isSubtitleVisible = false
        var elevation = 0
        var isTitleUppercase = false
        if ((dirtyFlags and 0x1eL) != 0L) {
            if ((dirtyFlags and 0x18L) != 0L) {
                var spacing: SpacingLevel? = null
                var cornerColorValue: Int? = null
                var isElevated = false
                if (model != null) {
                    isSeparatorEnabled = model.isShowSeparator
                    // Falls back to 48 when the style resolves no corner image size. The value is
                    // later converted from dp to pixels for the image width.
                    cornerImageSize = model.resolveInteger(StyleAttribute.CORNER_IMAGE_SIZE) ?: 48
                    spacing = model.getSpacing()
                    cornerRadius = model.getCornerRadius()
                    gradientStartColor = model.backgroundGradientStartColor()
                    cornerPosition = model.cornerStyle()
                    isSubtitleVisible = model.isShowBody
                    gradientDirection = model.backgroundGradientDirection()
                    backgroundColor = model.backgroundColor
                    isElevated = model.isShadowEnabled
                    subtitleStyle = model.createBodyStyle()
                    gradientEndColor = model.backgroundGradientEndColor()
                    separatorColor = model.separatorColor
                    titleStyle = model.createTitleTextStyle()
                    isCornerVisible = model.showShroud()
                    cornerColorValue = model.shroudColor()
                }
                dirtyFlags = dirtyFlags or if (isSeparatorEnabled) 0x400L else 0x200L
                if (spacing != null) {
                    paddingTop = spacing.getPadding(DimensionKey.CELL_PADDING_TOP)
                    paddingRight = spacing.getPadding(DimensionKey.CELL_PADDING_RIGHT)
                }
                // A null shroud color unboxes to 0.
                cornerColor = ViewDataBinding.safeUnbox(cornerColorValue)
                dirtyFlags = dirtyFlags or if (isElevated) 0x1000L else 0x800L
                // Elevation is either 6 or 0 and is applied as a float only on API 21 and above.
                elevation = if (isElevated) 6 else 0
            }
            if ((dirtyFlags and 0x1cL) != 0L && model != null) {
                isSubtitleCapitalized = model.isLowerCaseBody
                isSubtitleUppercase = model.isUpperCaseBody
            }
            // Title case flags are refreshed whenever any title, item or model bit is set, without
            // a narrower mask.
            if (model != null) {
                isTitleCapitalized = model.isLowerCaseTitle
                isTitleUppercase = model.isUpperCaseTitle
            }
        }
        // Reads isShowTitle only when the title is non-empty, so an empty title never queries the
        // model.
        val showTitle = if ((dirtyFlags and 0x4000L) != 0L && model != null) model.isShowTitle else false
        // 0xa0 is set only on the placeholder branch, so with a thumb icon the corner image is
        // never fetched from the model.
        val placeholderImage = if ((dirtyFlags and 0xa0L) != 0L) model?.cornerImage() else null
        // Bit 0x20 confirms the no-thumb-icon branch, so a leftover placeholder cannot be used
        // while a thumb icon exists.
        val hasPlaceholder = (dirtyFlags and 0x20L) != 0L && placeholderImage != null

        val imageFlags = dirtyFlags and 0x1cL
        var showImage = false
        if (imageFlags != 0L) {
            // The thumb icon wins over the model's corner image
            imageSource = if (hasThumbIcon) thumbIcon else placeholderImage
            // Example: no thumb icon and a null corner image gives showImage false. A thumb icon
            // string gives true and loads that string.
            showImage = if (hasThumbIcon) true else hasPlaceholder
        }
        val modelFlags = dirtyFlags and 0x18L
        // The separator shows when the model enables it.
        val showSeparator = if (modelFlags != 0L) isSeparatorEnabled else false
        val titleFlags = dirtyFlags and 0x1eL
        // The title is visible only if it is non-empty and the model allows titles; a null model
        // leaves it hidden.
        val titleVisible = if (titleFlags != 0L) (if (!hasTitle) false else showTitle) else false

        if (titleFlags != 0L) {
            setVisible(this.titleView, titleVisible)
            setTextWithCase(this.titleView, title, isTitleUppercase, isTitleCapitalized)
        }
        if (modelFlags != 0L) {
            applyTextStyle(this.titleView, titleStyle)
            setCardRadius(this.cardView as CardView, cornerRadius)
            setGradientBackground(this.contentLayout, backgroundColor, gradientStartColor, gradientEndColor, gradientDirection)
            setVisible(this.dividerView2, isCornerVisible)
            // A null shroud colour becomes 0 here, which ColorDrawable draws as fully transparent.
            this.dividerView2.background = ColorDrawable(cornerColor)
            (this.imageView.layoutParams as? FrameLayout.LayoutParams)?.gravity = cornerPosition?.gravity ?: 0
            this.imageView.layoutParams.width = dpToPxInt(this.imageView, cornerImageSize)
            setPaddingTop(this.container, paddingTop)
            setPaddingEndDp(this.container, paddingRight)
            (this.iconView as View).background = ColorDrawable(separatorColor)
            setVisible(this.iconView as View, showSeparator)
            setVisible(this.subtitleView, isSubtitleVisible)
            applyTextStyle(this.subtitleView, subtitleStyle)
            if (Build.VERSION.SDK_INT >= 21) {
                (this.cardView as CardView).elevation = elevation.toFloat()
            }
        }
        if ((dirtyFlags and 0x14L) != 0L) {
            // Passing a null handler when the item is null clears the click listener.
            setClickListener(this.contentLayout, clickHandler)
            this.mboundView10.setViewModel(badge)
            val view = this.dividerView as View
            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
            // Width follows the item's width ratio, or matches the parent without one
            layoutParams.width = if (widthRatio != null) roundToInt(getDensity(view) * widthRatio) else -1
            view.layoutParams = layoutParams
            setAspectRatio(this.dividerView as View, heightRatio)
        }
        if ((dirtyFlags and 0x15L) != 0L) {
            setVisible(this.iconView2, showIcon)
            loadImage(this.iconView2, iconUrl, null, null, null, null, false, false)
        }
        if (imageFlags != 0L) {
            setVisible(this.imageView, showImage)
            // The image source is either a URL string or a LocalImageResource, and each safe cast
            // passes null for the other type.
            loadImage(this.imageView, imageSource as? String, imageSource as? LocalImageResource, null, null, null, false, false)
            // The description text is set inside this block because it shares the 0x1c mask with
            // the image values.
            setTextWithCase(this.subtitleView, description, isSubtitleUppercase, isSubtitleCapitalized)
        }
        // Runs the included badge binding in the same pass, after its view model was set above.
        executeBindingsOn(this.mboundView10)
    }

    /**
     * Only whole-value changes (fieldId 0) of the two registered LiveData slots mark bits. Slot 0
     * sets 0x1 and slot 1 sets 0x2; other slots return false.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false
            }
            value as LiveData<*>?
            if (fieldId == 0) {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 2L
                    changed = true
                }
            }
            return changed
        }
        value as LiveData<*>?
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // Forwarded so the included badge binding observes its LiveData with the same owner.
        this.mboundView10.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Pending work in the included badge binding also counts, so the card reports pending while
     * either binding has dirty state.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            }
        }
        if (this.mboundView10.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags. Bit 0x10 alone satisfies every mask in
            // executeBindings, so all views are rebound.
            this.mDirtyFlags = 16L
        }
        this.mboundView10.invalidateAll()
        requestRebind()
    }

    class ClickHandler : View.OnClickListener {
        var viewModel: ChannelThumbCellItem? = null

        override fun onClick(view: View) {
            // Throws if no item was bound. It is attached only after viewModel has been set from a
            // non-null item.
            this.viewModel!!.onClick(view)
        }
    }

    companion object {
        private val INCLUDES: ViewDataBinding.IncludedLayouts

        init {
            val includedLayouts = ViewDataBinding.IncludedLayouts(11)
            INCLUDES = includedLayouts
            // Declares that the layout at slot index 1 (contentLayout) includes context_badge,
            // bound into slot 10.
            includedLayouts.setIncludes(1, arrayOf("context_badge"), intArrayOf(10), intArrayOf(R.layout.context_badge))
        }
    }
}
