/*
 * Builds a settings table from a config map and turns taps on its rows into navigation. create
 * filters the config's "sections" by their visibility conditions and turns each section's
 * "modules" into rows through parseMenuTableItems, which picks each row's title, subtitle and icon
 * through chains of fallbacks, with defaultTitle giving translated titles for some page types.
 * bindItem later switches on the tapped row's SettingsPage key and either navigates by action id
 * with a shared Bundle or hands off to the view model from context.createViewModel(). Some of
 * those hand-offs run in GlobalScope coroutines, and the handled flag records that a tap led
 * somewhere.
 */
package app.settings

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.content.ContentNavigation
import app.context.ArticleContextSelector
import app.context.ChannelContextSelector
import app.context.ProfileCollectionContext
import app.article.FeedSection
import app.context.RootContext
import app.context.ScreenContext
import app.i18n.UiStringKey
import app.net.VisibilityRules
import app.style.IconType
import app.table.TableController
import app.table.TableRow
import app.table.TableSection
import app.ui.table.MenuItem2
import app.ui.table.UserProfileMenuItem
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.settings.BasicTableParcelable
import com.renmetix.androidcore.content.settings.SettingsPage
import com.renmetix.androidcore.engine.plugin.PluginType
import com.ortec.ess7.R
import json.JsonValue
import json.getJsonValue
import app.util.toNavParams
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.navigation.navigateSafely
import plugin.Plugin
import app.i18n.StringUtilsKt
import app.table.TableStyle
import app.ui.findNavController
import app.ui.nullIfEmpty
import app.ui.setValueSafely
import android.widget.Toast
import java.util.Locale
import json.asType
import app.config2.articleSelectorConfigs
import app.config2.findChannelSelectorConfig
import app.config2.resolveImage

