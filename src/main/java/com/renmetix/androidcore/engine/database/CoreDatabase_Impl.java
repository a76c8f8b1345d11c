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
import dao.CommentDao;
import app.article.dao.CommentDaoImpl;
import app.article.dao.ConversationDao;
import app.article.dao.ConversationDaoImpl;
import dao.LatestCommentDao;
import app.article.dao.LatestCommentDaoImpl;
import dao.MessageDao;
import app.article.dao.MessageDaoImpl;
import dao.NotificationDao;
import app.article.dao.NotificationDaoImpl;
import dao.ProfileCollectionDao;
import app.article.dao.ProfileCollectionDaoImpl;
import dao.ProfileDao;
import app.article.dao.ProfileDaoImpl;
import app.article.dao.SourceDao;
import app.article.dao.SourceDaoImpl;
import app.article.dao.TagDao;
import app.article.dao.TagDaoImpl;

import app.database.ChannelChannelDao;
import app.database.ChannelChannelDaoImpl;
import app.database.ChannelProfileCollectionDao;
import app.database.ChannelProfileCollectionDaoImpl;
import database.ChannelSourceDao;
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

import v1.h_2;
import v1.p_2;
import v1.t_2;
import v1.y_2;

import y1.c_2;
import y1.d_2;
import y1.f_2;

public final class CoreDatabase_Impl extends CoreDatabase {
  public volatile ChannelDao channelDao;

  public volatile ChannelChannelDao channelChannelDao;

  public volatile SourceDao sourceDao;

  public volatile ChannelSourceDao channelSourceDao;

  public volatile ChannelTagDao channelTagDao;

  public volatile ArticleDao articleDao;

  public volatile TagDao tagDao;

  public volatile AnalyticsEventDao analyticsEventDao;

  public volatile CommentDao commentDao;

  public volatile ProfileDao profileDao;

  public volatile ProfileCollectionDao profileCollectionDao;

  public volatile CollectionProfilesDao collectionProfilesDao;

  public volatile ChannelProfileCollectionDao channelProfileCollectionDao;

  public volatile ConversationDao conversationDao;

  public volatile MessageDao messageDao;

  public volatile NotificationDao notificationDao;

  public volatile LatestCommentDao latestCommentDao;

