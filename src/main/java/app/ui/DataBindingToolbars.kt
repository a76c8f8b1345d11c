/*
 * Binding setters for navigation bars: the main toolbar, app bar and collapsing header from a
 * NavigationBarConfig, the wizard toolbar and app bar from a WizardNavBarConfig, and the article
 * toolbar. bindToolbar first styles the toolbar and sets the up arrow from the NavController's
 * back stack. It then replaces the button views and the custom bar. The views it adds are
 * remembered in tags on the toolbar and on the custom container, so each new config removes or
 * keeps the previous ones instead of stacking them.
 */
@file:JvmMultifileClass
@file:JvmName("DataBindingPropertiesKt")

package app.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import app.navbar.BarButton
import app.navbar.DefaultNavBarStyle
import app.navbar.NavigationBarConfig
import app.navbar.WizardNavBarConfig
import app.context.ArticleContext
import app.style.CardStyle
import app.toolbar.ToolbarItem
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView
import app.style.IconType
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ortec.ess7.R

// Toolbar and app bar setters of the bindings (the rest of DataBindingPropertiesKt is in DataBindingProperties.kt).

/**
 * Title (none when hidden), bar colour and the title and icon colours of the style. A toolbar pinned in a collapsing
 * header stays clear over the header's picture; the header's content scrim gives it the bar colour once collapsed.
 */
private fun Toolbar.applyStyle(title: String?, style: DefaultNavBarStyle) {
    this.title = title
    if (parent !is CollapsingToolbarLayout) setBackgroundColor(style.barColor)
    setTitleTextColor(style.fontStyle.color)
}

/**
 * The tint goes on a mutated copy, so the shared arrow drawable keeps its colour elsewhere. A
 * failing load gives no icon.
 */
private fun Toolbar.upIcon(style: DefaultNavBarStyle) =
    runCatching { IconType.ARROW_LEFT.loadIcon(context).mutate().apply { setTint(style.iconColor) } }.getOrNull()

/**
 * A navigation bar: the configured title or else the default one, the style's colours, the logo,
 * and unless hidden an up arrow that hides the keyboard and navigates up.
 */
fun bindToolbar(toolbar: Toolbar, config: NavigationBarConfig?) {
    // A null config leaves the toolbar exactly as it was.
    if (config == null) return
    // A configured title wins over the default one; hideTitle clears both.
    toolbar.applyStyle(if (config.hideTitle) null else config.configuredTitle ?: config.defaultTitle, config.style)
    toolbar.logo = config.logo?.let { runCatching { it.loadDrawable(toolbar.context) }.getOrNull() }
    // findNavController throws when the toolbar is not under a navigation host. That case counts
    // as having no controller, so no up arrow is shown.
    val navController = runCatching { toolbar.findNavController() }.getOrNull()
    // There is also no arrow on the first destination: with no previous back stack entry, there is
    // nothing to go up to.
    if (config.hideBackButton || navController == null || navController.previousBackStackEntry == null) {
        toolbar.navigationIcon = null
        toolbar.setNavigationOnClickListener(null)
    } else {
        toolbar.navigationIcon = toolbar.upIcon(config.style)
        toolbar.setNavigationOnClickListener(ViewActionRunner(toolbar, navController))
    }
    // The buttons are rebuilt on every call, even when the list has not changed.
    toolbar.bindButtons(config.buttons, config.style)
    (toolbar.parent as? View)?.findViewById<ViewGroup>(R.id.custom_view_container)?.bindCustomBar(config.customNavBar)
}

/**
 * A custom bar (a conversation's avatar and title, the welcome greeting) takes the hidden toolbar's place: inflated
 * from its layout into the app bar's custom view container, bound to the bar (variable 1) and its menu model (6).
 */
private fun ViewGroup.bindCustomBar(bar: BarButton?) {
    // The same bar keeps its view; another replaces it.
    if (bar != null && getTag(R.id.custom_view_container) === bar) return
    // The bar is remembered before the container is cleared, so a null or unsupported bar still
    // leaves the container empty.
    setTag(R.id.custom_view_container, bar)
    removeAllViews()
    val (layoutId, model) = when (bar) {
        is BarButton.ConversationBar -> bar.layoutId to bar.menu
        is BarButton.WelcomeButton -> bar.layoutId to bar.settingsMenu
        else -> return
    }
    val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, this, true)
    // Uses the view tree's lifecycle owner if there is one, else the enclosing fragment's view
    // lifecycle. findFragment throws outside a fragment, and that case leaves the binding without
    // an owner.
    binding.lifecycleOwner = ViewTreeLifecycleOwner.get(this) ?: runCatching { findFragment<Fragment>().viewLifecycleOwner }.getOrNull()
    binding.setVariable(1, bar)
    binding.setVariable(6, model)
    binding.executePendingBindings()
}

