/*
 * Writes links between a channel and a profile collection into the ChannelProfileCollection table
 * as a suspending Room call. The constructor builds one insertion adapter whose INSERT OR REPLACE
 * statement binds channelId, channelCategory and profileCollectionId in that order.
 * insertProfileCollection runs that adapter inside a transaction on the shared database, so a
 * failed insert is rolled back and its exception reaches the Continuation.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.ChannelProfileKey;

import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class ChannelProfileCollectionDaoImpl implements ChannelProfileCollectionDao {
   public final RoomDatabase database;
   public final EntityInsertionAdapter<ChannelProfileKey> insertAdapter;

   @Override
   public Object insertProfileCollection(final ChannelProfileKey profile, Continuation<? super Unit> completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
               // Writes one row; a row that clashes on a unique key is replaced.
               insertAdapter.insert(profile);
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, completion);
   }

   public ChannelProfileCollectionDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter<ChannelProfileKey>(database) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `ChannelProfileCollection` (`channelId`,`channelCategory`,`profileCollectionId`) VALUES (?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, ChannelProfileKey entity) {
            statement.bindLong(1, entity.channelId);
            // A null category binds SQL NULL instead of throwing.
            if (entity.channelCategory == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.channelCategory);
            }

            statement.bindLong(3, entity.profileCollectionId);
         }
      };
   }
}
