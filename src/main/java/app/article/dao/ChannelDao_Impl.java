/*
 * Maps rows of the Channel table, and its joins with channelchannel and channelsource, to
 * BasicChannel objects through Room. Writes go through three entity adapters and two shared delete
 * statements. Each write runs in an explicit transaction on Room's coroutine executor, so a list
 * of channels commits whole or not at all. Most reads acquire a pooled RoomSQLiteQuery and bind
 * its arguments, then walk a cursor and build one BasicChannel per row from the same twelve
 * columns, closing the cursor and releasing the query in finally blocks. Two methods return
 * LiveData that reruns its query when the watched tables change, and four run a block inside
 * withTransaction.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import app.article.model.ChannelDefinition;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.article.BasicChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Implements every ChannelDao operation against one RoomDatabase. All shared state is the final
 * fields set in the constructor. Each method either hands Room a Callable to run later, or returns
 * LiveData whose Callable Room reruns, so no SQL runs on the calling thread.
 */
public final class ChannelDao_Impl implements ChannelDao {
   /**
    * Every adapter, statement and query below goes through this database. In each method, the
    * beginTransaction, setTransactionSuccessful and endTransaction calls must stay paired on it,
    * or the connection is left inside an open transaction.
    */
   public final RoomDatabase db;
   /**
    * Compiles its INSERT once and reuses it for every call. insertChannel and saveChannel both
    * write through this adapter, so the two methods behave the same.
    */
   public final EntityInsertionAdapter<BasicChannel> insertionAdapter;
   /**
    * Deletes by the pair of id and category. Only those two fields of the passed object matter;
    * the others are ignored.
    */
   public final EntityDeletionOrUpdateAdapter<BasicChannel> deletionAdapter;
   /**
    * Rewrites all twelve columns of the row found by the object's own id and category.
    */
   public final EntityDeletionOrUpdateAdapter<BasicChannel> updateAdapter;
   /**
    * Takes no parameters, so the same compiled statement can be reused for every call without
    * binding.
    */
   public final SharedSQLiteStatement clearFilteredStatement;
   /**
    * Works like clearFilteredStatement but targets the search category instead.
    */
   public final SharedSQLiteStatement clearSearchStatement;

   public ChannelDao_Impl(RoomDatabase db) {
      this.db = db;
      // The insert statement is compiled the first time it is used. bind then fills its twelve
      // placeholders from one BasicChannel for each row written.
      this.insertionAdapter = new EntityInsertionAdapter<BasicChannel>(db) {
         @Override
         public String createQuery() {
            // With OR REPLACE, a new row that clashes with an existing row on a unique or
            // primary-key constraint replaces that row instead of failing. The column order here
            // fixes the bind indexes 1 to 12 below, so adding or moving a column means renumbering
            // every bind call.
            return "INSERT OR REPLACE INTO `Channel` (`id`,`category`,`type`,`info`,`title`,`root`,`sort`,`user_sort`,`checksum`,`eventStart`,`eventEnd`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, BasicChannel value) {
            // SQLite bind indexes start at 1. The id is always bound as a long, so it is never
            // NULL in a written row.
            statement.bindLong(1, value.getId());
            // Nullable text goes in as SQL NULL rather than as the string "null". The read paths
            // turn NULL back into a Java null, so a null field survives a write and a later read
            // unchanged.
            if (value.getCategory() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getCategory());
            }

            if (value.getType() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getType());
            }

            if (value.getInfo() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getInfo());
            }

