/*
 * Builds a horizontal article toolbar from a left and a right list of ToolbarItem entries, and
 * keeps its like, comment and bookmark controls in step with values the host sets. Assigning
 * barItems clears the layout and rebuilds every child through createBarItemView, which picks a
 * Button, TextView, toggle or label view by item kind and action type and wires its taps to the
 * shared articleContext. The style property decides icon tint and text styling, and setting it
 * rebuilds the children. The like, comment and bookmark views are kept in lateinit fields filled
 * during a rebuild, so the counter and state setters only reach them once barItems has built them.
 */
package com.renmetix.androidcore.grid.article.toolbar

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.core.graphics.drawable.toBitmap
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import app.article2.ArticleCellBase as DefaultArticleCellStyle
import app.article2.ToolbarArticleCell as FlexArticleCellStyle
import app.article3.ThemeColorConfig as ArticleDetailMagazineToolbarStyle
import app.ui.ViewExtensionsKt.requireCoreActivity
import helpers.tinted
import app.i18n.UiStringKey
import app.navigation.navigateSafely
import app.content.ShareArticleAction
import app.context.ArticleContext
import app.style.CardStyle
import app.style.IconType
import app.style.LocalImageResource
import app.style.StyleAttribute
import app.style.TextStyle
import app.toolbar.DrawableToggleListener
import app.toolbar.IconLabelView
import app.toolbar.ToggleIconLabelView
import app.toolbar.ToolbarItem
import app.ui.MediaUtils.applyTint
import app.ui.dpToPx
import app.ui.setValueSafely
import app.ui.navController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.StringWriter
import java.util.Locale