/**
 * The bar's buttons, each inflated from its own layout and bound to the button (variable 1) and to the bar style
 * (variable 6; for a conversation's bar, its menu model): buttons (icon_button, button_menu_item) at the toolbar's end,
 * the first the outermost; the conversation's bar (bar_conversation: avatar and title) at its start, after the up arrow.
 * The views of the previous config are kept in the toolbar's tag and replaced.
 */
private fun Toolbar.bindButtons(buttons: List<BarButton>, style: DefaultNavBarStyle) {
    // Removes the views added by the previous call, which are kept under R.id.toolbar. Other
    // toolbar children, such as the title, are not touched.
    @Suppress("UNCHECKED_CAST")
    (getTag(R.id.toolbar) as? List<View>)?.forEach { removeView(it) }
    // The buttons are measured first, so that the conversation's bar takes the width left over.
    val views = buttons.sortedBy { it is BarButton.ConversationBar }.mapNotNull { button ->
        val (layoutId, model) = when (button) {
            is BarButton.IconButton -> button.layoutId to style
            is BarButton.ButtonMenuItem -> button.layoutId to style
            is BarButton.ConversationBar -> button.layoutId to button.menu
            else -> return@mapNotNull null
        }
        // Inflated without attaching, so its Toolbar.LayoutParams can be set before addView.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, this, false)
        binding.lifecycleOwner = ViewTreeLifecycleOwner.get(this) ?: runCatching { findFragment<Fragment>().viewLifecycleOwner }.getOrNull()
        binding.setVariable(1, button)
        binding.setVariable(6, model)
        binding.executePendingBindings()
        val isBar = button is BarButton.ConversationBar
        binding.root.also {
            // The gravity in Toolbar.LayoutParams chooses the side. START with match-parent width
            // lets the conversation bar take the rest of the row; END with wrap-content packs the
            // buttons at the end.
            it.layoutParams = Toolbar.LayoutParams(if (isBar) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, (if (isBar) Gravity.START else Gravity.END) or Gravity.CENTER_VERTICAL)
            addView(it)
        }
    }
    // Only views that were actually inflated are stored. A button of an unknown kind was dropped
    // by mapNotNull and adds nothing.
    setTag(R.id.toolbar, views)
}

fun bindNavigationToolbar(toolbar: Toolbar, config: NavigationBarConfig?) = bindToolbar(toolbar, config)

fun setNavigationBarConfig(toolbar: Toolbar, config: NavigationBarConfig?) = bindToolbar(toolbar, config)

fun applyToolbar(toolbar: Toolbar, config: NavigationBarConfig?) = bindToolbar(toolbar, config)

/** The app bar: gone when the config hides the bar, else in the bar colour with the style's elevation. */
fun bindAppBar(appBar: AppBarLayout, config: NavigationBarConfig?) {
    if (config == null) return
    // Only hideBar decides visibility. Colour and elevation are set even while the bar is gone, so
    // they already apply when it is shown again.
    appBar.visibility = if (config.hideBar) View.GONE else View.VISIBLE
    appBar.setBackgroundColor(config.style.barColor)
    // When elevationOverride is not null, it takes the place of the style's elevation before the
    // conversion.
    appBar.elevation = appBar.dpToPx(config.style.elevationOverride ?: config.style.elevation).toFloat()
}

fun bindHeader(appBar: AppBarLayout, config: NavigationBarConfig?) = bindAppBar(appBar, config)

fun bindNavigationAppBar(appBar: AppBarLayout, config: NavigationBarConfig?) = bindAppBar(appBar, config)

fun applyAppBar(appBar: AppBarLayout, config: NavigationBarConfig?) = bindAppBar(appBar, config)