            if (value.getTitle() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getTitle());
            }

            // The boolean is stored as 1 or 0. The readers treat any non-zero int as true, so a
            // row edited by hand to hold 2 still reads back as root.
            statement.bindLong(6, value.getRoot() ? 1L : 0L);
            // Both sort fields are Java ints widened to long for binding. The readers narrow them
            // back with getInt, so values stay within int range on the way back.
            statement.bindLong(7, (long)value.getSort());
            statement.bindLong(8, (long)value.getUser_sort());
            if (value.getChecksum() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value.getChecksum());
            }

            if (value.getEventStart() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.getEventStart());
            }

            if (value.getEventEnd() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value.getEventEnd());
            }

            if (value.getLanguage() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value.getLanguage());
            }

         }
      };
      // Builds the delete adapter. handle and handleMultiple bind one object at a time and run the
      // DELETE once for each object.
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BasicChannel>(db) {
         @Override
         public String createQuery() {
            // The row is matched on both id and category, so the same id can live in several
            // categories without clashing here. If category is null, `category = NULL` is never
            // true in SQL, so such a channel is never deleted by this statement.
            return "DELETE FROM `Channel` WHERE `id` = ? AND `category` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, BasicChannel value) {
            // Only the two key fields are bound. Changing title or sort on the object passed to a
            // delete has no effect on which row goes.
            statement.bindLong(1, value.getId());
            if (value.getCategory() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getCategory());
            }

         }
      };
      // Builds the update adapter. Its statement has fourteen placeholders: twelve for the SET
      // part and two for the WHERE part.
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<BasicChannel>(db) {
         @Override
         public String createQuery() {
            // OR ABORT makes a constraint clash stop this statement and undo its own changes. Room
            // then throws, and the caller's transaction ends without being marked successful.
            return "UPDATE OR ABORT `Channel` SET `id` = ?,`category` = ?,`type` = ?,`info` = ?,`title` = ?,`root` = ?,`sort` = ?,`user_sort` = ?,`checksum` = ?,`eventStart` = ?,`eventEnd` = ?,`language` = ? WHERE `id` = ? AND `category` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, BasicChannel value) {
            // Indexes 1 to 12 repeat the insert's column mapping exactly, so the SET list and the
            // bind order must change together.
            statement.bindLong(1, value.getId());
            if (value.getCategory() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getCategory());
            }

            if (value.getType() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getType());
            }

            if (value.getInfo() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getInfo());
            }

            if (value.getTitle() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getTitle());
            }

            statement.bindLong(6, value.getRoot() ? 1L : 0L);
            statement.bindLong(7, (long)value.getSort());
            statement.bindLong(8, (long)value.getUser_sort());
            if (value.getChecksum() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value.getChecksum());
            }

            if (value.getEventStart() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.getEventStart());
            }

            if (value.getEventEnd() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value.getEventEnd());
            }

            if (value.getLanguage() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value.getLanguage());
            }

            // The WHERE values come from the same object as the SET values, so the row is found by
            // its current id and category and those two columns are rewritten to the same values.
            // For example, a channel with id 7 and category "platform_channel" updates only row
            // (7, "platform_channel"). Changing id on the object to 8 targets row 8 instead, and
            // if no such row exists nothing changes.
            statement.bindLong(13, value.getId());
            if (value.getCategory() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, value.getCategory());
            }

         }
      };
      // A parameterless shared statement. acquire hands out the cached compiled statement when it
      // is free, which is why every caller must release it.
      this.clearFilteredStatement = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            // Removes every row whose category is the filtered one, whatever its id. Rows in other
            // categories are left alone.
            return "DELETE FROM channel WHERE category=\"filtered_channel\"";
         }
      };
      this.clearSearchStatement = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            // Removes all search rows in one statement. Afterwards getMaxSearchChannelId returns
            // null until a new search row is inserted.
            return "DELETE FROM channel WHERE category=\"search_channel\"";
         }
      };
   }

   // Columns missing from a raw query's result fall back to default values.
   public static BasicChannel __entityCursorConverter_appArticleBasicChannel(ChannelDao_Impl dao, Cursor cursor) {
      // getColumnIndex returns -1 for an absent column instead of throwing. This is why each field
      // below checks for -1 before reading, unlike the getColumnIndexOrThrow lookups in the fixed
      // queries.
      final int _cursorIndexOfId = cursor.getColumnIndex("id");
      final int _cursorIndexOfCategory = cursor.getColumnIndex("category");
      final int _cursorIndexOfType = cursor.getColumnIndex("type");
      final int _cursorIndexOfInfo = cursor.getColumnIndex("info");
      final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
      final int _cursorIndexOfRoot = cursor.getColumnIndex("root");
      final int _cursorIndexOfSort = cursor.getColumnIndex("sort");
      final int _cursorIndexOfUserSort = cursor.getColumnIndex("user_sort");
      final int _cursorIndexOfChecksum = cursor.getColumnIndex("checksum");
      final int _cursorIndexOfEventStart = cursor.getColumnIndex("eventStart");
      final int _cursorIndexOfEventEnd = cursor.getColumnIndex("eventEnd");
      final int _cursorIndexOfLanguage = cursor.getColumnIndex("language");
      // An absent id column yields 0 rather than an error.
      long _tmpId = _cursorIndexOfId == -1 ? 0L : cursor.getLong(_cursorIndexOfId);
      // Text fields become null both when the column is absent and when the stored value is SQL
      // NULL, so a caller cannot tell the two cases apart from the result.
      String _tmpCategory = _cursorIndexOfCategory == -1 || cursor.isNull(_cursorIndexOfCategory) ? null : cursor.getString(_cursorIndexOfCategory);
      String _tmpType = _cursorIndexOfType == -1 || cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
      String _tmpInfo = _cursorIndexOfInfo == -1 || cursor.isNull(_cursorIndexOfInfo) ? null : cursor.getString(_cursorIndexOfInfo);
      String _tmpTitle = _cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
      // An absent root column reads as false. A present one is true for any non-zero int.
      boolean _tmpRoot = _cursorIndexOfRoot == -1 ? false : cursor.getInt(_cursorIndexOfRoot) != 0;
      // Absent sort columns default to 0. For example, a raw "SELECT id, title FROM channel" gives
      // objects with sort 0, user_sort 0, root false and every other text field null.
      int _tmpSort = _cursorIndexOfSort == -1 ? 0 : cursor.getInt(_cursorIndexOfSort);
      int _tmpUser_sort = _cursorIndexOfUserSort == -1 ? 0 : cursor.getInt(_cursorIndexOfUserSort);
      String _tmpChecksum = _cursorIndexOfChecksum == -1 || cursor.isNull(_cursorIndexOfChecksum) ? null : cursor.getString(_cursorIndexOfChecksum);
      String _tmpEventStart = _cursorIndexOfEventStart == -1 || cursor.isNull(_cursorIndexOfEventStart) ? null : cursor.getString(_cursorIndexOfEventStart);
      String _tmpEventEnd = _cursorIndexOfEventEnd == -1 || cursor.isNull(_cursorIndexOfEventEnd) ? null : cursor.getString(_cursorIndexOfEventEnd);
      String _tmpLanguage = _cursorIndexOfLanguage == -1 || cursor.isNull(_cursorIndexOfLanguage) ? null : cursor.getString(_cursorIndexOfLanguage);
      // Arguments go to the constructor in the same order as the table columns. Reordering the
      // BasicChannel constructor would silently swap values of the same type here.
      return new BasicChannel(_tmpId, _tmpCategory, _tmpType, _tmpInfo, _tmpTitle, _tmpRoot, _tmpSort, _tmpUser_sort, _tmpChecksum, _tmpEventStart, _tmpEventEnd, _tmpLanguage);
   }

   @Override
   public Object updateChannels(List<? extends BasicChannel> channels, Continuation<? super Unit> $completion) {
      // With inTransaction set to true, Room runs the Callable on its transaction executor and
      // suspends the caller until it returns or throws.
      return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // One transaction spans the whole list, so a failure partway through leaves none of
            // the updates in place.
            ChannelDao_Impl.this.db.beginTransaction();

            Unit _result;
            try {
               // handleMultiple rebinds the shared statement and executes it once for each
               // element, in list order. An element whose id and category match no row updates
               // zero rows and is not an error.
               ChannelDao_Impl.this.updateAdapter.handleMultiple(channels);
               // This is reached only if every update ran. For three channels where the second one
               // trips a constraint, the exception skips this line, and endTransaction then rolls
               // back the first update as well.
               ChannelDao_Impl.this.db.setTransactionSuccessful();
               _result = Unit.INSTANCE;
            } finally {
               // The finally block runs even when an update throws, so the transaction is always
               // closed and the connection can be used by later calls.
               ChannelDao_Impl.this.db.endTransaction();
            }

            // Unit is what the Kotlin suspend function returns. The value carries no data beyond
            // signalling that the call completed.
            return _result;
         }
      }, $completion);
   }

   @Override
   public Object deleteChannels(List<? extends BasicChannel> channels, Continuation<? super Unit> $completion) {
      // Follows the same transactional pattern as updateChannels, but runs the delete statement
      // once for each channel.
      return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            ChannelDao_Impl.this.db.beginTransaction();

            Unit _result;
            try {
               // Each element is deleted by its id and category. An empty list runs no statements
               // and commits an empty transaction.
               ChannelDao_Impl.this.deletionAdapter.handleMultiple(channels);
               ChannelDao_Impl.this.db.setTransactionSuccessful();
               _result = Unit.INSTANCE;
            } finally {
               ChannelDao_Impl.this.db.endTransaction();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object deleteChannel(BasicChannel chan, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            ChannelDao_Impl.this.db.beginTransaction();

            Unit _result;
            try {
               // A single delete still gets its own transaction, so it is atomic with anything the
               // adapter does around the statement.
               ChannelDao_Impl.this.deletionAdapter.handle(chan);
               ChannelDao_Impl.this.db.setTransactionSuccessful();
               _result = Unit.INSTANCE;
            } finally {
               ChannelDao_Impl.this.db.endTransaction();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object deleteFilteredChannels(Continuation<? super Unit> $completion) {
      // Runs a fixed bulk delete rather than one delete per object.
      return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // The statement is taken before the transaction starts and is given back in the same
            // finally that closes the transaction, so its use is bounded by this one call.
            SupportSQLiteStatement _stmt = ChannelDao_Impl.this.clearFilteredStatement.acquire();
            ChannelDao_Impl.this.db.beginTransaction();

            Unit _result;
            try {
               // Returns the number of deleted rows, which is discarded. Deleting from an empty
               // category is therefore silent.
               _stmt.executeUpdateDelete();
               ChannelDao_Impl.this.db.setTransactionSuccessful();
               _result = Unit.INSTANCE;
            } finally {
               ChannelDao_Impl.this.db.endTransaction();
               // Release must follow execution. If it were skipped on an exception, the next
               // acquire would have to compile a fresh statement instead of reusing this one.
               ChannelDao_Impl.this.clearFilteredStatement.release(_stmt);
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object updateChannel(BasicChannel chan, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            ChannelDao_Impl.this.db.beginTransaction();

            Unit _result;
            try {
               // If no row matches the channel's id and category, the table is left unchanged and
               // the call still completes normally.
               ChannelDao_Impl.this.updateAdapter.handle(chan);
               ChannelDao_Impl.this.db.setTransactionSuccessful();
               _result = Unit.INSTANCE;
            } finally {
               ChannelDao_Impl.this.db.endTransaction();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object insertChannel(BasicChannel channel, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            ChannelDao_Impl.this.db.beginTransaction();

            Unit _result;
            try {
               // Because of OR REPLACE, inserting a channel that clashes with an existing key
               // replaces that row rather than raising an error.
               ChannelDao_Impl.this.insertionAdapter.insert(channel);
               ChannelDao_Impl.this.db.setTransactionSuccessful();
               _result = Unit.INSTANCE;
            } finally {
               ChannelDao_Impl.this.db.endTransaction();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object createNewSearchChannel(Continuation<? super BasicChannel> $completion) {
      // withTransaction runs the suspend block inside one database transaction. DAO calls the
      // block makes on this object join that transaction, so its reads and writes commit together.
      return RoomDatabaseKt.withTransaction(this.db, new Function1<Continuation<? super BasicChannel>, Object>() {
         @Override
         public Object invoke(Continuation<? super BasicChannel> continuation) {
            // DefaultImpls holds the interface's default body. Passing ChannelDao_Impl.this means
            // every DAO call inside that body comes back to the methods of this class.
            return ChannelDao.DefaultImpls.createNewSearchChannel(ChannelDao_Impl.this, continuation);
         }
      }, $completion);
   }

   @Override
   public Object getBookmarksChannel(Continuation<? super BasicChannel> $completion) {
      return RoomDatabaseKt.withTransaction(this.db, new Function1<Continuation<? super BasicChannel>, Object>() {
         @Override
         public Object invoke(Continuation<? super BasicChannel> continuation) {
            // Uses the same delegation as createNewSearchChannel. Only the default body that is
            // invoked differs.
            return ChannelDao.DefaultImpls.getBookmarksChannel(ChannelDao_Impl.this, continuation);
         }
      }, $completion);
   }

   @Override
   public Object getSearchChannel(Continuation<? super BasicChannel> $completion) {
      return RoomDatabaseKt.withTransaction(this.db, new Function1<Continuation<? super BasicChannel>, Object>() {
         @Override
         public Object invoke(Continuation<? super BasicChannel> continuation) {
            // Also delegates to a default body inside one transaction, so concurrent writers
            // cannot interleave between the body's steps.
            return ChannelDao.DefaultImpls.getSearchChannel(ChannelDao_Impl.this, continuation);
         }
      }, $completion);
   }

   /**
    * The block here is an object built from this DAO and the definition, rather than an anonymous
    * class that calls DefaultImpls.
    */
   @Override
   public Object getOrCreateSystemChannel(ChannelDefinition channelDefinition, Continuation<? super BasicChannel> $completion) {
      // The @Transaction default body: lookup, insert and re-read in one transaction.
      return RoomDatabaseKt.withTransaction(this.db, new ContactFlowAdapter(this, channelDefinition), $completion);
   }

   @Override
   public Object saveChannel(BasicChannel channel, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            ChannelDao_Impl.this.db.beginTransaction();

            Unit _result;
            try {
               // Writes through the same INSERT OR REPLACE adapter as insertChannel, with
               // identical effect.
               ChannelDao_Impl.this.insertionAdapter.insert(channel);
               ChannelDao_Impl.this.db.setTransactionSuccessful();
               _result = Unit.INSTANCE;
            } finally {
               ChannelDao_Impl.this.db.endTransaction();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object deleteSearchChannels(Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // Uses the same acquire, execute and release pattern as deleteFilteredChannels, but
            // with the statement for the search category.
            SupportSQLiteStatement _stmt = ChannelDao_Impl.this.clearSearchStatement.acquire();
            ChannelDao_Impl.this.db.beginTransaction();

            Unit _result;
            try {
               _stmt.executeUpdateDelete();
               ChannelDao_Impl.this.db.setTransactionSuccessful();
               _result = Unit.INSTANCE;
            } finally {
               ChannelDao_Impl.this.db.endTransaction();
               ChannelDao_Impl.this.clearSearchStatement.release(_stmt);
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public LiveData<List<BasicChannel>> queryChannelsLive(SupportSQLiteQuery query) {
      // Room reruns the Callable whenever the Channel or ChannelChannel table is invalidated while
      // the LiveData has observers. A caller's query that reads other tables is not refreshed when
      // only those tables change. The false flag means the reruns are not wrapped in a
      // transaction.
      return this.db.getInvalidationTracker().createLiveData(new String[]{"Channel", "ChannelChannel"}, false, new Callable<List<BasicChannel>>() {
         @Override
         public List<BasicChannel> call() throws Exception {
            // The caller's query object is run as given and is not released here, so each refresh
            // reuses the same query and its bound arguments.
            Cursor _cursor = DBUtil.query(ChannelDao_Impl.this.db, query, false, (CancellationSignal)null);

            List<BasicChannel> _result;
            try {
               // The list is presized to the row count, so it does not grow while rows are added.
               _result = new ArrayList<>(_cursor.getCount());
               while(_cursor.moveToNext()) {
                  // The tolerant converter is used because the columns of a caller-built query are
                  // not known in advance.
                  _result.add(ChannelDao_Impl.__entityCursorConverter_appArticleBasicChannel(ChannelDao_Impl.this, _cursor));
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }
      });
   }

   @Override
   public Object getRootPlatformChannels(Continuation<? super List<? extends BasicChannel>> $completion) {
      // Each column is selected explicitly and aliased to its plain name, so the
      // getColumnIndexOrThrow lookups below find the names they expect.
      final String _sql = "SELECT `channel`.`id` AS `id`, `channel`.`category` AS `category`, `channel`.`type` AS `type`, `channel`.`info` AS `info`, `channel`.`title` AS `title`, `channel`.`root` AS `root`, `channel`.`sort` AS `sort`, `channel`.`user_sort` AS `user_sort`, `channel`.`checksum` AS `checksum`, `channel`.`eventStart` AS `eventStart`, `channel`.`eventEnd` AS `eventEnd`, `channel`.`language` AS `language` FROM channel WHERE category=\"platform_channel\" AND root = 1";
      // Zero arguments, because both filters are literals in the SQL text.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // Unlike the other one-shot reads, this one asks Room for a transaction, and the Callable
      // then opens one itself.
      return CoroutinesRoom.execute(this.db, true, new CancellationSignal(), new Callable<List<? extends BasicChannel>>() {
         @Override
         public List<? extends BasicChannel> call() throws Exception {
            // The read runs inside a transaction, so every row comes from one consistent state of
            // the table.
            ChannelDao_Impl.this.db.beginTransaction();

            List<BasicChannel> _result;
            try {
               Cursor _cursor = DBUtil.query(ChannelDao_Impl.this.db, _statement, false, (CancellationSignal)null);

               try {
                  // Throws IllegalArgumentException if a name is missing from the result. A
                  // renamed column therefore fails loudly on the first call instead of yielding
                  // defaults.
                  int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                  int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                  int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                  int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                  int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                  int _cursorIndexOfRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "root");
                  int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                  int _cursorIndexOfUserSort = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sort");
                  int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                  int _cursorIndexOfEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
                  int _cursorIndexOfEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
                  int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                  // The list is presized to the number of rows. An empty result gives an empty
                  // list, not null.
                  _result = new ArrayList<>(_cursor.getCount());

                  while(_cursor.moveToNext()) {
                     BasicChannel _item;
                     String _tmpCategory;
                     String _tmpType;
                     String _tmpInfo;
                     String _tmpTitle;
                     boolean _tmpRoot;
                     int _tmpSort;
                     int _tmpUser_sort;
                     String _tmpChecksum;
                     String _tmpEventStart;
                     String _tmpEventEnd;
                     String _tmpLanguage;
                     // id is read without a NULL check. This matches the writers, which always
                     // bind a long for it.
                     long _tmpId = _cursor.getLong(_cursorIndexOfId);
                     if (_cursor.isNull(_cursorIndexOfCategory)) {
                        _tmpCategory = null;
                     } else {
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                     }

                     if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null;
                     } else {
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                     }

                     if (_cursor.isNull(_cursorIndexOfInfo)) {
                        _tmpInfo = null;
                     } else {
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                     }

                     if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                     } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                     }

                     // Any non-zero stored int becomes true, which is the inverse of the 1 or 0
                     // written by bind.
                     if (_cursor.getInt(_cursorIndexOfRoot) != 0) {
                        _tmpRoot = true;
                     } else {
                        _tmpRoot = false;
                     }

                     _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                     _tmpUser_sort = _cursor.getInt(_cursorIndexOfUserSort);
                     if (_cursor.isNull(_cursorIndexOfChecksum)) {
                        _tmpChecksum = null;
                     } else {
                        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                     }

                     if (_cursor.isNull(_cursorIndexOfEventStart)) {
                        _tmpEventStart = null;
                     } else {
                        _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                     }

                     if (_cursor.isNull(_cursorIndexOfEventEnd)) {
                        _tmpEventEnd = null;
                     } else {
                        _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                     }

                     if (_cursor.isNull(_cursorIndexOfLanguage)) {
                        _tmpLanguage = null;
                     } else {
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                     }

                     _item = new BasicChannel(_tmpId, _tmpCategory, _tmpType, _tmpInfo, _tmpTitle, _tmpRoot, _tmpSort, _tmpUser_sort, _tmpChecksum, _tmpEventStart, _tmpEventEnd, _tmpLanguage);
                     _result.add(_item);
                  }

                  // The transaction is marked successful only after every row has been mapped. If
                  // mapping throws, the transaction ends unmarked, which costs nothing for a read.
                  ChannelDao_Impl.this.db.setTransactionSuccessful();
               } finally {
                  _cursor.close();
                  // Released after the cursor is closed, because the Callable runs once. A second
                  // call would need a new statement.
                  _statement.release();
               }
            } finally {
               // The transaction closes in the outer finally, so it closes even if opening the
               // cursor itself fails.
               ChannelDao_Impl.this.db.endTransaction();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object getSearchChannelById(long id, Continuation<? super BasicChannel> $completion) {
      // Both the id and the search category must match, so a platform channel with the same id is
      // not returned.
      final String _sql = "SELECT * FROM channel WHERE id=?  AND category=\"search_channel\"";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      _statement.bindLong(1, id);
      // The false flag means no transaction, because a single SELECT already reads one consistent
      // state.
      return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new Callable<BasicChannel>() {
         @Override
         public BasicChannel call() throws Exception {
            Cursor _cursor = DBUtil.query(ChannelDao_Impl.this.db, _statement, false, (CancellationSignal)null);

            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "root");
               int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
               int _cursorIndexOfUserSort = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sort");
               int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
               int _cursorIndexOfEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
               int _cursorIndexOfEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
               int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
               BasicChannel _result = null;
               // Only the first row is read. No match returns null, and if several rows match the
               // rest are ignored.
               if (_cursor.moveToFirst()) {
                  BasicChannel _channel;
                  String _tmpCategory;
                  String _tmpType;
                  String _tmpInfo;
                  String _tmpTitle;
                  boolean _tmpRoot;
                  int _tmpSort;
                  int _tmpUser_sort;
                  String _tmpChecksum;
                  String _tmpEventStart;
                  String _tmpEventEnd;
                  String _tmpLanguage;
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  if (_cursor.isNull(_cursorIndexOfCategory)) {
                     _tmpCategory = null;
                  } else {
                     _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                  }

                  if (_cursor.isNull(_cursorIndexOfType)) {
                     _tmpType = null;
                  } else {
                     _tmpType = _cursor.getString(_cursorIndexOfType);
                  }

                  if (_cursor.isNull(_cursorIndexOfInfo)) {
                     _tmpInfo = null;
                  } else {
                     _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                  }

                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     _tmpTitle = null;
                  } else {
                     _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }

                  if (_cursor.getInt(_cursorIndexOfRoot) != 0) {
                     _tmpRoot = true;
                  } else {
                     _tmpRoot = false;
                  }

                  _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                  _tmpUser_sort = _cursor.getInt(_cursorIndexOfUserSort);
                  if (_cursor.isNull(_cursorIndexOfChecksum)) {
                     _tmpChecksum = null;
                  } else {
                     _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                  }

                  if (_cursor.isNull(_cursorIndexOfEventStart)) {
                     _tmpEventStart = null;
                  } else {
                     _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                  }

                  if (_cursor.isNull(_cursorIndexOfEventEnd)) {
                     _tmpEventEnd = null;
                  } else {
                     _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                  }

                  if (_cursor.isNull(_cursorIndexOfLanguage)) {
                     _tmpLanguage = null;
                  } else {
                     _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                  }

                  _channel = new BasicChannel(_tmpId, _tmpCategory, _tmpType, _tmpInfo, _tmpTitle, _tmpRoot, _tmpSort, _tmpUser_sort, _tmpChecksum, _tmpEventStart, _tmpEventEnd, _tmpLanguage);
                  _result = _channel;
               }

               return _result;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, $completion);
   }

   @Override
   public Object getChannelsByCategory(String category, Continuation<? super List<? extends BasicChannel>> $completion) {
      // Filters on one category. A null argument binds SQL NULL, and `category = NULL` matches
      // nothing, so the result is an empty list.
      final String _sql = "SELECT * FROM channel WHERE category=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (category == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, category);
      }

      // Runs as a plain read without a transaction. Callers get a fresh list each time, not a live
      // view.
      return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new Callable<List<? extends BasicChannel>>() {
         @Override
         public List<? extends BasicChannel> call() throws Exception {
            Cursor _cursor = DBUtil.query(ChannelDao_Impl.this.db, _statement, false, (CancellationSignal)null);

            List<BasicChannel> _result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "root");
               int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
               int _cursorIndexOfUserSort = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sort");
               int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
               int _cursorIndexOfEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
               int _cursorIndexOfEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
               int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
               _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  BasicChannel _item;
                  String _tmpCategory;
                  String _tmpType;
                  String _tmpInfo;
                  String _tmpTitle;
                  boolean _tmpRoot;
                  int _tmpSort;
                  int _tmpUser_sort;
                  String _tmpChecksum;
                  String _tmpEventStart;
                  String _tmpEventEnd;
                  String _tmpLanguage;
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  if (_cursor.isNull(_cursorIndexOfCategory)) {
                     _tmpCategory = null;
                  } else {
                     _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                  }

                  if (_cursor.isNull(_cursorIndexOfType)) {
                     _tmpType = null;
                  } else {
                     _tmpType = _cursor.getString(_cursorIndexOfType);
                  }

                  if (_cursor.isNull(_cursorIndexOfInfo)) {
                     _tmpInfo = null;
                  } else {
                     _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                  }

                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     _tmpTitle = null;
                  } else {
                     _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }

                  if (_cursor.getInt(_cursorIndexOfRoot) != 0) {
                     _tmpRoot = true;
                  } else {
                     _tmpRoot = false;
                  }

                  _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                  _tmpUser_sort = _cursor.getInt(_cursorIndexOfUserSort);
                  if (_cursor.isNull(_cursorIndexOfChecksum)) {
                     _tmpChecksum = null;
                  } else {
                     _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                  }

                  if (_cursor.isNull(_cursorIndexOfEventStart)) {
                     _tmpEventStart = null;
                  } else {
                     _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                  }

                  if (_cursor.isNull(_cursorIndexOfEventEnd)) {
                     _tmpEventEnd = null;
                  } else {
                     _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                  }

                  if (_cursor.isNull(_cursorIndexOfLanguage)) {
                     _tmpLanguage = null;
                  } else {
                     _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                  }

                  _item = new BasicChannel(_tmpId, _tmpCategory, _tmpType, _tmpInfo, _tmpTitle, _tmpRoot, _tmpSort, _tmpUser_sort, _tmpChecksum, _tmpEventStart, _tmpEventEnd, _tmpLanguage);
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
               _statement.release();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object queryChannels(SupportSQLiteQuery query, Continuation<? super List<? extends BasicChannel>> $completion) {
      // Performs the same mapping as queryChannelsLive, but runs once and returns a list instead
      // of LiveData.
      return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new Callable<List<? extends BasicChannel>>() {
         @Override
         public List<? extends BasicChannel> call() throws Exception {
            // The caller's query is run as is. Its columns are mapped leniently, and it is not
            // released here.
            Cursor _cursor = DBUtil.query(ChannelDao_Impl.this.db, query, false, (CancellationSignal)null);

            List<BasicChannel> _result;
            try {
               _result = new ArrayList<>(_cursor.getCount());
               while(_cursor.moveToNext()) {
                  _result.add(ChannelDao_Impl.__entityCursorConverter_appArticleBasicChannel(ChannelDao_Impl.this, _cursor));
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object getChannelsByIdAndType(long parentId, String parentType, Continuation<? super List<? extends BasicChannel>> $completion) {
      // Returns the platform children linked under one parent. Rows are ordered by user_sort, then
      // by sort. For example, children with (user_sort, sort) of (0,5), (0,2) and (1,0) come back
      // as (0,2), (0,5), (1,0).
      final String _sql = "SELECT * FROM channel INNER JOIN channelchannel ON channel.id = channelchannel.childId WHERE channelchannel.parentId = ? AND channelchannel.parentChannelCategory = ? AND channelchannel.childChannelCategory =\"platform_channel\"  ORDER BY channel.user_sort, channel.sort";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      // Parameters are bound before the Callable is handed to Room, so the values are fixed at
      // call time.
      _statement.bindLong(1, parentId);
      if (parentType == null) {
         // A null parentType binds NULL, and since `= NULL` never matches, the result is empty.
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, parentType);
      }

      // Asks Room for the transaction executor, and the body opens a transaction, so the join
      // reads a consistent pair of tables.
      return CoroutinesRoom.execute(this.db, true, new CancellationSignal(), new Callable<List<? extends BasicChannel>>() {
         @Override
         public List<? extends BasicChannel> call() throws Exception {
            ChannelDao_Impl.this.db.beginTransaction();

            List<BasicChannel> _result;
            try {
               Cursor _cursor = DBUtil.query(ChannelDao_Impl.this.db, _statement, false, (CancellationSignal)null);

               try {
                  int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                  int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                  int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                  int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                  int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                  int _cursorIndexOfRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "root");
                  int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                  int _cursorIndexOfUserSort = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sort");
                  int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                  int _cursorIndexOfEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
                  int _cursorIndexOfEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
                  int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                  _result = new ArrayList<>(_cursor.getCount());

                  while(_cursor.moveToNext()) {
                     BasicChannel _item;
                     String _tmpCategory;
                     String _tmpType;
                     String _tmpInfo;
                     String _tmpTitle;
                     boolean _tmpRoot;
                     int _tmpSort;
                     int _tmpUser_sort;
                     String _tmpChecksum;
                     String _tmpEventStart;
                     String _tmpEventEnd;
                     String _tmpLanguage;
                     long _tmpId = _cursor.getLong(_cursorIndexOfId);
                     if (_cursor.isNull(_cursorIndexOfCategory)) {
                        _tmpCategory = null;
                     } else {
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                     }

                     if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null;
                     } else {
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                     }

                     if (_cursor.isNull(_cursorIndexOfInfo)) {
                        _tmpInfo = null;
                     } else {
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                     }

                     if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                     } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                     }

                     if (_cursor.getInt(_cursorIndexOfRoot) != 0) {
                        _tmpRoot = true;
                     } else {
                        _tmpRoot = false;
                     }

                     _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                     _tmpUser_sort = _cursor.getInt(_cursorIndexOfUserSort);
                     if (_cursor.isNull(_cursorIndexOfChecksum)) {
                        _tmpChecksum = null;
                     } else {
                        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                     }

                     if (_cursor.isNull(_cursorIndexOfEventStart)) {
                        _tmpEventStart = null;
                     } else {
                        _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                     }

                     if (_cursor.isNull(_cursorIndexOfEventEnd)) {
                        _tmpEventEnd = null;
                     } else {
                        _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                     }

                     if (_cursor.isNull(_cursorIndexOfLanguage)) {
                        _tmpLanguage = null;
                     } else {
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                     }

                     _item = new BasicChannel(_tmpId, _tmpCategory, _tmpType, _tmpInfo, _tmpTitle, _tmpRoot, _tmpSort, _tmpUser_sort, _tmpChecksum, _tmpEventStart, _tmpEventEnd, _tmpLanguage);
                     _result.add(_item);
                  }

                  ChannelDao_Impl.this.db.setTransactionSuccessful();
               } finally {
                  _cursor.close();
                  _statement.release();
               }
            } finally {
               ChannelDao_Impl.this.db.endTransaction();
            }

            // Returned only after success has been marked and the cursor closed. The list is in
            // ORDER BY order.
            return _result;
         }
      }, $completion);
   }

   @Override
   public LiveData<List<BasicChannel>> observeChannelsByIdAndType(long parentId, String parentType) {
      // Performs the same join and ordering as getChannelsByIdAndType, but the result is kept
      // live.
      final String _sql = "SELECT * FROM channel INNER JOIN channelchannel ON channel.id = channelchannel.childId WHERE channelchannel.parentId = ? AND channelchannel.parentChannelCategory = ? AND channelchannel.childChannelCategory =\"platform_channel\" ORDER BY channel.user_sort, channel.sort";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      // Bound once when the LiveData is created, so every refresh uses the same parentId and
      // parentType. Watching another parent requires a new call.
      _statement.bindLong(1, parentId);
      if (parentType == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, parentType);
      }

      // Refreshes when channel or channelchannel changes. Passing true makes Room run each refresh
      // through its transaction executor.
      return this.db.getInvalidationTracker().createLiveData(new String[]{"channel", "channelchannel"}, true, new Callable<List<BasicChannel>>() {
         @Override
         public List<BasicChannel> call() throws Exception {
            // Each refresh opens and closes its own transaction around the cursor.
            ChannelDao_Impl.this.db.beginTransaction();

            List<BasicChannel> _result;
            try {
               Cursor _cursor = DBUtil.query(ChannelDao_Impl.this.db, _statement, false, (CancellationSignal)null);

               try {
                  int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                  int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                  int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                  int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                  int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                  int _cursorIndexOfRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "root");
                  int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                  int _cursorIndexOfUserSort = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sort");
                  int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                  int _cursorIndexOfEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
                  int _cursorIndexOfEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
                  int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                  _result = new ArrayList<>(_cursor.getCount());

                  while(_cursor.moveToNext()) {
                     BasicChannel _item;
                     String _tmpCategory;
                     String _tmpType;
                     String _tmpInfo;
                     String _tmpTitle;
                     boolean _tmpRoot;
                     int _tmpSort;
                     int _tmpUser_sort;
                     String _tmpChecksum;
                     String _tmpEventStart;
                     String _tmpEventEnd;
                     String _tmpLanguage;
                     long _tmpId = _cursor.getLong(_cursorIndexOfId);
                     if (_cursor.isNull(_cursorIndexOfCategory)) {
                        _tmpCategory = null;
                     } else {
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                     }

                     if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null;
                     } else {
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                     }

                     if (_cursor.isNull(_cursorIndexOfInfo)) {
                        _tmpInfo = null;
                     } else {
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                     }

                     if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                     } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                     }

                     if (_cursor.getInt(_cursorIndexOfRoot) != 0) {
                        _tmpRoot = true;
                     } else {
                        _tmpRoot = false;
                     }

                     _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                     _tmpUser_sort = _cursor.getInt(_cursorIndexOfUserSort);
                     if (_cursor.isNull(_cursorIndexOfChecksum)) {
                        _tmpChecksum = null;
                     } else {
                        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                     }

                     if (_cursor.isNull(_cursorIndexOfEventStart)) {
                        _tmpEventStart = null;
                     } else {
                        _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                     }

                     if (_cursor.isNull(_cursorIndexOfEventEnd)) {
                        _tmpEventEnd = null;
                     } else {
                        _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                     }

                     if (_cursor.isNull(_cursorIndexOfLanguage)) {
                        _tmpLanguage = null;
                     } else {
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                     }

                     _item = new BasicChannel(_tmpId, _tmpCategory, _tmpType, _tmpInfo, _tmpTitle, _tmpRoot, _tmpSort, _tmpUser_sort, _tmpChecksum, _tmpEventStart, _tmpEventEnd, _tmpLanguage);
                     _result.add(_item);
                  }

                  ChannelDao_Impl.this.db.setTransactionSuccessful();
               } finally {
                  // Only the cursor is closed here. The bound query must stay valid for the next
                  // refresh.
                  _cursor.close();
               }
            } finally {
               ChannelDao_Impl.this.db.endTransaction();
            }

            return _result;
         }

         // The query is reused on every refresh, so it is only released with the callable.
         @Override
         public void finalize() {
            _statement.release();
         }
      });
   }

   @Override
   public Object getChannelsBySourceId(long sourceId, Continuation<? super List<? extends BasicChannel>> $completion) {
      // An INNER JOIN yields one result row for each matching channelsource row, so a channel
      // linked to the same source twice appears twice in the list.
      final String _sql = "SELECT * FROM channel INNER JOIN channelsource ON channel.id=channelsource.channelId WHERE channelsource.sourceId=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      // The source id is the only parameter, bound before the Callable is scheduled.
      _statement.bindLong(1, sourceId);
      return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new Callable<List<? extends BasicChannel>>() {
         @Override
         public List<? extends BasicChannel> call() throws Exception {
            Cursor _cursor = DBUtil.query(ChannelDao_Impl.this.db, _statement, false, (CancellationSignal)null);

            List<BasicChannel> _result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "root");
               int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
               int _cursorIndexOfUserSort = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sort");
               int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
               int _cursorIndexOfEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
               int _cursorIndexOfEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
               int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
               // The joined channelsource table has its own sort column; it is read but not used.
               int _cursorIndexOfSort_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
               _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  BasicChannel _item;
                  String _tmpCategory;
                  String _tmpType;
                  String _tmpInfo;
                  String _tmpTitle;
                  boolean _tmpRoot;
                  int _tmpSort;
                  int _tmpUser_sort;
                  String _tmpChecksum;
                  String _tmpEventStart;
                  String _tmpEventEnd;
                  String _tmpLanguage;
                  int _tmpSort_1;
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  if (_cursor.isNull(_cursorIndexOfCategory)) {
                     _tmpCategory = null;
                  } else {
                     _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                  }

                  if (_cursor.isNull(_cursorIndexOfType)) {
                     _tmpType = null;
                  } else {
                     _tmpType = _cursor.getString(_cursorIndexOfType);
                  }

                  if (_cursor.isNull(_cursorIndexOfInfo)) {
                     _tmpInfo = null;
                  } else {
                     _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                  }

                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     _tmpTitle = null;
                  } else {
                     _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }

                  if (_cursor.getInt(_cursorIndexOfRoot) != 0) {
                     _tmpRoot = true;
                  } else {
                     _tmpRoot = false;
                  }

                  _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                  _tmpUser_sort = _cursor.getInt(_cursorIndexOfUserSort);
                  if (_cursor.isNull(_cursorIndexOfChecksum)) {
                     _tmpChecksum = null;
                  } else {
                     _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                  }

                  if (_cursor.isNull(_cursorIndexOfEventStart)) {
                     _tmpEventStart = null;
                  } else {
                     _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                  }

                  if (_cursor.isNull(_cursorIndexOfEventEnd)) {
                     _tmpEventEnd = null;
                  } else {
                     _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                  }

                  if (_cursor.isNull(_cursorIndexOfLanguage)) {
                     _tmpLanguage = null;
                  } else {
                     _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                  }

                  _tmpSort_1 = _cursor.getInt(_cursorIndexOfSort_1);
                  // The object is built from the channel columns only, just as in the other joined
                  // reads.
                  _item = new BasicChannel(_tmpId, _tmpCategory, _tmpType, _tmpInfo, _tmpTitle, _tmpRoot, _tmpSort, _tmpUser_sort, _tmpChecksum, _tmpEventStart, _tmpEventEnd, _tmpLanguage);
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
               _statement.release();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object getChannelsByIds(List<Long> ids, Continuation<? super List<? extends BasicChannel>> $completion) {
      // The SQL is built on each call because the number of IN placeholders depends on the list
      // size.
      StringBuilder _stringBuilder = new StringBuilder();
      _stringBuilder.append("SELECT * FROM channel WHERE id IN (");
      int _inputSize = ids.size();
      // Appends one "?" for each id, separated by commas. For ids [4, 9, 12] the text becomes "id
      // IN (?,?,?)". An empty list yields "IN ()", which SQLite accepts and which matches no row.
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(") AND category=\"platform_channel\"");
      final String _sql = _stringBuilder.toString();
      // The fixed part of the query has no parameters, so the total count is just the list size.
      int _argCount = 0 + _inputSize;
      // The pooled query is sized to hold exactly that many bindings.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      Iterator<Long> idsIterator = ids.iterator();

      // Binds in iteration order to indexes 1, 2, 3 and so on, matching the placeholders one for
      // one.
      while(idsIterator.hasNext()) {
         Long _item = idsIterator.next();
         // A null element binds NULL, which no id equals, so that slot matches nothing.
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindLong(_argIndex, _item.longValue());
         }

         ++_argIndex;
      }

      // There is no ORDER BY, so the list order need not follow the order of the ids. Duplicate
      // ids still return each matching channel only once.
      return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new Callable<List<? extends BasicChannel>>() {
         @Override
         public List<? extends BasicChannel> call() throws Exception {
            Cursor _cursor = DBUtil.query(ChannelDao_Impl.this.db, _statement, false, (CancellationSignal)null);

            List<BasicChannel> _result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "root");
               int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
               int _cursorIndexOfUserSort = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sort");
               int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
               int _cursorIndexOfEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
               int _cursorIndexOfEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
               int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
               _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  BasicChannel _item;
                  String _tmpCategory;
                  String _tmpType;
                  String _tmpInfo;
                  String _tmpTitle;
                  boolean _tmpRoot;
                  int _tmpSort;
                  int _tmpUser_sort;
                  String _tmpChecksum;
                  String _tmpEventStart;
                  String _tmpEventEnd;
                  String _tmpLanguage;
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  if (_cursor.isNull(_cursorIndexOfCategory)) {
                     _tmpCategory = null;
                  } else {
                     _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                  }

                  if (_cursor.isNull(_cursorIndexOfType)) {
                     _tmpType = null;
                  } else {
                     _tmpType = _cursor.getString(_cursorIndexOfType);
                  }

                  if (_cursor.isNull(_cursorIndexOfInfo)) {
                     _tmpInfo = null;
                  } else {
                     _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                  }

                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     _tmpTitle = null;
                  } else {
                     _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }

                  if (_cursor.getInt(_cursorIndexOfRoot) != 0) {
                     _tmpRoot = true;
                  } else {
                     _tmpRoot = false;
                  }

                  _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                  _tmpUser_sort = _cursor.getInt(_cursorIndexOfUserSort);
                  if (_cursor.isNull(_cursorIndexOfChecksum)) {
                     _tmpChecksum = null;
                  } else {
                     _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                  }

                  if (_cursor.isNull(_cursorIndexOfEventStart)) {
                     _tmpEventStart = null;
                  } else {
                     _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                  }

                  if (_cursor.isNull(_cursorIndexOfEventEnd)) {
                     _tmpEventEnd = null;
                  } else {
                     _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                  }

                  if (_cursor.isNull(_cursorIndexOfLanguage)) {
                     _tmpLanguage = null;
                  } else {
                     _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                  }

                  _item = new BasicChannel(_tmpId, _tmpCategory, _tmpType, _tmpInfo, _tmpTitle, _tmpRoot, _tmpSort, _tmpUser_sort, _tmpChecksum, _tmpEventStart, _tmpEventEnd, _tmpLanguage);
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
               _statement.release();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object getPlatformChannels(Continuation<? super List<? extends BasicChannel>> $completion) {
      // Uses the same explicit projection as getRootPlatformChannels, but without the root filter
      // and without a transaction.
      final String _sql = "SELECT `channel`.`id` AS `id`, `channel`.`category` AS `category`, `channel`.`type` AS `type`, `channel`.`info` AS `info`, `channel`.`title` AS `title`, `channel`.`root` AS `root`, `channel`.`sort` AS `sort`, `channel`.`user_sort` AS `user_sort`, `channel`.`checksum` AS `checksum`, `channel`.`eventStart` AS `eventStart`, `channel`.`eventEnd` AS `eventEnd`, `channel`.`language` AS `language` FROM channel WHERE category=\"platform_channel\"";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new Callable<List<? extends BasicChannel>>() {
         @Override
         public List<? extends BasicChannel> call() throws Exception {
            Cursor _cursor = DBUtil.query(ChannelDao_Impl.this.db, _statement, false, (CancellationSignal)null);

            List<BasicChannel> _result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "root");
               int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
               int _cursorIndexOfUserSort = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sort");
               int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
               int _cursorIndexOfEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
               int _cursorIndexOfEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
               int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
               _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  BasicChannel _item;
                  String _tmpCategory;
                  String _tmpType;
                  String _tmpInfo;
                  String _tmpTitle;
                  boolean _tmpRoot;
                  int _tmpSort;
                  int _tmpUser_sort;
                  String _tmpChecksum;
                  String _tmpEventStart;
                  String _tmpEventEnd;
                  String _tmpLanguage;
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  if (_cursor.isNull(_cursorIndexOfCategory)) {
                     _tmpCategory = null;
                  } else {
                     _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                  }

                  if (_cursor.isNull(_cursorIndexOfType)) {
                     _tmpType = null;
                  } else {
                     _tmpType = _cursor.getString(_cursorIndexOfType);
                  }

                  if (_cursor.isNull(_cursorIndexOfInfo)) {
                     _tmpInfo = null;
                  } else {
                     _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                  }

                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     _tmpTitle = null;
                  } else {
                     _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }

                  if (_cursor.getInt(_cursorIndexOfRoot) != 0) {
                     _tmpRoot = true;
                  } else {
                     _tmpRoot = false;
                  }

                  _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                  _tmpUser_sort = _cursor.getInt(_cursorIndexOfUserSort);
                  if (_cursor.isNull(_cursorIndexOfChecksum)) {
                     _tmpChecksum = null;
                  } else {
                     _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                  }

                  if (_cursor.isNull(_cursorIndexOfEventStart)) {
                     _tmpEventStart = null;
                  } else {
                     _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                  }

                  if (_cursor.isNull(_cursorIndexOfEventEnd)) {
                     _tmpEventEnd = null;
                  } else {
                     _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                  }

                  if (_cursor.isNull(_cursorIndexOfLanguage)) {
                     _tmpLanguage = null;
                  } else {
                     _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                  }

                  _item = new BasicChannel(_tmpId, _tmpCategory, _tmpType, _tmpInfo, _tmpTitle, _tmpRoot, _tmpSort, _tmpUser_sort, _tmpChecksum, _tmpEventStart, _tmpEventEnd, _tmpLanguage);
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
               _statement.release();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Object getChannelByIdOrNull(long channelId, Continuation<? super BasicChannel> $completion) {
      // Matches only the platform category, so an id that exists only as a search channel returns
      // null.
      final String _sql = "SELECT * FROM channel WHERE id = ? AND category=\"platform_channel\"";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      _statement.bindLong(1, channelId);
      return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new Callable<BasicChannel>() {
         @Override
         public BasicChannel call() throws Exception {
            Cursor _cursor = DBUtil.query(ChannelDao_Impl.this.db, _statement, false, (CancellationSignal)null);

            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "root");
               int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
               int _cursorIndexOfUserSort = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sort");
               int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
               int _cursorIndexOfEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
               int _cursorIndexOfEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
               int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
               BasicChannel _result = null;
               // An empty cursor leaves the result null, which is how "not found" reaches the
               // caller.
               if (_cursor.moveToFirst()) {
                  BasicChannel _channel;
                  String _tmpCategory;
                  String _tmpType;
                  String _tmpInfo;
                  String _tmpTitle;
                  boolean _tmpRoot;
                  int _tmpSort;
                  int _tmpUser_sort;
                  String _tmpChecksum;
                  String _tmpEventStart;
                  String _tmpEventEnd;
                  String _tmpLanguage;
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  if (_cursor.isNull(_cursorIndexOfCategory)) {
                     _tmpCategory = null;
                  } else {
                     _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                  }

                  if (_cursor.isNull(_cursorIndexOfType)) {
                     _tmpType = null;
                  } else {
                     _tmpType = _cursor.getString(_cursorIndexOfType);
                  }

                  if (_cursor.isNull(_cursorIndexOfInfo)) {
                     _tmpInfo = null;
                  } else {
                     _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                  }

                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     _tmpTitle = null;
                  } else {
                     _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }

                  if (_cursor.getInt(_cursorIndexOfRoot) != 0) {
                     _tmpRoot = true;
                  } else {
                     _tmpRoot = false;
                  }

                  _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                  _tmpUser_sort = _cursor.getInt(_cursorIndexOfUserSort);
                  if (_cursor.isNull(_cursorIndexOfChecksum)) {
                     _tmpChecksum = null;
                  } else {
                     _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                  }

                  if (_cursor.isNull(_cursorIndexOfEventStart)) {
                     _tmpEventStart = null;
                  } else {
                     _tmpEventStart = _cursor.getString(_cursorIndexOfEventStart);
                  }

                  if (_cursor.isNull(_cursorIndexOfEventEnd)) {
                     _tmpEventEnd = null;
                  } else {
                     _tmpEventEnd = _cursor.getString(_cursorIndexOfEventEnd);
                  }

                  if (_cursor.isNull(_cursorIndexOfLanguage)) {
                     _tmpLanguage = null;
                  } else {
                     _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                  }

                  _channel = new BasicChannel(_tmpId, _tmpCategory, _tmpType, _tmpInfo, _tmpTitle, _tmpRoot, _tmpSort, _tmpUser_sort, _tmpChecksum, _tmpEventStart, _tmpEventEnd, _tmpLanguage);
                  _result = _channel;
               }

               return _result;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, $completion);
   }

   public Object getMaxSearchChannelId(Continuation<? super Long> $completion) {
      // MAX over the search category returns one row with a single unnamed column, which is why it
      // is read by index 0.
      final String _sql = "SELECT MAX(id) FROM channel WHERE category=\"search_channel\"";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new Callable<Long>() {
         @Override
         public Long call() throws Exception {
            Cursor _cursor = DBUtil.query(ChannelDao_Impl.this.db, _statement, false, (CancellationSignal)null);

            Long _value;
            try {
               Long _result = null;
               // An aggregate always yields one row, even over no rows. For search ids 3 and 8 the
               // value is 8, and with no search rows the column is NULL, so null is returned.
               if (_cursor.moveToFirst()) {
                  if (!_cursor.isNull(0)) {
                     _result = _cursor.getLong(0);
                  }

                  _value = _result;
               } else {
                  // This branch is taken only if the cursor has no row at all. It also yields
                  // null, so callers need to handle just one empty case.
                  _value = null;
               }

               return _value;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, $completion);
   }
}
