/*
 * Suggests profiles to mention while the user types and turns stored mention and link data into
 * clickable spans, and back again. A '@' token from the tokenizer is pushed into queryToken, which
 * drives cells: each distinct token cancels the previous search, queries the local profile
 * database (after a remote search when there is query text) and emits a paged list of suggestion
 * cells. getMetaEntities reads the MentionSpans in inputText back into UserMentionEntity records.
 * createSpannableText does the reverse, adding URL spans and mention spans to plain text. Every
 * path that shows mentions first checks that the article's comments config has mentions enabled.
 */
package app.mentions

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.ui.action.CellItem
import app.article.FeedSection
import app.article.ProfileCollection
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.model.link.Entity
import app.model.link.UidLink
import app.model.link.UrlLink
import app.model.link.UserMentionEntity
import app.net.parseHttpUrl
import app.net.TextPatterns
import app.article.model.BasicProfile
import app.context.ArticleContext
import app.context.BasicProfileContext
import app.context.CommentContext
import app.context.ProfileCollectionContext
import app.context.ProfileContext
import app.config2.ConfigFolder
import app.config2.ConfigSection
import app.context.ScreenContext
import app.style.StyleAttribute
import ui.grid.GridFeedConfig
import app.ui.SingleLiveEvent
import app.ui.setValueSafely

/**
 * Builds the mention suggestion cells for the current query token and creates mention spans for texts
 */