class ArticleToolBarView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    /**
     * Assigned when a LIKE or LIKE_MODERN item is built; each rebuild replaces it with the new
     * view.
     */
    private lateinit var likeButton: ToggleIconLabelView
    /**
     * Assigned only when a COMMENTS item is built, so the comment count setter does nothing until
     * then.
     */
    private lateinit var commentButton: IconLabelView
    var articleContext: ArticleContext? = null
    /**
     * The setter only updates a like button that already exists; building the button does not read
     * this field. With value 1 the SINGLE_LIKE text is used, with 5 the MULTIPLE_LIKES text, and
     * "%d" becomes the number. Zero or less clears the label to null. Without an articleContext
     * the text starts as "", so the label is empty.
     */
    var numberOfLikes = 0
        set(value) {
            field = value
            if (this::likeButton.isInitialized) {
                if (value > 0) {
                    val key = if (value == 1) UiStringKey.SINGLE_LIKE else UiStringKey.MULTIPLE_LIKES
                    val config = articleContext
                    likeButton.value = (if (config == null) "" else config.strings.translate(key))
                        .replace("%d", value.toString())
                } else {
                    likeButton.value = null
                }
            }
        }
    /**
     * Sets the checked state of an existing like button; before the button is built only the field
     * changes.
     */
    var liked = false
        set(value) {
            field = value
            if (this::likeButton.isInitialized) {
                likeButton.setChecked(value)
            }
        }
    /**
     * For example, 3 shows "3" next to the comment icon, while 0 or a negative count hides the
     * label.
     */
    var numberOfComments = 0
        set(value) {
            field = value
            if (this::commentButton.isInitialized) {
                if (value > 0) {
                    commentButton.value = value.toString()
                } else {
                    commentButton.value = null
                }
            }
        }
    /**
     * A null assignment is ignored and keeps the previous value. isChecked is written only when it
     * differs. Because only the checked state changes, and no click happens, the icon updates but
     * the bookmark config is not toggled.
     */
    var bookmarked: Boolean? = null
        set(value) {
            if (value != null) {
                field = value
                if (this::bookmarkButton.isInitialized && bookmarkButton.isChecked != value) {
                    bookmarkButton.isChecked = value
                }
            }
        }
    private lateinit var bookmarkButton: ToggleButton

    init {
        // Left items, the spacer and right items are laid out in one row, so the orientation must
        // be horizontal.
        this.orientation = HORIZONTAL
    }

    /**
     * Each assignment removes every child and creates new views, even for an equal pair. A null
     * pair leaves only the spacer. Left items get an 8dp right margin and right items an 8dp left
     * margin, so each group is spaced away from its neighbours. The cast to
     * LinearLayout.LayoutParams holds because every builder here starts from
     * generateDefaultLayoutParams or createIconLayoutParams.
     */
    var barItems: Pair<List<ToolbarItem>, List<ToolbarItem>>? = Pair(emptyList(), emptyList())
        set(barItems) {
            field = barItems
            val left = barItems?.first
            val right = barItems?.second
            removeAllViews()
            left?.forEach { barItem ->
                val view = createBarItemView(barItem)
                val marginLayoutParams = view.layoutParams as LayoutParams
                marginLayoutParams.rightMargin = getChildSpacing()
                view.layoutParams = marginLayoutParams
                addView(view)
            }
            addView(spacer) // this will force items to pack left and right
            right?.forEach { barItem ->
                val view = createBarItemView(barItem)
                val marginLayoutParams = view.layoutParams as LayoutParams
                marginLayoutParams.leftMargin = getChildSpacing()
                view.layoutParams = marginLayoutParams
                addView(view)
            }
        }

    /**
     * Non-null only for the flex cell style; otherwise label text styles are null and upper or
     * lower casing is off.
     */
    private val articleCellStyle: FlexArticleCellStyle?
        get() = if (style is FlexArticleCellStyle) style as FlexArticleCellStyle else null

    private fun getChildSpacing() = dpToPx(8)

    /**
     * The flex style resolves TOOL_BAR_ICON_COLOR, the magazine toolbar style gives its iconColor,
     * and any other style, or none, leaves icons untinted.
     */
    private val iconTintColor: Int?
        get() =
            when (val style = style) {
                is FlexArticleCellStyle -> style.resolveColor(StyleAttribute.TOOL_BAR_ICON_COLOR)
                is ArticleDetailMagazineToolbarStyle -> style.iconColor
                else -> null
            }

    /**
     * Gives a fixed 40dp by 40dp square; callers that want the width to follow the content
     * overwrite the width afterwards.
     */
    private fun createIconLayoutParams() = generateDefaultLayoutParams().apply {
        width = dpToPx(40)
        height = dpToPx(40)
    }

    /**
     * Chooses the view by item kind first and action type second. Action types without a case
     * still get an icon or toggle, but with no click handler.
     */
    private fun createBarItemView(barItem: ToolbarItem): View = when (barItem) {
        is ToolbarItem.Label -> createTextView(
            text = barItem.text,
            textStyle = articleCellStyle?.getToolbarItemIcon(barItem.type),
            upper = articleCellStyle?.isUpperCaseEnabled(barItem.type) ?: false,
            lower = articleCellStyle?.isLowerCaseEnabled(barItem.type) ?: false,
            onClick = when (barItem.type) {
                ArticleToolbarAction.SOURCE -> fun(view: View) {
                    articleContext?.onLikeClick(view)
                }
                else -> null
            }
        )

        is ToolbarItem.IconButton -> when (barItem.type) {
            // The share text is the translated default template filled in with shareParams, then a
            // newline and the share link. The subject is made the same way from the subject
            // template. shareConfig.value must be an app.feature.ShareConfig, or the cast throws.
            // Without an articleContext a tap does nothing.
            ArticleToolbarAction.SHARE -> createButton(barItem.icon) {
                val ctx = articleContext
                if (ctx != null) {
                    val navigator = ctx.rootContext.source.app.navigationState
                    val shareData = ctx.shareConfig.value as app.feature.ShareConfig
                    val textSource = shareData.context.strings.translate(UiStringKey.SHARE_DEFAULT_TEMPLATE)
                    val textTemplate = shareData.context.templateEngine.getTemplate(textSource)
                    val shareText = StringWriter().also { textTemplate.evaluate(it, shareData.shareParams) }.toString()
                    // The meta share url wins over the meta link; without either the link type picks the article url
                    val link = ctx.shareLink
                    val text = "$shareText\n$link"
                    val subjectSource = shareData.context.strings.translate(UiStringKey.SHARE_DEFAULT_SUBJECT)
                    val subjectTemplate = shareData.context.templateEngine.getTemplate(subjectSource)
                    val subject = StringWriter().also { subjectTemplate.evaluate(it, shareData.shareParams) }.toString()
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    intent.type = "text/plain"
                    // The send intent goes through the navigator's dispatcher, not straight to
                    // startActivity: ShareArticleAction opens the chooser and reports the chosen app.
                    navigator.stateLiveData.setValueSafely(ShareArticleAction(ctx, intent))
                }
            }

            // Registered as commentButton so that numberOfComments can update its label later.
            ArticleToolbarAction.COMMENTS -> IconLabelView(
                barItem.icon,
                false,
                iconTintColor,
                createIconLayoutParams(),
                { view: Any? ->
                    val ctx = articleContext
                    if (ctx != null) {
                        ctx.createViewModel().openArticleComments(view as View, ctx, null)
                    }
                },
                style is ArticleDetailMagazineToolbarStyle,
                style,
                context,
                0
            ).also { commentButton = it }

            // Passes size 16, so the icon is scaled to a 16dp square next to the styled label.
            ArticleToolbarAction.SOURCE -> createButton(
                icon = barItem.icon,
                text = barItem.text,
                size = 16,
                textStyle = articleCellStyle?.getToolbarItemIcon(barItem.type),
                upper = articleCellStyle?.isUpperCaseEnabled(barItem.type) ?: false,
                lower = articleCellStyle?.isLowerCaseEnabled(barItem.type) ?: false,
                onClick = {
                    articleContext?.onLikeClick(it)
                }
            )

            ArticleToolbarAction.EDIT -> createButton(barItem.icon) {
                articleContext?.showEditMenu(it)
            }

            else -> createButton(barItem.icon)
        }

        is ToolbarItem.Toggle -> when (barItem.type) {
            // Starts checked from the bookmarks config, or false when there is none. A tap toggles
            // the button at once and runs config.toggle() in the background on the IO dispatcher.
            ArticleToolbarAction.BOOKMARK -> createToggleButton(
                icon = barItem.icon,
                checked = articleContext?.getBookmarksConfig()?.isBookmarked?.value ?: false,
                onClick = {
                    val config = articleContext?.getBookmarksConfig()
                    if (config != null) {
                        GlobalScope.launch(Dispatchers.IO) { config.toggle() }
                    }
                }
            ).also { bookmarkButton = it }

            // Starts checked from articleContext.liked, or false, and toggleLike runs on each
            // toggle tap. Only LIKE_MODERN gets a second handler. That handler opens the likes
            // screen when the article has more than zero likes, passing the context's parcelable
            // form under the "navDestinationVariables" bundle key. When no style is set, a
            // DefaultArticleCellStyle built from the context is used; with no context it is null.
            ArticleToolbarAction.LIKE, ArticleToolbarAction.LIKE_MODERN -> ToggleIconLabelView(
                barItem.icon,
                articleContext?.liked?.value ?: false,
                iconTintColor,
                createIconLayoutParams(),
                { articleContext?.toggleLike() },
                if (barItem.type == ArticleToolbarAction.LIKE_MODERN) fun(view: View) {
                    val ctx = articleContext
                    if (ctx != null && ctx.article.numberOfLikes != null) {
                        val likes = ctx.article.numberOfLikes
                        if (likes!! > 0) {
                            val bundle = Bundle()
                            bundle.putParcelable(
                                "navDestinationVariables",
                                NavDestinationVariables(ctx.toParcelable(), null)
                            )
                            view.navController().navigateSafely(R.id.to_articleLikesFragment, bundle)
                        }
                    }
                } else null,
                style is ArticleDetailMagazineToolbarStyle,
                style ?: articleContext?.let { DefaultArticleCellStyle(it, null, null) },
                context
            ).also { likeButton = it }

            else -> createToggleButton(barItem.icon, false, null)
        }
    }

    /**
     * The size decides the layout. With a size, the default 24 or the 16 used for SOURCE, the
     * button wraps its content with 8dp padding and the icon is scaled to a size-by-size dp bitmap
     * and tinted. With a null size it takes the 40dp icon height, no padding, and the drawable
     * keeps its own size with applyTint.
     */
    fun createButton(
        icon: LocalImageResource,
        text: String? = null,
        size: Int? = 24,
        textStyle: TextStyle? = null,
        upper: Boolean = false,
        lower: Boolean = false,
        onClick: ((View) -> Unit)? = null
    ) = Button(context).apply {
        val layoutParams: LayoutParams
        if (size != null) {
            layoutParams = generateDefaultLayoutParams()
            (this@ArticleToolBarView.dpToPx(8)).also { p -> setPadding(p, p, p, p) }
            layoutParams.width = LayoutParams.WRAP_CONTENT
            layoutParams.height = LayoutParams.WRAP_CONTENT
        } else {
            layoutParams = createIconLayoutParams()
            setPadding(0, 0, 0, 0)
            layoutParams.width = LayoutParams.WRAP_CONTENT
        }
        setLayoutParams(layoutParams)
        // Button themes set a minimum width and height; zeroing them lets small icon buttons
        // shrink to their content.
        minWidth = 0
        minimumWidth = 0
        minHeight = 0
        minimumHeight = 0
        // The tint colour is set first so that a textStyle, when given, overrides it below.
        iconTintColor?.also { setTextColor(it) }
        // Upper wins when both flags are set, so "Source" with upper becomes "SOURCE" whatever
        // lower says.
        val label = if (upper) text?.uppercase(Locale.getDefault()) else if (lower) text?.lowercase(
            Locale.getDefault()
        ) else text
        setText(label)
        textStyle?.also { textStyle ->
            setTextSize(textStyle.size)
            typeface = textStyle.font
            setTextColor(textStyle.color)
        }
        // If the scaled path yields null, the expression falls through to loading the drawable
        // again unscaled and tinting it in place.
        val drawable: Drawable? =
            (if (size != null) {
                icon.loadDrawable(context)?.run {
                    val bitmap = Bitmap.createScaledBitmap(
                        this.toBitmap(),
                        this@ArticleToolBarView.dpToPx(size),
                        this@ArticleToolBarView.dpToPx(size),
                        true
                    )
                    val bitmapTint2 = bitmap.tinted(iconTintColor)
                    BitmapDrawable(this@apply.context.resources, bitmapTint2)
                }
            } else null)
                ?: icon.loadDrawable(context)?.apply {
                    applyTint(this, iconTintColor)
                }
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        setBackgroundColor(Color.TRANSPARENT)
        onClick?.let { click -> setOnClickListener { click(it) } }
    }

    /**
     * When a click handler is given, the theme's selectableItemBackground is set as the
     * foreground, so the label shows touch feedback on top of its text.
     */
    fun createTextView(
        text: String?,
        textStyle: TextStyle? = null,
        upper: Boolean = false,
        lower: Boolean = false,
        onClick: ((View) -> Unit)? = null
    ) = TextView(context).apply {
        val layoutParams = generateDefaultLayoutParams()
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        textStyle?.also { textStyle ->
            typeface = textStyle.font
            setTextSize(textStyle.size)
            setTextColor(textStyle.color)
        }
        onClick?.let { click ->
            val value = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            foreground = AppCompatResources.getDrawable(context, value.resourceId)
            setOnClickListener { click(it) }
        }
        setLayoutParams(layoutParams)
        setText(if (upper) text?.uppercase(Locale.getDefault()) else if (lower) text?.lowercase(
            Locale.getDefault()
        ) else text)
    }

    /**
     * Both icons are scaled to a 24dp square and tinted with iconTintColor. The pair is built as
     * (selected, unselected) and destructured into the checked and unchecked drawables.
     */
    fun createToggleButton(icon: IconType, checked: Boolean = false, onClick: ((View) -> Unit)? = null) =
        AppCompatToggleButton(context, null).apply {
            val (checkedDrawable, uncheckedDrawable) = icon.loadIcon(context).toBitmap().run {
                Bitmap.createScaledBitmap(
                    this,
                    this@ArticleToolBarView.dpToPx(24),
                    this@ArticleToolBarView.dpToPx(24),
                    true
                )
            }.let {
                it.tinted(iconTintColor)
            }.let {
                val unselectedDrawable = BitmapDrawable(this.context.resources, it)
                val selectedDrawable = icon.loadSelectedIcon(this.context)?.run {
                    Bitmap.createScaledBitmap(
                        this.toBitmap(),
                        this@ArticleToolBarView.dpToPx(24),
                        this@ArticleToolBarView.dpToPx(24),
                        true
                    )
                }
                    ?.let { it.tinted(iconTintColor) }
                    ?.let { BitmapDrawable(this@apply.context.resources, it) }

                // With no selected variant the checked drawable is null, so the checked button
                // shows no icon.
                if (selectedDrawable == null)
                    Log.w(
                        "ArticleEntity",
                        "Toolbar toggle icon '$icon' does not have a selected variant."
                    )
                Pair(selectedDrawable, unselectedDrawable)
            }

            if (onClick == null) {
                setOnClickListener(null)
            } else {
                setOnClickListener { onClick(it) }
            }
            // The checked state is set before the change listener is attached, so the first
            // drawable has to be chosen by hand below.
            setChecked(checked)
            setBackgroundColor(Color.TRANSPARENT)
            val layoutParams = createIconLayoutParams()
            setPadding(8, 8, 8, 8)
            layoutParams.width = LayoutParams.WRAP_CONTENT
            setLayoutParams(layoutParams)
            minWidth = 0
            minimumWidth = 0

            if (checked)
                setCompoundDrawablesWithIntrinsicBounds(checkedDrawable, null, null, null)
            else
                setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null)

            // From here on, each change of the checked state, by tap or by the bookmarked and
            // liked setters, is passed to DrawableToggleListener with both drawables.
            setOnCheckedChangeListener(DrawableToggleListener(this, checkedDrawable, uncheckedDrawable))
            // ToggleButton shows textOn or textOff as its label; blanking all three keeps the
            // button icon-only.
            setText("")
            textOn = ""
            textOff = ""
        }

    /**
     * A getter, so each access builds a new View; every rebuild needs its own spacer because a
     * view can have only one parent. Its weight of 1 with zero width takes all spare width in the
     * row.
     */
    private val spacer: View
        get() = View(context).apply {
            val layoutParams = generateDefaultLayoutParams()
            layoutParams.height = LayoutParams.MATCH_PARENT
            layoutParams.width = 0
            layoutParams.weight = 1f
            setLayoutParams(layoutParams)
        }
    /**
     * Setting a style rebuilds every toolbar view so that new tints and text styles apply. The
     * rebuild is skipped while both item lists are empty or the pair is null.
     */
    var style: CardStyle? = null
        set(value) {
            field = value
            if (barItems?.first?.isNotEmpty() ?: false ||
                barItems?.second?.isNotEmpty() ?: false
            )
                barItems = barItems // also a redraw
        }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
