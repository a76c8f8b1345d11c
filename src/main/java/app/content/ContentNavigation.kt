/*
 * Routes requests to open content (articles, channels, ads, forms, profiles, settings, messenger,
 * plugins, deep links and plain web urls) either to a navigation destination, to an existing
 * bottom tab, or to a browser. Each entry point first resolves a ScreenContext. It looks in the
 * local database first and, on a miss, asks the backend or runs a refresh and looks again. It then
 * selects a tab whose context matches, through a queued tab host, or navigates with a Bundle built
 * by createBundle. handleSelectOnUniversalLink reads link path segments and hands them to the same
 * handlers, and anything it cannot place ends in openPreferredBrowser. Navigation calls are moved
 * onto Dispatchers.Main, the backend loaders wrap their work in the app model's isLoading flag,
 * and selections are reported as JSON analytics events.
 */
package app.content

import alerts.AlertDialogController
import alerts.AlertParams
import analytics.Analytics
import analytics.AnalyticsEventData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import helpers.AppHelpers
import app.context.ChannelContext
import app.context.RootContext
import app.context.ScreenContext
import app.core.ActionQueue
import app.core.PluginConstants
import app.navigation.navigateSafely
import app.net.fetchJson
import app.ui.FragmentAttachListener
import app.ui.setValueSafely
import androidx.navigation.findNavController
import app.util.toNavParams
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.engine.plugin.PluginType
import com.ortec.ess7.R
import json.asType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import plugin.Plugin
import java.util.TimeZone
import android.util.Base64
import app.article.Source
import app.article.model.ArticleDetails
import app.article.model.FilteredChannel
import app.badge.Tab
import app.config3.FieldKey as ChannelInfoKey
import app.context.DataContext as AdContext
import app.context.ArticleContext
import app.context.ComponentContext
import app.context.ScreenType as ComponentType
import app.context.ConversationContext
import app.context.MessengerContext
import app.context.NotificationsContext
import app.context.ProfileContext
import app.context.BasicProfileContext
import app.context.ComponentContext as SettingsContext
import app.config3.ScreenType as ChannelContentType
import app.i18n.UiStringKey
import app.insert.Insert
import org.json.JSONObject as JsonObject
import org.json.JSONException
import app.net.parseHttpUrl
import app.settings.SettingsTable
import zalratix.ZalraTixData as CustomInsert
import app.survey.ui.PollInsert
import app.survey.ui.QuizForm
import app.survey.ui.SurveyInsert
import app.survey.ui.FormType
import app.config2.ConfigFolder
import app.feature.obvaVex
import app.emptygrid.ThumbnailGrid as ChannelTable
import app.util.decodeUrlComponent
import app.timeline.downloadArticle
import com.renmetix.androidcore.content.settings.PollTableParcelable
import com.renmetix.androidcore.content.settings.SettingsPage
import com.renmetix.androidcore.content.settings.SurveyTableParcelable
import com.renmetix.androidcore.engine.article.ArticleUrlScheme
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import json.getJsonValue
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Navigation actions that open content screens, plugins and browsers for the current context.
 */
class ContentNavigation(val rootContext: RootContext) {


    fun findFragmentContext() = rootContext.alertDialogController
    fun analytics() = rootContext.analytics
    fun appState() = rootContext.applicationModel
    fun translator() = rootContext.strings
    fun database() = rootContext.database
    fun configuration() = rootContext.appConfig
    fun articleService() = rootContext.timelineClient
    fun userProfiles() = rootContext.userRepository
    /**
     * Builds a new ActionQueue over the app's navigation state on every call, and is used for tab
     * lookups, tab selection and fragment attach callbacks. It is not the rootContext.insertFinder
     * that findFormSuite and getActiveInserts are called on.
     */
    fun insertFinder() = ActionQueue(rootContext.source.app.navigationState)

    /**
     * Returns the element that directly follows the first occurrence of currentValue, or null if
     * currentValue is absent or last. Once the match is seen, every later element is kept, so the
     * mapped list starts with the match and drop(1) leaves its successor first. Example:
     * ["x","p","abc","e","y"] with "p" maps to ["p","abc","e","y"] and returns "abc".
     */
    fun valueAfter(array: List<String>, currentValue: String?): String? {
        var foundValue = false
        return array.mapNotNull { value ->
            when {
                foundValue -> value
                value == currentValue -> {
                    foundValue = true
                    value
                }
                else -> null
            }
        }.drop(1).firstOrNull()
    }

    /**
     * Downloads one article by id and wraps it in an ArticleContext. If the article's channel is
     * not in the local database, the root context becomes the parent. Any failure, including a
     * null download, is logged and yields null, and the finally block clears isLoading on every
     * path.
     */
    internal suspend fun loadArticleFromBackend(id: Long): ArticleContext? {
        val result = try {
            appState().isLoading.setValueSafely(true)
            // The !! turns a null download into an exception, which the catch below turns into a
            // null result.
            val detail = articleService().downloadArticle(id)!!
            // Load the channel
            val channelId = detail.article.channelId
            val channel = database().channelDao().getChannelsByIds(listOf(channelId)).firstOrNull()
            val context = channel?.let { ChannelContext(it, rootContext) }
            ArticleContext.create(detail, context ?: rootContext)
        } catch (ex: Throwable) {
            Log.w("Navigation", "Failed to download article", ex)
            null
        } finally {
            appState().isLoading.setValueSafely(false)
        }
        return result
    }
    /**
     * Reads an article from the local database only. With a channelId, both the article and the
     * channel must exist locally, or null is returned. Unlike the backend loader, neither branch
     * falls back to the root context when the channel is missing.
     */
    internal suspend fun loadArticleFromDatabase(id: Long, channelId: Long?): ArticleContext? {
        return when (channelId) {
            null -> {
                // Without a channel id the article's own channel is used.
                val detailWithProfiles = database().articleDao().findArticleById(id) ?: return null
                generateArticleContextFor(detailWithProfiles)
            }
            else -> {
                // Load the article from the specified channel, returning null if not found in
                // that channel.
                val detail = database().articleDao().findArticleInChannel(id, channelId) ?: return null
                val channel = database().channelDao().getChannelByIdOrNull(channelId) ?: return null
                val context = ChannelContext(channel, rootContext)
                ArticleContext.createWithProfiles(detail, context)
            }
        }
    }
    /**
     * Builds an article context for an article that is already loaded, but only under its own
     * stored channel. It returns null when that channel is not in the database, and the article is
     * re-wrapped as an ArticleDetail from its article, source and tags.
     */
    internal suspend fun generateArticleContextFor(article: ArticleDetails): ArticleContext? {
        // Load the channel
        val channelId = article.article.channelId

        val channel = database().channelDao().getChannelByIdOrNull(channelId)
        val context = channel?.let { ChannelContext(it, rootContext) } ?: return null
        return ArticleContext.create(ArticleDetail(article.article, article.source, article.tags), context)
    }
    /**
     * Same flow as loadArticleFromBackend, but the backend resolves the article from a link
     * instead of an id. The failure is logged, null is returned and the loading flag is cleared in
     * finally.
     */
    suspend fun loadExternalArticleFromBackend(url: String): ArticleContext? {
        val result = try {
            appState().isLoading.setValueSafely(true)
            val detail = articleService().downloadArticleByLink(url)!!
            // Load the channel
            val channelId = detail.article.channelId
            val channel = database().channelDao().getChannelsByIds(listOf(channelId)).firstOrNull()
            val context = channel?.let { ChannelContext(it, rootContext) }
            ArticleContext.create(detail, context ?: rootContext)
        } catch (ex: Throwable) {
            Log.w("Navigation", "Failed to download external article", ex)
            null
        } finally {
            appState().isLoading.setValueSafely(false)
        }
        return result
    }
    suspend fun loadChannelFromDatabase(id: Long): ChannelContext? {
        val channel = database().channelDao().getChannelByIdOrNull(id) ?: return null
        return ChannelContext(channel, rootContext)
    }
    /**
     * Opens the comments screen only for a user whose profile has a non-blank full name. With no
     * profile, it logs and does nothing. With a blank name, it shows a dialog instead of
     * navigating.
     */
    fun openArticleComments(
        view: View,
        context: ScreenContext,
        parameters: Map<String, Any?>?
    ) {
        val user = userProfiles().get()
        if (user == null) {
            Log.e("ContentNavigation", "openArticleComments - no user profile found")
            return
        }
        when (user.fullName.isNullOrBlank()) {
            true -> {
                val dialogs = findFragmentContext()
                // Confirming calls openSettings with null arguments, so no named page is looked up
                // and the default settings screen opens.
                dialogs.showMessageDialog(
                    AlertParams(
                        title = translator().translate(UiStringKey.SOCIAL_WALL_PROFILE_INCOMPLETE_TITLE),
                        message = translator().translate(UiStringKey.SOCIAL_WALL_PROFILE_INCOMPLETE_MESSAGE),
                        confirm = translator().translate(UiStringKey.SOCIAL_WALL_OPEN_PROFILE_SETTINGS),
                        cancel = translator().translate(UiStringKey.CANCEL),
                    )
                ) { _, _ ->
                    openSettings(view, null)
                }
            }
            else -> {
                val args = createBundle(context, parameters)
                view.findNavController().navigateSafely(R.id.to_commentsFragment, args)
            }
        }
    }