class MentionsModel(
    val context: ScreenContext,
    private val coroutineScope: CoroutineScope
) {
    // static

    // A child context takes the article context of its parent or grandparent
    val appContext: ArticleContext? = (
        if (context is CommentContext) {
            // A comment's article context is its parent, or its grandparent when the parent is
            // another context; any other context type makes appContext null.
            val parent = context.parent
            parent as? ArticleContext ?: parent?.parent as? ArticleContext
        } else {
            context
        }
    ) as? ArticleContext

    // text

    var inputText: Editable? = null

    /**
     * Connections collection context, created on the first search and reused by later searches.
     */
    var account : ProfileCollectionContext? = null

    /**
     * Created on the first non-empty search against connections; use
     * ::searchResultsCollection.isInitialized before reading it.
     */
    lateinit var searchResultsCollection: ProfileCollection

    // state

    val isLoading = MutableLiveData(false)

    val loading = isLoading as LiveData<Boolean>

    val cellUpdates = SingleLiveEvent<Mentionable>()

    /**
     * Replaced for every new token so that cancelling it stops only the search for the previous
     * token.
     */
    private var searchJob: Job = Job()

    val settings: GridFeedConfig by lazy { RowsProfileLayout(context) }

    // mentions

    @JvmField val tokenMaxLength = 1
    /**
     * Words start at '@', break on space, period or the line separator, and the token may span up
     * to 4 keywords.
     */
    val tokenizer by lazy {
        WordTokenizer(
            WordTokenizerConfig.Builder()
                .setLineSeparator(System.getProperty("line.separator"))
                .setThreshold(tokenMaxLength)
                .setMaxNumKeywords(4)
                .setExplicitChars("@")
                .setWordBreakChars(" ." + System.getProperty("line.separator"))
                .build()
        )
    }

    @JvmField val queryToken = MutableLiveData<QueryToken?>()

    val searchSource by lazy { ProfileQueryTokenizer(this) }

    private val cellFactory by lazy { ProfileClickHandler(this) }

    /**
     * A color of -1 counts as not configured and falls back to the default, so a configured value
     * of exactly -1 cannot be used.
     */
    private val spanConfig by lazy {
        val linkColorDefault = Color.parseColor("#00a0dc")
        val mentionColorDefault = Color.parseColor("#0077b5")
        // -1 means that no color is configured
        val linkColor = settings.findColor(StyleAttribute.MENTION_COLOR) ?: -1
        val mentionColor = settings.findColor(StyleAttribute.MENTION_COLOR) ?: -1
        MentionSpanConfig(
            if (linkColor != -1) linkColor else linkColorDefault,
            0,
            -1,
            if (mentionColor != -1) mentionColor else mentionColorDefault
        )
    }

    private val pagingConfig =
        Config(
            pageSize = 50,
            enablePlaceholders = false
        )
    /**
     * distinctUntilChanged keeps repeated identical tokens from restarting the search. The
     * liveData block runs on Dispatchers.Default, and searchJob is part of its context, so
     * cancelling searchJob cancels the block.
     */
    val cells: LiveData<PagedList<CellItem>> = Transformations.switchMap(
        Transformations.distinctUntilChanged(queryToken)
    ) { token ->
        searchJob.cancel()
        searchJob = Job()
        liveData<PagedList<CellItem>>(coroutineScope.coroutineContext + Dispatchers.Default + searchJob) {
            if (
                appContext
                    ?.getCommentsConfig()
                    ?.isMentionsEnabled != true
            ) {
                // Nothing is emitted when mentions are disabled or no article context exists.
                return@liveData
            }
            val firstChar = token?.explicitChar
            val contextMatch =
                firstChar == TOKEN_IDENTIFIER
                        && obvaVexFlag("enabled", true)
            // Only a token that starts with '@' searches, and only while the "enabled" flag of the
            // obvaVex config is true (true by default).
            if (token == null || !contextMatch) {
                return@liveData
            }
            isLoading.setValueSafely(true)
            val results = searchMentions(token.keywords)
            if (results != null) {
                // emitSource keeps the paged list in cells and updates it as the database query
                // changes.
                emitSource(results)
            }
        }
    }

    /** The suggestion list is shown while the current token has matching profiles. */
    val showSuggestions: LiveData<Boolean> = Transformations.map(cells) { !it.isNullOrEmpty() }

    // mentions

    fun getMetaEntities() : List<Entity>? = inputText?.let { text ->
        val spannable: Spannable = SpannableStringBuilder(text)
        // The text is copied into a SpannableStringBuilder, and every MentionSpan is read from it
        // with its start and end.
        spannable.getSpans(
            0,
            spannable.length,
            MentionSpan::class.java
        ).mapNotNull { span ->
            val indices = listOf(spannable.getSpanStart(span), spannable.getSpanEnd(span))
            // Only UidLink mentions become entities, so URL spans are dropped. For example, a span
            // on "@Ann" at 3 to 7 gives UserMentionEntity(uid, [3, 7]).
            val spanEntity = span.mention
            if (spanEntity is UidLink) {
                UserMentionEntity(
                    spanEntity.uid,
                    indices
                )
            } else {
                null
            }
        }
    }

    /**
     * When isMeta is true, the spans are MetaEntitySpans that open the profile or URL on click.
     * Otherwise they are plain MentionSpans.
     */
    fun createSpannableText(
        text: String,
        metaEntities : List<Entity>,
        isMeta: Boolean
    ): Spannable? {
        val spannable: Spannable = SpannableString(text)
        val links = TextPatterns.findUrls(text)

        links.forEach { link ->
            val span = if (isMeta) {
                MetaEntitySpan(
                    entity = UrlLink(
                        url = link.value
                    ),
                    config = getMentionSpanConfig()
                )
            } else {
                MentionSpan(
                    UrlLink(
                        url = link.value
                    ),
                    getMentionSpanConfig()
                )
            }

            // findUrls gives an inclusive range, and setSpan wants an exclusive end. A URL at 0..9
            // is therefore spanned from 0 to 10.
            spannable.setSpan(
                span,
                link.range.first,
                link.range.last + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        if (
            appContext
                ?.getCommentsConfig()
                ?.isMentionsEnabled == true
        ) {
            metaEntities.forEach { meta ->
                try {
                    // indices[0] is the start and indices[1] the exclusive end. The alias is the
                    // text inside that range.
                    val indiceStart = meta.indices.first()
                    val indiceEnd = meta.indices[1]
                    val mentionName = text.substring(
                        startIndex = indiceStart,
                        endIndex = indiceEnd
                    )
                    when (meta) {
                        is UserMentionEntity -> {
                            val span =
                                if (isMeta) {
                                    MetaEntitySpan(
                                        entity = UidLink(
                                            uid = meta.uid,
                                            alias = mentionName
                                        ),
                                        config = getMentionSpanConfig()
                                    )
                                } else {
                                    MentionSpan(
                                        UidLink(
                                            uid = meta.uid,
                                            alias = mentionName
                                        ),
                                        getMentionSpanConfig()
                                    )
                                }

                            spannable.setSpan(
                                span,
                                indiceStart,
                                indiceEnd,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        else -> return null
                    }
                } catch (e: Throwable) {
                    // Indices out of range, or fewer than two indices, throw here. The entity is
                    // logged and skipped, and the remaining entities are still processed.
                    Log.e("CommentCellItem","Error creating mention span",e)
                }
            }
        }

        return spannable
    }

    fun getMentionSpanConfig() : MentionSpanConfig = spanConfig

    /**
     * An inner class, so a click can reach the outer screen context to build the view model.
     */
    inner class MetaEntitySpan(
        entity : Mentionable,
        config : MentionSpanConfig
    ) : MentionSpan(
        entity,
        config
    ) {
        override fun onClick(widget: View) {
            when (val entity = this.mention) {
                is UidLink -> {
                    // The tapped uid is wrapped in a BasicProfile context whose parent is this
                    // screen's context.
                    val screenContext =
                        BasicProfileContext(
                            BasicProfile(entity.uid),
                            context
                        )
                    GlobalScope.launch {
                        context
                            .createViewModel()
                            .handleSelect(
                                screenContext,
                                widget,
                                true
                            )
                    }
                }
                is UrlLink -> {
                    val httpRequest = parseHttpUrl(entity.url)
                    // A URL that parseHttpUrl cannot turn into a request is ignored on click.
                    httpRequest?.let {
                        GlobalScope.launch {
                            context
                                .createViewModel()
                                .handleSelectOnExternalUrl(
                                    httpRequest,
                                    widget,
                                    false
                                )
                        }
                    }
                }
            }
        }
    }

    private suspend fun searchMentions(query: String?): LiveData<PagedList<CellItem>>? {
        if (account == null) {
            // Uses the CONNECTIONS collection and creates it when it does not exist yet.
            account = ProfileCollectionContext(context.database.profileCollectionDao().getOrCreateCollection(FeedSection.CONNECTIONS), context)
        }
        val connections = account ?: return null
        // The uid of context.currentState, when present, is never listed as a suggestion.
        val excludedUids = listOfNotNull(context.currentState?.uid)

        // An empty query clears any earlier remote results and lists the whole connections
        // collection. The sortOnFirstName flag picks which DAO query orders it.
        val factory = if (query.isNullOrEmpty()) {
            if (::searchResultsCollection.isInitialized) {
                context.database.profileDao().clearAccount(searchResultsCollection.id)
            }
            if (!obvaVexFlag("sortOnFirstName", false)) {
                context.database.profileDao().pagedQueryFlat(connections.collection.id, excludedUids)
            } else {
                context.database.profileDao().pagedQueryByTags(connections.collection.id, excludedUids)
            }
        } else if (connections.collection.type == FeedSection.CONNECTIONS) {
            if (!::searchResultsCollection.isInitialized) {
                searchResultsCollection = context.database.profileCollectionDao().getOrCreateCollection(FeedSection.SEARCH_RESULTS)
            }
            // loads the remote search results into the search results collection
            context.rootContext.source.app.profilesClient.searchProfiles(query, searchResultsCollection, true, false)
            if (!obvaVexFlag("sortOnFirstName", false)) {
                context.database.profileDao().pagedSearchInGroup(
                    connections.collection.id,
                    searchResultsCollection.id,
                    "*$query*",
                    excludedUids
                )
            } else {
                context.database.profileDao().pagedSearchAll(
                    connections.collection.id,
                    searchResultsCollection.id,
                    "*$query*",
                    excludedUids
                )
            }
        } else {
            // For a collection that is not CONNECTIONS, only the local text query runs, with no
            // remote search.
            if (!obvaVexFlag("sortOnFirstName", false)) {
                context.database.profileDao().pagedQueryWithText(connections.collection.id, "*$query*", excludedUids)
            } else {
                context.database.profileDao().pagedQuery(connections.collection.id, "*$query*", excludedUids)
            }
        }

        // Each profile becomes a cell laid out by settings, with cellFactory as its click handler.
        // Pages load 50 rows at a time, with no placeholders.
        return factory
            .map<CellItem> { profile -> ProfileContext(profile, connections).createView(settings, null, cellFactory as (View, ScreenContext) -> Unit) }
            .toLiveData(pagingConfig)
    }

    /** A flag of the people finder config (config.obvaVex). */
    private fun obvaVexFlag(key: String, default: Boolean): Boolean =
        context.appConfig.getValue("${ConfigFolder.CONFIG.path}.${ConfigSection.OBVAVEX.key}.$key").asBoolean() ?: default

    companion object {
        /**
         * Must match the explicit character given to the tokenizer, or no token reaches the
         * search.
         */
        private const val TOKEN_IDENTIFIER = '@'
    }
}
