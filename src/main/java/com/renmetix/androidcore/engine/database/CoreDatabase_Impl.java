/*
 * Implements the Room database behind CoreDatabase: it declares an SQLite schema of eighteen
 * tables at version 17, checks an existing file against that schema, and hands out one lazily
 * built DAO object per accessor. Control starts in createOpenHelper, which wraps a RoomOpenHelper
 * delegate in a SupportSQLiteOpenHelper from the configured factory. The delegate builds tables on
 * a fresh file, removes and restores the Profile full-text triggers around migrations, compares
 * the live schema before use, and on open turns on foreign keys and starts the invalidation
 * tracker. The DAO fields are the only state held here, and each DAO receives this object.
 */
package com.renmetix.androidcore.engine.database;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.article.dao.ArticleDao;
import app.article.dao.ArticleDaoImpl;
import app.article.dao.ChannelDao;
import app.article.dao.ChannelDao_Impl;
import app.article.dao.ChannelTagDao;
import app.article.dao.ChannelTagDaoImpl;
import app.article.dao.ContactDao2;
import app.article.dao.CommentDaoImpl;
import app.article.dao.ConversationDao;
import app.article.dao.ConversationDaoImpl;
import app.article.dao.FeedDao;
import app.article.dao.LatestCommentDaoImpl;
import app.article.dao.ChatDao;
import app.article.dao.MessageDaoImpl;
import app.article.dao.MessageDao;
import app.article.dao.NotificationDaoImpl;
import app.article.dao.ProfileCollectionDao;
import app.article.dao.ProfileCollectionDaoImpl;
import app.article.dao.ContactDao;
import app.article.dao.ProfileDao_Impl;
import app.article.dao.SourceDao;
import app.article.dao.SourceDaoImpl;
import app.article.dao.TagDao;
import app.article.dao.TagDaoImpl;

import app.database.ChannelChannelDao;
import app.database.ChannelChannelDaoImpl;
import app.database.ChannelProfileCollectionDao;
import app.database.ChannelProfileCollectionDaoImpl;
import app.database.ChannelSourceDaoImpl;
import app.database.CollectionProfilesDao;
import app.database.CollectionProfilesDaoImpl;

import analytics.AnalyticsEventDao;
import analytics.AnalyticsEventDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;

/**
 * Supplies the Room hooks and DAO accessors that the abstract CoreDatabase declares.
 */
public final class CoreDatabase_Impl extends CoreDatabase {
  /**
   * Every DAO field is volatile so the unlocked first read in its accessor sees either null or a
   * fully constructed DAO, never a half-built one. Nothing shown resets a field to null, so the
   * first DAO built is kept for the life of this database object.
   */
  public volatile ChannelDao channelDao;

  public volatile ChannelChannelDao channelChannelDao;

  public volatile SourceDao sourceDao;

  /**
   * Filled by channelSourceDao() with a ChannelSourceDaoImpl, although the field is typed as the
   * app.database ProfileCollectionDao interface.
   */
  public volatile app.database.ProfileCollectionDao channelSourceDao;

  public volatile ChannelTagDao channelTagDao;

  public volatile ArticleDao articleDao;

  public volatile TagDao tagDao;

  public volatile AnalyticsEventDao analyticsEventDao;

  /**
   * Filled by commentDao() with a CommentDaoImpl through the ContactDao2 interface.
   */
  public volatile ContactDao2 commentDao;

  /**
   * Filled by profileDao() with a ProfileDao_Impl through the ContactDao interface.
   */
  public volatile ContactDao profileDao;

  public volatile app.article.dao.ProfileCollectionDao profileCollectionDao;

  public volatile CollectionProfilesDao collectionProfilesDao;

  public volatile ChannelProfileCollectionDao channelProfileCollectionDao;

  public volatile ConversationDao conversationDao;

  /**
   * Filled by messageDao() with a MessageDaoImpl through the ChatDao interface.
   */
  public volatile ChatDao messageDao;

  /**
   * Filled by notificationDao() with a NotificationDaoImpl through the MessageDao interface.
   */
  public volatile MessageDao notificationDao;

  /**
   * Filled by latestCommentDao() with a LatestCommentDaoImpl through the FeedDao interface.
   */
  public volatile FeedDao latestCommentDao;