    /**
     * Same profile gate and dialog as openArticleComments; only the destination differs.
     * handleSelectOnChannelContext also reaches it from its empty-channel dialog.
     */
    fun openEditPost(view: View, ctx: ScreenContext, parameters: Map<String, Any?>?) {
        val user = userProfiles().get()
        if (user == null) {
            Log.e("ContentNavigation", "openEditPost - no user profile found")
            return
        }
        when (user.fullName.isNullOrBlank()) {
            true -> {
                val dialogs = findFragmentContext()
                dialogs.showMessageDialog(
                    AlertParams(
                        title = translator().translate(UiStringKey.SOCIAL_WALL_PROFILE_INCOMPLETE_TITLE),
                        message = translator().translate(UiStringKey.SOCIAL_WALL_PROFILE_INCOMPLETE_MESSAGE),
                        confirm = translator().translate(UiStringKey.SOCIAL_WALL_OPEN_PROFILE_SETTINGS),
                        cancel = translator().translate(UiStringKey.CANCEL),
                    )
                ) { _, _ ->
                    openSettings(view, null)
                }
            }
            else -> {
                val args = createBundle(ctx, parameters)
                view.findNavController().navigateSafely(R.id.to_editPostFragment, args)
            }
        }
    }

    /**
     * The bundle is built on the caller's dispatcher, and only the navigate call is switched to
     * Main.
     */
    suspend fun openConnections(view: View, context: ScreenContext, parameters: Map<String, Any?>?) {
        val args = createBundle(context, parameters)
        withContext(Dispatchers.Main) {
            view.findNavController().navigateSafely(R.id.to_connectionsFragment, args)
        }
    }

    suspend fun openChannelOrder(view: View, context: ScreenContext, parameters: Map<String, Any?>?) {
        val args = createBundle(context, parameters)
        withContext(Dispatchers.Main) {
            view.findNavController().navigateSafely(R.id.to_channelOrderFragment, args)
        }
    }

    /**
     * Looks the form up through rootContext.insertFinder. On a miss it refreshes the schedule once
     * and retries. A second miss shows the form-not-found dialog on Main.
     */
    suspend fun openFormWithId(insertId: Int, view: View) {
        var form = rootContext.insertFinder.findFormSuite(insertId, rootContext)
        if (form == null) {
            // Attempt to refresh the schedule if we don't have the form yet.
            appState().refreshSchedule()
            form = rootContext.insertFinder.findFormSuite(insertId, rootContext)
        }

        withContext(Dispatchers.Main) {
            // Each type check is followed by a cast to the matching form class, so form.type must
            // agree with the concrete class for the cast to succeed.
            when (form) {
                null -> findFragmentContext().showMessageDialog(AlertParams(translator().translate(UiStringKey.FORM_NOT_FOUND_TITLE),
                    translator().translate(UiStringKey.FORM_NOT_FOUND_MESSAGE), translator().translate(UiStringKey.OK)), null)
                // Forms always open against the root context.
                else -> when (form.type) {
                    FormType.POLL -> openPoll(form as PollInsert, rootContext, view)
                    FormType.SURVEY -> openSurvey(form as SurveyInsert, rootContext, view)
                    FormType.QUIZ -> openQuiz(form as QuizForm, rootContext, view)
                }
            }
        }
    }

