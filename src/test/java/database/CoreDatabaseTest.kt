/*
 * Tests the app's Room database under Robolectric in two ways. One test opens the database through
 * CoreDatabase.getDatabase, with encrypted preferences and a corrupt file on disk. The other tests
 * use a fresh in-memory instance that is built before each test and closed after it. The channel,
 * article and profile helpers build rows whose keys line up: each article sits in channel 7 of
 * category "platform_channel", points at source 3 by default and names author "author-1". So a
 * test inserts the channel and the source before the articles it reads back.
 */
package database

import android.content.Context
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.article.ActorType
import app.article.ArticleTag
import app.article.ArticleModel
import app.article.BasicChannel
import app.article.Comment2
import app.article.Conversation2
import app.article.ConversationType
import app.article.FeedSection
import app.article.Message2
import app.article.ProfileCollection
import app.article.Source
import app.channel.CollectionProfiles
import app.article.ContactProfile
import com.renmetix.androidcore.engine.database.CoreDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FakeAndroidKeyStore
import storage.EncryptedPreferences
import java.util.Date

/**
 * The app's Room database under Robolectric: it opens the way the app opens it, and the DAO queries
 * that the content jobs rest on store and read back their rows.
 */
@RunWith(RobolectricTestRunner::class)
class CoreDatabaseTest {
    private lateinit var context: Context
    private lateinit var db: CoreDatabase

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // Being in memory, each test starts from empty tables and keeps nothing from earlier
        // tests; only the first test touches the on-disk app.db.
        db = Room.inMemoryDatabaseBuilder(context, CoreDatabase::class.java).build()
    }

    @After
    fun tearDown() = db.close()

    private fun channel(id: Long = 7) = BasicChannel(id, "platform_channel", "magazine", null, "News", true, 1, 0, null, null, null, null)

    /**
     * Both dates are the base millis plus the id, so a higher id is newer: for ids 1 and 2 the
     * latest date is 1_700_000_000_002, which findDateByChannel is expected to return.
     */
    private fun article(id: Long, sourceId: Long = 3, title: String = "Title $id", liked: Boolean = false) = ArticleModel(
        id, 7, "platform_channel", Date(1_700_000_000_000 + id), Date(1_700_000_000_000 + id), "https://example.test/a/$id",
        title, null, "body", null, "author-1", "Ann", null, null, 0, 0, liked, id.toInt(), false, sourceId, null, null
    )

    private fun profile(uid: String) = ContactProfile(uid, "Ann Lee", "Ann", null, "Lee", null, null, null, null, null, null, null, 1, 1, null, null)

    @Test
    fun opensLikeTheAppAndReplacesAFileItCannotRead() {
        // Runs before EncryptedPreferences.open so that opening the preferences finds the fake
        // keystore.
        FakeAndroidKeyStore.install()
        val prefs = EncryptedPreferences.open(context)
        // A key in the old format: the file written under it is given up and created afresh.
        prefs.edit().putString("db_key", "legacy-key").commit()
        val file = context.getDatabasePath("app.db")
        file.parentFile!!.mkdirs()
        // Plain text lacks the SQLite file header, so the existing file cannot be opened as a
        // database.
        file.writeText("not a database")

        val appDb = CoreDatabase.getDatabase(context, prefs)
        // Reads the table names from sqlite_master, calling moveToNext until it returns false; use
        // closes the cursor even if a read throws.
        val tables = appDb.openHelper.writableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        // containsAll rather than equality, because sqlite_master also lists Room's own
        // bookkeeping tables.
        assertTrue(tables.containsAll(listOf("Channel", "Article", "Comment", "Profile", "Conversation", "Message", "ContentNotification", "LatestComment")))
    }

    @Test
    fun articlesOfAChannelComeBackWithTheirSourceAndAuthor() = runBlocking {
        db.channelDao().insertChannel(channel())
        db.sourceDao().insertAll(listOf(Source(3, "Feed", "rss", "normal")))
        db.profileDao().insertContacts(listOf(profile("author-1")))
        db.articleDao().upsertArticles(listOf(article(1), article(2)))

        assertEquals(2, db.articleDao().countArticles(7, "platform_channel"))
        // The !! makes a missing joined row fail here instead of at a later field read.
        val detail = db.articleDao().findArticleWithSource(2, 7, "platform_channel")!!
        assertEquals("Title 2", detail.article.title)
        assertEquals("Feed", detail.source.title)
        assertEquals("Ann Lee", detail.authorsProfile?.fullName)
        // Both sides are sorted, so the query's row order is not part of the check.
        assertEquals(listOf(2L, 1L).sorted(), db.articleDao().findIdsByChannel(7, "platform_channel").sorted())
        assertEquals(Date(1_700_000_000_002), db.articleDao().findDateByChannel(7, "platform_channel"))
    }

    @Test
    fun upsertUpdatesAnArticleWithoutDroppingItsComments() = runBlocking {
        db.channelDao().insertChannel(channel())
        db.sourceDao().insertAll(listOf(Source(3, "Feed", "rss", "normal")))
        db.articleDao().upsertArticles(listOf(article(1)))
        // The comment is attached to article 1 before the second upsert, so the later
        // findWithProfiles shows whether it outlived the article's update.
        val comment = Comment2(1, 7, "platform_channel", 11, null, Date(), "hi", "author-1", "Ann", false, null, "x")
        db.commentDao().insertComments(listOf(comment))

        // Same id 1 with a changed title and liked flag; the three assertions below check that the
        // update took and that the comment is still there.
        db.articleDao().upsertArticles(listOf(article(1, title = "Changed", liked = true)))

        assertEquals("Changed", db.articleDao().findArticleWithSource(1, 7, "platform_channel")!!.article.title)
        assertTrue(db.articleDao().isArticleLiked(1) as Boolean)
        assertNotNull(db.commentDao().findWithProfiles(11, 1, 7, "platform_channel"))
    }

    /** An article's tag copied with another tag (mask bit 1 clear) is stored under the same article. */
    @Test
    fun aTagCopiedWithAnotherTagIsStoredForItsArticle() = runBlocking {
        db.channelDao().insertChannel(channel())
        db.sourceDao().insertAll(listOf(Source(3, "Feed", "rss", "normal")))
        db.articleDao().upsertArticles(listOf(article(1)))
        val sport = ArticleTag("sport", 1, 7, "platform_channel")
        db.tagDao().insertTags(listOf(sport, ArticleTag.`copy$default`(sport, "food", 0, 0, "", 14)))
        assertEquals(listOf("food", "sport"), db.tagDao().getTagsForArticle(1, 7).sorted())
    }

    @Test
    fun messagesOfAConversationComeBackNewestFirstWithSender() = runBlocking {
        // The id returned by insertCollection is the key that the membership rows and the
        // conversation refer to.
        val collectionId = db.profileCollectionDao().insertCollection(ProfileCollection(type = FeedSection.CONVERSATION_MEMBERS))
        db.profileDao().insertContacts(listOf(profile("u1")))
        db.collectionProfilesDao().insertAll(listOf(CollectionProfiles(collectionId, "u1")))
        db.conversationDao().insertConversations(listOf(Conversation2("c1", ConversationType.GROUP, profileCollectionId = collectionId, auto = false)))
        db.messageDao().insertProfiles(listOf(
            Message2("m1", "c1", "u1", ActorType.USER, Date(1000), "first", null, null, 0, null),
            Message2("m2", "c1", "u1", ActorType.USER, Date(2000), "second", null, null, 0, null),
        ))

        // A limit of 5 exceeds the two messages, so both come back: m2 at 2000 ms comes before m1
        // at 1000 ms.
        val messages = db.messageDao().getMessages("c1", 5)
        assertEquals(listOf("second", "first"), messages.map { it.message.message })
        assertEquals("Ann Lee", messages.first().senderProfile?.fullName)
        assertEquals(listOf("u1"), db.collectionProfilesDao().getUids(collectionId))

        // Only the membership is removed and checked; the contact row for u1 is not asserted on.
        db.collectionProfilesDao().deleteProfiles(collectionId, listOf("u1"))
        assertEquals(emptyList<String>(), db.collectionProfilesDao().getUids(collectionId))
        // removeProfile and getProfile take the message id here, so after removing m1 a lookup of
        // it is null while m2 remains.
        db.messageDao().removeProfile("m1")
        assertNull(db.messageDao().getProfile("m1"))
        // Unlike the other DAO calls in this test, hasProfile runs inside
        // withContext(Dispatchers.IO), off the runBlocking thread.
        assertTrue(withContext(Dispatchers.IO) { db.messageDao().hasProfile("m2") })
    }
}
