/*
 * Runs the link-table operations on a RoomDatabase by handing each one to CoroutinesRoom.execute
 * as a Callable, which resumes the suspended caller with its result. Writes use the two prepared
 * adapters, or a statement built per call for a list of ids. Each write sits inside its own begin,
 * mark-successful, end transaction, so a failure part-way rolls the whole call back. The read
 * takes a pooled query, copies the cursor into a list, and closes the cursor and releases the
 * query in a finally block.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.CollectionProfiles;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for the CollectionProfiles link table.
 */
public final class CollectionProfilesDaoImpl implements CollectionProfilesDao {
   public final RoomDatabase database;
   public final EntityInsertionAdapter<CollectionProfiles> insertAdapter;
   public final EntityDeletionOrUpdateAdapter<CollectionProfiles> deleteAdapter;

   public CollectionProfilesDaoImpl(RoomDatabase database) {
      this.database = database;
      // A conflict on a unique or primary key replaces the old row instead of failing, so adding a
      // link that already exists is not an error.
      this.insertAdapter = new EntityInsertionAdapter<CollectionProfiles>(database) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `CollectionProfiles` (`collectionId`,`profileId`) VALUES (?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, CollectionProfiles entity) {
            statement.bindLong(1, entity.collectionId);
            statement.bindString(2, entity.profileId);
         }
      };
      // Matches on both columns, so only that exact pair is removed; a link that is not present
      // deletes nothing.
      this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CollectionProfiles>(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM `CollectionProfiles` WHERE `collectionId` = ? AND `profileId` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, CollectionProfiles entity) {
            statement.bindLong(1, entity.collectionId);
            statement.bindString(2, entity.profileId);
         }
      };
   }

   @Override
   public Object insert(final CollectionProfiles link, Continuation<? super Unit> completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            database.beginTransaction();
            try {
               insertAdapter.insert(link);
               // Reached only if insert did not throw; otherwise endTransaction rolls the insert
               // back.
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, completion);
   }

   @Override
   public Object insertAll(final List<CollectionProfiles> links, Continuation<? super Unit> completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            database.beginTransaction();
            try {
               // The whole list shares one transaction, so if any row fails none of the list is
               // kept.
               insertAdapter.insert(links);
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, completion);
   }

   @Override
   public Object deleteProfile(final CollectionProfiles link, Continuation<? super Unit> completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            database.beginTransaction();
            try {
               deleteAdapter.handle(link);
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, completion);
   }

   @Override
   public Object deleteProfiles(final long collectionId, final List<String> profileIds, Continuation<? super Unit> completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            final StringBuilder sql = StringUtil.newStringBuilder();
            sql.append("DELETE FROM `CollectionProfiles` WHERE `collectionId` = ? AND `profileId` IN (");
            // One placeholder per id: collectionId 7 with ids a and b gives IN (?,?) and binds
            // 1=7, 2=a, 3=b, which is why index starts at 2.
            StringUtil.appendPlaceholders(sql, profileIds.size());
            sql.append(")");
            final SupportSQLiteStatement stmt = database.compileStatement(sql.toString());
            stmt.bindLong(1, collectionId);
            int index = 2;
            for (String profileId : profileIds) {
               if (profileId == null) {
                  // profileId IN (NULL) is never true in SQL, so a null entry removes nothing.
                  stmt.bindNull(index);
               } else {
                  stmt.bindString(index, profileId);
               }
               index++;
            }
            database.beginTransaction();
            try {
               stmt.executeUpdateDelete();
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, completion);
   }

   @Override
   public Object getUids(long collectionId, Continuation<? super List<String>> completion) {
      // Taken from Room's pool with one bind slot and released in the finally block below.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `profileId` FROM `CollectionProfiles` WHERE `collectionId` = ?", 1);
      query.bindLong(1, collectionId);
      // Lets cancelling the waiting coroutine cancel the query; the false passed below means this
      // read runs without a transaction.
      final CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<String>>() {
         @Override
         public List<String> call() {
            final Cursor cursor = DBUtil.query(database, query, false, null);
            try {
               // Sized to the row count; an unknown collection id yields an empty list rather than
               // null.
               final List<String> result = new ArrayList<String>(cursor.getCount());
               while (cursor.moveToNext()) {
                  // Column 0 is profileId; a NULL value becomes a null entry rather than being
                  // skipped.
                  result.add(cursor.isNull(0) ? null : cursor.getString(0));
               }
               return result;
            } finally {
               cursor.close();
               query.release();
            }
         }
      }, completion);
   }
}