  // Empties every table, then checkpoints the WAL and vacuums once no transaction is open.
  @Override
  public void c() {
    // Clears every table, then checkpoints the write-ahead log and vacuums if no transaction is
    // still open afterwards. The deletes run between i() and j(), and n() is reached only if every
    // DELETE succeeds. The checkpoint and VACUUM sit in the finally block, so they run even when a
    // DELETE throws.
    a();
    final SupportSQLiteDatabase _db = d.getWritableDatabase();
    try {
      a();
      i();
      // Defers every foreign key check until commit, so the order of the DELETE statements below
      // does not matter. Without it, deleting Channel before ChannelChannel would fail at once,
      // because ChannelChannel references Channel with NO ACTION. This also applies to Article and
      // Conversation, whose keys are not declared DEFERRABLE in the schema. After all deletes
      // nothing is left to reference, so the check at commit passes.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `Channel`");
      _db.execSQL("DELETE FROM `ChannelChannel`");
      _db.execSQL("DELETE FROM `Source`");
      _db.execSQL("DELETE FROM `ChannelSource`");
      _db.execSQL("DELETE FROM `ChannelTag`");
      _db.execSQL("DELETE FROM `Article`");
      _db.execSQL("DELETE FROM `Tag`");
      _db.execSQL("DELETE FROM `AnalyticsEventData`");
      _db.execSQL("DELETE FROM `Comment`");
      _db.execSQL("DELETE FROM `Profile`");
      // ProfileFts is an external-content FTS4 table over Profile. The BEFORE DELETE trigger on
      // Profile already removes matching docids as Profile rows go. This explicit delete also
      // clears any FTS rows that no longer have a Profile row.
      _db.execSQL("DELETE FROM `ProfileFts`");
      _db.execSQL("DELETE FROM `ProfileCollection`");
      _db.execSQL("DELETE FROM `CollectionProfiles`");
      _db.execSQL("DELETE FROM `ChannelProfileCollection`");
      _db.execSQL("DELETE FROM `Conversation`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `ContentNotification`");
      _db.execSQL("DELETE FROM `LatestComment`");
      n();
    } finally {
      j();
      // A FULL checkpoint copies the log back into the main file. The query returns a result row,
      // so its cursor is closed right away.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If a caller still holds an outer transaction,
      // the vacuum is skipped rather than thrown.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SupportSQLiteOpenHelper f(final h_2 config) {
    // The callback number, 17, and the two hash strings at the end of this call are passed
    // together. The first hash must equal the identity_hash written into room_master_table when
    // the tables are created.
    final y_2 _openCallback = new y_2(config, new y_2.a_2(17) {
      @Override
      public void a(final SupportSQLiteDatabase db) {
        // Creates the full schema on a fresh file. Every statement uses IF NOT EXISTS, so running
        // it again over existing tables has no effect. Parent tables are created before the tables
        // that reference them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Channel` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `type` TEXT, `info` TEXT, `title` TEXT, `root` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `user_sort` INTEGER NOT NULL, `checksum` TEXT, `eventStart` TEXT, `eventEnd` TEXT, `language` TEXT, PRIMARY KEY(`id`, `category`))");
        // The primary key is only (parentId, childId), so a parent/child id pair can exist once,
        // whatever the categories. Both keys use NO ACTION, so deleting a Channel row does not
        // remove its links here. A dangling link fails only at commit, because the keys are
        // deferred.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelChannel` (`parentId` INTEGER NOT NULL, `parentChannelCategory` TEXT NOT NULL, `childId` INTEGER NOT NULL, `childChannelCategory` TEXT NOT NULL, PRIMARY KEY(`parentId`, `childId`), FOREIGN KEY(`parentId`, `parentChannelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`childId`, `childChannelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelChannel_childId_childChannelCategory` ON `ChannelChannel` (`childId`, `childChannelCategory`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelChannel_parentId_parentChannelCategory` ON `ChannelChannel` (`parentId`, `parentChannelCategory`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Source` (`id` INTEGER NOT NULL, `title` TEXT, `kind` TEXT, `rawType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // ON DELETE CASCADE: removing a Source or a Channel removes its ChannelSource rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelSource` (`channelId` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, PRIMARY KEY(`channelId`, `sourceId`, `channelCategory`), FOREIGN KEY(`sourceId`) REFERENCES `Source`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelSource_sourceId` ON `ChannelSource` (`sourceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelSource_channelId_channelCategory` ON `ChannelSource` (`channelId`, `channelCategory`)");
        // tag uses COLLATE NOCASE, so tags that differ only in letter case count as the same key
        // for one channel. For example, "News" and "news" collide.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelTag` (`tag` TEXT NOT NULL COLLATE NOCASE, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, PRIMARY KEY(`tag`, `channelId`, `channelCategory`), FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelTag_channelId_channelCategory` ON `ChannelTag` (`channelId`, `channelCategory`)");
        // Unlike most tables here, these foreign keys are not DEFERRABLE. They are checked at each
        // statement, so a Source row and a Channel row must exist before an Article that points to
        // them is inserted. Deleting either parent cascades to the article, and from there to its
        // Tag, Comment and LatestComment rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Article` (`id` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `cdate` TEXT NOT NULL, `mdate` TEXT NOT NULL, `link` TEXT, `title` TEXT, `intro` TEXT, `content` TEXT, `descr` TEXT, `authorId` TEXT, `authorName` TEXT, `media` TEXT, `meta` TEXT, `numberOfLikes` INTEGER, `numberOfComments` INTEGER, `liked` INTEGER NOT NULL, `sort` INTEGER, `coverMedia` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `contentSpecTag` TEXT, `workUUID` TEXT, PRIMARY KEY(`id`, `channelId`, `channelCategory`), FOREIGN KEY(`sourceId`) REFERENCES `Source`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Article_sourceId` ON `Article` (`sourceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Article_channelId_channelCategory` ON `Article` (`channelId`, `channelCategory`)");
        // The key repeats the full Article key (articleId, channelId, channelCategory), because
        // Article is keyed by all three columns. tag is NOCASE, as it is in ChannelTag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`tag` TEXT NOT NULL COLLATE NOCASE, `articleId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, PRIMARY KEY(`tag`, `articleId`, `channelId`, `channelCategory`), FOREIGN KEY(`articleId`, `channelId`, `channelCategory`) REFERENCES `Article`(`id`, `channelId`, `channelCategory`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tag_articleId_channelId_channelCategory` ON `Tag` (`articleId`, `channelId`, `channelCategory`)");
        // AUTOINCREMENT: ids are never reused, even after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AnalyticsEventData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jsonValue` TEXT NOT NULL)");
        // The primary key starts with id, then the article key. That is why id has key position 1
        // in the check in g(), although it is declared fourth.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Comment` (`articleId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `id` INTEGER NOT NULL, `parent_id` INTEGER, `cdate` TEXT NOT NULL, `text` TEXT, `uid` TEXT, `author` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `meta` TEXT, `checksum` TEXT NOT NULL, PRIMARY KEY(`id`, `articleId`, `channelId`, `channelCategory`), FOREIGN KEY(`articleId`, `channelId`, `channelCategory`) REFERENCES `Article`(`id`, `channelId`, `channelCategory`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Comment_articleId_channelId_channelCategory` ON `Comment` (`articleId`, `channelId`, `channelCategory`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`uid` TEXT NOT NULL, `fullName` TEXT, `firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `prefix` TEXT, `jobTitle` TEXT, `company` TEXT, `department` TEXT, `picture` TEXT, `phone` TEXT, `email` TEXT, `sort` INTEGER, `sortInitial` INTEGER, `content` TEXT, `lastUpdated` INTEGER, PRIMARY KEY(`uid`))");
        // External-content FTS4: the index reads its text from Profile, and docid equals the
        // Profile rowid. It is kept in step only by the four triggers below. The unique key of
        // Profile is uid, but the join to the index is through rowid.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `ProfileFts` USING FTS4(`uid` TEXT NOT NULL, `fullName` TEXT, `content` TEXT, content=`Profile`)");
        // The BEFORE triggers remove the old index entry while the old row values are still
        // readable. The AFTER triggers insert the new values. Reordering them would leave stale
        // entries in the index.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_UPDATE BEFORE UPDATE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_DELETE BEFORE DELETE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_UPDATE AFTER UPDATE ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_INSERT AFTER INSERT ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileCollection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `lastUpdated` INTEGER, `profilesHash` TEXT)");
        // profileId uses NO ACTION. Deleting a Profile that is still in a collection fails at
        // commit, unless its CollectionProfiles rows are removed in the same transaction. Deleting
        // a ProfileCollection cascades.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CollectionProfiles` (`collectionId` INTEGER NOT NULL, `profileId` TEXT NOT NULL, PRIMARY KEY(`collectionId`, `profileId`), FOREIGN KEY(`collectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`profileId`) REFERENCES `Profile`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CollectionProfiles_profileId` ON `CollectionProfiles` (`profileId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelProfileCollection` (`channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `profileCollectionId` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `channelCategory`, `profileCollectionId`), FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`profileCollectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelProfileCollection_channelId_channelCategory` ON `ChannelProfileCollection` (`channelId`, `channelCategory`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelProfileCollection_profileCollectionId` ON `ChannelProfileCollection` (`profileCollectionId`)");
        // Not deferrable. The ProfileCollection row must exist before the Conversation row is
        // inserted. Deleting the collection removes the conversation, and in turn its Message
        // rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `cdate` TEXT, `mdate` TEXT, `latestMessageDate` TEXT, `lastSeenMsgDate` TEXT, `numberOfNewMessages` INTEGER NOT NULL, `properties` TEXT, `profileCollectionId` INTEGER NOT NULL, `auto` INTEGER NOT NULL, `isRemovedByUser` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`profileCollectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Conversation_profileCollectionId` ON `Conversation` (`profileCollectionId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` TEXT NOT NULL, `conversationId` TEXT NOT NULL, `fromId` TEXT, `type` TEXT NOT NULL, `cdate` TEXT, `message` TEXT, `meta` TEXT, `attachments` TEXT, `status` INTEGER NOT NULL, `workUUID` TEXT, PRIMARY KEY(`id`, `conversationId`), FOREIGN KEY(`conversationId`) REFERENCES `Conversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_conversationId` ON `Message` (`conversationId`)");
        // ContentNotification has no foreign keys. channelId and articleId are nullable and are
        // not checked against Channel or Article.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContentNotification` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `cdate` TEXT NOT NULL, `channelId` INTEGER, `articleId` INTEGER, `read_status` INTEGER NOT NULL, `data` TEXT, `aggregation` TEXT, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LatestComment` (`id` INTEGER NOT NULL, `articleId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `uid` TEXT, `comment` TEXT, `author` TEXT NOT NULL, `cdate` TEXT NOT NULL, PRIMARY KEY(`id`, `articleId`, `channelId`, `channelCategory`), FOREIGN KEY(`articleId`, `channelId`, `channelCategory`) REFERENCES `Article`(`id`, `channelId`, `channelCategory`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_LatestComment_articleId_channelId_channelCategory` ON `LatestComment` (`articleId`, `channelId`, `channelCategory`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // id 42 is the single row that holds the schema identity. INSERT OR REPLACE keeps exactly
        // one row on a re-run. The hash must match the first hash string passed with this
        // callback.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1630c20faf32d3d8b0a4e0ea1191dd8')");
      }

      // Restores the FTS content sync triggers on Profile.
      @Override
      public void e(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_UPDATE BEFORE UPDATE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_DELETE BEFORE DELETE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_UPDATE AFTER UPDATE ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_INSERT AFTER INSERT ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
      }

      @Override
      public void b(final SupportSQLiteDatabase db) {
        // Drops every table. Dropping Profile also drops its triggers, so no trigger survives to
        // point at a missing ProfileFts.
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
        // Each registered callback is only null-checked here, and no method is called on it.
        final List<? extends t_2.b_2> _callbacks = CoreDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (t_2.b_2 _callback : _callbacks) {
            Objects.requireNonNull(_callback);
          }
        }
      }

      @Override
      public void c(final SupportSQLiteDatabase db) {
        // As in b(): the callbacks are null-checked only.
        final List<? extends t_2.b_2> _callbacks = CoreDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (t_2.b_2 _callback : _callbacks) {
            Objects.requireNonNull(_callback);
          }
        }
      }

      @Override
      public void d(final SupportSQLiteDatabase db) {
        // The opened database is stored on the outer instance before any callback sees it.
        CoreDatabase_Impl.this.a = db;
        // SQLite leaves foreign key enforcement off on each new connection. Without this line,
        // none of the CASCADE or NO ACTION rules in the schema would apply. It must run on every
        // open, not only at creation.
        db.execSQL("PRAGMA foreign_keys = ON");
        CoreDatabase_Impl.this.k(db);
        final List<? extends t_2.b_2> _callbacks = CoreDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (t_2.b_2 _callback : _callbacks) {
            // Registered callbacks are given the database after foreign keys are on and after
            // k(db) has run.
            _callback.a(db);
          }
        }
      }

      @Override
      public void f(final SupportSQLiteDatabase db) {
        c_2.a(db);
      }

      @Override
      public y_2.b_2 g(final SupportSQLiteDatabase db) {
        // Checks the schema on disk against the expected schema, one table at a time, in creation
        // order. The first mismatch returns false together with an expected-versus-found message,
        // and the later tables are not checked. Only when every table matches does it return true.
        final HashMap<String, f_2.a_2> _columnsChannel = new HashMap<String, f_2.a_2>(12);
        // The fourth argument is the column's position in the PRIMARY KEY clause, counting from 1,
        // and 0 means not part of the key. For Channel, id is 1 and category is 2, following
        // PRIMARY KEY(id, category). The third argument follows NOT NULL.
        _columnsChannel.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsChannel.put("category", new f_2.a_2("category", "TEXT", true, 2, null, 1));
        _columnsChannel.put("type", new f_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsChannel.put("info", new f_2.a_2("info", "TEXT", false, 0, null, 1));
        _columnsChannel.put("title", new f_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsChannel.put("root", new f_2.a_2("root", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("sort", new f_2.a_2("sort", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("user_sort", new f_2.a_2("user_sort", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("checksum", new f_2.a_2("checksum", "TEXT", false, 0, null, 1));
        _columnsChannel.put("eventStart", new f_2.a_2("eventStart", "TEXT", false, 0, null, 1));
        _columnsChannel.put("eventEnd", new f_2.a_2("eventEnd", "TEXT", false, 0, null, 1));
        _columnsChannel.put("language", new f_2.a_2("language", "TEXT", false, 0, null, 1));
        // Capacity 0 for both sets: Channel declares no foreign keys and no indices, so the table
        // found on disk must have none either.
        final HashSet<f_2.b_2> _foreignKeysChannel = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesChannel = new HashSet<f_2.d_2>(0);
        final f_2 _infoChannel = new f_2("Channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final f_2 _existingChannel = f_2.a(db, "Channel");
        if (!_infoChannel.equals(_existingChannel)) {
          return new y_2.b_2(false, "Channel(com.renmetix.androidcore.engine.database.entity.Channel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        final HashMap<String, f_2.a_2> _columnsChannelChannel = new HashMap<String, f_2.a_2>(4);
        _columnsChannelChannel.put("parentId", new f_2.a_2("parentId", "INTEGER", true, 1, null, 1));
        // Its key position is 0 even though it is NOT NULL, because the ChannelChannel key is only
        // (parentId, childId).
        _columnsChannelChannel.put("parentChannelCategory", new f_2.a_2("parentChannelCategory", "TEXT", true, 0, null, 1));
        _columnsChannelChannel.put("childId", new f_2.a_2("childId", "INTEGER", true, 2, null, 1));
        _columnsChannelChannel.put("childChannelCategory", new f_2.a_2("childChannelCategory", "TEXT", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysChannelChannel = new HashSet<f_2.b_2>(2);
        // The two action strings follow ON DELETE and then ON UPDATE from the DDL. Here both are
        // NO ACTION. In ChannelSource the first one is CASCADE.
        _foreignKeysChannelChannel.add(new f_2.b_2("Channel", "NO ACTION", "NO ACTION", Arrays.asList("parentId", "parentChannelCategory"), Arrays.asList("id", "category")));
        _foreignKeysChannelChannel.add(new f_2.b_2("Channel", "NO ACTION", "NO ACTION", Arrays.asList("childId", "childChannelCategory"), Arrays.asList("id", "category")));
        final HashSet<f_2.d_2> _indicesChannelChannel = new HashSet<f_2.d_2>(2);
        _indicesChannelChannel.add(new f_2.d_2("index_ChannelChannel_childId_childChannelCategory", false, Arrays.asList("childId", "childChannelCategory")));
        _indicesChannelChannel.add(new f_2.d_2("index_ChannelChannel_parentId_parentChannelCategory", false, Arrays.asList("parentId", "parentChannelCategory")));
        final f_2 _infoChannelChannel = new f_2("ChannelChannel", _columnsChannelChannel, _foreignKeysChannelChannel, _indicesChannelChannel);
        final f_2 _existingChannelChannel = f_2.a(db, "ChannelChannel");
        if (!_infoChannelChannel.equals(_existingChannelChannel)) {
          return new y_2.b_2(false, "ChannelChannel(com.renmetix.androidcore.engine.database.entity.join.ChannelChannel).\n"
                  + " Expected:\n" + _infoChannelChannel + "\n"
                  + " Found:\n" + _existingChannelChannel);
        }
        final HashMap<String, f_2.a_2> _columnsSource = new HashMap<String, f_2.a_2>(4);
        _columnsSource.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSource.put("title", new f_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsSource.put("kind", new f_2.a_2("kind", "TEXT", false, 0, null, 1));
        _columnsSource.put("rawType", new f_2.a_2("rawType", "TEXT", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysSource = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesSource = new HashSet<f_2.d_2>(0);
        final f_2 _infoSource = new f_2("Source", _columnsSource, _foreignKeysSource, _indicesSource);
        final f_2 _existingSource = f_2.a(db, "Source");
        if (!_infoSource.equals(_existingSource)) {
          return new y_2.b_2(false, "Source(com.renmetix.androidcore.engine.database.entity.Source).\n"
                  + " Expected:\n" + _infoSource + "\n"
                  + " Found:\n" + _existingSource);
        }
        final HashMap<String, f_2.a_2> _columnsChannelSource = new HashMap<String, f_2.a_2>(4);
        _columnsChannelSource.put("channelId", new f_2.a_2("channelId", "INTEGER", true, 1, null, 1));
        _columnsChannelSource.put("sourceId", new f_2.a_2("sourceId", "INTEGER", true, 2, null, 1));
        _columnsChannelSource.put("sort", new f_2.a_2("sort", "INTEGER", true, 0, null, 1));
        // channelCategory is key position 3, matching PRIMARY KEY(channelId, sourceId,
        // channelCategory), even though it is declared last.
        _columnsChannelSource.put("channelCategory", new f_2.a_2("channelCategory", "TEXT", true, 3, null, 1));
        final HashSet<f_2.b_2> _foreignKeysChannelSource = new HashSet<f_2.b_2>(2);
        _foreignKeysChannelSource.add(new f_2.b_2("Source", "CASCADE", "NO ACTION", Arrays.asList("sourceId"), Arrays.asList("id")));
        _foreignKeysChannelSource.add(new f_2.b_2("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
        final HashSet<f_2.d_2> _indicesChannelSource = new HashSet<f_2.d_2>(2);
        _indicesChannelSource.add(new f_2.d_2("index_ChannelSource_sourceId", false, Arrays.asList("sourceId")));
        _indicesChannelSource.add(new f_2.d_2("index_ChannelSource_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
        final f_2 _infoChannelSource = new f_2("ChannelSource", _columnsChannelSource, _foreignKeysChannelSource, _indicesChannelSource);
        final f_2 _existingChannelSource = f_2.a(db, "ChannelSource");
        if (!_infoChannelSource.equals(_existingChannelSource)) {
          return new y_2.b_2(false, "ChannelSource(com.renmetix.androidcore.engine.database.entity.join.ChannelSource).\n"
                  + " Expected:\n" + _infoChannelSource + "\n"
                  + " Found:\n" + _existingChannelSource);
        }
        final HashMap<String, f_2.a_2> _columnsChannelTag = new HashMap<String, f_2.a_2>(3);
        _columnsChannelTag.put("tag", new f_2.a_2("tag", "TEXT", true, 1, null, 1));
        _columnsChannelTag.put("channelId", new f_2.a_2("channelId", "INTEGER", true, 2, null, 1));
        _columnsChannelTag.put("channelCategory", new f_2.a_2("channelCategory", "TEXT", true, 3, null, 1));
        final HashSet<f_2.b_2> _foreignKeysChannelTag = new HashSet<f_2.b_2>(1);
        _foreignKeysChannelTag.add(new f_2.b_2("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
        final HashSet<f_2.d_2> _indicesChannelTag = new HashSet<f_2.d_2>(1);
        _indicesChannelTag.add(new f_2.d_2("index_ChannelTag_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
        final f_2 _infoChannelTag = new f_2("ChannelTag", _columnsChannelTag, _foreignKeysChannelTag, _indicesChannelTag);
        final f_2 _existingChannelTag = f_2.a(db, "ChannelTag");
        if (!_infoChannelTag.equals(_existingChannelTag)) {
          return new y_2.b_2(false, "ChannelTag(com.renmetix.androidcore.engine.database.entity.ChannelTag).\n"
                  + " Expected:\n" + _infoChannelTag + "\n"
                  + " Found:\n" + _existingChannelTag);
        }
        final HashMap<String, f_2.a_2> _columnsArticle = new HashMap<String, f_2.a_2>(22);
        _columnsArticle.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsArticle.put("channelId", new f_2.a_2("channelId", "INTEGER", true, 2, null, 1));
        _columnsArticle.put("channelCategory", new f_2.a_2("channelCategory", "TEXT", true, 3, null, 1));
        _columnsArticle.put("cdate", new f_2.a_2("cdate", "TEXT", true, 0, null, 1));
        _columnsArticle.put("mdate", new f_2.a_2("mdate", "TEXT", true, 0, null, 1));
        _columnsArticle.put("link", new f_2.a_2("link", "TEXT", false, 0, null, 1));
        _columnsArticle.put("title", new f_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsArticle.put("intro", new f_2.a_2("intro", "TEXT", false, 0, null, 1));
        _columnsArticle.put("content", new f_2.a_2("content", "TEXT", false, 0, null, 1));
        _columnsArticle.put("descr", new f_2.a_2("descr", "TEXT", false, 0, null, 1));
        _columnsArticle.put("authorId", new f_2.a_2("authorId", "TEXT", false, 0, null, 1));
        _columnsArticle.put("authorName", new f_2.a_2("authorName", "TEXT", false, 0, null, 1));
        _columnsArticle.put("media", new f_2.a_2("media", "TEXT", false, 0, null, 1));
        _columnsArticle.put("meta", new f_2.a_2("meta", "TEXT", false, 0, null, 1));
        _columnsArticle.put("numberOfLikes", new f_2.a_2("numberOfLikes", "INTEGER", false, 0, null, 1));
        _columnsArticle.put("numberOfComments", new f_2.a_2("numberOfComments", "INTEGER", false, 0, null, 1));
        _columnsArticle.put("liked", new f_2.a_2("liked", "INTEGER", true, 0, null, 1));
        _columnsArticle.put("sort", new f_2.a_2("sort", "INTEGER", false, 0, null, 1));
        _columnsArticle.put("coverMedia", new f_2.a_2("coverMedia", "INTEGER", true, 0, null, 1));
        _columnsArticle.put("sourceId", new f_2.a_2("sourceId", "INTEGER", true, 0, null, 1));
        _columnsArticle.put("contentSpecTag", new f_2.a_2("contentSpecTag", "TEXT", false, 0, null, 1));
        _columnsArticle.put("workUUID", new f_2.a_2("workUUID", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysArticle = new HashSet<f_2.b_2>(2);
        _foreignKeysArticle.add(new f_2.b_2("Source", "CASCADE", "NO ACTION", Arrays.asList("sourceId"), Arrays.asList("id")));
        _foreignKeysArticle.add(new f_2.b_2("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
        final HashSet<f_2.d_2> _indicesArticle = new HashSet<f_2.d_2>(2);
        _indicesArticle.add(new f_2.d_2("index_Article_sourceId", false, Arrays.asList("sourceId")));
        _indicesArticle.add(new f_2.d_2("index_Article_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
        final f_2 _infoArticle = new f_2("Article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
        final f_2 _existingArticle = f_2.a(db, "Article");
        if (!_infoArticle.equals(_existingArticle)) {
          return new y_2.b_2(false, "Article(com.renmetix.androidcore.engine.database.entity.Article).\n"
                  + " Expected:\n" + _infoArticle + "\n"
                  + " Found:\n" + _existingArticle);
        }
        final HashMap<String, f_2.a_2> _columnsTag = new HashMap<String, f_2.a_2>(4);
        _columnsTag.put("tag", new f_2.a_2("tag", "TEXT", true, 1, null, 1));
        _columnsTag.put("articleId", new f_2.a_2("articleId", "INTEGER", true, 2, null, 1));
        _columnsTag.put("channelId", new f_2.a_2("channelId", "INTEGER", true, 3, null, 1));
        _columnsTag.put("channelCategory", new f_2.a_2("channelCategory", "TEXT", true, 4, null, 1));
        final HashSet<f_2.b_2> _foreignKeysTag = new HashSet<f_2.b_2>(1);
        _foreignKeysTag.add(new f_2.b_2("Article", "CASCADE", "NO ACTION", Arrays.asList("articleId", "channelId", "channelCategory"), Arrays.asList("id", "channelId", "channelCategory")));
        final HashSet<f_2.d_2> _indicesTag = new HashSet<f_2.d_2>(1);
        _indicesTag.add(new f_2.d_2("index_Tag_articleId_channelId_channelCategory", false, Arrays.asList("articleId", "channelId", "channelCategory")));
        final f_2 _infoTag = new f_2("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final f_2 _existingTag = f_2.a(db, "Tag");
        if (!_infoTag.equals(_existingTag)) {
          return new y_2.b_2(false, "Tag(com.renmetix.androidcore.engine.database.entity.Tag).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        final HashMap<String, f_2.a_2> _columnsAnalyticsEventData = new HashMap<String, f_2.a_2>(2);
        // The AUTOINCREMENT id still shows as key position 1.
        _columnsAnalyticsEventData.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAnalyticsEventData.put("jsonValue", new f_2.a_2("jsonValue", "TEXT", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysAnalyticsEventData = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesAnalyticsEventData = new HashSet<f_2.d_2>(0);
        final f_2 _infoAnalyticsEventData = new f_2("AnalyticsEventData", _columnsAnalyticsEventData, _foreignKeysAnalyticsEventData, _indicesAnalyticsEventData);
        final f_2 _existingAnalyticsEventData = f_2.a(db, "AnalyticsEventData");
        if (!_infoAnalyticsEventData.equals(_existingAnalyticsEventData)) {
          return new y_2.b_2(false, "AnalyticsEventData(com.renmetix.androidcore.engine.analytics.AnalyticsEventData).\n"
                  + " Expected:\n" + _infoAnalyticsEventData + "\n"
                  + " Found:\n" + _existingAnalyticsEventData);
        }
        final HashMap<String, f_2.a_2> _columnsComment = new HashMap<String, f_2.a_2>(12);
        // The positions come from the key order, not the declaration order. id is 1 and articleId
        // is 2, although articleId is declared first.
        _columnsComment.put("articleId", new f_2.a_2("articleId", "INTEGER", true, 2, null, 1));
        _columnsComment.put("channelId", new f_2.a_2("channelId", "INTEGER", true, 3, null, 1));
        _columnsComment.put("channelCategory", new f_2.a_2("channelCategory", "TEXT", true, 4, null, 1));
        _columnsComment.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsComment.put("parent_id", new f_2.a_2("parent_id", "INTEGER", false, 0, null, 1));
        _columnsComment.put("cdate", new f_2.a_2("cdate", "TEXT", true, 0, null, 1));
        _columnsComment.put("text", new f_2.a_2("text", "TEXT", false, 0, null, 1));
        _columnsComment.put("uid", new f_2.a_2("uid", "TEXT", false, 0, null, 1));
        _columnsComment.put("author", new f_2.a_2("author", "TEXT", true, 0, null, 1));
        _columnsComment.put("deleted", new f_2.a_2("deleted", "INTEGER", true, 0, null, 1));
        _columnsComment.put("meta", new f_2.a_2("meta", "TEXT", false, 0, null, 1));
        _columnsComment.put("checksum", new f_2.a_2("checksum", "TEXT", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysComment = new HashSet<f_2.b_2>(1);
        _foreignKeysComment.add(new f_2.b_2("Article", "CASCADE", "NO ACTION", Arrays.asList("articleId", "channelId", "channelCategory"), Arrays.asList("id", "channelId", "channelCategory")));
        final HashSet<f_2.d_2> _indicesComment = new HashSet<f_2.d_2>(1);
        _indicesComment.add(new f_2.d_2("index_Comment_articleId_channelId_channelCategory", false, Arrays.asList("articleId", "channelId", "channelCategory")));
        final f_2 _infoComment = new f_2("Comment", _columnsComment, _foreignKeysComment, _indicesComment);
        final f_2 _existingComment = f_2.a(db, "Comment");
        if (!_infoComment.equals(_existingComment)) {
          return new y_2.b_2(false, "Comment(com.renmetix.androidcore.engine.database.entity.Comment).\n"
                  + " Expected:\n" + _infoComment + "\n"
                  + " Found:\n" + _existingComment);
        }
        final HashMap<String, f_2.a_2> _columnsProfile = new HashMap<String, f_2.a_2>(16);
        _columnsProfile.put("uid", new f_2.a_2("uid", "TEXT", true, 1, null, 1));
        _columnsProfile.put("fullName", new f_2.a_2("fullName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("firstName", new f_2.a_2("firstName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("middleName", new f_2.a_2("middleName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("lastName", new f_2.a_2("lastName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("prefix", new f_2.a_2("prefix", "TEXT", false, 0, null, 1));
        _columnsProfile.put("jobTitle", new f_2.a_2("jobTitle", "TEXT", false, 0, null, 1));
        _columnsProfile.put("company", new f_2.a_2("company", "TEXT", false, 0, null, 1));
        _columnsProfile.put("department", new f_2.a_2("department", "TEXT", false, 0, null, 1));
        _columnsProfile.put("picture", new f_2.a_2("picture", "TEXT", false, 0, null, 1));
        _columnsProfile.put("phone", new f_2.a_2("phone", "TEXT", false, 0, null, 1));
        _columnsProfile.put("email", new f_2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsProfile.put("sort", new f_2.a_2("sort", "INTEGER", false, 0, null, 1));
        _columnsProfile.put("sortInitial", new f_2.a_2("sortInitial", "INTEGER", false, 0, null, 1));
        _columnsProfile.put("content", new f_2.a_2("content", "TEXT", false, 0, null, 1));
        _columnsProfile.put("lastUpdated", new f_2.a_2("lastUpdated", "INTEGER", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysProfile = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesProfile = new HashSet<f_2.d_2>(0);
        final f_2 _infoProfile = new f_2("Profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final f_2 _existingProfile = f_2.a(db, "Profile");
        if (!_infoProfile.equals(_existingProfile)) {
          return new y_2.b_2(false, "Profile(com.renmetix.androidcore.engine.database.entity.Profile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        // The FTS table is checked by column names and by its creation SQL. That SQL must stay
        // identical to the CREATE VIRTUAL TABLE statement in a(db).
        final HashSet<String> _columnsProfileFts = new HashSet<String>(3);
        _columnsProfileFts.add("uid");
        _columnsProfileFts.add("fullName");
        _columnsProfileFts.add("content");
        final d_2 _infoProfileFts = new d_2("ProfileFts", _columnsProfileFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `ProfileFts` USING FTS4(`uid` TEXT NOT NULL, `fullName` TEXT, `content` TEXT, content=`Profile`)");
        final d_2 _existingProfileFts = d_2.b(db, "ProfileFts");
        if (!_infoProfileFts.equals(_existingProfileFts)) {
          return new y_2.b_2(false, "ProfileFts(com.renmetix.androidcore.engine.database.entity.join.ProfileFts).\n"
                  + " Expected:\n" + _infoProfileFts + "\n"
                  + " Found:\n" + _existingProfileFts);
        }
        final HashMap<String, f_2.a_2> _columnsProfileCollection = new HashMap<String, f_2.a_2>(4);
        _columnsProfileCollection.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsProfileCollection.put("type", new f_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsProfileCollection.put("lastUpdated", new f_2.a_2("lastUpdated", "INTEGER", false, 0, null, 1));
        _columnsProfileCollection.put("profilesHash", new f_2.a_2("profilesHash", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysProfileCollection = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesProfileCollection = new HashSet<f_2.d_2>(0);
        final f_2 _infoProfileCollection = new f_2("ProfileCollection", _columnsProfileCollection, _foreignKeysProfileCollection, _indicesProfileCollection);
        final f_2 _existingProfileCollection = f_2.a(db, "ProfileCollection");
        if (!_infoProfileCollection.equals(_existingProfileCollection)) {
          return new y_2.b_2(false, "ProfileCollection(com.renmetix.androidcore.engine.database.entity.ProfileCollection).\n"
                  + " Expected:\n" + _infoProfileCollection + "\n"
                  + " Found:\n" + _existingProfileCollection);
        }
        final HashMap<String, f_2.a_2> _columnsCollectionProfiles = new HashMap<String, f_2.a_2>(2);
        _columnsCollectionProfiles.put("collectionId", new f_2.a_2("collectionId", "INTEGER", true, 1, null, 1));
        _columnsCollectionProfiles.put("profileId", new f_2.a_2("profileId", "TEXT", true, 2, null, 1));
        final HashSet<f_2.b_2> _foreignKeysCollectionProfiles = new HashSet<f_2.b_2>(2);
        _foreignKeysCollectionProfiles.add(new f_2.b_2("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("collectionId"), Arrays.asList("id")));
        _foreignKeysCollectionProfiles.add(new f_2.b_2("Profile", "NO ACTION", "NO ACTION", Arrays.asList("profileId"), Arrays.asList("uid")));
        final HashSet<f_2.d_2> _indicesCollectionProfiles = new HashSet<f_2.d_2>(1);
        _indicesCollectionProfiles.add(new f_2.d_2("index_CollectionProfiles_profileId", false, Arrays.asList("profileId")));
        final f_2 _infoCollectionProfiles = new f_2("CollectionProfiles", _columnsCollectionProfiles, _foreignKeysCollectionProfiles, _indicesCollectionProfiles);
        final f_2 _existingCollectionProfiles = f_2.a(db, "CollectionProfiles");
        if (!_infoCollectionProfiles.equals(_existingCollectionProfiles)) {
          return new y_2.b_2(false, "CollectionProfiles(com.renmetix.androidcore.engine.database.entity.join.CollectionProfiles).\n"
                  + " Expected:\n" + _infoCollectionProfiles + "\n"
                  + " Found:\n" + _existingCollectionProfiles);
        }
        final HashMap<String, f_2.a_2> _columnsChannelProfileCollection = new HashMap<String, f_2.a_2>(3);
        _columnsChannelProfileCollection.put("channelId", new f_2.a_2("channelId", "INTEGER", true, 1, null, 1));
        _columnsChannelProfileCollection.put("channelCategory", new f_2.a_2("channelCategory", "TEXT", true, 2, null, 1));
        _columnsChannelProfileCollection.put("profileCollectionId", new f_2.a_2("profileCollectionId", "INTEGER", true, 3, null, 1));
        final HashSet<f_2.b_2> _foreignKeysChannelProfileCollection = new HashSet<f_2.b_2>(2);
        _foreignKeysChannelProfileCollection.add(new f_2.b_2("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
        _foreignKeysChannelProfileCollection.add(new f_2.b_2("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("profileCollectionId"), Arrays.asList("id")));
        final HashSet<f_2.d_2> _indicesChannelProfileCollection = new HashSet<f_2.d_2>(2);
        _indicesChannelProfileCollection.add(new f_2.d_2("index_ChannelProfileCollection_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
        _indicesChannelProfileCollection.add(new f_2.d_2("index_ChannelProfileCollection_profileCollectionId", false, Arrays.asList("profileCollectionId")));
        final f_2 _infoChannelProfileCollection = new f_2("ChannelProfileCollection", _columnsChannelProfileCollection, _foreignKeysChannelProfileCollection, _indicesChannelProfileCollection);
        final f_2 _existingChannelProfileCollection = f_2.a(db, "ChannelProfileCollection");
        if (!_infoChannelProfileCollection.equals(_existingChannelProfileCollection)) {
          return new y_2.b_2(false, "ChannelProfileCollection(com.renmetix.androidcore.engine.database.entity.join.ChannelProfileCollection).\n"
                  + " Expected:\n" + _infoChannelProfileCollection + "\n"
                  + " Found:\n" + _existingChannelProfileCollection);
        }
        final HashMap<String, f_2.a_2> _columnsConversation = new HashMap<String, f_2.a_2>(11);
        _columnsConversation.put("id", new f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsConversation.put("type", new f_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsConversation.put("cdate", new f_2.a_2("cdate", "TEXT", false, 0, null, 1));
        _columnsConversation.put("mdate", new f_2.a_2("mdate", "TEXT", false, 0, null, 1));
        _columnsConversation.put("latestMessageDate", new f_2.a_2("latestMessageDate", "TEXT", false, 0, null, 1));
        _columnsConversation.put("lastSeenMsgDate", new f_2.a_2("lastSeenMsgDate", "TEXT", false, 0, null, 1));
        _columnsConversation.put("numberOfNewMessages", new f_2.a_2("numberOfNewMessages", "INTEGER", true, 0, null, 1));
        _columnsConversation.put("properties", new f_2.a_2("properties", "TEXT", false, 0, null, 1));
        _columnsConversation.put("profileCollectionId", new f_2.a_2("profileCollectionId", "INTEGER", true, 0, null, 1));
        _columnsConversation.put("auto", new f_2.a_2("auto", "INTEGER", true, 0, null, 1));
        _columnsConversation.put("isRemovedByUser", new f_2.a_2("isRemovedByUser", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysConversation = new HashSet<f_2.b_2>(1);
        _foreignKeysConversation.add(new f_2.b_2("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("profileCollectionId"), Arrays.asList("id")));
        final HashSet<f_2.d_2> _indicesConversation = new HashSet<f_2.d_2>(1);
        _indicesConversation.add(new f_2.d_2("index_Conversation_profileCollectionId", false, Arrays.asList("profileCollectionId")));
        final f_2 _infoConversation = new f_2("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final f_2 _existingConversation = f_2.a(db, "Conversation");
        if (!_infoConversation.equals(_existingConversation)) {
          return new y_2.b_2(false, "Conversation(com.renmetix.androidcore.engine.database.entity.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        final HashMap<String, f_2.a_2> _columnsMessage = new HashMap<String, f_2.a_2>(10);
        _columnsMessage.put("id", new f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsMessage.put("conversationId", new f_2.a_2("conversationId", "TEXT", true, 2, null, 1));
        _columnsMessage.put("fromId", new f_2.a_2("fromId", "TEXT", false, 0, null, 1));
        _columnsMessage.put("type", new f_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsMessage.put("cdate", new f_2.a_2("cdate", "TEXT", false, 0, null, 1));
        _columnsMessage.put("message", new f_2.a_2("message", "TEXT", false, 0, null, 1));
        _columnsMessage.put("meta", new f_2.a_2("meta", "TEXT", false, 0, null, 1));
        _columnsMessage.put("attachments", new f_2.a_2("attachments", "TEXT", false, 0, null, 1));
        _columnsMessage.put("status", new f_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("workUUID", new f_2.a_2("workUUID", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysMessage = new HashSet<f_2.b_2>(1);
        _foreignKeysMessage.add(new f_2.b_2("Conversation", "CASCADE", "NO ACTION", Arrays.asList("conversationId"), Arrays.asList("id")));
        final HashSet<f_2.d_2> _indicesMessage = new HashSet<f_2.d_2>(1);
        _indicesMessage.add(new f_2.d_2("index_Message_conversationId", false, Arrays.asList("conversationId")));
        final f_2 _infoMessage = new f_2("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final f_2 _existingMessage = f_2.a(db, "Message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new y_2.b_2(false, "Message(com.renmetix.androidcore.engine.database.entity.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        final HashMap<String, f_2.a_2> _columnsContentNotification = new HashMap<String, f_2.a_2>(9);
        _columnsContentNotification.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsContentNotification.put("type", new f_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsContentNotification.put("cdate", new f_2.a_2("cdate", "TEXT", true, 0, null, 1));
        _columnsContentNotification.put("channelId", new f_2.a_2("channelId", "INTEGER", false, 0, null, 1));
        _columnsContentNotification.put("articleId", new f_2.a_2("articleId", "INTEGER", false, 0, null, 1));
        _columnsContentNotification.put("read_status", new f_2.a_2("read_status", "INTEGER", true, 0, null, 1));
        _columnsContentNotification.put("data", new f_2.a_2("data", "TEXT", false, 0, null, 1));
        _columnsContentNotification.put("aggregation", new f_2.a_2("aggregation", "TEXT", false, 0, null, 1));
        _columnsContentNotification.put("count", new f_2.a_2("count", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysContentNotification = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesContentNotification = new HashSet<f_2.d_2>(0);
        final f_2 _infoContentNotification = new f_2("ContentNotification", _columnsContentNotification, _foreignKeysContentNotification, _indicesContentNotification);
        final f_2 _existingContentNotification = f_2.a(db, "ContentNotification");
        if (!_infoContentNotification.equals(_existingContentNotification)) {
          return new y_2.b_2(false, "ContentNotification(com.renmetix.androidcore.engine.database.entity.ContentNotification).\n"
                  + " Expected:\n" + _infoContentNotification + "\n"
                  + " Found:\n" + _existingContentNotification);
        }
        final HashMap<String, f_2.a_2> _columnsLatestComment = new HashMap<String, f_2.a_2>(8);
        _columnsLatestComment.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsLatestComment.put("articleId", new f_2.a_2("articleId", "INTEGER", true, 2, null, 1));
        _columnsLatestComment.put("channelId", new f_2.a_2("channelId", "INTEGER", true, 3, null, 1));
        _columnsLatestComment.put("channelCategory", new f_2.a_2("channelCategory", "TEXT", true, 4, null, 1));
        _columnsLatestComment.put("uid", new f_2.a_2("uid", "TEXT", false, 0, null, 1));
        _columnsLatestComment.put("comment", new f_2.a_2("comment", "TEXT", false, 0, null, 1));
        _columnsLatestComment.put("author", new f_2.a_2("author", "TEXT", true, 0, null, 1));
        _columnsLatestComment.put("cdate", new f_2.a_2("cdate", "TEXT", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysLatestComment = new HashSet<f_2.b_2>(1);
        _foreignKeysLatestComment.add(new f_2.b_2("Article", "CASCADE", "NO ACTION", Arrays.asList("articleId", "channelId", "channelCategory"), Arrays.asList("id", "channelId", "channelCategory")));
        final HashSet<f_2.d_2> _indicesLatestComment = new HashSet<f_2.d_2>(1);
        _indicesLatestComment.add(new f_2.d_2("index_LatestComment_articleId_channelId_channelCategory", false, Arrays.asList("articleId", "channelId", "channelCategory")));
        final f_2 _infoLatestComment = new f_2("LatestComment", _columnsLatestComment, _foreignKeysLatestComment, _indicesLatestComment);
        final f_2 _existingLatestComment = f_2.a(db, "LatestComment");
        if (!_infoLatestComment.equals(_existingLatestComment)) {
          return new y_2.b_2(false, "LatestComment(com.renmetix.androidcore.engine.database.entity.LatestComment).\n"
                  + " Expected:\n" + _infoLatestComment + "\n"
                  + " Found:\n" + _existingLatestComment);
        }
        return new y_2.b_2(true, null);
      }
    }, "b1630c20faf32d3d8b0a4e0ea1191dd8", "260ec30c028e1278a633723d1d392227");
    // config must carry a Context. If it is null, the creation fails with IllegalArgumentException
    // before any helper is built.
    final Context context = config.b;
    final String name = config.c;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration s = new SupportSQLiteOpenHelper.Configuration(context, name, _openCallback, false);
    final SupportSQLiteOpenHelper _helper = config.a.create(s);
    return _helper;
  }

  @Override
  public p_2 e() {
    // Maps ProfileFts to Profile, its content table, so the two are treated as linked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("ProfileFts", "Profile");
    // There are no views, so this map is empty.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists every table name in the same order as the schema. A new table must be added here as
    // well as in a(db), b(db), g(db) and c().
    return new p_2(this, _shadowTablesMap, _viewTables, "Channel","ChannelChannel","Source","ChannelSource","ChannelTag","Article","Tag","AnalyticsEventData","Comment","Profile","ProfileFts","ProfileCollection","CollectionProfiles","ChannelProfileCollection","Conversation","Message","ContentNotification","LatestComment");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    // Registers each DAO with an empty list of required converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChannelDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChannelChannelDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SourceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChannelSourceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChannelTagDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ArticleDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TagDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AnalyticsEventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ProfileDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ProfileCollectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CollectionProfilesDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChannelProfileCollectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ConversationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(NotificationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LatestCommentDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ChannelDao channelDao() {
    if (channelDao != null) {
      return channelDao;
    } else {
      // This re-check under the lock is what makes creation happen once. Without volatile on the
      // field, another thread could see a partly built instance.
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
  public ChannelSourceDao channelSourceDao() {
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
  public CommentDao commentDao() {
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
  public ProfileDao profileDao() {
    if (profileDao != null) {
      return profileDao;
    } else {
      synchronized(this) {
        if(profileDao == null) {
          profileDao = new ProfileDaoImpl(this);
        }
        return profileDao;
      }
    }
  }

  @Override
  public ProfileCollectionDao profileCollectionDao() {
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
  public MessageDao messageDao() {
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
  public NotificationDao notificationDao() {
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
  public LatestCommentDao latestCommentDao() {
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
