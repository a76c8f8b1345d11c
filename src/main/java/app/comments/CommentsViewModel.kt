/*
 * Backs a comments screen that lists either an article's top-level comments or the replies under
 * one comment, chosen by whether the host is a CommentContext. The init block builds paged
 * LiveData from the repository's DAO. Each row becomes a CommentContext and then a CommentItem,
 * and each mapped page adds its author uids to pendingUserIds and calls syncProfiles. Sending,
 * editing and deleting go through the article context's repository, and adding or deleting first
 * adjusts that context's shared comment-count LiveData. refreshComments wraps a repository refresh
 * in the isRefreshing flag, and becameVisible marks notifications read, tracks a page view and
 * publishes the top bar.
 */
package app.comments

import android.text.Spannable
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.arch.core.util.Function
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.article.ArticleModel
import app.context.ArticleContext
import app.context.CommentContext
import app.context.ScreenContext
import app.mentions.MentionsModel
import app.navbar.TopBarModel
import app.net.isNetworkAvailable
import app.comments2.CommentsRepository
import app.ui.AnalyticsViewModel
import app.ui.SingleLiveEvent
import app.ui.safeSetValue
import app.ui.action.CellItem
import items.CommentItem
import app.i18n.UiStringKey
import alerts.AlertParams
import analytics.PageViewEventData
import com.renmetix.androidcore.engine.analytics.AnalyticsContentType
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommentsViewModel(
    val host: ScreenContext,
    @JvmField val params: Map<String, Any?>?
) : AnalyticsViewModel(), CommentActionListener {
    /**
     * Built from the "style" entry of params; when that entry is missing or not a map, it receives
     * null.
     */
    val style: CommentsEmptyState = CommentsEmptyState(host, params?.get("style")as? Map<String, Any?>)
    val isReply = host is CommentContext
    val articleContext: ArticleContext? = when {
        // On a reply screen the article comes from the comment's parent. If that parent is not an
        // ArticleContext, article, repository and every send or delete action become no-ops.
        isReply -> (host as CommentContext).parent as? ArticleContext
        else -> host as? ArticleContext
    }
    val article: ArticleModel? = articleContext?.getArticle()
    val commentCount = article?.numberOfComments ?: 0
    val repository: CommentsRepository? = articleContext?.getCommentsRepository()
    val isLoading = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)
    val commentDeleted = SingleLiveEvent<Any?>()
    @JvmField val refreshEvent = SingleLiveEvent<Any?>()
    val commentsLiveData: LiveData<PagedList<CellItem>>?
    var sendEnabled = MutableLiveData<Boolean>()
    var formattedText = MutableLiveData<Spannable?>()
    /**
     * Lazy, so the MentionsModel is created only when a comment is first opened for editing or
     * sent.
     */
    val textProcessor by lazy {
        MentionsModel(host, viewModelScope)
    }
    /**
     * Ids whose profiles have already been requested; compared against pendingUserIds so each page
     * only triggers a sync when it brings new authors.
     */
    val syncedUserIds = mutableSetOf<String>()
    @JvmField val pendingUserIds = mutableSetOf<String>()
    val analyticsScreen = AnalyticsScreen.COMMENTS
    var editContext: CommentContext? = null
    // Text currently typed in the comment input; set by the screen before sending
    lateinit var textInputCurrentValue: CharSequence
    /**
     * For a reply screen this queries by the parent comment's id, channel id and category;
     * otherwise it queries by the article's. It is null when neither applies.
     */
    val commentCountLiveData: LiveData<Int>? = when {
        isReply -> host.getDatabase().commentDao().countContacts(
            (host as CommentContext).comment.id,
            (host as CommentContext).comment.channelId,
            (host as CommentContext).comment.channelCategory
        )
        article != null -> host.getDatabase().commentDao().countUnsynced(
            article.id,
            article.channelId,
            article.channelCategory
        )
        else -> null
    }
    @JvmField var needsRefresh = true
    @JvmField var pendingReplyCount: Int? = null
    @JvmField var replyCount: Int? = null
    init {
        // Pages of 40 rows with no placeholders, so the list only grows as rows actually load.
        val pagingConfig = Config(pageSize = 40, enablePlaceholders = false)
        commentsLiveData = if (!isReply) {
            repository?.let { repo ->
                repo.commentDao.getPagedSearchResults(
                    repo.article.id,
                    repo.article.channelId,
                    repo.article.channelCategory
                )
                    ?.map { comment -> CommentContext(comment.comment, comment.profile, host) }
                    ?.mapByPage<CellItem> { contexts ->
                        contexts.forEach { context -> context.comment.uid?.let { pendingUserIds.add(it) } }
                        // Runs once per mapped page, so authors who first appear in later pages
                        // are still synced.
                        syncProfiles()
                        contexts.map { CommentItem(it, isReply, this@CommentsViewModel, null) }
                    }
                    ?.toLiveData(pagingConfig)
                    ?.let { Transformations.map(it, CommentTransform(this@CommentsViewModel, 1) as Function<PagedList<CellItem>, PagedList<CellItem>>) }
            }
        } else if (repository != null) {
            // Replies are looked up by the parent comment's id, article id, channel id and
            // category rather than through repo.article.
            val comment = (host as CommentContext).comment
            repository.commentDao.getPagedContacts(
                comment.id,
                comment.articleId,
                comment.channelId,
                comment.channelCategory
            )
                ?.map { reply -> CommentContext(reply.comment, reply.profile, host) }
                ?.mapByPage<CellItem> { contexts ->
                    contexts.forEach { context -> context.comment.uid?.let { pendingUserIds.add(it) } }
                    syncProfiles()
                    contexts.map { CommentItem(it, isReply, this@CommentsViewModel, null) }
                }
                ?.toLiveData(pagingConfig)
                ?.let { Transformations.map(it, CommentTransform(this@CommentsViewModel, 3) as Function<PagedList<CellItem>, PagedList<CellItem>>) }
        } else {
            // Without a repository there is no list to observe.
            null
        }
        sendEnabled.safeSetValue(false)
        // Only article screens that report at least one comment trigger an initial refresh; reply
        // screens and articles with zero comments skip it.
        if (!isReply && commentCount > 0) {
            refreshComments(true)
        }
    }
    /**
     * Reply screens report the parent comment's id as COMMENT content, and article screens report
     * the article id as ARTICLE content. The result is null when there is no article context.
     */
    override val trackingInfo: PageViewEventData? get() {
        return if (isReply) PageViewEventData(
            AnalyticsContentType.COMMENT,
            (host as CommentContext).comment.id.toString()
        ) else articleContext?.let { ctx ->
            PageViewEventData(
                AnalyticsContentType.ARTICLE,
                ctx.getArticle().id.toString()
            )
        }
    }

    override val analyticsTracker: AnalyticsScreen? get() {
        return analyticsScreen
    }

    /**
     * Loads the comment's text and entities into the input as a spannable. Remembering editContext
     * makes the next send edit this comment instead of adding one. If the text is null the input
     * is left unchanged, but editContext is still set.
     */
    override fun onCommentClicked(editContext: CommentContext) {
        editContext.comment.text?.let {
            formattedText.safeSetValue(textProcessor.createSpannableText(it, editContext.getEntities(), isMeta = false))
        }
        this.editContext = editContext
    }
    override fun deleteComment(deleteContext: CommentContext, expanded: Boolean) {
        val router = host.getAlertDialogController()
        val strings = host.getStrings()
        val prompt = AlertParams(
            strings.translate(UiStringKey.COMMENTS_DELETE_PROMPT_TITLE),
            strings.translate(UiStringKey.COMMENTS_DELETE_PROMPT_MESSAGE),
            strings.translate(UiStringKey.DELETE),
            strings.translate(UiStringKey.CANCEL)
        )
        // The dialog callback ignores its arguments and does the database work on the IO
        // dispatcher.
        router.showMessageDialog(prompt) { _, _ ->
            viewModelScope.launch(Dispatchers.IO) {
                articleContext?.let { ctx ->
                    val comment = deleteContext.comment
                    // Counts the stored rows matching this comment and subtracts that number from
                    // the shared count. For example, a count of 12 with 3 matching rows becomes 9,
                    // and a null count becomes 0.
                    val deletedCount = ctx.getDatabase().commentDao().countMatching(
                        comment.id,
                        comment.articleId,
                        comment.channelId,
                        comment.channelCategory
                    )
                    val currentCount = ctx.getCommentsCount().getValue()
                    ctx.getCommentsCount().safeSetValue(if (currentCount == null) 0 else currentCount - deletedCount)
                    // The shared count is lowered before the repository deletes the comment.
                    ctx.getCommentsRepository().deleteComment(deleteContext)
                }
                withContext(Dispatchers.Main) {
                    // commentDeleted fires only on a reply screen that is not expanded.
                    if (isReply && !expanded) {
                        commentDeleted.setValue(null)
                    }
                }
            }
        }
    }

    /**
     * textInputCurrentValue must be set before this is called; reading an unset lateinit throws.
     */
    fun onSendButtonClicked() {
        viewModelScope.launch {
            val mentions = textProcessor.getMetaEntities()
            if (editContext == null) {
                articleContext?.let { ctx ->
                    val text = textInputCurrentValue.toString()
                    val parentComment = if (isReply) (host as CommentContext).comment else null
                    val currentCount = ctx.getCommentsCount().getValue()
                    // The shared count is raised before the comment is added, so 5 becomes 6; a
                    // null count is set to 0, not 1.
                    ctx.getCommentsCount().safeSetValue(if (currentCount == null) 0 else currentCount + 1)
                    ctx.getCommentsRepository().addComment(text, mentions, parentComment)
                }
                formattedText.safeSetValue(null)
                // Only adding triggers a refresh; the edit branch below does not.
                refreshComments(true)
            } else {
                articleContext?.let { ctx ->
                    val text = textInputCurrentValue.toString()
                    // editContext was tested non-null at the branch above, and the !! asserts
                    // that.
                    val comment = editContext!!.comment
                    val parentComment = if (isReply) (host as CommentContext).comment else null
                    ctx.getCommentsRepository().editComment(text, mentions, comment, parentComment)
                }
                // Clearing editContext makes the next send add a new comment again.
                editContext = null
                formattedText.safeSetValue(null)
            }
        }
    }

    fun refreshComments(refresh: Boolean): Job {
        // isRefreshing turns on only when refresh is true, but the finally block always turns it
        // off after the IO work.
        return viewModelScope.launch(viewModelScope.coroutineContext) {
            if (refresh) {
                isRefreshing.safeSetValue(true)
            }
            withContext(Dispatchers.IO) {
                try {
                    repository?.refreshArticleComments()
                } catch (ex: Throwable) {
                    // Cancellation is rethrown so that it stops the coroutine instead of being
                    // logged and shown as a load error.
                    if (ex is CancellationException) throw ex
                    val articleId = article?.id
                    Log.e("CommentsViewModel", "Error loading comments for article: $articleId", ex)
                    // The error dialog is shown only when the network is available; otherwise the
                    // failure is only logged.
                    if (isNetworkAvailable(host.getRootContext().source.app.appContext)) {
                        host.getAlertDialogController().showMessageDialog(
                            AlertParams.unknownError(host.getStrings()), null
                        )
                    }
                } finally {
                    isRefreshing.safeSetValue(false)
                }
            }
        }
    }
    fun becameVisible() {
        // The notification update and page-view tracking run on IO, separate from the top-bar
        // update below.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            if (host.getRootContext().source.app.authRepository.isLoggedIn) {
                articleContext?.let { ctx ->
                    host.getApplicationModel().notificationModel.markCommentRelatedNotificationsForArticleAsRead(ctx.getArticle().id)
                }
            }
            val tracker = host.getAnalytics()
            this@CommentsViewModel.trackPageView(tracker)
        }
        // The title is the article's title, falling back to the translated COMMENTS_TITLE.
        mutableState.safeSetValue(
            TopBarModel.create(
                style, article?.title ?: host.getStrings().translate(UiStringKey.COMMENTS_TITLE),
                false, null, null, false, 30, null
            )
        )
        // A host that hides the tab bar also hides the login screen; any other host shows it.
        if (host.hidesTabBar) host.getApplicationModel().hideLoginScreen() else host.getApplicationModel().showLoginScreen()
    }

    fun syncProfiles() {
        // The sync launches only when pendingUserIds holds an id that has not been requested yet,
        // and it always sends the whole synced set. For example, if synced is {a,b} and pending is
        // {a,b,c}, synced becomes {a,b,c} and all three are sent.
        if (!syncedUserIds.containsAll(pendingUserIds)) {
            syncedUserIds.addAll(pendingUserIds)
            viewModelScope.launch {
                host.getRootContext().source.app.profilesClient
                    .syncProfiles(syncedUserIds, host.getDatabase().profileCollectionDao().getCollection())
            }
        }
    }
}
