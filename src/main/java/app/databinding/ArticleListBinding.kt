/*
 * Binds an ArticleListItem and a HeaderCard onto a card holding a badge, a title, a read-more
 * button and a list of articles. setVariable stores either object, and two LiveData values inside
 * the item report changes through onFieldChange. Each of these paths only ORs a bit into
 * dirtyFlags, and the object paths also request a rebind. executeBindings then takes and clears
 * the flags under the lock, computes values only for the groups whose bits are set, and writes
 * them to the views. One ClickListener is created lazily and shared by the title and the button.
 */
package app.databinding

import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import article.ArticleCell
import androidx.databinding.adapters.TextViewBindingAdapter
import app.channel.grid.ArticleListItem
import com.renmetix.androidcore.content.index.NikosListView
import com.ortec.ess7.R
import app.ui.model.HeaderCard
import app.style.CardStyle
import app.style.DimensionKey
import app.style.StyleAttribute
import app.style.TextStyle
import app.ui.applyTextStyle
import app.ui.setCardRadius
import app.ui.setClickListener
import app.ui.setGradientBackground
import app.ui.setMinHeightDp
import app.ui.setPaddingDp
import app.ui.setVisible

/**
 * The os array comes from mapBindings, indexed by view: slots 2 to 5 go to the base class, and
 * slots 0, 1 and 6 are kept in init. The 2 passed on matches the two LiveData field ids, 0 and 1,
 * that onFieldChange handles.
 */
