/*
 * Routes LiveData emissions to many different UI and ViewModel actions through one Observer type.
 * Each public constructor fixes a kind code for its target type. onChanged switches on that code,
 * casts the target and the emitted value, and runs that kind's action: navigating, popping or
 * going up, submitting lists, moving a pager or table, clearing search input, toggling a torch,
 * reloading paged data, or forwarding plugin URLs. The value casts are not checked in advance, so
 * each observer must be attached to a LiveData that emits the type its branch expects.
 */
package app.ui

import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import app.content.ContentNavigation
import app.context.ArticleContext
import app.context.ConversationContext
import app.databinding.GridScreenBinding
import app.databinding.MainNavigationBinding
import app.databinding.PagerBinding2
import app.databinding.SearchGridBinding3
import app.databinding.SearchToolbarBinding
import app.databinding.TableScreenBinding2
import app.util.toNavParams
import app.net.parseHttpUrl
import app.settings.BasicTableViewModel
import app.toolbar.ToggleIconButton
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.agenda.AgendaItemsListFragment
import com.renmetix.androidcore.content.article.detail.ArticleDetailFragment
import com.renmetix.androidcore.content.article.detailmagazine.ArticleDetailMagazineFragment
import com.renmetix.androidcore.content.comments.CommentsFragment
import com.renmetix.androidcore.content.forms.quiz.QuizFragment
import com.renmetix.androidcore.content.likes.ArticleLikesFragment
import com.renmetix.androidcore.content.masterdetail.MasterDetailFragment
import com.renmetix.androidcore.content.messenger.MessengerFragment
import com.renmetix.androidcore.content.reporter.tags.EditPostTagsFragment
import com.renmetix.androidcore.content.scanner.TicketScannerFragment
import com.renmetix.androidcore.engine.plugin.PluginWebView
import com.ortec.ess7.R
import plugin.PluginViewModel

/**
 * Because this constructor is private, each kind/target pairing comes from one typed constructor
 * below, so every branch's cast of target matches what was stored.
 */