@Suppress("UNCHECKED_CAST")
class SettingsTable(title: String, context: RootContext, config: Map<String, Any?>) : TableController(title, context) {
	/**
	 * Built on the first getStyle call, from the same context and config the constructor received.
	 */
	private val module = lazy { OptionTypeProvider(context, config) }
	override fun getStyle(): TableStyle = module.value
	/**
	 * Set to true in each branch that acts on a tap. Branches that return early because data is
	 * missing, and the not-implemented branch, leave it as it was, and nothing here sets it back
	 * to false.
	 */
	var handled = false
	
	
	/**
	 * Reads the row's data map as the config for the target screen. Every route shares one Bundle
	 * whose "navDestinationVariables" entry carries the parcelled context and, when data is
	 * present, its nav params. A row with null data still navigates for the fixed pages but
	 * returns early for PLUGIN, URL, ARTICLE and CHANNEL.
	 */
	override fun bindItem(item: TableRow, onView: View, initiateFullRefresh: Boolean) {
		val context = context as RootContext // the table is always created with a RootContext
		val config = item.data
		val parameters = Bundle()
		parameters.putParcelable("navDestinationVariables", NavDestinationVariables(context.toParcelable(), config?.toNavParams()))
		val navController = onView.findNavController()
		
		// The cast assumes every row key is a SettingsPage, which holds for rows built by
		// parseMenuTableItems and the debug row in create.
		when (item.key as SettingsPage) {
			SettingsPage.USER_PROFILE -> {
				handled = true
				// The row's secondary text becomes the title of the destination screen.
				parameters.putString("title", item.secondaryText.get())
				parameters.putBoolean("initiateFullRefreshIfNeeded", initiateFullRefresh)
				navController.navigateSafely(R.id.to_userProfileFragment, parameters)
			}
			SettingsPage.EDIT_USER_PROFILE -> {
				handled = true
				parameters.putString("title", item.secondaryText.get())
				parameters.putBoolean("initiateFullRefreshIfNeeded", initiateFullRefresh)
				navController.navigateSafely(R.id.to_editUserProfileFragment, parameters)
			}
			SettingsPage.DEBUG -> {
				handled = true
				// Debug, bookmarks, people finder and search open through the view model, so the
				// prepared Bundle goes unused for them.
				context.createViewModel().openAppDebugFragment(onView, context)
			}
			SettingsPage.PREFERENCES -> {
				handled = true
				parameters.putParcelable("BASIC_TABLE_PARCELABLE", BasicTableParcelable(SettingsPage.PREFERENCES, item.secondaryText.get(), config?.toNavParams(), initiateFullRefresh))
				navController.navigateSafely(R.id.to_basicTableFragment, parameters)
			}
			SettingsPage.WIZARD -> {
				handled = true
				parameters.putParcelable("BASIC_TABLE_PARCELABLE", BasicTableParcelable(SettingsPage.WIZARD, item.secondaryText.get(), config?.toNavParams(), initiateFullRefresh))
				navController.navigateSafely(R.id.to_basicTableFragment, parameters)
			}
			SettingsPage.USER_ACCOUNT -> {
				handled = true
				// Unlike the other basic-table pages, USER_ACCOUNT passes only the page and title,
				// with no nav params and no refresh flag.
				parameters.putParcelable("BASIC_TABLE_PARCELABLE", BasicTableParcelable(SettingsPage.USER_ACCOUNT, item.secondaryText.get()))
				navController.navigateSafely(R.id.to_basicTableFragment, parameters)
			}
			SettingsPage.APP_PREFERENCES -> {
				handled = true
				parameters.putParcelable("BASIC_TABLE_PARCELABLE", BasicTableParcelable(SettingsPage.APP_PREFERENCES, item.secondaryText.get(), config?.toNavParams(), initiateFullRefresh))
				navController.navigateSafely(R.id.to_basicTableFragment, parameters)
			}
			SettingsPage.NOTIFICATIONS -> {
				handled = true
				parameters.putParcelable("BASIC_TABLE_PARCELABLE", BasicTableParcelable(SettingsPage.NOTIFICATIONS, item.secondaryText.get(), config?.toNavParams(), initiateFullRefresh))
				navController.navigateSafely(R.id.to_basicTableFragment, parameters)
			}
			SettingsPage.LANGUAGE -> {
				handled = true
				parameters.putParcelable("BASIC_TABLE_PARCELABLE", BasicTableParcelable(SettingsPage.LANGUAGE, item.secondaryText.get(), config?.toNavParams(), initiateFullRefresh))
				navController.navigateSafely(R.id.to_basicTableFragment, parameters)
			}
			SettingsPage.BOOKMARKS -> {
				handled = true
				context.createViewModel().openBookmarks(onView, context)
			}
			SettingsPage.PEOPLE_FINDER -> {
				handled = true
				context.createViewModel().openObvaVex(onView, context)
			}
			SettingsPage.CONNECTIONS -> {
				handled = true
				// The people screen over the user's connections (profiles/connections), without the tab bar.
				GlobalScope.launch {
					// Runs inside the coroutine, so the database lookup happens on GlobalScope's
					// default dispatcher rather than on the thread that called bindItem.
					val connections = ProfileCollectionContext(context.database.profileCollectionDao().getOrCreateCollection(FeedSection.CONNECTIONS), context)
					connections.hidesTabBar = true
					context.createViewModel().openConnections(onView, connections, config)
				}
			}
			SettingsPage.PLUGIN -> {
				config ?: return // safety
				// If the data cannot be built into a WEBVIEW plugin, the tap does nothing and
				// handled stays unchanged.
				val plugin = Plugin.fromData(config, context.appConfig, PluginType.WEBVIEW) ?: return
				handled = true
				GlobalScope.launch {
					this@SettingsTable.context.createViewModel().openPlugin(plugin, onView)
				}
			}
			SettingsPage.URL -> {
				config ?: return // safety
				val urlString = config.getJsonValue("url").asType<String>() ?: return // safety
				val url = Uri.parse(urlString) ?: return // safety
				handled = true
				GlobalScope.launch {
					val contentNavigation = this@SettingsTable.context.createViewModel()
					val pluginTypeString = config.getJsonValue("browserType").asType<String>()
					// A missing browserType, or one that matches no PluginType.value, passes null
					// as the plugin type to openUrl.
					val pluginType = if (pluginTypeString == null) null else PluginType.values().firstOrNull { it.value == pluginTypeString }
					contentNavigation.openUrl(url, pluginType, onView)
				}
			}
			SettingsPage.SEARCH -> {
				handled = true
				context.createViewModel().openSearch(onView, context, null)
			}
			SettingsPage.ARTICLE -> {
				val articleId = config?.getJsonValue("article")?.asType<String>() ?: return
				// runBlocking holds the calling thread until the selector yields its first
				// context. An id not found in articleSelectorConfigs returns without setting
				// handled.
				val articleContext = runBlocking {
					context.appConfig.articleSelectorConfigs.firstOrNull { it.id == articleId }?.rawData?.let { ArticleContextSelector(it, context) }?.first()
				} ?: return
				handled = true
				// Set before the launch, so the selected screen already sees the flag when
				// handleSelect runs.
				articleContext.hidesTabBar = true
				GlobalScope.launch {
					this@SettingsTable.context.createViewModel().handleSelect(articleContext, onView, false)
				}
			}
			
			SettingsPage.CHANNEL -> {
				val channelId = config?.getJsonValue("channel")?.asType<String>() ?: return
				val channelContext = runBlocking {
					// Same flow as ARTICLE, but the channel is found by findChannelSelectorConfig
					// instead of a list search.
					context.appConfig.findChannelSelectorConfig(channelId)?.rawData?.let { ChannelContextSelector(it, context) }?.first()
				} ?: return
				handled = true
				channelContext.hidesTabBar = true
				GlobalScope.launch {
					this@SettingsTable.context.createViewModel().handleSelect(channelContext, onView, false)
				}
			}
			
			else -> Toast.makeText(onView.context, "${item.key} is not yet implemented", Toast.LENGTH_SHORT).show()
		}
	}
	
