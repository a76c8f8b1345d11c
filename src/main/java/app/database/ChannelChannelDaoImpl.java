/*
 * Stores and reads parent–child links between channels in the channelchannel table through Room.
 * Each operation is a suspending call that hands its result back through the given Continuation.
 * Writes go through two statement adapters that the constructor builds once: one inserts or
 * replaces whole rows, the other deletes rows by the parentId and childId pair. Reads acquire a
 * pooled RoomSQLiteQuery, bind its arguments and read a cursor inside CoroutinesRoom.execute. They
 * close the cursor and release the query in finally blocks, so the pooled query goes back even
 * when reading throws.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.ChannelChannelPair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ChannelChannelDaoImpl implements ChannelChannelDao {
   public final RoomDatabase database;
   /**
    * Its INSERT OR REPLACE statement makes a row that clashes with an existing one on a unique key
    * replace that row instead of failing the batch.
    */
   public final EntityInsertionAdapter<ChannelChannelPair> insertAdapter;
   /**
    * Deletes match on parentId and childId only, so the two category fields of the passed pairs
    * play no part in choosing rows.
    */
   public final EntityDeletionOrUpdateAdapter<ChannelChannelPair> deleteAdapter;

   @Override
   public Object insertChannels(final List<ChannelChannelPair> entities, Continuation<? super Unit> completion) {
      // The true flag asks Room to run the callable in a transaction context. The explicit begin,
      // mark-successful and end steps make the whole list one unit: if any row throws,
      // endTransaction runs without the success mark and every insert in the batch is rolled back.
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
               insertAdapter.insert(entities);
               // Reached only after every row is inserted; without it endTransaction would discard
               // the batch.
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, completion);
   }

   @Override
   public Object deleteChannels(final List<ChannelChannelPair> entities, Continuation<? super Unit> completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
               // Runs the delete once per pair; a pair that matches no row changes nothing, and
               // the affected-row count is dropped.
               deleteAdapter.handleMultiple(entities);
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, completion);
   }

   @Override
   public Object getChildIds(long id, String category, Continuation<? super List<Long>> completion) {
      // Children are filtered to the fixed 'platform_channel' category, while the parent category
      // is bound. A null category binds SQL NULL, and `=NULL` never matches, so a null category
      // always yields an empty list.
      final String sql = "SELECT childId FROM channelchannel WHERE parentId=? AND parentChannelCategory=? AND childChannelCategory='platform_channel'";
      // The 2 is the number of bind arguments the query holds; positions are 1-based.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2);
      query.bindLong(1, id);
      if (category == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, category);
      }

      CancellationSignal signal = new CancellationSignal();
      // Unlike the other reads, this one runs inside a transaction, both through the true flag and
      // the explicit begin/end below.
      return CoroutinesRoom.execute(this.database, true, signal, new Callable() {
         @Override
         public Object call() {
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            ArrayList list;
            try {
               Cursor cursor = DBUtil.query(database, query, false, null);
               try {
                  list = new ArrayList<>(cursor.getCount());
                  while (cursor.moveToNext()) {
                     // A NULL childId becomes a null element rather than a number.
                     list.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                  }

                  database.setTransactionSuccessful();
               } finally {
                  cursor.close();
                  // Returns the query to Room's pool; it must not be touched after this.
                  query.release();
               }
            } finally {
               database.endTransaction();
            }

            // An empty list, never null, when no row matches.
            return list;
         }
      }, completion);
   }

   @Override
   public Object getAllChannels(Continuation<? super List<ChannelChannelPair>> completion) {
      // No filter and no ORDER BY, so the list holds every row in whatever order SQLite returns
      // them.
      final String sql = "SELECT `channelchannel`.`parentId` AS `parentId`, `channelchannel`.`parentChannelCategory` AS `parentChannelCategory`, `channelchannel`.`childId` AS `childId`, `channelchannel`.`childChannelCategory` AS `childChannelCategory` FROM channelchannel";
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
      CancellationSignal signal = new CancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new Callable() {
         @Override
         public Object call() {
            Cursor cursor = DBUtil.query(database, query, false, null);
            ArrayList list;
            try {
               // Columns are found by their aliases; a missing column throws instead of reading
               // the wrong index.
               int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
               int _cursorIndexOfParentChannelCategory = CursorUtil.getColumnIndexOrThrow(cursor, "parentChannelCategory");
               int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(cursor, "childId");
               int _cursorIndexOfChildChannelCategory = CursorUtil.getColumnIndexOrThrow(cursor, "childChannelCategory");
               list = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  // The ids are read as primitive longs with no null check; only the two category
                  // columns map NULL to null.
                  long parentId = cursor.getLong(_cursorIndexOfParentId);
                  String parentChannelCategory = cursor.isNull(_cursorIndexOfParentChannelCategory) ? null : cursor.getString(_cursorIndexOfParentChannelCategory);
                  long childId = cursor.getLong(_cursorIndexOfChildId);
                  String childChannelCategory = cursor.isNull(_cursorIndexOfChildChannelCategory) ? null : cursor.getString(_cursorIndexOfChildChannelCategory);
                  list.add(new ChannelChannelPair(parentId, parentChannelCategory, childId, childChannelCategory));
               }
            } finally {
               cursor.close();
               query.release();
            }

            return list;
         }
      }, completion);
   }

   @Override
   public Object countChildren(long id, String category, Continuation<? super Integer> completion) {
      // Counts every child of the parent whatever its childChannelCategory, unlike getChildIds,
      // which only sees 'platform_channel' children. A null category matches nothing and gives 0.
      final String sql = "SELECT COUNT() FROM channelchannel WHERE parentId=? AND parentChannelCategory=?";
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2);
      query.bindLong(1, id);
      if (category == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, category);
      }

      CancellationSignal signal = new CancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new Callable() {
         @Override
         public Object call() {
            Integer count = null;
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
               // COUNT() yields exactly one row, so a parent with three children of any category
               // returns 3. The null fallback applies only to an empty cursor or a NULL value.
               return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : count;
            } finally {
               cursor.close();
               query.release();
            }
         }
      }, completion);
   }

   public ChannelChannelDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter<ChannelChannelPair>(database) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `ChannelChannel` (`parentId`,`parentChannelCategory`,`childId`,`childChannelCategory`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ChannelChannelPair entity) {
            // Bind positions 1 to 4 follow the column order in the INSERT; null categories bind
            // SQL NULL.
            statement.bindLong(1, entity.parentId);
            if (entity.parentChannelCategory == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.parentChannelCategory);
            }

            statement.bindLong(3, entity.childId);
            if (entity.childChannelCategory == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.childChannelCategory);
            }
         }
      };
      this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ChannelChannelPair>(database) {
         @Override
         public String createQuery() {
            // Every row with this parent and child id is removed, whatever its categories.
            return "DELETE FROM `ChannelChannel` WHERE `parentId` = ? AND `childId` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ChannelChannelPair entity) {
            statement.bindLong(1, entity.parentId);
            statement.bindLong(2, entity.childId);
         }
      };
   }
}