    fun openSearch(view: View, context: ScreenContext, parameters: Map<String, Any?>?) {
        val args = createBundle(context, parameters)
        view.findNavController().navigateSafely(R.id.to_searchFragment, args)
    }
    /**
     * The quiz is passed as its own parcelable under the "QUIZ_PARCELABLE" key, next to the usual
     * navDestinationVariables entry.
     */
    fun openQuiz(form: QuizForm, context: ScreenContext, view: View) {
        val args = createBundle(context, null).also {
            it.putParcelable("QUIZ_PARCELABLE", form.toParcelable())
        }
        view.findNavController().navigateSafely(R.id.to_quizFragment, args)
    }
    /**
     * Polls and surveys share the basic table destination and the "BASIC_TABLE_PARCELABLE" key.
     * Here the poll's parcelable is wrapped in a PollTableParcelable, and a null parcelable stores
     * a null entry.
     */
    fun openPoll(poll: PollInsert, context: ScreenContext, view: View) {
        val args = createBundle(context, null).also {
            it.putParcelable("BASIC_TABLE_PARCELABLE", poll.toParcelable()?.let { table -> PollTableParcelable(parcelableInsert = table) })
        }
        view.findNavController().navigateSafely(R.id.to_basicTableFragment, args)
    }
    fun openSurvey(survey: SurveyInsert, context: ScreenContext, view: View) {
        // A survey that cannot be submitted again shows the already-filled dialog and is not
        // opened.
        when (survey.canSubmit()) {
            false -> {
                findFragmentContext().showMessageDialog(AlertParams.formAlreadyFilled(translator()), null)
            }
            else -> {
                val args = createBundle(context, null).also {
                    it.putParcelable("BASIC_TABLE_PARCELABLE", survey.toParcelable()?.let { table -> SurveyTableParcelable(parcelableInsert = table) })
                }
                view.findNavController().navigateSafely(R.id.to_basicTableFragment, args)
            }
        }
    }
    fun openAppDebugFragment(view: View, bottomNavigationContext: ScreenContext?) {
        val args = createBundle(bottomNavigationContext ?: rootContext, null)
        view.findNavController().navigateSafely(R.id.to_app_debug_fragment, args)
    }
    /**
     * Returns at once; the bookmarks channel is read in GlobalScope, and navigation happens later
     * on Main. The context's parent is the passed context, and the tab bar is hidden.
     */
    fun openBookmarks(view: View, context: ScreenContext) {
        GlobalScope.launch {
            val bookMarkedArticlesChannel = database().channelDao().getBookmarksChannel()
            val channelContext = ChannelContext(bookMarkedArticlesChannel, context)
            channelContext.hidesTabBar = true
            val args = createBundle(channelContext, null)
            withContext(Dispatchers.Main) {
                view.findNavController().navigateSafely(R.id.to_bookmarksFragment, args)
            }
        }
    }
    /**
     * Applies the source filter with filteredBy and runs the channel selection in GlobalScope. The
     * null navController means the view's own controller is used.
     */
    fun openChannelArticles(
        channel: ChannelContext,
        list: List<Source>?,
        view: View
    ) {
        GlobalScope.launch {
            handleSelectOnChannelContext(channel.filteredBy(list), view, null)
        }
    }
    fun openMediaViewer(context: ScreenContext, arguments: Map<String, Any?>?, view: View) {
        val args = createBundle(context, arguments)
        view.findNavController().navigateSafely(R.id.to_mediaViewerFragment, args)
    }
    /**
     * The profiles collection context comes from the ObvaVex feature config. A null config or null
     * context only logs an error.
     */
    fun openObvaVex(view: View, context: ScreenContext) {
        GlobalScope.launch {
            val obvaVexContext = configuration().obvaVex?.getProfilesCollectionContext(context)
            if (obvaVexContext == null) {
                Log.e("ContentNavigation", "Error getting ObvaVex context, or feature is disabled")
                return@launch
            }
            obvaVexContext.hidesTabBar = true
            val args = createBundle(obvaVexContext, null)
            withContext(Dispatchers.Main) {
                view.findNavController().navigateSafely(R.id.to_obvaVexFragment, args)
            }
        }
    }
    /**
     * Without a conversationId it opens the messenger list. With one, it reads the conversation on
     * IO and opens it as a child of the messenger context. If that conversation is missing, it
     * falls back to the list, and both contexts hide the tab bar.
     */
    suspend fun openMessenger(view: View, context: ScreenContext?, conversationId: String?) {
        val messengerContext = MessengerContext(context ?: rootContext).apply { hidesTabBar = true }
        when (conversationId) {
            null -> {
                val args = createBundle(messengerContext, null)
                withContext(Dispatchers.Main) {
                    view.findNavController().navigateSafely(R.id.to_messengerFragment, args)
                }
            }
            else -> withContext(Dispatchers.IO) {
                val conversation = database().conversationDao().getConversationById(conversationId)
                if (conversation != null) {
                    val conversationContext = ConversationContext(conversation, messengerContext).apply { hidesTabBar = true }
                    val args = createBundle(conversationContext, null)
                    withContext(Dispatchers.Main) {
                        view.findNavController().navigateSafely(R.id.to_conversationFragment, args)
                    }
                } else {
                    val args = createBundle(messengerContext, null)
                    withContext(Dispatchers.Main) {
                        view.findNavController().navigateSafely(R.id.to_messengerFragment, args)
                    }
                }
            }
        }
    }
    /**
     * Scans settings.main.sections[].modules[] for the first module whose type maps to
     * SettingsPage.USER_PROFILE. It navigates with that module's params and title and returns. If
     * no such module exists, it goes straight to the edit profile screen with the root context.
     */
    fun openUserProfile(view: View, edit: Boolean?) {
        // Find the first settings module of type SettingsPage.USER_PROFILE if possible.
        val sections = (rootContext.appConfig.valuesFor(ConfigFolder.SETTINGS)?.get("main") as Map<String, Any?>?)?.getJsonValue("sections")?.asType(List::class.java, true)
        if (sections != null) {
            for (section in sections as List<Map<String, Any?>>) {
                val modules = section.getJsonValue("modules").asType(List::class.java, true) ?: continue
                for (module in modules as List<Map<String, Any?>>) {
                    // The module's "type" string is matched against each SettingsPage.value, and
                    // an unknown code gives null and is skipped.
                    val page = module.getJsonValue("type").asType(String::class.java, true)?.let { code -> SettingsPage.values().firstOrNull { it.value == code } }
                    if (page == SettingsPage.USER_PROFILE) {
                        val newArgs = createBundle(rootContext, module.getJsonValue("params").asType(Map::class.java, true) as Map<String, Any?>?)
                        // Both branches fill the bundle identically; edit == true selects the edit
                        // destination, while false or null opens the read-only profile.
                        when (edit) {
                            true -> {
                                newArgs.putString("title", SettingsTable.defaultTitle(page, module, rootContext))
                                newArgs.putBoolean("initiateFullRefreshIfNeeded", true)
                                view.findNavController().navigateSafely(R.id.to_editUserProfileFragment, newArgs)
                            }
                            else -> {
                                newArgs.putString("title", SettingsTable.defaultTitle(page, module, rootContext))
                                newArgs.putBoolean("initiateFullRefreshIfNeeded", true)
                                view.findNavController().navigateSafely(R.id.to_userProfileFragment, newArgs)
                            }
                        }
                        return
                    }
                }
            }
        }

        // Fallback when no profile module is configured. It navigates to the
        // editUserProfileFragment destination id itself, without the title entry.
        val newArgs = createBundle(rootContext, null)
        newArgs.putBoolean("initiateFullRefreshIfNeeded", true)
        view.findNavController().navigateSafely(R.id.editUserProfileFragment, newArgs)
    }
    /**
     * The "name" argument selects a page from the settings config folder. When that page has
     * exactly one section whose modules parse to exactly one visible item, the item is bound
     * directly and no settings list is shown. Otherwise, including when name is missing, the
     * settings screen opens with the given arguments.
     */
    fun openSettings(view: View, arguments: Map<String, Any?>?) {
        val page = arguments?.getJsonValue("name")?.asType(String::class.java, true)?.let { rootContext.appConfig.valuesFor(ConfigFolder.SETTINGS)?.get(it) as Map<String, Any?>? }
        val sections = page?.getJsonValue("sections")?.asType(List::class.java, true)
        // A settings page with one section holding one item opens that item directly.
        if (page != null && sections?.size == 1) {
            val table = SettingsTable.create(page, rootContext)
            val items = SettingsTable.parseMenuTableItems((sections.first() as Map<String, Any?>).getJsonValue("modules"),
                table, rootContext.visibilityRules)
            if (items.size == 1) {
                val item = items.firstOrNull()
                if (item != null) {
                    // The item is bound to the view with true as its third argument, which
                    // replaces the settings screen navigation below.
                    table.bindItem(item, view, true)
                    return
                }
            }
        }
        //default
        val settingsContext = SettingsContext(rootContext).apply { hidesTabBar = true }
        // The settings screen uses a plain component context (the SettingsContext alias) with the
        // tab bar hidden, and receives the original arguments unchanged.
        val newArgs = createBundle(settingsContext, arguments)
        view.findNavController().navigateSafely(R.id.to_settingsFragment, newArgs)
    }
    /**
     * Selects an existing tab if one shows a matching notifications context; only if none does is
     * the notification center pushed with the tab bar hidden.
     */
    internal suspend fun openNotificationCenter(view: View, parentContext: ScreenContext?) {
        val context = NotificationsContext(parentContext ?: rootContext)
        val tabIndex = findTabIndexMatchingContext(context)
        if (tabIndex != null) {
            selectTab(tabIndex)
        } else {
            context.hidesTabBar = true
            val args = createBundle(context, null)
            withContext(Dispatchers.Main) {
                view.findNavController().navigateSafely(R.id.to_notificationCenterFragment, args)
            }
        }
    }
    /**
     * The loading flag is only raised around creating the component context. The plugin
     * destination gets the plugin's url as its only parameter.
     */
    suspend fun openPlugin(plugin: Plugin, view: View) {
        appState().isLoading.setValueSafely(true)
        withContext(Dispatchers.IO) {
            val pluginContext = ComponentContext(rootContext)
            appState().isLoading.setValueSafely(false)
            withContext(Dispatchers.Main) {
                // The plugin screen builds the plugin from its "url" parameter.
                view.findNavController().navigateSafely(R.id.to_pluginFragment, createBundle(pluginContext, mapOf("url" to plugin.url.toString())))
            }
        }
    }
    /**
     * The title argument is passed on as entryPointUrl. A non-null title therefore also reaches
     * the embedded screen's parameters and suppresses the browser_action analytics event.
     */
    suspend fun openUrl(uri: Uri,
                        pluginType: PluginType? = null,
                        view: View? = null,
                        title: String? = null) {
        withContext(Dispatchers.Main) {
            openPreferredBrowser(uri, pluginType, view, title)
        }
    }
    /**
     * Suspends until the queued block runs against the tab host, then returns the index of the
     * first tab whose context matches, or null when indexOfFirst gives -1. The caller stays
     * suspended until the queue runs that block.
     */
    suspend fun findTabIndexMatchingContext(context: ScreenContext): Int? {
        var tabIndex: Int? = null
        suspendCoroutine<Unit> { continuation ->
            insertFinder().enqueue { tabHost ->
                tabIndex = tabHost.tabs.indexOfFirst { it.context?.matchesContext(context) ?: false }.takeIf { it >= 0 }
                continuation.resume(Unit)
            }
        }
        return tabIndex
    }
    /**
     * Same queued lookup as findTabIndexMatchingContext, but it returns the Tab itself.
     */
    suspend fun findTabMatchingContext(context: ScreenContext): Tab? {
        var tab: Tab? = null
        suspendCoroutine<Unit> { continuation ->
            insertFinder().enqueue { tabHost ->
                tab = tabHost.tabs.firstOrNull { it.context?.matchesContext(context) ?: false }
                continuation.resume(Unit)
            }
        }
        return tab
    }
    /**
     * Matches tabs by the plugin's uniqueIdentifier rather than by context.
     */
    suspend fun findTabWithPlugin(plugin: Plugin): Int? {
        var tabIndex: Int? = null
        suspendCoroutine<Unit> { continuation ->
            insertFinder().enqueue { tabHost ->
                tabIndex = tabHost.tabs.indexOfFirst { it.plugin?.uniqueIdentifier == plugin.uniqueIdentifier }.takeIf { it >= 0 }
                continuation.resume(Unit)
            }
        }
        return tabIndex
    }
    // Select the tab if the context has one, otherwise do the default action
    suspend fun handleSelect(context: ScreenContext, view: View, isRootTab: Boolean = true) {
        Log.d("Navigation", "handleSelectOnContext")
        // With isRootTab false the tab lookup is skipped, so the context is always opened by its
        // own handler.
        val tabIndex = if (isRootTab) findTabIndexMatchingContext(context) else null

        when (tabIndex) {
            null -> {
                // Fall back to specific handlers
                when (context) {
                    is ChannelContext -> handleSelectOnChannelContext(context, view, null)
                    is ArticleContext -> handleSelectOnArticle(context, view)
                    is AdContext -> handleSelectOnAd(context, view)
                    is ComponentContext -> withContext(Dispatchers.IO) {
                        // Component contexts open through the private ComponentContext.open
                        // extension at the end of the file. It is called with this navigation
                        // object and runs on IO until the handlers switch to Main.
                        context.open(this@ContentNavigation, view)
                    }
                    is ProfileContext -> { context.addConnectionIfNeeded(); handleSelectOnProfile(context, view) }
                    is BasicProfileContext -> HandleSelectCoroutine(this, context, view)()
                    is ConversationContext -> MessengerConversationCoroutine(view, createBundle(context, null))()
                    else -> Log.w("Navigation", "No handler")
                }
            }
            else -> selectTab(tabIndex)
        }
    }
    /**
     * Logs an ad_click analytics event before opening the ad. For a plugin ad, ad.imageUrl is read
     * as an HttpUrl and used as the plugin url. For any other ad, it is opened as a browser url. A
     * null url in either case falls through to the warning.
     */
    suspend fun handleSelectOnAd(adContext: AdContext, view: View) {
        val ad = adContext.payload
        // Send the ad click analytics event
        val event = "\n      \"type\": \"ad_click\",\n      \"item\": ${ad.id}\n    ".trimIndent()
        val now = System.currentTimeMillis()
        // Offset in minutes with the sign flipped. For a zone at UTC+2, getOffset gives 7200000
        // ms, 7200000 / 60000 = 120, and the stored tz is -120.
        val timezoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1
        analytics().add(
            AnalyticsEventData(
                0, "\n  {\n    \"cdate\": $now,\n    \"tz\": $timezoneOffset,\n    \"deployType\": \"production\",\n    \"msgtype\": \"event\",\n    \"online\": \"{online}\",\n${event.prependIndent("    ")}\n  }\n".trimIndent()
            )
        )
        when {
            ad.isPlugin -> {
                val pluginInfo = (ad.imageUrl.value as HttpUrl?)?.let { Plugin.createPlugin(it, ad.context.appConfig, null, null) }
                if (pluginInfo != null) {
                    openPlugin(pluginInfo, view)
                    return
                }
            }
            else -> {
                val url = ad.imageUrl.value as HttpUrl?
                if (url != null) {
                    openUrl(Uri.parse(url.toString()), view = view)
                    return
                }
            }
        }
        Log.w("ContentNavigation", "Could not handle this ad: ${ad.id}")
    }
    suspend fun handleSelectOnArticleId(articleId: Long, channelId: Long?, view: View) {
        Log.d("Navigation", "handleSelectOnArticle: a:$articleId/c:$channelId")
        // The local database is tried first, and only on a miss is the article downloaded. The
        // download shows the loading flag while it runs.
        val articleContext = loadArticleFromDatabase(articleId, channelId) ?: loadArticleFromBackend(articleId)
        if (articleContext == null) {
            findFragmentContext().showMessageDialog(AlertParams.articleNotFound(translator()), null)
            return
        }
        // The tab bar is hidden before handleSelect, but a root tab whose context matches still
        // wins over opening the article.
        articleContext.hidesTabBar = true
        handleSelect(articleContext, view)
    }
    suspend fun handleSelectOnArticle(context: ArticleContext, view: View) {
        // Branches on the ordinal of the layout type. One branch opens the article's link in a
        // browser, one opens the article screen, and every other ordinal only logs.
        when (context.layoutType.ordinal) {
            2 -> {
                val uri = context.article.link?.let { Uri.parse(it) }
                if (uri != null) {
                    // The browser is opened in GlobalScope, so this method returns before the url
                    // is handled. An article without a link does nothing.
                    GlobalScope.launch {
                        openUrl(uri, view = view)
                    }
                }
            }
            3, 4 -> {
                // Only ARTICLE_DETAIL hides the tab bar; the other layout in this branch keeps it.
                if (context.layoutType == ComponentType.ARTICLE_DETAIL) {
                    context.hidesTabBar = true
                }
                withContext(Dispatchers.Main) {
                    SelectOnArticleCoroutine(context, view)()
                }
            }
            else -> Log.w("Navigation", "ComponentType.${context.layoutType} is not implemented for articles!")
        }
    }
    /**
     * Looks the channel up locally. On a miss it runs one full refresh under the loading flag and
     * looks again. An exception from the refresh propagates after finally clears the flag. A
     * second miss shows the channel-not-found dialog.
     */
    suspend fun handleSelectOnChannel(id: Long, view: View) {
        Log.d("Navigation", "handleSelectOnChannel: $id")
        val channelContext = loadChannelFromDatabase(id)
        if (channelContext != null) {
            handleSelect(channelContext, view)
            return
        }
        // Refresh the content once and look the channel up again
        appState().isLoading.setValueSafely(true)
        val refreshedContext = try {
            appState().initiateFullRefresh()
            loadChannelFromDatabase(id)
        } finally {
            appState().isLoading.setValueSafely(false)
        }
        if (refreshedContext == null) {
            findFragmentContext().showMessageDialog(
                AlertParams(
                    title = translator().translate(UiStringKey.CHANNEL_NOT_FOUND_TITLE),
                    message = translator().translate(UiStringKey.CHANNEL_NOT_FOUND_MESSAGE),
                    confirm = translator().translate(UiStringKey.OK),
                    cancel = null,
                ),
                null
            )
            return
        }
        handleSelectOnChannelContext(refreshedContext, view, null)
    }
    /**
     * Logs a collectionSelected analytics event, then picks a screen by the ordinal of the
     * channel's component type. The navController argument overrides the view's controller only
     * for the navigation coroutines; several branches navigate through view.findNavController()
     * directly.
     */
    suspend fun handleSelectOnChannelContext(channelContext: ChannelContext, view: View, navController: NavController?) {
        Log.d("Navigation", "handleSelectOnChannelContext: ${channelContext.channel.id} - ${channelContext.channel.type}")

        // A channel whose category is "filtered_channel" is cast to FilteredChannel, and its
        // source ids go into the event's extra.sources.
        if (channelContext.channel.category == "filtered_channel") {
            val channel = channelContext.channel as FilteredChannel
            val sources = channel.sources.map { it.id }
            // sources is interpolated through List.toString, so ids 4 and 7 become [4, 7], a JSON
            // array of numbers.
            val event = "\n      \"type\": \"collectionSelected\",\n      \"item\": ${channel.id},\n      \"item_type\": \"platform_channel\",\n      \"extra\": {\n        \"sources\": $sources\n      }\n    ".trimIndent()
            val now = System.currentTimeMillis()
            val timezoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1
            analytics().add(
                AnalyticsEventData(
                    0, "\n  {\n    \"cdate\": $now,\n    \"tz\": $timezoneOffset,\n    \"deployType\": \"production\",\n    \"msgtype\": \"event\",\n    \"online\": \"{online}\",\n${event.prependIndent("    ")}\n  }\n".trimIndent()
                )
            )
        } else {
            val channel = channelContext.channel
            val event = "\n      \"type\": \"collectionSelected\",\n      \"item\": ${channel.id},\n      \"item_type\": \"platform_channel\"\n    ".trimIndent()
            val now = System.currentTimeMillis()
            val timezoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1
            analytics().add(
                AnalyticsEventData(
                    0, "\n  {\n    \"cdate\": $now,\n    \"tz\": $timezoneOffset,\n    \"deployType\": \"production\",\n    \"msgtype\": \"event\",\n    \"online\": \"{online}\",\n${event.prependIndent("    ")}\n  }\n".trimIndent()
                )
            )
        }

        val controller = navController ?: view.findNavController()
        val parameters = channelContext.params
        val type = channelContext.componentType
        when (type.ordinal) {
            0 -> {
                // A channel with a thumb insert opens the insert instead
                val thumbInsert = rootContext.insertFinder.getActiveInserts(channelContext)
                    .firstOrNull {
                        // Only CustomInsert instances whose params have component == "thumb"
                        // count. The first one found opens its plugin, and the article count is
                        // never read.
                        it is CustomInsert &&
                            it.params?.getJsonValue("component")?.asType(String::class.java, false) == "thumb"
                    } as CustomInsert?
                if (thumbInsert != null) {
                    withContext(Dispatchers.Main) {
                        openPlugin(thumbInsert.plugin, view)
                    }
                    return
                }

                var itemCount = channelContext.database.articleDao().countArticles(channelContext.channel.id, channelContext.channel.category)
                // When the channel holds at most one article, inserts are added to the count. The
                // new value is the styled table's inserts plus the unstyled table's inserts plus
                // the active inserts plus the articles. Example: 1 article, no active inserts, 0
                // styled and 1 unstyled table insert gives 0 + (1 + 0 + 1) = 2, so the magazine
                // opens.
                if (itemCount <= 1) {
                    val style = parameters?.getJsonValue("style")?.asType(Map::class.java, true)
                    val styledTable = ChannelTable(channelContext, style as Map<String, Any?>?)
                    val insertCount = channelContext.insertFinder.getActiveInserts(channelContext).size
                    val count = ChannelTable(channelContext, null).inserts.size + insertCount + itemCount
                    itemCount = styledTable.inserts.size + count
                }

                // Opens the magazine for more than one item, for any "filtered_channel" type, or
                // for a single item in a REPORTER channel.
                if (itemCount > 1 || channelContext.channel.type == "filtered_channel" ||
                    (itemCount == 1 && (channelContext.channel.contentType == ChannelContentType.REPORTER))) {
                    withContext(Dispatchers.Main) {
                        MagazineNavigationCoroutine(channelContext, parameters, controller)()
                    }
                    return
                }

                // Only a count of 0 reaches this block, because counts above 1 returned above.
                // REPORTER channels offer to create a post, a "filtered_channel" type opens the
                // channel magazine, and every other channel shows the empty-channel dialog.
                if (itemCount != 1) {
                    if ((channelContext.channel.contentType == ChannelContentType.REPORTER)) {
                        val title = channelContext.channel.title
                        val translator = translator()
                        findFragmentContext().showMessageDialog(
                            AlertParams(
                                title = translator.translate(UiStringKey.SOCIAL_WALL_EMPTY_CHANNEL_TITLE),
                                message = translator.translate(UiStringKey.SOCIAL_WALL_EMPTY_CHANNEL_MESSAGE)
                                    .replace("%s", title ?: translator.translate(UiStringKey.CHANNEL)),
                                confirm = translator.translate(UiStringKey.OK),
                                cancel = translator.translate(UiStringKey.CANCEL),
                            )
                        ) { _, _ ->
                            openEditPost(view, channelContext, null)
                        }
                        return
                    }
                    if (channelContext.channel.type == "filtered_channel") {
                        withContext(Dispatchers.Main) {
                            ChannelMagazineNavigationCoroutine(channelContext, parameters, controller)()
                        }
                        return
                    }
                    findFragmentContext().showMessageDialog(
                        AlertParams(
                            title = translator().translate(UiStringKey.CHANNEL_EMPTY_TITLE),
                            message = translator().translate(UiStringKey.CHANNEL_EMPTY_MESSAGE),
                            confirm = translator().translate(UiStringKey.OK),
                            cancel = null,
                        ),
                        null
                    )
                    return
                }

                // A channel with a single article opens that article
                val firstArticle = channelContext.database.articleDao().findArticleCover(channelContext.channel.id, channelContext.channel.category)
                // Reached only with exactly one item. The cover article becomes the context, and
                // it may be null when the single item is an insert rather than an article.
                val articleContext = firstArticle?.let { ArticleContext.createFromArticle(it, channelContext) }
                withContext(Dispatchers.Main) {
                    ArticleOrMagazineNavigationCoroutine(articleContext, controller, channelContext, parameters)()
                }
            }
            // This branch opens the grid screen with the channel context and no extra parameters.
            1 -> withContext(Dispatchers.Main) {
                controller.navigateSafely(R.id.to_gridFragment, createBundle(channelContext, null))
            }
            // Opens the channel's link through the external url handling. A missing link or one
            // that parseHttpUrl rejects returns silently.
            2 -> {
                val url = channelContext.channel.link?.let { parseHttpUrl(it) } ?: return
                handleSelectOnExternalUrl(url, view)
            }
            5 -> {
                // A channel of type "agenda" always opens the agenda screen. Other channels open
                // the agenda only when they hold agenda items, otherwise the master-detail screen.
                val items = database().sourceDao().getSourcesByChannelAndRawType(channelContext.channel.id, channelContext.channel.category, "agenda")
                // Sources of raw type "agenda" decide the screen. With none, an "agenda" type
                // channel opens the agenda and any other type opens master-detail. With at least
                // one, the alternate agenda screen opens for every channel type.
                if (items.isEmpty()) {
                    if (channelContext.channel.type == "agenda") {
                        withContext(Dispatchers.Main) {
                            SelectOnChannelAgendaCoroutine(channelContext, parameters, controller)()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            SelectOnChannelMasterDetailCoroutine(channelContext, parameters, controller)()
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        SelectOnChannelAgendaAltCoroutine(channelContext, parameters, controller)()
                    }
                }
            }
            // A plugin is built from the channel params first, then from pluginLink. If neither
            // yields a plugin, only a warning is logged.
            6 -> {
                val pluginParameters = channelContext.params
                if (pluginParameters != null) {
                    val plugin = Plugin.fromData(pluginParameters, channelContext.appConfig, null)
                    if (plugin != null) {
                        openPlugin(plugin, view)
                        return
                    }
                }
                val pluginUrl = channelContext.channel.pluginLink?.let { parseHttpUrl(it) }
                if (pluginUrl != null) {
                    openPlugin(Plugin.createPlugin(pluginUrl, channelContext.appConfig, null, null), view)
                    return
                }
                Log.w("ContentNavigation", "No url or params for plugin found")
            }
            // Same ObvaVex lookup as openObvaVex, but with the channel as the parent context.
            7 -> {
                val obvaVexContext = configuration().obvaVex?.getProfilesCollectionContext(channelContext)
                if (obvaVexContext == null) {
                    Log.e("ContentNavigation", "Error getting ObvaVex context, or feature is disabled")
                    return
                }
                withContext(Dispatchers.Main) {
                    SelectOnChannelObvaVexCoroutine(obvaVexContext, view)()
                }
            }
            // TICKET_FIELD names a ticket that is looked up on the current user profile. If that
            // gives nothing, the static TICKET value is used. With neither, the not-found dialog
            // is shown. The ticket text reaches the screen as qrCodeText.
            12 -> {
                var ticket = channelContext.channel.getInfoProperty(ChannelInfoKey.TICKET_FIELD)
                    ?.asType(String::class.java, false)
                    ?.let { field -> userProfiles().get()?.getTicketById(field) }
                if (ticket == null) {
                    ticket = channelContext.channel.getInfoProperty(ChannelInfoKey.TICKET)?.asType(String::class.java, false)
                }
                if (ticket == null) {
                    findFragmentContext().showMessageDialog(
                        AlertParams(
                            title = translator().translate(UiStringKey.TICKET_NOT_FOUND_TITLE),
                            message = translator().translate(UiStringKey.TICKET_NOT_FOUND_TEXT),
                            confirm = translator().translate(UiStringKey.OK),
                            cancel = null,
                        ),
                        null
                    )
                    return
                }
                val args = createBundle(channelContext, mapOf("qrCodeText" to ticket))
                view.findNavController().navigateSafely(R.id.ticketFragment, args)
            }
            // The scanner screen hides the tab bar and receives only the channel context.
            13 -> {
                channelContext.hidesTabBar = true
                val args = createBundle(channelContext, null)
                view.findNavController().navigateSafely(R.id.to_ticketScannerFragment, args)
            }
            else -> Log.w("Navigation", "Component type $type is not supported.")
        }
    }
    /**
     * externalContent true skips both the local and the backend article lookup, so the url goes
     * straight to the browser unless it is a universal link or a known article scheme.
     */
    suspend fun handleSelectOnExternalUrl(
        pageUrlRequest: HttpUrl,
        view: View,
        externalContent: Boolean = false // true: Load external web page.
    ) {
        Log.d("Navigation", "handleSelectOnExternalUrl: $pageUrlRequest")
        // Urls on the configured plugin hosts are deep links and are handled segment by segment
        // instead.
        if (PluginConstants.hosts.contains(pageUrlRequest.host)) {
            handleSelectOnUniversalLink(pageUrlRequest, view)
            return
        }
        // A scheme that matches an ArticleUrlScheme is consumed here and never opened in a
        // browser. Two ordinals are ignored, one opens its "url" query parameter, and the rest
        // only log.
        val scheme = ArticleUrlScheme.values().firstOrNull { it.scheme == pageUrlRequest.scheme }
        if (scheme != null) {
            when (scheme.ordinal) {
                1, 2 -> Unit
                5 -> Uri.parse(pageUrlRequest.toString())?.getQueryParameter("url")?.let { openUrl(Uri.parse(it)) }
                else -> Log.w("Navigation", "The $scheme is not handled here.")
            }
            return
        }

        // The first local article whose source link equals the url is opened under its own
        // channel. If that channel is missing locally, generateArticleContextFor gives null and
        // nothing is opened.
        val article = if (!externalContent) {
            database().articleDao().listSourcesByLink(pageUrlRequest.toString()).firstOrNull()
        } else {
            null
        }
        if (article != null) {
            val articleContext = generateArticleContextFor(article) ?: return
            handleSelectOnArticle(articleContext, view)
            return
        }

        val handled = if (externalContent) {
            false
        } else {
            // The backend lookup by link runs on IO, the article is opened on Main, and the
            // Boolean result tells the code below whether a browser is still needed.
            withContext(Dispatchers.IO) {
                val articleContext = loadExternalArticleFromBackend(pageUrlRequest.toString())
                if (articleContext != null) {
                    withContext(Dispatchers.Main) { handleSelectOnArticle(articleContext, view) }
                    true
                } else {
                    false
                }
            }
        }
        if (!handled) {
            openUrl(Uri.parse(pageUrlRequest.toString()), view = view)
        }
    }
    /**
     * Runs the profile navigation coroutine on Main; ProfileContext selections call
     * addConnectionIfNeeded before reaching this.
     */
    suspend fun handleSelectOnProfile(context: ScreenContext, view: View) {
        withContext(Dispatchers.Main) {
            ProfileNavigationCoroutine(context, view).invokeSuspend()
        }
    }
    /**
     * Checks path markers in a fixed order: newsletter, p, people, e, start, tab, form, tag,
     * search, and finally a and c. The first marker present wins. "p" is tested before "e" because
     * plugin links carry an "e" segment for their entry point.
     */
    suspend fun handleSelectOnUniversalLink(url: HttpUrl, view: View) {
        Log.d("Navigation", "handleSelectOnUniversalLink: $url")
        val segments = url.pathSegments
        if (segments.contains("newsletter")) {
            val viewParams = url.queryParameter("view")
            if (viewParams == null) {
                Log.w("Navigation", "Path contains 'newsletter', but data passed is not valid")
                return
            }
            // The "view" query parameter holds Base64 text of a JSON object. A Base64 error raises
            // IllegalArgumentException and bad JSON raises JSONException, and both end the method
            // after a warning.
            val json = try {
                JsonObject(String(Base64.decode(viewParams, Base64.DEFAULT), Charsets.UTF_8))
            } catch (ex: IllegalArgumentException) {
                Log.w("Navigation", "Path contains 'newsletter', but data passed is not valid", ex)
                return
            } catch (ex: JSONException) {
                Log.w("Navigation", "Path contains 'newsletter', but data passed is not valid", ex)
                return
            }
            val article = json.optLong("article", -1L).takeIf { it != -1L }
            // The article is written back as a string, or as "" when it is missing or -1. The
            // object is then enriched with the click fields and sent as a newsletter analytics
            // event.
            json.put("article", article?.toString() ?: "")
            json.put("type", "click")
            json.put("cdate", System.currentTimeMillis())
            json.put("tz", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1)
            json.put("deployType", "production")
            json.put("msgtype", "newsletter")
            json.put("online", "{online}")
            analytics().add(AnalyticsEventData(0, json.toString()))

            // optLong parses the numeric string written above back into a number, and the empty
            // string falls back to -1 and so to null. Example: {"article": 12, "channel": 3} opens
            // article 12 in channel 3. A channel alone opens the channel, and neither opens the
            // link in a browser.
            val articleId = json.optLong("article", -1L).takeIf { it != -1L }
            val channelId = json.optLong("channel", -1L).takeIf { it != -1L }
            withContext(Dispatchers.Main) {
                when {
                    articleId != null -> handleSelectOnArticleId(articleId, channelId, view)
                    channelId != null -> handleSelectOnChannel(channelId, view)
                    else -> openUrl(Uri.parse(url.toString()), view = view)
                }
            }
            return
        }

        if (segments.contains("p")) {
            // Reads the segments after "p" and "e" as plugin id and entry point. Unless both
            // decode to non-null values, nothing is opened.
            val pluginId = decodeUrlComponent(valueAfter(segments, "p"))
            val entryPoint = decodeUrlComponent(valueAfter(segments, "e"))
            // If createEntryPoint gives null, the plugin url is built from the stored
            // configuration's base url plus the path segments plugins, the plugin id, entrypoints
            // and the entry point.
            if (pluginId != null && entryPoint != null) {
                // Fall back to the plugin entry point on the configured base url
                val plugin = Plugin.createEntryPoint(pluginId, entryPoint, configuration(), null)
                    ?: rootContext.source.app.preferences.getConfiguration().baseUrl
                        ?.let { parseHttpUrl(it) }
                        ?.let { baseUrl ->
                            Plugin.createPlugin(
                                baseUrl.newBuilder()
                                    .addPathSegment("plugins")
                                    .addPathSegment(pluginId)
                                    .addPathSegment("entrypoints")
                                    .addPathSegment(entryPoint)
                                    .build(),
                                configuration(), null, null
                            )
                        }
                // A tab that already hosts a plugin with the same uniqueIdentifier is selected
                // instead of opening a second copy.
                if (plugin != null) {
                    val tabIndex = findTabWithPlugin(plugin)
                    if (tabIndex != null) {
                        selectTab(tabIndex)
                    } else {
                        openPlugin(plugin, view)
                    }
                }
            }
            return
        }

        // The segment after "people" is a contact uid. An unknown uid returns silently, and a
        // known contact goes through handleSelect, so a matching root tab is preferred.
        if (segments.contains("people")) {
            val profileId = valueAfter(segments, "people") ?: return
            val profile = database().profileDao().findContactByUid(profileId) ?: return
            handleSelect(ProfileContext(profile, rootContext), view, true)
            return
        }

        // True only when "e" exists and has at least one segment after it. For example, [x, e, 42]
        // drops to [e, 42], whose size is 2.
        if (segments.dropWhile { it != "e" }.size > 1) {
            val externalId = decodeUrlComponent(valueAfter(segments, "e"))
            if (externalId == null) {
                Log.w("Navigation", "Expected external id on link: $url")
                return
            }
            val articleContext = loadExternalArticleFromBackend(externalId)
            if (articleContext == null) {
                findFragmentContext().showMessageDialog(AlertParams.articleNotFound(translator()), null)
                return
            }
            handleSelect(articleContext, view)
            return
        }

        // Selects the first tab through the tab host, waits 200 ms, then pops the back stack to
        // the graph's start destination without removing it.
        if (segments.contains("start")) {
            suspendCoroutine<Unit> { continuation ->
                insertFinder().enqueue { tabHost ->
                    tabHost.selectTab(0)
                    continuation.resume(Unit)
                }
            }
            delay(200L)
            view.findNavController().let { it.popBackStack(it.graph.startDestination, false) }
            return
        }

        if (segments.contains("tab")) {
            // The tab index must parse as an Int, or only an error is logged.
            val tabIndex = valueAfter(segments, "tab")?.toIntOrNull()
            if (tabIndex != null) {
                selectTab(tabIndex)
                return
            }
            Log.e("Navigation", "Expected tab index on link: $url")
            return
        }

        if (segments.contains("form")) {
            val formId = valueAfter(segments, "form")?.toIntOrNull()
            if (formId != null) {
                openFormWithId(formId, view)
                return
            }
            Log.e("Navigation", "Expected formId on link: $url")
            return
        }

        // The tag is read from the query string, not from the path, and opens search against the
        // root context.
        if (segments.contains("tag")) {
            val tag = url.queryParameter("tag") ?: return
            withContext(Dispatchers.Main) {
                openSearch(view, rootContext, mapOf("tag" to tag))
            }
            return
        }

        if (segments.contains("search")) {
            TODO("Search not implemented yet")
        }

        // Without a known marker the link is read as article and channel ids after "a" and "c". A
        // channel alone opens the channel. An article, with or without a channel, opens the
        // article, its comments, or one comment. Links carrying neither id open in the browser.
        val articleId = valueAfter(segments, "a")?.toLongOrNull()
        val channelId = valueAfter(segments, "c")?.toLongOrNull()
        if (articleId == null && channelId != null) {
            handleSelectOnChannel(channelId, view)
            return
        }
        if (articleId != null) {
            if (segments.contains("comments")) {
                openArticleAndCommentsById(view, articleId, null)
                return
            }
            // A "comment" segment whose value is missing or not a number gives a null commentId,
            // which opens the comment list.
            if (segments.contains("comment")) {
                val commentId = valueAfter(segments, "comment")?.toLongOrNull()
                openArticleAndCommentsById(view, articleId, commentId)
                return
            }
            handleSelectOnArticleId(articleId, channelId, view)
            return
        }
        Log.w("Navigation", "Cannot read article / channel ids from link: $url")
        openUrl(Uri.parse(url.toString()), view = view)
    }

    /**
     * Suspends until the queued block has asked the tab host to select the index.
     */
    suspend fun selectTab(index: Int) {
        suspendCoroutine<Unit> { continuation ->
            insertFinder().enqueue { tabHost ->
                tabHost.selectTab(index)
                continuation.resume(Unit)
            }
        }
    }

    /**
     * Runs lookups on IO and navigates on Main. A missing article ends silently. A null commentId
     * opens the comments screen. Otherwise the comment and its parent are resolved first, so the
     * screen receives both ids.
     */
    suspend fun openArticleAndCommentsById(view: View, articleId: Long, commentId: Long?) {
        withContext(Dispatchers.IO) {
            val articleDetails = database().articleDao().findArticleById(articleId)
                ?: return@withContext
            val articleContext = ArticleContext.createWithProfiles(articleDetails, rootContext)

            if (commentId == null) {
                withContext(Dispatchers.Main) {
                    openArticleComments(view, articleContext, null)
                }
                return@withContext
            }

            val article = articleDetails.article
            var comment = database().commentDao().findWithProfiles(commentId, article.id, article.channelId, article.channelCategory)
            if (comment == null) {
                // Refresh the comments once before looking the comment up again
                runCatching { articleContext.getCommentsRepository().refreshArticleComments() }
                comment = database().commentDao().findWithProfiles(commentId, article.id, article.channelId, article.channelCategory)
            }
            if (comment == null) {
                Log.e("ContentNavigation", "Article comment $commentId not found")
                return@withContext
            }

            // parent_id is turned into a Long for the lookup; a missing parent leaves
            // parentCommentId null in the parameters.
            val parentComment = comment.comment?.parent_id?.let { parentId ->
                database().commentDao().findWithProfiles(parentId.toLong(), article.id, article.channelId, article.channelCategory)
            }
            withContext(Dispatchers.Main) {
                openArticleComments(
                    view,
                    articleContext,
                    mapOf("commentId" to commentId, "parentCommentId" to parentComment?.comment?.id)
                )
            }
        }
    }

    companion object {
        /**
         * Every destination reads its arguments from one parcelable under
         * "navDestinationVariables". It holds the context's parcelable and the parameters
         * converted by toNavParams, and null parameters stay null.
         */
        fun createBundle(context: ScreenContext, parameters: Map<String, Any?>?): Bundle {
            return Bundle().also {
                it.putParcelable("navDestinationVariables", NavDestinationVariables(context.toParcelable(), parameters?.toNavParams()))
            }
        }
    }


  /**
   * Opens the url in a Custom Tab once an activity is available.
   */
  private class OpenCustomTabCallback(private val url: Uri) : FragmentAttachListener {
    /**
     * Runs once a fragment attaches, because launchUrl needs a live activity. The builder gets the
     * app's Custom Tab styling before the tab is launched.
     */
    override fun onFragmentAttached(activity: FragmentActivity) {
      val customTabBuilder = CustomTabsIntent.Builder()
      AppHelpers.configureCustomTabs(customTabBuilder, activity)
      val customTab = customTabBuilder.build()
      customTab.launchUrl(activity, url)
    }
  }

  /**
   * Opens the url in a Custom Tab of the prepared session.
   */
  private class CustomTabSessionAction(private val session: CustomTabsSession, private val url: Uri) : FragmentAttachListener {
    /**
     * Same as OpenCustomTabCallback, but the intent is built on the connected CustomTabsSession
     * passed in.
     */
    override fun onFragmentAttached(activity: FragmentActivity) {
      val customTabBuilder = CustomTabsIntent.Builder(session)
      AppHelpers.configureCustomTabs(customTabBuilder, activity)
      customTabBuilder.build().launchUrl(activity, url)
    }
  }

  /**
   * Opens the url in an external app, if any can handle it.
   */
  private class OpenViewIntentCallback(private val url: Uri) : FragmentAttachListener {
    override fun onFragmentAttached(activity: FragmentActivity) {
      val intent = Intent(Intent.ACTION_VIEW, url)
      // If no installed app resolves ACTION_VIEW for the url, the callback returns without opening
      // anything or telling the user.
      if (intent.resolveActivity(activity.applicationContext.packageManager) != null) {
        activity.startActivity(intent)
      }
    }
  }

  /**
   * Overload for callers that already hold a prepared bundle; it only switches to Main and
   * navigates.
   */
  suspend fun openObvaVex(view: View, bundle: Bundle) {
    withContext(Dispatchers.Main) {
      view.findNavController().navigateSafely(R.id.to_obvaVexFragment, bundle)
    }
  }

  /**
   * Navigates to the IndexFragment with the parameters of the given channel context.
   */
  suspend fun handleSelectOnChannel(channelContext: ChannelContext, navController: NavController) {
    withContext(Dispatchers.Main) {
      val params = channelContext.params
      // Builds the same navDestinationVariables entry that createBundle would, from the channel
      // and its params.
      val bundle = Bundle()
      bundle.putParcelable(
        "navDestinationVariables",
        NavDestinationVariables(
          channelContext.toParcelable(),
          params?.toNavParams()
        )
      )
      navController.navigateSafely(R.id.to_indexFragment, bundle)
    }
  }

  /**
   * Opens the url with the given browser type, or with the configured default browser type.
   */
  suspend fun openPreferredBrowser(
    url: Uri?,
    pluginType: PluginType?,
    view: View?,
    entryPointUrl: String?
  ): Unit? = withContext(Dispatchers.IO) {
    // The browser type comes from the explicit pluginType. If that is null, it comes from the
    // config's "defaultBrowserType" matched against PluginType.value. If that is missing or
    // unknown, EMBEDDED is used.
    val browserType = pluginType
      ?: rootContext.appConfig.general.configMap
        ?.getJsonValue("defaultBrowserType")
        ?.asType<String>()
        ?.let { browserId -> PluginType.values().firstOrNull { it.value == browserId } }
      ?: PluginType.EMBEDDED

    // A null url returns null before any browser or analytics work; every other path returns Unit.
    if (url == null) {
      return@withContext null
    }

    when (browserType) {
      // The embedded browser is the plugin screen with the url and entryPointUrl as parameters and
      // the tab bar hidden. With a null view nothing is navigated, though the analytics event
      // below is still sent.
      PluginType.EMBEDDED -> {
        val context = ComponentContext(rootContext)
        context.hidesTabBar = true
        val parameters = mapOf(
          Pair("url", url.toString()),
          Pair("entryPointUrl", entryPointUrl)
        )
        val bundle = Bundle()
        bundle.putParcelable(
          "navDestinationVariables",
          NavDestinationVariables(
            context.toParcelable(),
            parameters.toNavParams()
          )
        )
        withContext(Dispatchers.Main) {
          view?.let { it.findNavController().navigateSafely(R.id.to_pluginFragment, bundle) }
        }
      }
      PluginType.WEBVIEW -> {
        try {
          // Opens the url in a Custom Tab on the app's session once connected. If this throws, it
          // falls back to an attach callback without a session. If that also throws, a fixed
          // English error dialog is shown.
          rootContext.source.app.customTabsConnection.runWhenConnected { _, session ->
            insertFinder().enqueue(CustomTabSessionAction(session, url))
          }
        } catch (tryCustomTabsException: Throwable) {
          try {
            insertFinder().addFragmentAttachCallback(OpenCustomTabCallback(url))
          } catch (tryNullException: Throwable) {
            findFragmentContext().showMessageDialog(
              AlertParams("Error", "No compatible browser set as default, or error connecting to browser", "OK"),
              null
            )
          }
        }
      }
      // Defers the ACTION_VIEW intent until a fragment attaches and an activity is at hand.
      PluginType.EXTERNAL -> {
        insertFinder().addFragmentAttachCallback(OpenViewIntentCallback(url))
      }
      else -> {
      }
    }

    // Only plain browser openings are counted: a non-null entryPointUrl, including an openUrl
    // title, sends no browser_action event.
    if (entryPointUrl == null) {
      val urlString = url.toString()
      val eventData = """
      "type": "browser_action",
      "msg": "$urlString"
    """.trimIndent()
      val currentTime = System.currentTimeMillis()
      val timezoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1
      val indentedData = eventData.prependIndent("    ")
      val event = """
  {
    "cdate": $currentTime,
    "tz": $timezoneOffset,
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
$indentedData
  }
""".trimIndent()
      analytics().add(AnalyticsEventData(0, event))
    }
    Unit
  }
}

/**
 * Selecting a component context opens its own screen: the notification center or the messenger
 * list, on top of the context's parent.
 */
private suspend fun ComponentContext.open(navigation: ContentNavigation, view: View) {
    // NotificationsContext and MessengerContext open their screens with their own parent as the
    // parent context; any other component context only logs.
    when (this) {
        is NotificationsContext -> navigation.openNotificationCenter(view, parent)
        is MessengerContext -> navigation.openMessenger(view, parent, null)
        else -> Log.w("Navigation", "No handler")
    }
}