	companion object Factory {
		/**
		 * Returns rows in config order, skipping any module whose condition is not visible, whose
		 * "type" is missing or unknown, or whose title or target cannot be resolved.
		 */
		fun parseMenuTableItems(rawJson: JsonValue, table: TableController, conditions: VisibilityRules): MutableList<MenuItem2> {
			val context = table.context
			val strings = context.strings
			val config = context.appConfig
			// Accepts either a list of module maps or a single module map; a single map is wrapped
			// so the loop below treats both shapes the same, and no modules give no rows.
			val values = rawJson.asType<List<Map<String, Any?>>>() ?: listOfNotNull(rawJson.asType<Map<String, Any?>>())
			val results = mutableListOf<MenuItem2>()
			for (value in values) {
				val condition = value.getJsonValue("condition")
				if (!conditions.isVisible(condition)) continue
				val moduleTypeString = value.getJsonValue("type").asType<String>() ?: continue // safety
				// Type strings with no matching SettingsPage are dropped, so an unknown
				// module never gets a row.
				val moduleType = SettingsPage.values().firstOrNull { it.value == moduleTypeString } ?: continue
				val params = value.getJsonValue("params").asType<Map<String, Any?>>()
				// Profile rows take only the type, table and params; no title or icon is worked
				// out here.
				if (moduleType == SettingsPage.USER_PROFILE) {
					results.add(UserProfileMenuItem(moduleType, table, params))
				} else if (moduleType == SettingsPage.LANGUAGE && config.general.forcedLanguage != null) {
					// hide
				} else if (moduleType == SettingsPage.ARTICLE) {
					// An article row needs params.article to name a configured article selector
					// that yields a context with an article; otherwise no row is added.
					val articleId = params?.getJsonValue("article")?.asType<String>() ?: continue
					val articleModel = runBlocking {
						context.appConfig.articleSelectorConfigs.firstOrNull { it.id == articleId }?.rawData?.let { ArticleContextSelector(it, context) }?.first()
					}?.article ?: continue // safety
					// Icon order: an image resolved from the config by name, then an IconType
					// whose name equals the string, then the INFO icon.
					val iconName = value.getJsonValue("icon").asType<String>()
					val icon = iconName?.let { config.resolveImage(it) }
						?: iconName?.let { i -> IconType.values().firstOrNull { it.name == i } }?.imageResource
					?: IconType.INFO.imageResource // possibly find channel image?
					// A "title" key is looked up through project strings; without one, the
					// article's own title is used.
					results.add(MenuItem2(moduleType, value.getJsonValue("title").asType<String>()?.let { strings.lookupProject(it) } ?: articleModel.title, null, icon, table, params))
				} else if (moduleType == SettingsPage.CHANNEL) {
					val channelId = params?.getJsonValue("channel")?.asType<String>() ?: continue
					val channelModel = runBlocking {
						context.appConfig.findChannelSelectorConfig(channelId)?.rawData?.let { ChannelContextSelector(it, context) }?.first()
					}?.channel ?: continue // safety
					val iconName = value.getJsonValue("icon").asType<String>()
					// When "icon" is absent, iconName is null and no IconType name can equal it,
					// so the chain falls to the channel content type's feature image, then
					// MAGAZINE.
					val icon = iconName?.let { config.resolveImage(it) }
						?: IconType.values().firstOrNull { it.name == iconName }?.imageResource
						?: channelModel.contentType.feature?.imageResource
					?: IconType.MAGAZINE.imageResource
					// Channel rows always use the channel's localized title; a "title" key on the
					// module is not read.
					results.add(MenuItem2(moduleType, channelModel.localizedTitle(config.translator), null, icon, table, params))
				} else  {
					// Without a "title" key, defaultTitle supplies a translated default for some
					// types. Types it has no default for, such as PREFERENCES, drop the row.
					val title = value.getJsonValue("title").asType<String>()?.let { strings.lookupProject(it) } ?: defaultTitle(moduleType, value, context)
					?: continue
					// The subtitle is looked up and capitalized in the default locale. For
					// APP_PREFERENCES with no subtitle, the current locale's language name is
					// shown, e.g. a French locale gives "français", capitalized to "Français".
					var subtitle = value.getJsonValue("subtitle").asType<String>().nullIfEmpty()?.let { context.strings.lookupProject(it) }
						?.let { StringUtilsKt.capitalizeFirst(it, Locale.getDefault()) }
					?: if (moduleType == SettingsPage.APP_PREFERENCES) Locale.getDefault()
						.displayLanguage.let { StringUtilsKt.capitalizeFirst(it, Locale.getDefault()) } else null
					val iconName = value.getJsonValue("icon").asType<String>()
					// Reached only when the icon name resolves neither to a config image nor to an
					// IconType; then each page type gets its fixed icon.
					val icon = iconName?.let { config.resolveImage(it) }
						?: iconName?.let { i -> IconType.values().firstOrNull { it.name == i } }?.imageResource
						?: when (moduleType) {
							SettingsPage.PREFERENCES -> IconType.PREFERENCES
							SettingsPage.APP_PREFERENCES -> IconType.PREFERENCES
							SettingsPage.BOOKMARKS -> IconType.BOOKMARKS
							SettingsPage.USER_PROFILE -> IconType.USER
							SettingsPage.EDIT_USER_PROFILE -> IconType.USER
							SettingsPage.LANGUAGE -> IconType.WORLD
							SettingsPage.URL -> IconType.WORLD
							SettingsPage.PEOPLE_FINDER -> IconType.OBVAVEX
							SettingsPage.WIZARD -> IconType.PREFERENCES
							SettingsPage.USER_ACCOUNT -> IconType.ACCOUNTS
							SettingsPage.PLUGIN -> IconType.PLUGIN
							SettingsPage.NOTIFICATIONS -> IconType.NOTIFICATIONS
							SettingsPage.SEARCH -> IconType.SEARCH
							SettingsPage.DEBUG -> IconType.BUG
							SettingsPage.CHANNEL -> IconType.MAGAZINE
							SettingsPage.ARTICLE -> IconType.INFO // possibly find channel image?
							else -> IconType.PREFERENCES
						}.imageResource
					// Rows here carry the resolved subtitle; the article and channel rows above
					// always pass null.
					results.add(MenuItem2(moduleType, title, subtitle, icon, table, params))
				}
			}
			return results
		}
		
		/**
		 * Gives the looked-up "title" when one is present and not empty, otherwise a translated
		 * default for bookmarks, people finder, account, app preferences, notifications, search
		 * and language. Every other type gets null.
		 */
		fun defaultTitle(moduleType: SettingsPage, config: Map<String, Any?>, context: ScreenContext): String? {
			val title = config.getJsonValue("title").asType<String>()?.nullIfEmpty()
			if (title != null) return context.strings.lookupProject(title)
			val defaultTitleKey = when (moduleType) {
				SettingsPage.BOOKMARKS -> UiStringKey.BOOKMARKS_TITLE
				SettingsPage.PEOPLE_FINDER -> UiStringKey.OBVAVEX_TITLE
				SettingsPage.USER_ACCOUNT -> UiStringKey.ACCOUNT
				SettingsPage.APP_PREFERENCES -> UiStringKey.SETTINGS_APP_PREFERENCES
				SettingsPage.NOTIFICATIONS -> UiStringKey.NOTIFICATION_CENTER_TITLE
				SettingsPage.SEARCH -> UiStringKey.SEARCH
				SettingsPage.LANGUAGE -> UiStringKey.APP_LANGUAGE_TITLE
				else -> null
			}
			return defaultTitleKey?.let { context.strings.translate(it) }
		}
		
		
		/**
		 * Builds the table before its sections so each row can hold a reference to it. The rows
		 * are then published as one list.
		 */
		fun create(config: Map<String, Any?>, context: RootContext): SettingsTable {
			val strings = context.strings
			val visibilityConditionSolver = context.visibilityRules
			// Without a "title" key, the screen falls back to the translated settings title.
			val title = config.getJsonValue("title").asType<String>()?.let { strings.lookupProject(it) } ?: strings.translate(UiStringKey.SETTINGS_TITLE)
			val settingsFragment = SettingsTable(title, context, config)
			// If "sections" is not a list of maps, sections is null and no rows are ever set on
			// the table.
			val sections: MutableList<TableSection>? = config.getJsonValue("sections").asType<List<Map<String, Any?>>>()?.mapNotNull {
				val condition = it.getJsonValue("condition")
				if (!visibilityConditionSolver.isVisible(condition)) return@mapNotNull null
				val sectionTitle = it.getJsonValue("title").asType<String>()?.let { strings.lookupProject(it) }
				val sectionIntro = it.getJsonValue("intro").asType<String>()?.let { strings.lookupProject(it) }
				val items = parseMenuTableItems(it.getJsonValue("modules"), settingsFragment, visibilityConditionSolver)
				TableSection(items, sectionTitle?.let { settingsFragment.context.strings.lookupProject(it) }, sectionIntro?.let { settingsFragment.context.strings.lookupProject(it) }, table = settingsFragment)
			}?.toMutableList()
			if (sections != null) {
				// The debug section is added last, and only when the current state reports
				// "tester" in "groups" and a sections list exists.
				if (context.currentState?.has("tester", "groups") == true) {
					val items = listOf(MenuItem2(SettingsPage.DEBUG, "Debug", null, IconType.BUG.imageResource, settingsFragment, null))
					sections.add(TableSection(items, table = settingsFragment))
				}
				// Publishes the finished list through the table's item holder so the UI picks up
				// all sections at once.
				settingsFragment.itemsMutable.setValueSafely(sections)
			}
			return settingsFragment
		}
	}
}