/** The collapsing part keeps the title on the toolbar and scrims in the bar colour. */
fun bindCollapsingToolbar(layout: CollapsingToolbarLayout, config: NavigationBarConfig?) {
    if (config == null) return
    // The collapsing layout's own title is disabled, so the title shows only on the toolbar, where
    // applyStyle sets it.
    layout.isTitleEnabled = false
    // Both scrims get the bar colour, so the collapsed header and the status bar area match the
    // toolbar.
    layout.setContentScrimColor(config.style.barColor)
    layout.setStatusBarScrimColor(config.style.barColor)
}

fun applyCollapsingToolbar(layout: CollapsingToolbarLayout, config: NavigationBarConfig?) = bindCollapsingToolbar(layout, config)

/**
 * A wizard step's bar: title and colours, the up arrow (unless hidden) running the backward
 * callback, and while forward navigation is shown a menu item running the forward callback: the
 * style's OK label on the final step, a forward arrow before it.
 */
fun bindToolbar(toolbar: Toolbar, config: WizardNavBarConfig?, showForward: Boolean, isFinal: Boolean) {
    if (config == null) return
    val style = config.style
    // Same title rule as the navigation bar: a configured title first, the default otherwise, and
    // none when hideTitle is set.
    toolbar.applyStyle(if (config.hideTitle) null else config.configuredTitle ?: config.defaultTitle, style)
    // Unlike the navigation bar, the arrow does not depend on a back stack; only
    // hideUpNavigationIcon removes it.
    if (config.hideUpNavigationIcon) {
        toolbar.navigationIcon = null
        toolbar.setNavigationOnClickListener(null)
    } else {
        toolbar.navigationIcon = toolbar.upIcon(style)
        toolbar.setNavigationOnClickListener(ViewActionRunner(config, toolbar))
    }
    // The menu is cleared every time, so rebinding never adds a second forward item.
    toolbar.menu.clear()
    if (showForward) {
        // The item always takes the OK label as its title. Before the final step, the arrow icon
        // is added to the same item.
        val item = toolbar.menu.add(style.okLabel)
        if (!isFinal) {
            // If the arrow fails to load, the item keeps no icon and is left with only its label.
            item.icon = runCatching { IconType.ARROW_RIGHT.loadIcon(toolbar.context).mutate().apply { setTint(style.iconColor) } }.getOrNull()
        }
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.setOnMenuItemClickListener(ToolbarMenuItemListener(config, toolbar))
    }
}

fun bindWizardToolbar(toolbar: Toolbar, config: WizardNavBarConfig?, showForward: Boolean, isFinal: Boolean) =
    bindToolbar(toolbar, config, showForward, isFinal)

fun setupToolbar(toolbar: Toolbar, config: WizardNavBarConfig?, showForward: Boolean, isFinal: Boolean) =
    bindToolbar(toolbar, config, showForward, isFinal)

/** A wizard step's app bar in the bar colour. */
fun bindAppBar(appBar: AppBarLayout, config: WizardNavBarConfig?) {
    if (config == null) return
    // Only the colour is set here. Unlike the navigation app bar, visibility and elevation are not
    // touched.
    appBar.setBackgroundColor(config.style.barColor)
}

fun bindWizardHeader(appBar: AppBarLayout, config: WizardNavBarConfig?) = bindAppBar(appBar, config)

fun bindWizardAppBar(appBar: AppBarLayout, config: WizardNavBarConfig?) = bindAppBar(appBar, config)

fun bindAppBarConfig(appBar: AppBarLayout, config: WizardNavBarConfig?) = bindAppBar(appBar, config)

fun setNavBarConfig(appBar: AppBarLayout, config: WizardNavBarConfig?) = bindAppBar(appBar, config)

/** An article's toolbar: its context (like/comment actions), the style for the item labels and icons, then the left and right items. */
fun bindArticleToolbar(view: ArticleToolBarView, context: ArticleContext?, items: Pair<List<ToolbarItem>, List<ToolbarItem>>?, style: CardStyle?) {
    // Null values are passed to the view as they are, with no early return as in the other
    // setters.
    view.articleContext = context
    view.style = style
    view.barItems = items
}

fun bindArticleToolBar(view: ArticleToolBarView, context: ArticleContext?, items: Pair<List<ToolbarItem>, List<ToolbarItem>>?, style: CardStyle?) =
    bindArticleToolbar(view, context, items, style)