class ArticleListBinding private constructor(bindingComponent: DataBindingComponent?, view: View, os: Array<Any?>) :
    ViewBindingBase(
        bindingComponent, view, 2,
        os[2] as TextView, os[5] as CardView, os[4] as NikosListView, os[3] as TextView
    ) {
    /**
     * Created on the first rebind that has an item and reused afterwards; later rebinds only
     * replace its item.
     */
    var clickHandler: ClickListener? = null

    // Bits: 0x1 badge text, 0x2 articles, 0x4 item, 0x8 header, 0x10 everything
    var dirtyFlags: Long = -1
    val cardLayout: LinearLayout
    val rootLayout: ConstraintLayout
    val titleView2: TextView
    /**
     * Collects the seven views of the layout, with no included layouts and no id table, into os.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, null))

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing into them: 0x10 passes every mask in
            // executeBindings, so all view groups are rewritten.
            dirtyFlags = 0x10L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // The initial -1 also counts as pending until init runs invalidateAll.
            return dirtyFlags != 0L
        }
    }

    /**
     * Only id 1 (the item) and id 6 (the header) are accepted; any other id returns false. A null
     * value is still stored and marks its group dirty.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            extraObject = variable as ArticleListItem?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            notifyPropertyChanged(1)
            requestRebind()
        } else if (6 == variableId) {
            tagObject = variable as HeaderCard?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8L
            }
            notifyPropertyChanged(6)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Field 0 is the badge label and field 1 the article list, matching the ids given to
     * updateLiveDataRegistration in executeBindings.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onChangeExtraObjectTitle(`object` as LiveData<*>, fieldId)
            1 -> onChangeExtraObjectArticles(`object` as LiveData<*>, fieldId)
            else -> false
        }
    }

    private fun onChangeExtraObjectTitle(ExtraObjectTitle: LiveData<*>, fieldId: Int): Boolean {
        // Only fieldId 0 marks the badge bit and returns true; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeExtraObjectArticles(
        ExtraObjectArticles: LiveData<*>,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * The flags are swapped to zero under the lock, so changes that arrive during the bind are
     * kept for the next pass. Masks combine bits, e.g. 0x15 = everything, item or badge text, so a
     * badge label change alone (dirty 0x1) rewrites only the badge text and its visibility.
     */
    override fun executeBindings() {
        var dirty: Long = 0
        synchronized(this) {
            dirty = dirtyFlags
            dirtyFlags = 0
        }
        val item = extraObject as ArticleListItem?
        val header = tagObject as HeaderCard?
        var title: String? = null
        var readMore: String? = null
        var extraClickHandler: ClickListener? = null
        var badgeColor = 0
        var badgeText: String? = null
        var badgeTextStyle: TextStyle? = null
        var extraObjectTitleVisible = false
        var extraObjectArticlesVisible = false
        var extraObjectArticlesListOfValues: List<ArticleCell>? = null
        // A header-only change (0x8) skips every item-derived value here.
        if ((dirty and 0x17L) != 0L) {
            if ((dirty and 0x14L) != 0L) {
                var itemStyle: CardStyle? = null
                if (item != null) {
                    itemStyle = item.styleSpec
                    title = item.description
                    readMore = item.readMore
                    extraClickHandler = clickHandler
                    if (extraClickHandler == null) {
                        extraClickHandler = ClickListener()
                        clickHandler = extraClickHandler
                    }
                    // The listener reads its item at click time, so replacing the item redirects
                    // clicks without a new listener.
                    extraClickHandler.item = item
                }
                if (itemStyle != null) {
                    // With no item or no style the badge color stays 0.
                    badgeColor = itemStyle.findColor(StyleAttribute.BADGE_COLOR) ?: -65536
                }
            }
            if ((dirty and 0x16L) != 0L) {
                val articlesData = item?.articles
                // Points field 1 at the current item's article LiveData, so later changes come
                // back as bit 0x2; with no item, null is passed.
                updateLiveDataRegistration(1, articlesData)
                extraObjectArticlesListOfValues = articlesData?.value
                // A null list leaves the card visible while an empty list hides it: null gives
                // !(null ?: false) = true, and emptyList() gives false.
                extraObjectArticlesVisible = !(extraObjectArticlesListOfValues?.isEmpty() ?: false)
            }
            if ((dirty and 0x15L) != 0L) {
                val badge = item?.getModel()
                val badgeTextData = badge?.label
                updateLiveDataRegistration(0, badgeTextData)
                badgeText = badgeTextData?.value
                extraObjectTitleVisible = badgeText != null
                if ((dirty and 0x14L) != 0L) {
                    // The style is recomputed only with the item, so a label-only change leaves
                    // the badge style untouched.
                    badgeTextStyle = badge?.listener?.createTitleTextStyle()
                }
            }
        }
        var primaryButtonBias = 0.0f
        var cardBackgroundColor = 0
        var cornerRadius = 0
        var backgroundColor = 0
        var gradientStartColor: Int? = null
        var gradientEndColor: Int? = null
        var gradientDirection: String? = null
        var tagObjectMinHeight = 0.0f
        var titleMinHeight = 0.0f
        var titleStyle: TextStyle? = null
        var readMoreStyle: TextStyle? = null
        var tagObjectLeft = 0.0f
        var tagObjectTop = 0.0f
        var tagObjectRight = 0.0f
        var tagObjectBottom = 0.0f
        // 0x18 = everything or header. With a null header every value keeps its zero or null
        // default, and those defaults are still written to the views.
        if ((dirty and 0x18L) != 0L) {
            var cardStyle: CardStyle? = null
            if (header != null) {
                // Alignment ordinal mapped to a horizontal bias
                primaryButtonBias = when (header.headerTextAlign.ordinal) {
                    // Bias 0.0 puts the button at the start of its constraints, 0.5 centers it and
                    // 1.0 puts it at the end; any other ordinal throws.
                    0 -> 0.0f
                    1 -> 0.5f
                    2 -> 1.0f
                    else -> throw NoWhenBranchMatchedException()
                }
                cardBackgroundColor = header.textBackgroundColor
                titleMinHeight = header.headerHeight
                gradientEndColor = header.gradientEndColor
                cardStyle = header
                tagObjectMinHeight = header.footerHeight
                cornerRadius = header.getCornerRadius()
                titleStyle = header.createHeaderStyle()
                gradientDirection = header.resolveString(StyleAttribute.BACKGROUND_GRADIENT_DIRECTION)
                readMoreStyle = header.footerButtonTextStyle
                backgroundColor = header.backgroundColor
                gradientStartColor = header.gradientStartColor
            }
            if (cardStyle != null) {
                tagObjectBottom = cardStyle.getSpacing().getPadding(DimensionKey.CELL_PADDING_BOTTOM)
                tagObjectLeft = cardStyle.getSpacing().getPadding(DimensionKey.CELL_PADDING_LEFT)
                tagObjectTop = cardStyle.getSpacing().getPadding(DimensionKey.CELL_PADDING_TOP)
                tagObjectRight = cardStyle.getSpacing().getPadding(DimensionKey.CELL_PADDING_RIGHT)
            }
        }
        if ((dirty and 0x14L) != 0L) {
            // Background tint lists need API 21, so older devices keep the badge background from
            // the layout.
            if (Build.VERSION.SDK_INT >= 21) {
                titleView.setBackgroundTintList(ColorStateList.valueOf(badgeColor))
            }
            applyTextStyle(titleView, badgeTextStyle)
            setClickListener(titleView2, extraClickHandler)
            TextViewBindingAdapter.setText(titleView2, title)
            setClickListener(primaryButton as TextView, extraClickHandler)
            TextViewBindingAdapter.setText(primaryButton as TextView, readMore)
        }
        if ((dirty and 0x15L) != 0L) {
            TextViewBindingAdapter.setText(titleView, badgeText)
            setVisible(titleView, extraObjectTitleVisible)
        }
        if ((dirty and 0x18L) != 0L) {
            (imageView as CardView).setCardBackgroundColor(cardBackgroundColor)
            setCardRadius(imageView as CardView, cornerRadius)
            setPaddingDp(cardLayout, tagObjectLeft, tagObjectTop, tagObjectRight, tagObjectBottom)
            setGradientBackground(cardLayout, backgroundColor, gradientStartColor, gradientEndColor, gradientDirection)
            setMinHeightDp(rootLayout, tagObjectMinHeight)
            setMinHeightDp(titleView2, titleMinHeight)
            applyTextStyle(titleView2, titleStyle)
            val view: View = primaryButton as TextView
            // Throws IllegalArgumentException before the cast below if the button's parent is not
            // a ConstraintLayout.
            require(view.parent is ConstraintLayout)
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalBias = primaryButtonBias
            // Reassigning the params makes the view lay out again, so the new bias takes effect.
            view.layoutParams = layoutParams
            applyTextStyle(primaryButton as TextView, readMoreStyle)
        }
        if ((dirty and 0x16L) != 0L) {
            setVisible(imageView as CardView, extraObjectArticlesVisible)
            (contentLayout as NikosListView).articles = extraObjectArticlesListOfValues
        }
    }

    init {
        titleView.setTag(null)
        (imageView as CardView).setTag(null)
        cardLayout = os[0] as LinearLayout
        cardLayout.setTag(null)
        rootLayout = os[1] as ConstraintLayout
        rootLayout.setTag(null)
        titleView2 = os[6] as TextView
        titleView2.setTag(null)
        (contentLayout as NikosListView).setTag(null)
        (primaryButton as TextView).setTag(null)
        // Tagging the root with this binding lets it be looked up from the view, and invalidateAll
        // schedules the first full bind.
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Forwards clicks to the item set in executeBindings; item!! throws if a click arrives before
     * any item was assigned.
     */
    class ClickListener : View.OnClickListener {
        var item: ArticleListItem? = null

        override fun onClick(view: View) {
            item!!.onClick(view)
        }
    }
}
