/*
 * Builds the content screen's tab list from the "layout" section of an AppConfig and publishes it
 * on the ContentViewModel. refresh resolves a parent context from "layout.parent", falling back to
 * the root context. It decodes "layout.tabs", resolves each tab's content through the view model,
 * and filters by parent resolution and visibility condition. It then maps each tab type to a Tab
 * with the matching context and compares the result against viewModel.tabs. Depending on that
 * comparison it returns unchanged, navigates to reload the content screen, or stores the new tabs.
 */
package app.content

import android.util.Log
import app.badge.Tab
import app.net.VisibilityRules
import com.renmetix.androidcore.content.tabs.TabJson
import com.renmetix.androidcore.content.tabs.TabType
import com.ortec.ess7.R
import kotlinx.coroutines.CoroutineScope
import app.context.ArticleContext
import app.context.BirthdaysContext
import app.context.ChannelContext
import app.context.ChannelContextSelector
import app.context.MessengerContext
import app.context.NotificationsContext
import app.context.RootContext
import app.context.ScreenContext
import json.getJsonValue
import app.config2.AppConfig
import app.config2.findSelector
import app.config2.ConfigSection
import app.feature.DefaultConfig
import app.feature.obvaVex

class ContentTabsRefresher(
        private val contentRequest: AppConfig,
        private val fallbackTab: RootContext,
        private val viewModel: ContentViewModel,
) {
    suspend fun refresh(scope: CoroutineScope) {
        // The parent id is optional; when it is absent, no selector lookup happens and
        // parentContext becomes fallbackTab.
        val selectorParentId: String? =
                contentRequest.data.getJsonValue("layout.parent")
                        .asType(String::class.java, true)

        // Only the first channel context the selector yields is used; a null at any step leaves
        // fromContext null.
        val fromContext: ChannelContext? =
                selectorParentId
                        ?.let { fallbackTab.getAppConfig().findSelector(it) }
                        ?.rawData
                        ?.let { ChannelContextSelector(it, fallbackTab) }
                        ?.first()

        val parentContext: ScreenContext = fromContext ?: fallbackTab

        val context = viewModel.appComponents

        // Login state is passed as a lambda, so it is read whenever the lambda is invoked rather
        // than once here.
        val visibilityRules: VisibilityRules =
                VisibilityRules(
                        contentRequest,
                        { context.authRepository.isLoggedIn },
                        context.userProfileRepository,
                        context.windowSizeTopic
                )

        val tabsJson: List<TabJson> =
                contentRequest.data.getJsonValue("layout.tabs")
                        .decodeList(TabJson::class.java)

        // Each tab is paired with its resolved content, which may be null.
        val allTabs: List<Pair<TabJson, ScreenContext?>> =
                tabsJson.map { it to viewModel.resolveTabContent(it, parentContext) }

        // toMap keys by TabJson, so equal TabJson entries collapse into one, keeping the last
        // pair's context.
        val tabs =
                allTabs
                        .filter {
                            val params = it.first.params
                            // A tab without params is always visible; otherwise its "condition"
                            // value decides.
                            val visible =
                                    params == null ||
                                            visibilityRules.isVisible(params.getJsonValue("condition"))
                            // Show a tab if it's not depending on a parent, or if parent resolved
                            // successfully, and only if its condition allows it
                            (it.first.parent == null || it.second != null) && visible
                        }
                        .toMap()
        val newTabs =
                tabs.mapNotNull { (tab, context) ->
                    when (tab.type) {
                        // An ARTICLE tab is dropped unless its resolved content is an
                        // ArticleContext.
                        TabType.ARTICLE ->
                                (context as? ArticleContext)?.let { Tab(tab, it, contentRequest) }
                        // A PEOPLE_FINDER tab needs both obvaVex config and a profiles collection
                        // context; either being null drops the tab.
                        TabType.PEOPLE_FINDER ->
                                contentRequest.obvaVex?.let { config ->
                                    config.getProfilesCollectionContext(context ?: fallbackTab)
                                            ?.let { Tab(tab, it, contentRequest) }
                                }
                        TabType.BIRTHDAYS -> {

                            // Comparing against true treats a null obvaVex the same as a disabled
                            // flag.
                            if (contentRequest.obvaVex?.isBirthdaysEnabled != true)
                                    return@mapNotNull null
                            val ctx =
                                    BirthdaysContext(
                                                    viewModel.appComponents.database
                                                            .profileCollectionDao()
                                                            .getFirstCollection(),
                                            context ?: fallbackTab,
                                            false
                                    )
                            Tab(tab, ctx, contentRequest)
                        }
                        TabType.NOTIFICATIONS -> {
                            // A missing notification center section becomes an empty map before
                            // isEnabled is checked; this tab's context is always built from
                            // fallbackTab, not from resolved content.
                            if (!DefaultConfig(contentRequest.getFeature(ConfigSection.NOTIFICATION_CENTER).asType(Map::class.java, true) as Map<String, Any?>? ?: emptyMap()).isEnabled()) return@mapNotNull null
                            Tab(
                                    tab,
                                    NotificationsContext(fallbackTab),
                                    this.contentRequest
                            )
                        }
                        TabType.MESSENGER -> {
                            // Same gate as notifications, using the messenger section.
                            if (!DefaultConfig(contentRequest.getFeature(ConfigSection.MESSENGER).asType(Map::class.java, true) as Map<String, Any?>? ?: emptyMap()).isEnabled())
                                    return@mapNotNull null
                            Tab(
                                    tab,
                                    MessengerContext(fallbackTab),
                                    this.contentRequest
                            )
                        }
                        else -> Tab(tab, context ?: fallbackTab, contentRequest)
                    }
                }

        // An empty result is still carried through the comparison below and can replace existing
        // tabs.
        if (newTabs.isEmpty()) {
            Log.w("Tabs", "No tabs to display.")
        }

        // Only ChannelContext tabs contribute checksums; the list is null when the view model
        // holds no tabs yet.
        val oldTabContextReferences: List<String>? =
                viewModel.tabs.get()?.mapNotNull {
                    val context = it.context
                    return@mapNotNull if (context is ChannelContext) {
                        context.channel.checksum
                    } else {
                        null
                    }
                }
        val newTabContextReferences: List<String> =
                newTabs.mapNotNull {
                    val context = it.context
                    return@mapNotNull if (context is ChannelContext) {
                        context.channel.checksum
                    } else {
                        null
                    }
                }

        val hasNoConfiguredTabs = viewModel.tabs.get().isNullOrEmpty()

        // Skips the update when existing tabs are present, every new checksum already appears
        // among the old ones, and the count is unchanged. For example, old checksums [a,b,c] with
        // three tabs and new checksums [a,b] with three tabs returns here. The same checksums with
        // only two new tabs fall through.
        if (!hasNoConfiguredTabs &&
                        (newTabContextReferences.isNotEmpty() ||
                                oldTabContextReferences.isNullOrEmpty()) &&
                        (oldTabContextReferences == null ||
                                oldTabContextReferences.containsAll(newTabContextReferences))
        ) {
            // Don't update if the new tabs are substantially the same tabs we already have.
            if (newTabs.size == viewModel.tabs.get()?.size) {
                return
            }
        }
        val oldTabs = viewModel.tabs.get()
        if (oldTabs != null) {
            val oldFirstContext = oldTabs.firstOrNull()?.context
            val newFirstContext = newTabs.firstOrNull()?.context
            // With three old tabs and two new ones, this branch navigates to reload the screen and
            // returns without setting the new tabs.
            if (oldTabs.isNotEmpty() &&
                            (oldTabs.size != newTabs.size ||
                                    oldFirstContext == null ||
                                    newFirstContext == null ||
                                    !oldFirstContext.matchesContext(newFirstContext))
            ) {
                // Basic tab layout is different. Reload the content screen to get all the tabs
                // right.
                viewModel.appComponents.pluginDispatchQueue.navigateTo(R.id.action_contentFragment_self)
                return
            }
        }

        // Reached when there were no previous tabs, the previous list was empty, or the count
        // matches and the first contexts match.
        viewModel.tabs.set(newTabs)
    }
}