class ObserverDispatch private constructor(
  val kind: Int,
  val target: Any,
) : Observer<Any?> {

  constructor(fragment: AgendaItemsListFragment) : this(2, fragment)

  constructor(fragment: ArticleDetailFragment) : this(3, fragment)

  constructor(fragment: ArticleDetailMagazineFragment) : this(4, fragment)

  constructor(fragment: CommentsFragment) : this(5, fragment)

  constructor(fragment: QuizFragment) : this(6, fragment)

  constructor(fragment: ArticleLikesFragment) : this(8, fragment)

  constructor(fragment: MasterDetailFragment) : this(9, fragment)

  constructor(fragment: MessengerFragment) : this(10, fragment)

  constructor(fragment: EditPostTagsFragment) : this(13, fragment)

  constructor(fragment: TicketScannerFragment) : this(15, fragment)

  /**
   * Kind 19 has no explicit branch in onChanged; its else branch handles it by loading the emitted
   * string into this web view.
   */
  constructor(webView: PluginWebView) : this(19, webView)

  constructor(viewModel: BasicTableViewModel) : this(17, viewModel)

  constructor(likeButton: ToggleIconButton) : this(0, likeButton)

  constructor(viewModel: PluginViewModel) : this(18, viewModel)

  constructor(binding: GridScreenBinding) : this(14, binding)

  constructor(binding: TableScreenBinding2) : this(16, binding)

  constructor(binding: PagerBinding2) : this(7, binding)

  constructor(binding: SearchGridBinding3) : this(12, binding)

  constructor(binding: MainNavigationBinding) : this(1, binding)

  constructor(binding: SearchToolbarBinding) : this(11, binding)

  /**
   * Branches that cast to a non-null type (0, 7, 13, 16, and 15 via Boolean) need a non-null value
   * of that type. Branches 3, 5, 8, 11, 12 and 14 ignore the value entirely and act on every
   * emission.
   */
  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> (target as ToggleIconButton).isChecked = value as Boolean
      1 -> {
          val binding = target as MainNavigationBinding
          // Stores the navigation on the container view under a separate tag key; a null value
          // clears that tag.
          binding.root.findViewById<ViewGroup>(R.id.content_container)
            .setTag(R.id.content_container_navigation, value as ContentNavigation?)
        }
      2 -> {
          // A null ArticleContext is ignored. If detailNavHost, what it yields, or its
          // navController is null, navigation is silently skipped.
          val fragment = target as AgendaItemsListFragment
          (value as ArticleContext?)?.let { articleContext ->
            val navDestinationVariables =
              NavDestinationVariables(
                articleContext.toParcelable(),
                mapOf("inMasterDetailView" to true).toNavParams(),
              )
            val navArguments =
              bundleOf("navDestinationVariables" to navDestinationVariables)
            fragment.detailNavHost?.get()?.navController?.navigate(
              R.id.to_articleDetailFragment,
              navArguments,
            )
          }
        }
      // Any emission pops the back stack, whatever the value is.
      3 -> {
          (target as ArticleDetailFragment).findNavController().popBackStack()
        }
      4 -> {
          val fragment = target as ArticleDetailMagazineFragment
          val adapter = fragment.pageAdapter
          // Notify once when a list arrives while the adapter is still empty
          val wasEmpty = adapter.differ.currentList.isNullOrEmpty()
          @Suppress("UNCHECKED_CAST")
          val itemList = value as PagedList<ArticleContext>?
          adapter.differ.submitList(itemList)
          if (wasEmpty) {
            adapter.onFirstListSubmitted?.invoke()
          }
        }
      5 -> {
          (target as CommentsFragment).findNavController().popBackStack()
        }
      6 -> {
          val fragment = target as QuizFragment
          @Suppress("UNCHECKED_CAST")
          val questions = value as List<Any?>?
          @Suppress("UNCHECKED_CAST")
          val adapter = fragment.pagerAdapter as BindingListAdapter<Any?, *>
          adapter.submitList(questions)
        }
      7 -> {
          val binding = target as PagerBinding2
          (value as Int).let { index ->
            binding.pager.setCurrentItem(index)
          }
        }
      8 -> {
          val fragment = target as ArticleLikesFragment
          val viewModel = fragment.viewModel
          // The emitted value is ignored. Reload happens once per distinct signal. Example: last
          // recorded A and current B records B and invalidates, while a repeat emission with B
          // does nothing. The signal is recorded even when there is no data source to invalidate.
          if (viewModel.reloadSignal.value != viewModel.lastReloadSignal) {
            viewModel.lastReloadSignal = viewModel.reloadSignal.value
            viewModel.dataSourceFactory.sourceLiveData.value?.invalidate()
          }
        }
      9 -> {
          // Same navigation as kind 2, but driven from the master-detail screen's own detail nav
          // host.
          val fragment = target as MasterDetailFragment
          (value as ArticleContext?)?.let { articleContext ->
            val navDestinationVariables =
              NavDestinationVariables(
                articleContext.toParcelable(),
                mapOf("inMasterDetailView" to true).toNavParams(),
              )
            val navArguments =
              bundleOf("navDestinationVariables" to navDestinationVariables)
            fragment.detailNavHost?.get()?.navController?.navigate(
              R.id.to_articleDetailFragment,
              navArguments,
            )
          }
        }
      10 -> {
          // Conversation variant of the master-detail navigation, using navHostFragmentRef and the
          // conversation detail route.
          val fragment = target as MessengerFragment
          (value as ConversationContext?)?.let { context ->
            val navDestinationVariables =
              NavDestinationVariables(
                context.toParcelable(),
                mapOf("inMasterDetailView" to true).toNavParams(),
              )
            val navArguments =
              bundleOf("navDestinationVariables" to navDestinationVariables)
            fragment.navHostFragmentRef?.get()?.navController?.navigate(
              R.id.to_conversationDetail,
              navArguments,
            )
          }
        }
      11 -> {
          val binding = target as SearchToolbarBinding
          // Clears the query without submitting it, because the second argument is false.
          binding.searchView.setQuery("", false)
        }
      12 -> {
          val binding = target as SearchGridBinding3
          binding.searchView.setQuery("", false)
        }
      13 -> {
          val fragment = target as EditPostTagsFragment
          @Suppress("UNCHECKED_CAST")
          val tags = (value as List<String>).toTypedArray()
          fragment.setFragmentResult("requestTags", bundleOf("tags" to tags))
          fragment.findNavController().navigateUp()
        }
      14 -> {
          val binding = target as GridScreenBinding
          binding.searchInput.apply {
            clearFocus()
            text.clear()
          }
        }
      15 -> {
          val fragment = target as TicketScannerFragment
          val enabled = value as Boolean
          // The torch changes only when a camera is bound and has a flash unit; otherwise the
          // value is dropped.
          fragment.camera?.let { camera ->
            if (camera.cameraInfo.hasFlashUnit()) {
              camera.cameraControl.enableTorch(enabled)
            }
          }
        }
      16 -> {
          val binding = target as TableScreenBinding2
          (value as Int).let { index ->
            binding.table.scrollToPosition(index)
          }
        }

      17 -> {
          val viewModel = target as BasicTableViewModel
          (value as Boolean?).let { newTableSource ->
            viewModel.tableSource.setValueSafely(newTableSource)
          }
        }

      18 -> {
          val viewModel = target as PluginViewModel
          @Suppress("UNCHECKED_CAST")
          val urlMap = value as Map<String, String>?
          urlMap?.let { urls ->
            val queryParamName = viewModel.webClient.webViewId
            // These returns leave onChanged itself, because let is inline. While webViewId stays
            // null, later emissions change nothing.
            if (queryParamName == null) return

            // A missing entry or an unparseable URL exits before any state changes.
            val pluginUrl = urls[queryParamName] ?: return
            val pluginHttpUrl = parseHttpUrl(pluginUrl) ?: return
            val token = viewModel.config.buildUrl(false, viewModel.appContext.platformParamsInterceptor, pluginHttpUrl).toString()
            viewModel.tokenEvent.value = token

            // The map is copied before removal, so the emitted map itself is left as it was.
            val urlsMinusQueryParam = urls.toMutableMap().apply { remove(queryParamName) }
            // Cleared only after the token is emitted, so a later map is ignored until webViewId
            // is set again.
            viewModel.webClient.webViewId = null
            viewModel.appContext.applicationModel.urlLaunches.setValueSafely(urlsMinusQueryParam)
          }
        }
      else -> {
          (target as PluginWebView).apply {
            (value as String?)?.let { pluginUrl -> loadUrl(pluginUrl) }
          }
        }
    }
  }
}
