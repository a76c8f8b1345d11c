/*
 * Implements ProfileCollectionDao over the ChannelSource table: a profile is a ChannelSource row,
 * and a collection is a channel named by channelId and channelCategory. Three prepared adapters
 * make the entity writes. Every write, including deleteProfile's hand-built statement, goes
 * through write, so it runs in one transaction on Room's coroutine executor. The read builds a
 * pooled RoomSQLiteQuery, maps the cursor row by row, and releases both. Categories are compared
 * with =, and a null category binds SQL NULL, which equals nothing, so a null category makes reads
 * return nothing and makes deletes and updates touch nothing.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.ChannelSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for the ChannelSource link table (which sources feed a channel, in which order).
 */
public final class ChannelSourceDaoImpl implements ProfileCollectionDao {
   public final RoomDatabase database;
   /**
    * INSERT OR REPLACE: a row that conflicts with a stored one on a table constraint replaces it
    * instead of failing.
    */
   public final EntityInsertionAdapter<ChannelSource> insertAdapter;
   public final EntityDeletionOrUpdateAdapter<ChannelSource> deleteAdapter;
   /**
    * The update takes its WHERE values from the same entity as its SET values, so the key columns
    * are written back unchanged and in effect only sort changes; a link whose key has changed
    * matches no row.
    */
   public final EntityDeletionOrUpdateAdapter<ChannelSource> updateAdapter;

   public ChannelSourceDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter<ChannelSource>(database) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `ChannelSource` (`channelId`,`sourceId`,`sort`,`channelCategory`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ChannelSource entity) {
            statement.bindLong(1, entity.channelId);
            statement.bindLong(2, entity.sourceId);
            statement.bindLong(3, entity.sort);
            if (entity.channelCategory == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.channelCategory);
            }
         }
      };
      this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ChannelSource>(database) {
         @Override
         public String createQuery() {
            // One link is removed only when channelId, sourceId and channelCategory all match.
            return "DELETE FROM `ChannelSource` WHERE `channelId` = ? AND `sourceId` = ? AND `channelCategory` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ChannelSource entity) {
            statement.bindLong(1, entity.channelId);
            statement.bindLong(2, entity.sourceId);
            if (entity.channelCategory == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.channelCategory);
            }
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChannelSource>(database) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `ChannelSource` SET `channelId` = ?,`sourceId` = ?,`sort` = ?,`channelCategory` = ? WHERE `channelId` = ? AND `sourceId` = ? AND `channelCategory` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ChannelSource entity) {
            statement.bindLong(1, entity.channelId);
            statement.bindLong(2, entity.sourceId);
            statement.bindLong(3, entity.sort);
            if (entity.channelCategory == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.channelCategory);
            }
            // Parameters 5 to 7 repeat the key for the WHERE clause; their positions must follow
            // the order of the ? marks.
            statement.bindLong(5, entity.channelId);
            statement.bindLong(6, entity.sourceId);
            if (entity.channelCategory == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.channelCategory);
            }
         }
      };
   }

   /**
    * CoroutinesRoom.execute runs the work on Room's executor and returns either Unit or the
    * suspension marker. setTransactionSuccessful is reached only if work.run returns, so when the
    * work throws, endTransaction in the finally block rolls back every row of the batch.
    */
   private Object write(final Runnable work, Continuation<? super Unit> completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            database.beginTransaction();
            try {
               work.run();
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, completion);
   }

   @Override
   public Object insertProfiles(final List<ChannelSource> profiles, Continuation<? super Unit> completion) {
      return write(() -> insertAdapter.insert(profiles), completion);
   }

   @Override
   public Object insertProfile(final ChannelSource profile, Continuation<? super Unit> completion) {
      return write(() -> insertAdapter.insert(profile), completion);
   }

   @Override
   public Object updateProfiles(final List<ChannelSource> profiles, Continuation<? super Unit> completion) {
      // handleMultiple runs the statement once per entity; an entity that matches no row is
      // skipped without error.
      return write(() -> updateAdapter.handleMultiple(profiles), completion);
   }

   @Override
   public Object deleteProfiles(final List<ChannelSource> profiles, Continuation<? super Unit> completion) {
      return write(() -> deleteAdapter.handleMultiple(profiles), completion);
   }

   @Override
   public Object getProfiles(long collectionId, String collectionCategory, Continuation<? super List<ChannelSource>> completion) {
      // The 2 is the number of ? arguments; the pooled query must be released, which the finally
      // block below does.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `ChannelSource` WHERE `channelId` = ? AND `channelCategory` = ? ORDER BY `sort`", 2);
      query.bindLong(1, collectionId);
      if (collectionCategory == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, collectionCategory);
      }
      // Lets cancelling the calling coroutine stop the query.
      final CancellationSignal signal = DBUtil.createCancellationSignal();
      // false: a single read needs no transaction.
      return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<ChannelSource>>() {
         @Override
         public List<ChannelSource> call() {
            final Cursor cursor = DBUtil.query(database, query, false, null);
            try {
               // Column indexes are resolved once, before the loop; a missing column throws
               // IllegalArgumentException.
               final int channelId = cursor.getColumnIndexOrThrow("channelId");
               final int sourceId = cursor.getColumnIndexOrThrow("sourceId");
               final int sort = cursor.getColumnIndexOrThrow("sort");
               final int channelCategory = cursor.getColumnIndexOrThrow("channelCategory");
               final List<ChannelSource> result = new ArrayList<ChannelSource>(cursor.getCount());
               while (cursor.moveToNext()) {
                  result.add(new ChannelSource(cursor.getLong(channelId), cursor.getLong(sourceId), cursor.getInt(sort),
                          cursor.isNull(channelCategory) ? null : cursor.getString(channelCategory)));
               }
               return result;
            } finally {
               cursor.close();
               query.release();
            }
         }
      }, completion);
   }

   /**
    * Removes every link of one channel in one category, whatever the sourceId: a channel with
    * three sources in platform_channel loses all three, while its links under other categories
    * stay.
    */
   @Override
   public Object deleteProfile(final long channelId, final String channelCategory, Continuation<? super Unit> completion) {
      return write(() -> {
         // The statement is compiled on each call, inside the transaction.
         final SupportSQLiteStatement stmt = database.compileStatement("DELETE FROM `ChannelSource` WHERE `channelId` = ? AND `channelCategory` = ?");
         stmt.bindLong(1, channelId);
         if (channelCategory == null) {
            stmt.bindNull(2);
         } else {
            stmt.bindString(2, channelCategory);
         }
         stmt.executeUpdateDelete();
      }, completion);
   }
}