  // Empties every table, then checkpoints the WAL and vacuums once no transaction is open.
  @Override
  public void clearAllTables() {
    // Room's check throws when this runs on the main thread, unless the configuration allowed
    // main-thread queries, because the work below can block for a long time.
    super.assertNotMainThread();
    // Fetching the writable database may first open, create or migrate the file, so it runs before
    // the transaction begins.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.assertNotMainThread();
      // Goes through RoomDatabase rather than the raw connection so Room's invalidation
      // bookkeeping wraps the transaction. All eighteen deletes then commit together or not at
      // all.
      super.beginTransaction();
      // Moves every foreign key check to commit time, including the non-deferrable ones on Article
      // and Conversation. The NO ACTION references from ChannelChannel to Channel and from
      // CollectionProfiles to Profile would otherwise block deleting a parent before its children,
      // so the order of the deletes below does not matter.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on (onOpen turns them on), deleting channels cascades to ChannelSource,
      // ChannelTag, Article and ChannelProfileCollection, and from Article on to Tag, Comment and
      // LatestComment. The later deletes on those tables then clear whatever rows remain.
      _db.execSQL("DELETE FROM `Channel`");
      _db.execSQL("DELETE FROM `ChannelChannel`");
      _db.execSQL("DELETE FROM `Source`");
      _db.execSQL("DELETE FROM `ChannelSource`");
      _db.execSQL("DELETE FROM `ChannelTag`");
      _db.execSQL("DELETE FROM `Article`");
      _db.execSQL("DELETE FROM `Tag`");
      _db.execSQL("DELETE FROM `AnalyticsEventData`");
      _db.execSQL("DELETE FROM `Comment`");
      // Each deleted Profile row fires the BEFORE DELETE trigger, which removes its ProfileFts
      // entry by docid. The next statement then empties the full-text table itself.
      _db.execSQL("DELETE FROM `Profile`");
      _db.execSQL("DELETE FROM `ProfileFts`");
      _db.execSQL("DELETE FROM `ProfileCollection`");
      _db.execSQL("DELETE FROM `CollectionProfiles`");
      _db.execSQL("DELETE FROM `ChannelProfileCollection`");
      _db.execSQL("DELETE FROM `Conversation`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `ContentNotification`");
      _db.execSQL("DELETE FROM `LatestComment`");
      // Without this mark, endTransaction rolls back and every delete above is undone.
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws, so the transaction is closed on every path: committed if
      // marked successful, rolled back otherwise.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If clearAllTables was called while an outer transaction
      // was open, endTransaction only closes the nested level, so the file is left unvacuumed
      // rather than throwing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // 17 is the schema version stored in the file. When the file holds a different version, Room
    // runs migrations between onPreMigrate and onPostMigrate and then calls onValidateSchema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
      @Override
      protected void createAllTables(final SupportSQLiteDatabase db) {
        // Runs only when the file is new. Channel keys on the pair (id, category), so the same
        // numeric id can exist once per category; for example, (5, "a") and (5, "b") are two
        // channels. Every table that points at a channel therefore stores both columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Channel` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `type` TEXT, `info` TEXT, `title` TEXT, `root` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `user_sort` INTEGER NOT NULL, `checksum` TEXT, `eventStart` TEXT, `eventEnd` TEXT, `language` TEXT, PRIMARY KEY(`id`, `category`))");
        // Links a parent channel to a child channel. The primary key covers only the two ids, so a
        // given parentId and childId pair can appear once whatever the categories. The NO ACTION
        // deferred references make a commit fail if a linked channel is gone and the link is still
        // present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelChannel` (`parentId` INTEGER NOT NULL, `parentChannelCategory` TEXT NOT NULL, `childId` INTEGER NOT NULL, `childChannelCategory` TEXT NOT NULL, PRIMARY KEY(`parentId`, `childId`), FOREIGN KEY(`parentId`, `parentChannelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`childId`, `childChannelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        // Indexes on the referencing columns let SQLite find child rows quickly when a referenced
        // Channel row is deleted or checked.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelChannel_childId_childChannelCategory` ON `ChannelChannel` (`childId`, `childChannelCategory`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelChannel_parentId_parentChannelCategory` ON `ChannelChannel` (`parentId`, `parentChannelCategory`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Source` (`id` INTEGER NOT NULL, `title` TEXT, `kind` TEXT, `rawType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Deleting either the Source or the Channel removes the link row by cascade. sort is
        // stored per link, so one source can hold a different position in each channel.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelSource` (`channelId` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, PRIMARY KEY(`channelId`, `sourceId`, `channelCategory`), FOREIGN KEY(`sourceId`) REFERENCES `Source`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelSource_sourceId` ON `ChannelSource` (`sourceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelSource_channelId_channelCategory` ON `ChannelSource` (`channelId`, `channelCategory`)");
        // COLLATE NOCASE makes tags that differ only in ASCII letter case the same key; "News" and
        // "news" on one channel collide on the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelTag` (`tag` TEXT NOT NULL COLLATE NOCASE, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, PRIMARY KEY(`tag`, `channelId`, `channelCategory`), FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelTag_channelId_channelCategory` ON `ChannelTag` (`channelId`, `channelCategory`)");
        // Unlike most references here, Article's foreign keys are not deferrable, so the Source
        // row and the (channelId, channelCategory) Channel row must already exist when an article
        // is inserted. The key includes the channel, so one article id can be stored once per
        // channel.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Article` (`id` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `cdate` TEXT NOT NULL, `mdate` TEXT NOT NULL, `link` TEXT, `title` TEXT, `intro` TEXT, `content` TEXT, `descr` TEXT, `authorId` TEXT, `authorName` TEXT, `media` TEXT, `meta` TEXT, `numberOfLikes` INTEGER, `numberOfComments` INTEGER, `liked` INTEGER NOT NULL, `sort` INTEGER, `coverMedia` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `contentSpecTag` TEXT, `workUUID` TEXT, PRIMARY KEY(`id`, `channelId`, `channelCategory`), FOREIGN KEY(`sourceId`) REFERENCES `Source`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Article_sourceId` ON `Article` (`sourceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Article_channelId_channelCategory` ON `Article` (`channelId`, `channelCategory`)");
        // Tag shares the NOCASE rule of ChannelTag and cascades away with its article, which is
        // matched on all three Article key columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`tag` TEXT NOT NULL COLLATE NOCASE, `articleId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, PRIMARY KEY(`tag`, `articleId`, `channelId`, `channelCategory`), FOREIGN KEY(`articleId`, `channelId`, `channelCategory`) REFERENCES `Article`(`id`, `channelId`, `channelCategory`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tag_articleId_channelId_channelCategory` ON `Tag` (`articleId`, `channelId`, `channelCategory`)");
        // AUTOINCREMENT makes SQLite record the highest id used in sqlite_sequence, so ids of
        // deleted events are not handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AnalyticsEventData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jsonValue` TEXT NOT NULL)");
        // The key is (id, articleId, channelId, channelCategory), so comment ids only need to be
        // unique within one article. Comments are removed by cascade when their article is
        // deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Comment` (`articleId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `id` INTEGER NOT NULL, `parent_id` INTEGER, `cdate` TEXT NOT NULL, `text` TEXT, `uid` TEXT, `author` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `meta` TEXT, `checksum` TEXT NOT NULL, PRIMARY KEY(`id`, `articleId`, `channelId`, `channelCategory`), FOREIGN KEY(`articleId`, `channelId`, `channelCategory`) REFERENCES `Article`(`id`, `channelId`, `channelCategory`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Comment_articleId_channelId_channelCategory` ON `Comment` (`articleId`, `channelId`, `channelCategory`)");
        // uid is a TEXT primary key, so the table keeps SQLite's hidden integer rowid, which the
        // full-text triggers below use as the docid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`uid` TEXT NOT NULL, `fullName` TEXT, `firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `prefix` TEXT, `jobTitle` TEXT, `company` TEXT, `department` TEXT, `picture` TEXT, `phone` TEXT, `email` TEXT, `sort` INTEGER, `sortInitial` INTEGER, `content` TEXT, `lastUpdated` INTEGER, PRIMARY KEY(`uid`))");
        // An FTS4 table with content=`Profile` stores only the search index and reads column
        // values back from Profile by rowid. It is not updated by itself, which is why the four
        // triggers below exist.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `ProfileFts` USING FTS4(`uid` TEXT NOT NULL, `fullName` TEXT, `content` TEXT, content=`Profile`)");
        // The old index entry must be removed before the Profile row changes, while the old values
        // can still be read. The AFTER UPDATE trigger then indexes the new values under the same
        // rowid.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_UPDATE BEFORE UPDATE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_DELETE BEFORE DELETE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_UPDATE AFTER UPDATE ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
        // New profiles are indexed after insert, once NEW.rowid has been assigned.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_INSERT AFTER INSERT ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
        // ProfileCollection ids come from AUTOINCREMENT, so collections that point here receive
        // ids that are not reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileCollection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `lastUpdated` INTEGER, `profilesHash` TEXT)");
        // Deleting a collection drops its membership rows by cascade. Deleting a Profile that is
        // still in a collection fails at commit, because that reference is NO ACTION.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CollectionProfiles` (`collectionId` INTEGER NOT NULL, `profileId` TEXT NOT NULL, PRIMARY KEY(`collectionId`, `profileId`), FOREIGN KEY(`collectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`profileId`) REFERENCES `Profile`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CollectionProfiles_profileId` ON `CollectionProfiles` (`profileId`)");
        // Links channels to profile collections; deleting either end cascades away the link.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelProfileCollection` (`channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `profileCollectionId` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `channelCategory`, `profileCollectionId`), FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`profileCollectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelProfileCollection_channelId_channelCategory` ON `ChannelProfileCollection` (`channelId`, `channelCategory`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelProfileCollection_profileCollectionId` ON `ChannelProfileCollection` (`profileCollectionId`)");
        // Conversation's reference is not deferrable, so its ProfileCollection must exist at
        // insert time. Deleting the collection removes the conversation, and through Message's own
        // cascade its messages too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `cdate` TEXT, `mdate` TEXT, `latestMessageDate` TEXT, `lastSeenMsgDate` TEXT, `numberOfNewMessages` INTEGER NOT NULL, `properties` TEXT, `profileCollectionId` INTEGER NOT NULL, `auto` INTEGER NOT NULL, `isRemovedByUser` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`profileCollectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Conversation_profileCollectionId` ON `Conversation` (`profileCollectionId`)");
        // Message ids need only be unique within one conversation, because conversationId is part
        // of the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` TEXT NOT NULL, `conversationId` TEXT NOT NULL, `fromId` TEXT, `type` TEXT NOT NULL, `cdate` TEXT, `message` TEXT, `meta` TEXT, `attachments` TEXT, `status` INTEGER NOT NULL, `workUUID` TEXT, PRIMARY KEY(`id`, `conversationId`), FOREIGN KEY(`conversationId`) REFERENCES `Conversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_conversationId` ON `Message` (`conversationId`)");
        // ContentNotification declares no foreign keys: channelId and articleId are nullable plain
        // integers, and nothing checks that they match existing rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContentNotification` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `cdate` TEXT NOT NULL, `channelId` INTEGER, `articleId` INTEGER, `read_status` INTEGER NOT NULL, `data` TEXT, `aggregation` TEXT, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LatestComment` (`id` INTEGER NOT NULL, `articleId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `uid` TEXT, `comment` TEXT, `author` TEXT NOT NULL, `cdate` TEXT NOT NULL, PRIMARY KEY(`id`, `articleId`, `channelId`, `channelCategory`), FOREIGN KEY(`articleId`, `channelId`, `channelCategory`) REFERENCES `Article`(`id`, `channelId`, `channelCategory`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_LatestComment_articleId_channelId_channelCategory` ON `LatestComment` (`articleId`, `channelId`, `channelCategory`)");
        // Room keeps a single row with id 42 here. On later opens it compares the stored identity
        // hash with the one passed to RoomOpenHelper to detect a schema change made without a
        // version change.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1630c20faf32d3d8b0a4e0ea1191dd8')");
      }

      // Restores the FTS content sync triggers on Profile.
      @Override
      protected void onPostMigrate(final SupportSQLiteDatabase db) {
        // Runs after migrations finish. The triggers were dropped in onPreMigrate, and IF NOT
        // EXISTS leaves any trigger that a migration already recreated untouched.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_UPDATE BEFORE UPDATE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_DELETE BEFORE DELETE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_UPDATE AFTER UPDATE ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_INSERT AFTER INSERT ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
      }

      @Override
      protected void dropAllTables(final SupportSQLiteDatabase db) {
        // Room calls this when it falls back to destructive migration, before createAllTables
        // builds the schema again. Dropping Profile also drops its triggers, and dropping
        // ProfileFts removes the virtual table with its index data.
        db.execSQL("DROP TABLE IF EXISTS `Channel`");
        db.execSQL("DROP TABLE IF EXISTS `ChannelChannel`");
        db.execSQL("DROP TABLE IF EXISTS `Source`");
        db.execSQL("DROP TABLE IF EXISTS `ChannelSource`");
        db.execSQL("DROP TABLE IF EXISTS `ChannelTag`");
        db.execSQL("DROP TABLE IF EXISTS `Article`");
        db.execSQL("DROP TABLE IF EXISTS `Tag`");
        db.execSQL("DROP TABLE IF EXISTS `AnalyticsEventData`");
        db.execSQL("DROP TABLE IF EXISTS `Comment`");
        db.execSQL("DROP TABLE IF EXISTS `Profile`");
        db.execSQL("DROP TABLE IF EXISTS `ProfileFts`");
        db.execSQL("DROP TABLE IF EXISTS `ProfileCollection`");
        db.execSQL("DROP TABLE IF EXISTS `CollectionProfiles`");
        db.execSQL("DROP TABLE IF EXISTS `ChannelProfileCollection`");
        db.execSQL("DROP TABLE IF EXISTS `Conversation`");
        db.execSQL("DROP TABLE IF EXISTS `Message`");
        db.execSQL("DROP TABLE IF EXISTS `ContentNotification`");
        db.execSQL("DROP TABLE IF EXISTS `LatestComment`");
        final List<? extends RoomDatabase.Callback> _callbacks = CoreDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            Objects.requireNonNull(_callback);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = CoreDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            Objects.requireNonNull(_callback);
          }
        }
      }

      @Override
      protected void onOpen(final SupportSQLiteDatabase db) {
        // Stores the connection so RoomDatabase methods such as beginTransaction act on it. This
        // happens before anything else in onOpen uses the database.
        CoreDatabase_Impl.this.mDatabase = db;
        // SQLite leaves foreign key enforcement off on each new connection. Without this line none
        // of the cascades or checks above would run, and clearAllTables would leave orphaned child
        // rows.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracking that lets InvalidationTracker observers learn which tables changed.
        // It needs the connection stored just above.
        CoreDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = CoreDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Registered callbacks run last, so they see a connection with foreign keys on and
            // tracking active.
            _callback.onOpen(db);
          }
        }
      }

      @Override
      protected void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes the Profile full-text sync triggers before any migration runs, so statements
        // that rebuild Profile or ProfileFts do not fire triggers against a table in flux.
        // onPostMigrate puts them back.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(12);
        // The Column arguments are name, declared type, NOT NULL, position in the primary key (0
        // when not part of it), default value, and where the column came from. id is 1 and
        // category is 2 here because the DDL says PRIMARY KEY(`id`, `category`).
        _columnsChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChannel.put("category", new TableInfo.Column("category", "TEXT", true, 2, null, 1));
        _columnsChannel.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsChannel.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
        _columnsChannel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsChannel.put("root", new TableInfo.Column("root", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("user_sort", new TableInfo.Column("user_sort", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("checksum", new TableInfo.Column("checksum", "TEXT", false, 0, null, 1));
        _columnsChannel.put("eventStart", new TableInfo.Column("eventStart", "TEXT", false, 0, null, 1));
        _columnsChannel.put("eventEnd", new TableInfo.Column("eventEnd", "TEXT", false, 0, null, 1));
        _columnsChannel.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        // Sets sized 0 describe a table with no foreign keys or indices; the live table must have
        // none either for equals to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannel = new TableInfo("Channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final TableInfo _existingChannel = TableInfo.read(db, "Channel");
        if (!_infoChannel.equals(_existingChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "Channel(com.renmetix.androidcore.engine.database.entity.Channel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelChannel = new HashMap<String, TableInfo.Column>(4);
        // parentId is key position 1 and childId position 2, while the two category columns are 0,
        // matching PRIMARY KEY(`parentId`, `childId`).
        _columnsChannelChannel.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 1, null, 1));
        _columnsChannelChannel.put("parentChannelCategory", new TableInfo.Column("parentChannelCategory", "TEXT", true, 0, null, 1));
        _columnsChannelChannel.put("childId", new TableInfo.Column("childId", "INTEGER", true, 2, null, 1));
        _columnsChannelChannel.put("childChannelCategory", new TableInfo.Column("childChannelCategory", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelChannel = new HashSet<TableInfo.ForeignKey>(2);
        // ForeignKey arguments are the referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. These descriptions carry no deferrable flag, so
        // DEFERRABLE INITIALLY DEFERRED in the DDL is not part of the comparison.
        _foreignKeysChannelChannel.add(new TableInfo.ForeignKey("Channel", "NO ACTION", "NO ACTION", Arrays.asList("parentId", "parentChannelCategory"), Arrays.asList("id", "category")));
        _foreignKeysChannelChannel.add(new TableInfo.ForeignKey("Channel", "NO ACTION", "NO ACTION", Arrays.asList("childId", "childChannelCategory"), Arrays.asList("id", "category")));
        final HashSet<TableInfo.Index> _indicesChannelChannel = new HashSet<TableInfo.Index>(2);
        _indicesChannelChannel.add(new TableInfo.Index("index_ChannelChannel_childId_childChannelCategory", false, Arrays.asList("childId", "childChannelCategory")));
        _indicesChannelChannel.add(new TableInfo.Index("index_ChannelChannel_parentId_parentChannelCategory", false, Arrays.asList("parentId", "parentChannelCategory")));
        final TableInfo _infoChannelChannel = new TableInfo("ChannelChannel", _columnsChannelChannel, _foreignKeysChannelChannel, _indicesChannelChannel);
        final TableInfo _existingChannelChannel = TableInfo.read(db, "ChannelChannel");
        if (!_infoChannelChannel.equals(_existingChannelChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelChannel(com.renmetix.androidcore.engine.database.entity.join.ChannelChannel).\n"
                  + " Expected:\n" + _infoChannelChannel + "\n"
                  + " Found:\n" + _existingChannelChannel);
        }
        final HashMap<String, TableInfo.Column> _columnsSource = new HashMap<String, TableInfo.Column>(4);
        // Source has a single-column key, so only id has position 1.
        _columnsSource.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSource.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSource.put("kind", new TableInfo.Column("kind", "TEXT", false, 0, null, 1));
        _columnsSource.put("rawType", new TableInfo.Column("rawType", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSource = new TableInfo("Source", _columnsSource, _foreignKeysSource, _indicesSource);
        final TableInfo _existingSource = TableInfo.read(db, "Source");
        if (!_infoSource.equals(_existingSource)) {
          return new RoomOpenHelper.ValidationResult(false, "Source(com.renmetix.androidcore.engine.database.entity.Source).\n"
                  + " Expected:\n" + _infoSource + "\n"
                  + " Found:\n" + _existingSource);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelSource = new HashMap<String, TableInfo.Column>(4);
        // Positions follow the PRIMARY KEY clause, not the order of columns: channelCategory is
        // the fourth column declared but key position 3, and sort is 0.
        _columnsChannelSource.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 1, null, 1));
        _columnsChannelSource.put("sourceId", new TableInfo.Column("sourceId", "INTEGER", true, 2, null, 1));
        _columnsChannelSource.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        _columnsChannelSource.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 3, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelSource = new HashSet<TableInfo.ForeignKey>(2);
        // "CASCADE" then "NO ACTION" corresponds to ON DELETE CASCADE ON UPDATE NO ACTION in the
        // CREATE statement.
        _foreignKeysChannelSource.add(new TableInfo.ForeignKey("Source", "CASCADE", "NO ACTION", Arrays.asList("sourceId"), Arrays.asList("id")));
        _foreignKeysChannelSource.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
        final HashSet<TableInfo.Index> _indicesChannelSource = new HashSet<TableInfo.Index>(2);
        _indicesChannelSource.add(new TableInfo.Index("index_ChannelSource_sourceId", false, Arrays.asList("sourceId")));
        _indicesChannelSource.add(new TableInfo.Index("index_ChannelSource_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
        final TableInfo _infoChannelSource = new TableInfo("ChannelSource", _columnsChannelSource, _foreignKeysChannelSource, _indicesChannelSource);
        final TableInfo _existingChannelSource = TableInfo.read(db, "ChannelSource");
        if (!_infoChannelSource.equals(_existingChannelSource)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelSource(com.renmetix.androidcore.engine.database.entity.join.ChannelSource).\n"
                  + " Expected:\n" + _infoChannelSource + "\n"
                  + " Found:\n" + _existingChannelSource);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelTag = new HashMap<String, TableInfo.Column>(3);
        // The column description has no collation, so the NOCASE rule on tag is not checked here.
        _columnsChannelTag.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
        _columnsChannelTag.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 2, null, 1));
        _columnsChannelTag.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 3, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelTag = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysChannelTag.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
        final HashSet<TableInfo.Index> _indicesChannelTag = new HashSet<TableInfo.Index>(1);
        _indicesChannelTag.add(new TableInfo.Index("index_ChannelTag_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
        final TableInfo _infoChannelTag = new TableInfo("ChannelTag", _columnsChannelTag, _foreignKeysChannelTag, _indicesChannelTag);
        final TableInfo _existingChannelTag = TableInfo.read(db, "ChannelTag");
        if (!_infoChannelTag.equals(_existingChannelTag)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelTag(com.renmetix.androidcore.engine.database.entity.ChannelTag).\n"
                  + " Expected:\n" + _infoChannelTag + "\n"
                  + " Found:\n" + _existingChannelTag);
        }
        final HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(22);
        // The three key columns take positions 1 to 3 to match PRIMARY KEY(`id`, `channelId`,
        // `channelCategory`).
        _columnsArticle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsArticle.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 2, null, 1));
        _columnsArticle.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 3, null, 1));
        _columnsArticle.put("cdate", new TableInfo.Column("cdate", "TEXT", true, 0, null, 1));
        _columnsArticle.put("mdate", new TableInfo.Column("mdate", "TEXT", true, 0, null, 1));
        _columnsArticle.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsArticle.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsArticle.put("intro", new TableInfo.Column("intro", "TEXT", false, 0, null, 1));
        _columnsArticle.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsArticle.put("descr", new TableInfo.Column("descr", "TEXT", false, 0, null, 1));
        _columnsArticle.put("authorId", new TableInfo.Column("authorId", "TEXT", false, 0, null, 1));
        _columnsArticle.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0, null, 1));
        _columnsArticle.put("media", new TableInfo.Column("media", "TEXT", false, 0, null, 1));
        _columnsArticle.put("meta", new TableInfo.Column("meta", "TEXT", false, 0, null, 1));
        _columnsArticle.put("numberOfLikes", new TableInfo.Column("numberOfLikes", "INTEGER", false, 0, null, 1));
        _columnsArticle.put("numberOfComments", new TableInfo.Column("numberOfComments", "INTEGER", false, 0, null, 1));
        _columnsArticle.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, 1));
        _columnsArticle.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, 1));
        _columnsArticle.put("coverMedia", new TableInfo.Column("coverMedia", "INTEGER", true, 0, null, 1));
        _columnsArticle.put("sourceId", new TableInfo.Column("sourceId", "INTEGER", true, 0, null, 1));
        _columnsArticle.put("contentSpecTag", new TableInfo.Column("contentSpecTag", "TEXT", false, 0, null, 1));
        _columnsArticle.put("workUUID", new TableInfo.Column("workUUID", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(2);
        // The expected Article foreign keys list the same actions as the deferred ones elsewhere,
        // so a deferred or immediate reference compares the same way.
        _foreignKeysArticle.add(new TableInfo.ForeignKey("Source", "CASCADE", "NO ACTION", Arrays.asList("sourceId"), Arrays.asList("id")));
        _foreignKeysArticle.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
        final HashSet<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(2);
        _indicesArticle.add(new TableInfo.Index("index_Article_sourceId", false, Arrays.asList("sourceId")));
        _indicesArticle.add(new TableInfo.Index("index_Article_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
        final TableInfo _infoArticle = new TableInfo("Article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
        final TableInfo _existingArticle = TableInfo.read(db, "Article");
        if (!_infoArticle.equals(_existingArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "Article(com.renmetix.androidcore.engine.database.entity.Article).\n"
                  + " Expected:\n" + _infoArticle + "\n"
                  + " Found:\n" + _existingArticle);
        }
        final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(4);
        _columnsTag.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
        _columnsTag.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 2, null, 1));
        _columnsTag.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 3, null, 1));
        _columnsTag.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 4, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTag.add(new TableInfo.ForeignKey("Article", "CASCADE", "NO ACTION", Arrays.asList("articleId", "channelId", "channelCategory"), Arrays.asList("id", "channelId", "channelCategory")));
        final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(1);
        _indicesTag.add(new TableInfo.Index("index_Tag_articleId_channelId_channelCategory", false, Arrays.asList("articleId", "channelId", "channelCategory")));
        final TableInfo _infoTag = new TableInfo("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final TableInfo _existingTag = TableInfo.read(db, "Tag");
        if (!_infoTag.equals(_existingTag)) {
          return new RoomOpenHelper.ValidationResult(false, "Tag(com.renmetix.androidcore.engine.database.entity.Tag).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        final HashMap<String, TableInfo.Column> _columnsAnalyticsEventData = new HashMap<String, TableInfo.Column>(2);
        // AUTOINCREMENT is not part of the column description, so only the type, NOT NULL and key
        // position of id are compared.
        _columnsAnalyticsEventData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAnalyticsEventData.put("jsonValue", new TableInfo.Column("jsonValue", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsEventData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsEventData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsEventData = new TableInfo("AnalyticsEventData", _columnsAnalyticsEventData, _foreignKeysAnalyticsEventData, _indicesAnalyticsEventData);
        final TableInfo _existingAnalyticsEventData = TableInfo.read(db, "AnalyticsEventData");
        if (!_infoAnalyticsEventData.equals(_existingAnalyticsEventData)) {
          return new RoomOpenHelper.ValidationResult(false, "AnalyticsEventData(com.renmetix.androidcore.engine.analytics.AnalyticsEventData).\n"
                  + " Expected:\n" + _infoAnalyticsEventData + "\n"
                  + " Found:\n" + _existingAnalyticsEventData);
        }
        final HashMap<String, TableInfo.Column> _columnsComment = new HashMap<String, TableInfo.Column>(12);
        // articleId is position 2 even though it is declared first, because the key clause begins
        // with `id`, which is therefore position 1.
        _columnsComment.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 2, null, 1));
        _columnsComment.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 3, null, 1));
        _columnsComment.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 4, null, 1));
        _columnsComment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsComment.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, 1));
        _columnsComment.put("cdate", new TableInfo.Column("cdate", "TEXT", true, 0, null, 1));
        _columnsComment.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsComment.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        _columnsComment.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
        _columnsComment.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsComment.put("meta", new TableInfo.Column("meta", "TEXT", false, 0, null, 1));
        _columnsComment.put("checksum", new TableInfo.Column("checksum", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysComment.add(new TableInfo.ForeignKey("Article", "CASCADE", "NO ACTION", Arrays.asList("articleId", "channelId", "channelCategory"), Arrays.asList("id", "channelId", "channelCategory")));
        final HashSet<TableInfo.Index> _indicesComment = new HashSet<TableInfo.Index>(1);
        _indicesComment.add(new TableInfo.Index("index_Comment_articleId_channelId_channelCategory", false, Arrays.asList("articleId", "channelId", "channelCategory")));
        final TableInfo _infoComment = new TableInfo("Comment", _columnsComment, _foreignKeysComment, _indicesComment);
        final TableInfo _existingComment = TableInfo.read(db, "Comment");
        if (!_infoComment.equals(_existingComment)) {
          return new RoomOpenHelper.ValidationResult(false, "Comment(com.renmetix.androidcore.engine.database.entity.Comment).\n"
                  + " Expected:\n" + _infoComment + "\n"
                  + " Found:\n" + _existingComment);
        }
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(16);
        // uid is the only key column, so the hidden rowid that the FTS triggers rely on is not
        // described or checked.
        _columnsProfile.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsProfile.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("middleName", new TableInfo.Column("middleName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("prefix", new TableInfo.Column("prefix", "TEXT", false, 0, null, 1));
        _columnsProfile.put("jobTitle", new TableInfo.Column("jobTitle", "TEXT", false, 0, null, 1));
        _columnsProfile.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
        _columnsProfile.put("department", new TableInfo.Column("department", "TEXT", false, 0, null, 1));
        _columnsProfile.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, 1));
        _columnsProfile.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsProfile.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsProfile.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, 1));
        _columnsProfile.put("sortInitial", new TableInfo.Column("sortInitial", "INTEGER", false, 0, null, 1));
        _columnsProfile.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsProfile.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfile = new TableInfo("Profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final TableInfo _existingProfile = TableInfo.read(db, "Profile");
        if (!_infoProfile.equals(_existingProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "Profile(com.renmetix.androidcore.engine.database.entity.Profile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        final HashSet<String> _columnsProfileFts = new HashSet<String>(3);
        _columnsProfileFts.add("uid");
        _columnsProfileFts.add("fullName");
        _columnsProfileFts.add("content");
        // FtsTableInfo reads the module options, such as content=`Profile`, out of the SQL string,
        // so this text has to stay in step with the statement in createAllTables.
        final FtsTableInfo _infoProfileFts = new FtsTableInfo("ProfileFts", _columnsProfileFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `ProfileFts` USING FTS4(`uid` TEXT NOT NULL, `fullName` TEXT, `content` TEXT, content=`Profile`)");
        final FtsTableInfo _existingProfileFts = FtsTableInfo.read(db, "ProfileFts");
        if (!_infoProfileFts.equals(_existingProfileFts)) {
          return new RoomOpenHelper.ValidationResult(false, "ProfileFts(com.renmetix.androidcore.engine.database.entity.join.ProfileFts).\n"
                  + " Expected:\n" + _infoProfileFts + "\n"
                  + " Found:\n" + _existingProfileFts);
        }
        final HashMap<String, TableInfo.Column> _columnsProfileCollection = new HashMap<String, TableInfo.Column>(4);
        // ProfileCollection's id is key position 1. Conversation, CollectionProfiles and
        // ChannelProfileCollection all reference it, and their checks follow below.
        _columnsProfileCollection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsProfileCollection.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsProfileCollection.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", false, 0, null, 1));
        _columnsProfileCollection.put("profilesHash", new TableInfo.Column("profilesHash", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileCollection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileCollection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileCollection = new TableInfo("ProfileCollection", _columnsProfileCollection, _foreignKeysProfileCollection, _indicesProfileCollection);
        final TableInfo _existingProfileCollection = TableInfo.read(db, "ProfileCollection");
        if (!_infoProfileCollection.equals(_existingProfileCollection)) {
          return new RoomOpenHelper.ValidationResult(false, "ProfileCollection(com.renmetix.androidcore.engine.database.entity.ProfileCollection).\n"
                  + " Expected:\n" + _infoProfileCollection + "\n"
                  + " Found:\n" + _existingProfileCollection);
        }
        final HashMap<String, TableInfo.Column> _columnsCollectionProfiles = new HashMap<String, TableInfo.Column>(2);
        // Both columns are in the key, so one profile can belong to a given collection at most
        // once.
        _columnsCollectionProfiles.put("collectionId", new TableInfo.Column("collectionId", "INTEGER", true, 1, null, 1));
        _columnsCollectionProfiles.put("profileId", new TableInfo.Column("profileId", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectionProfiles = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCollectionProfiles.add(new TableInfo.ForeignKey("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("collectionId"), Arrays.asList("id")));
        // The reference to Profile is NO ACTION on delete, unlike the cascading reference to
        // ProfileCollection on the line above.
        _foreignKeysCollectionProfiles.add(new TableInfo.ForeignKey("Profile", "NO ACTION", "NO ACTION", Arrays.asList("profileId"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesCollectionProfiles = new HashSet<TableInfo.Index>(1);
        _indicesCollectionProfiles.add(new TableInfo.Index("index_CollectionProfiles_profileId", false, Arrays.asList("profileId")));
        final TableInfo _infoCollectionProfiles = new TableInfo("CollectionProfiles", _columnsCollectionProfiles, _foreignKeysCollectionProfiles, _indicesCollectionProfiles);
        final TableInfo _existingCollectionProfiles = TableInfo.read(db, "CollectionProfiles");
        if (!_infoCollectionProfiles.equals(_existingCollectionProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "CollectionProfiles(com.renmetix.androidcore.engine.database.entity.join.CollectionProfiles).\n"
                  + " Expected:\n" + _infoCollectionProfiles + "\n"
                  + " Found:\n" + _existingCollectionProfiles);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelProfileCollection = new HashMap<String, TableInfo.Column>(3);
        // All three columns are key positions 1 to 3, so the table holds nothing but links.
        _columnsChannelProfileCollection.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 1, null, 1));
        _columnsChannelProfileCollection.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 2, null, 1));
        _columnsChannelProfileCollection.put("profileCollectionId", new TableInfo.Column("profileCollectionId", "INTEGER", true, 3, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelProfileCollection = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysChannelProfileCollection.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
        _foreignKeysChannelProfileCollection.add(new TableInfo.ForeignKey("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("profileCollectionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChannelProfileCollection = new HashSet<TableInfo.Index>(2);
        _indicesChannelProfileCollection.add(new TableInfo.Index("index_ChannelProfileCollection_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
        _indicesChannelProfileCollection.add(new TableInfo.Index("index_ChannelProfileCollection_profileCollectionId", false, Arrays.asList("profileCollectionId")));
        final TableInfo _infoChannelProfileCollection = new TableInfo("ChannelProfileCollection", _columnsChannelProfileCollection, _foreignKeysChannelProfileCollection, _indicesChannelProfileCollection);
        final TableInfo _existingChannelProfileCollection = TableInfo.read(db, "ChannelProfileCollection");
        if (!_infoChannelProfileCollection.equals(_existingChannelProfileCollection)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelProfileCollection(com.renmetix.androidcore.engine.database.entity.join.ChannelProfileCollection).\n"
                  + " Expected:\n" + _infoChannelProfileCollection + "\n"
                  + " Found:\n" + _existingChannelProfileCollection);
        }
        final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(11);
        // Conversation uses a TEXT id as its single key column.
        _columnsConversation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsConversation.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsConversation.put("cdate", new TableInfo.Column("cdate", "TEXT", false, 0, null, 1));
        _columnsConversation.put("mdate", new TableInfo.Column("mdate", "TEXT", false, 0, null, 1));
        _columnsConversation.put("latestMessageDate", new TableInfo.Column("latestMessageDate", "TEXT", false, 0, null, 1));
        _columnsConversation.put("lastSeenMsgDate", new TableInfo.Column("lastSeenMsgDate", "TEXT", false, 0, null, 1));
        _columnsConversation.put("numberOfNewMessages", new TableInfo.Column("numberOfNewMessages", "INTEGER", true, 0, null, 1));
        _columnsConversation.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, 1));
        // profileCollectionId is NOT NULL, so every conversation must belong to a collection.
        _columnsConversation.put("profileCollectionId", new TableInfo.Column("profileCollectionId", "INTEGER", true, 0, null, 1));
        _columnsConversation.put("auto", new TableInfo.Column("auto", "INTEGER", true, 0, null, 1));
        _columnsConversation.put("isRemovedByUser", new TableInfo.Column("isRemovedByUser", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysConversation.add(new TableInfo.ForeignKey("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("profileCollectionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(1);
        _indicesConversation.add(new TableInfo.Index("index_Conversation_profileCollectionId", false, Arrays.asList("profileCollectionId")));
        final TableInfo _infoConversation = new TableInfo("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final TableInfo _existingConversation = TableInfo.read(db, "Conversation");
        if (!_infoConversation.equals(_existingConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "Conversation(com.renmetix.androidcore.engine.database.entity.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(10);
        // id is position 1 and conversationId position 2, matching PRIMARY KEY(`id`,
        // `conversationId`).
        _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMessage.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 2, null, 1));
        _columnsMessage.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, 1));
        _columnsMessage.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsMessage.put("cdate", new TableInfo.Column("cdate", "TEXT", false, 0, null, 1));
        _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsMessage.put("meta", new TableInfo.Column("meta", "TEXT", false, 0, null, 1));
        _columnsMessage.put("attachments", new TableInfo.Column("attachments", "TEXT", false, 0, null, 1));
        _columnsMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("workUUID", new TableInfo.Column("workUUID", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessage.add(new TableInfo.ForeignKey("Conversation", "CASCADE", "NO ACTION", Arrays.asList("conversationId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(1);
        _indicesMessage.add(new TableInfo.Index("index_Message_conversationId", false, Arrays.asList("conversationId")));
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(db, "Message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "Message(com.renmetix.androidcore.engine.database.entity.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsContentNotification = new HashMap<String, TableInfo.Column>(9);
        // Only id is in the key; count and read_status are NOT NULL with no default, so every
        // insert must supply them.
        _columnsContentNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsContentNotification.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsContentNotification.put("cdate", new TableInfo.Column("cdate", "TEXT", true, 0, null, 1));
        _columnsContentNotification.put("channelId", new TableInfo.Column("channelId", "INTEGER", false, 0, null, 1));
        _columnsContentNotification.put("articleId", new TableInfo.Column("articleId", "INTEGER", false, 0, null, 1));
        _columnsContentNotification.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0, null, 1));
        _columnsContentNotification.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        _columnsContentNotification.put("aggregation", new TableInfo.Column("aggregation", "TEXT", false, 0, null, 1));
        _columnsContentNotification.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        // No foreign keys are expected, matching the DDL, so none may exist on the live table
        // either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentNotification = new TableInfo("ContentNotification", _columnsContentNotification, _foreignKeysContentNotification, _indicesContentNotification);
        final TableInfo _existingContentNotification = TableInfo.read(db, "ContentNotification");
        if (!_infoContentNotification.equals(_existingContentNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentNotification(com.renmetix.androidcore.engine.database.entity.ContentNotification).\n"
                  + " Expected:\n" + _infoContentNotification + "\n"
                  + " Found:\n" + _existingContentNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsLatestComment = new HashMap<String, TableInfo.Column>(8);
        // Same key layout as Comment: the row id comes first, then the three Article key columns.
        _columnsLatestComment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLatestComment.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 2, null, 1));
        _columnsLatestComment.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 3, null, 1));
        _columnsLatestComment.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 4, null, 1));
        _columnsLatestComment.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        _columnsLatestComment.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, 1));
        _columnsLatestComment.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
        _columnsLatestComment.put("cdate", new TableInfo.Column("cdate", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLatestComment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLatestComment.add(new TableInfo.ForeignKey("Article", "CASCADE", "NO ACTION", Arrays.asList("articleId", "channelId", "channelCategory"), Arrays.asList("id", "channelId", "channelCategory")));
        final HashSet<TableInfo.Index> _indicesLatestComment = new HashSet<TableInfo.Index>(1);
        _indicesLatestComment.add(new TableInfo.Index("index_LatestComment_articleId_channelId_channelCategory", false, Arrays.asList("articleId", "channelId", "channelCategory")));
        final TableInfo _infoLatestComment = new TableInfo("LatestComment", _columnsLatestComment, _foreignKeysLatestComment, _indicesLatestComment);
        final TableInfo _existingLatestComment = TableInfo.read(db, "LatestComment");
        if (!_infoLatestComment.equals(_existingLatestComment)) {
          return new RoomOpenHelper.ValidationResult(false, "LatestComment(com.renmetix.androidcore.engine.database.entity.LatestComment).\n"
                  + " Expected:\n" + _infoLatestComment + "\n"
                  + " Found:\n" + _existingLatestComment);
        }
        // Reached only when all eighteen tables match their descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b1630c20faf32d3d8b0a4e0ea1191dd8", "260ec30c028e1278a633723d1d392227");
    // The context and file name come from the configuration passed to Room's builder; a null name
    // gives an in-memory database.
    final Context context = config.context;
    final String name = config.name;
    // The SupportSQLiteOpenHelper configuration builder requires a context, so a missing one is
    // reported here with a clear message.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The RoomOpenHelper is the callback, so every create, upgrade, downgrade and open of the file
    // goes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration s = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
    // The factory is whatever the configuration supplies, so the actual SQLite helper
    // implementation can be swapped without changing this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(s);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // SQLite cannot put triggers on a virtual table, so observers of ProfileFts are tracked
    // through writes to its content table Profile.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("ProfileFts", "Profile");
    // No database views are declared, so the view map is empty.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the names listed here can be observed through the tracker. They must match the CREATE
    // TABLE names exactly, because the tracker installs its triggers on them by name.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Channel","ChannelChannel","Source","ChannelSource","ChannelTag","Article","Tag","AnalyticsEventData","Comment","Profile","ProfileFts","ProfileCollection","CollectionProfiles","ChannelProfileCollection","Conversation","Message","ContentNotification","LatestComment");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to an empty list, meaning none of them needs a type converter
    // supplied through the builder. Room checks this map when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChannelDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChannelChannelDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SourceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(app.database.ProfileCollectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChannelTagDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ArticleDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TagDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AnalyticsEventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ContactDao2.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ContactDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(app.article.dao.ProfileCollectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CollectionProfilesDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChannelProfileCollectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ConversationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChatDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FeedDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ChannelDao channelDao() {
    // Double-checked locking: the unlocked read returns at once once the DAO exists. Concurrent
    // first callers then synchronize on this object and check again, so only one ChannelDao_Impl
    // is ever built and shared.
    if (channelDao != null) {
      return channelDao;
    } else {
      synchronized(this) {
        if(channelDao == null) {
          channelDao = new ChannelDao_Impl(this);
        }
        return channelDao;
      }
    }
  }

  @Override
  public ChannelChannelDao channelChannelDao() {
    // Same lazy single-instance rule; the ChannelChannelDaoImpl is built at most once per database
    // object.
    if (channelChannelDao != null) {
      return channelChannelDao;
    } else {
      synchronized(this) {
        if(channelChannelDao == null) {
          channelChannelDao = new ChannelChannelDaoImpl(this);
        }
        return channelChannelDao;
      }
    }
  }

  @Override
  public SourceDao sourceDao() {
    // Returns the shared SourceDaoImpl, building it under the lock on first use.
    if (sourceDao != null) {
      return sourceDao;
    } else {
      synchronized(this) {
        if(sourceDao == null) {
          sourceDao = new SourceDaoImpl(this);
        }
        return sourceDao;
      }
    }
  }

  @Override
  public app.database.ProfileCollectionDao channelSourceDao() {
    // Declared to return the app.database ProfileCollectionDao interface but builds a
    // ChannelSourceDaoImpl, which is the object every caller then receives.
    if (channelSourceDao != null) {
      return channelSourceDao;
    } else {
      synchronized(this) {
        if(channelSourceDao == null) {
          channelSourceDao = new ChannelSourceDaoImpl(this);
        }
        return channelSourceDao;
      }
    }
  }

  @Override
  public ChannelTagDao channelTagDao() {
    // Returns the shared ChannelTagDaoImpl; the re-check inside the lock stops a second thread
    // from replacing an instance already handed out.
    if (channelTagDao != null) {
      return channelTagDao;
    } else {
      synchronized(this) {
        if(channelTagDao == null) {
          channelTagDao = new ChannelTagDaoImpl(this);
        }
        return channelTagDao;
      }
    }
  }

  @Override
  public ArticleDao articleDao() {
    // Returns the shared ArticleDaoImpl, created on first call with this database as its argument.
    if (articleDao != null) {
      return articleDao;
    } else {
      synchronized(this) {
        if(articleDao == null) {
          articleDao = new ArticleDaoImpl(this);
        }
        return articleDao;
      }
    }
  }

  @Override
  public TagDao tagDao() {
    // Returns the shared TagDaoImpl, created under the lock on first call.
    if (tagDao != null) {
      return tagDao;
    } else {
      synchronized(this) {
        if(tagDao == null) {
          tagDao = new TagDaoImpl(this);
        }
        return tagDao;
      }
    }
  }

  @Override
  public AnalyticsEventDao analyticsEventDao() {
    // Returns the shared AnalyticsEventDaoImpl; the synchronized block only runs until the field
    // is set.
    if (analyticsEventDao != null) {
      return analyticsEventDao;
    } else {
      synchronized(this) {
        if(analyticsEventDao == null) {
          analyticsEventDao = new AnalyticsEventDaoImpl(this);
        }
        return analyticsEventDao;
      }
    }
  }

  @Override
  public ContactDao2 commentDao() {
    // Callers get a CommentDaoImpl through the ContactDao2 return type, built once and then
    // reused.
    if (commentDao != null) {
      return commentDao;
    } else {
      synchronized(this) {
        if(commentDao == null) {
          commentDao = new CommentDaoImpl(this);
        }
        return commentDao;
      }
    }
  }

  @Override
  public ContactDao profileDao() {
    // Callers get a ProfileDao_Impl through the ContactDao return type, built once and then
    // reused.
    if (profileDao != null) {
      return profileDao;
    } else {
      synchronized(this) {
        if(profileDao == null) {
          profileDao = new ProfileDao_Impl(this);
        }
        return profileDao;
      }
    }
  }

  @Override
  public app.article.dao.ProfileCollectionDao profileCollectionDao() {
    // Returns the app.article.dao ProfileCollectionDao, backed by one ProfileCollectionDaoImpl per
    // database object.
    if (profileCollectionDao != null) {
      return profileCollectionDao;
    } else {
      synchronized(this) {
        if(profileCollectionDao == null) {
          profileCollectionDao = new ProfileCollectionDaoImpl(this);
        }
        return profileCollectionDao;
      }
    }
  }

  @Override
  public CollectionProfilesDao collectionProfilesDao() {
    // Returns the shared CollectionProfilesDaoImpl, building it under the lock on first use.
    if (collectionProfilesDao != null) {
      return collectionProfilesDao;
    } else {
      synchronized(this) {
        if(collectionProfilesDao == null) {
          collectionProfilesDao = new CollectionProfilesDaoImpl(this);
        }
        return collectionProfilesDao;
      }
    }
  }

  @Override
  public ChannelProfileCollectionDao channelProfileCollectionDao() {
    // Returns the shared ChannelProfileCollectionDaoImpl; reads after the first call take no lock.
    if (channelProfileCollectionDao != null) {
      return channelProfileCollectionDao;
    } else {
      synchronized(this) {
        if(channelProfileCollectionDao == null) {
          channelProfileCollectionDao = new ChannelProfileCollectionDaoImpl(this);
        }
        return channelProfileCollectionDao;
      }
    }
  }

  @Override
  public ConversationDao conversationDao() {
    // Returns the shared ConversationDaoImpl, created with this database on first call.
    if (conversationDao != null) {
      return conversationDao;
    } else {
      synchronized(this) {
        if(conversationDao == null) {
          conversationDao = new ConversationDaoImpl(this);
        }
        return conversationDao;
      }
    }
  }

  @Override
  public ChatDao messageDao() {
    // Callers get a MessageDaoImpl through the ChatDao return type, built once and then reused.
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  @Override
  public MessageDao notificationDao() {
    // Callers get a NotificationDaoImpl through the MessageDao return type, built once and then
    // reused.
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }

  @Override
  public FeedDao latestCommentDao() {
    // Callers get a LatestCommentDaoImpl through the FeedDao return type. Like every accessor
    // above, it builds the object once and returns that same object afterwards.
    if (latestCommentDao != null) {
      return latestCommentDao;
    } else {
      synchronized(this) {
        if(latestCommentDao == null) {
          latestCommentDao = new LatestCommentDaoImpl(this);
        }
        return latestCommentDao;
      }
    }
  }
}
