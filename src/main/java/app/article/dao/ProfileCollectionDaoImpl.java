/*
 * Implements profile collection storage on a Room database. Each suspending method puts its SQL
 * work in a Callable or lambda and passes it to CoroutinesRoom.execute or
 * RoomDatabaseKt.withTransaction, which run it on Room's executors and resume the continuation
 * with the result. Writes use three adapters and one shared statement, all built once in the
 * constructor and bound on each call. Reads acquire a pooled RoomSQLiteQuery, bind its arguments,
 * and map the first cursor row to a ProfileCollection through the type code converters. The four
 * section getters each pass a fixed FeedSection to getOrCreateCollection, which wraps the
 * interface's default logic in another transaction.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.convert.CodeConvertersKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import app.article.FeedSection;
import app.article.ProfileCollection;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProfileCollectionDaoImpl implements ProfileCollectionDao {
    /**
     * Every callable and adapter below runs against this one database, and it owns the
     * transactions they open.
     */
    public final RoomDatabase database;
    /**
     * Deletes by primary key only; the other fields of the passed entity are ignored.
     */
    public final EntityDeletionOrUpdateAdapter<ProfileCollection> deletionAdapter;
    /**
     * Used by both insertCollection and insertCollections, so a change to its SQL or bind order
     * affects both.
     */
    public final EntityInsertionAdapter<ProfileCollection> insertionAdapter;
    /**
     * Shared compiled statement. Callers must acquire it and release it in a finally block, so it
     * can be reused without being compiled again.
     */
    public final SharedSQLiteStatement clearMembersStatement;
    public final EntityDeletionOrUpdateAdapter<ProfileCollection> updateAdapter;

    /**
     * Backs deleteAllCollections. It runs the shared clear statement, so it removes only the rows
     * that statement selects, not the whole table.
     */
    final class DeleteAllCollectionsCallable implements Callable<Unit> {
        DeleteAllCollectionsCallable() {
        }

        public Unit call() {
            // The statement is acquired before the transaction opens and is released in the
            // finally block on both success and failure, so a thrown SQLite error cannot leave it
            // held.
            SupportSQLiteStatement stmt = ProfileCollectionDaoImpl.this.clearMembersStatement.acquire();
            ProfileCollectionDaoImpl.this.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                ProfileCollectionDaoImpl.this.database.endTransaction();
                // Release comes after endTransaction, so the statement is handed back only after
                // the transaction is committed or rolled back.
                ProfileCollectionDaoImpl.this.clearMembersStatement.release(stmt);
            }
        }
    }

    /**
     * Holds the entity passed to deleteCollection. Only its id reaches the SQL, through
     * deletionAdapter's bind.
     */
    final class DeleteCollectionCallable implements Callable<Unit> {
        final ProfileCollection collection;

        DeleteCollectionCallable(ProfileCollection profileCollection) {
            this.collection = profileCollection;
        }

        public Unit call() {
            ProfileCollectionDaoImpl.this.database.beginTransaction();
            try {
                // If no row has this id, handle changes nothing and no error is raised.
                ProfileCollectionDaoImpl.this.deletionAdapter.handle(this.collection);
                ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                ProfileCollectionDaoImpl.this.database.endTransaction();
            }
        }
    }

    /**
     * Builds its SQL at call time because the number of placeholders depends on the list size.
     */
    final class DeleteCollectionsByIdsCallable implements Callable<Unit> {
        final List<Long> ids;

        DeleteCollectionsByIdsCallable(List<Long> list) {
            this.ids = list;
        }

        public Unit call() {
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("DELETE FROM profilecollection WHERE id IN(");
            // Appends one comma-separated placeholder per id. For example, three ids give
            // "IN(?,?,?)".
            StringUtil.appendPlaceholders(_stringBuilder, this.ids.size());
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            SupportSQLiteStatement _stmt = ProfileCollectionDaoImpl.this.database.compileStatement(_sql);
            Iterator<Long> _item = this.ids.iterator();
            // SQLite bind indexes start at 1, so the first id goes to index 1.
            for (int _argIndex = 1; _item.hasNext(); _argIndex++) {
                Long item = _item.next();
                // A null element is bound as SQL NULL. Under SQL rules, id IN (NULL) never
                // matches, so that slot deletes nothing.
                if (item == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, item.longValue());
                }
            }
            // Only execution runs inside the transaction. Compiling and binding happen before it
            // opens.
            ProfileCollectionDaoImpl.this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                ProfileCollectionDaoImpl.this.database.endTransaction();
            }
        }
    }

    /**
     * Backs findCollection and runs its read inside an explicit transaction. Its row mapping
     * matches the two lookup callables below.
     */
    final class FindCollectionCallable implements Callable<ProfileCollection> {
        final RoomSQLiteQuery statement;

        FindCollectionCallable(RoomSQLiteQuery roomSQLiteQuery) {
            this.statement = roomSQLiteQuery;
        }

        public ProfileCollection call() {
            // The cursor is opened inside the transaction. Its finally block closes the cursor and
            // releases the query before the outer finally ends the transaction.
            ProfileCollectionDaoImpl.this.database.beginTransaction();
            try {
                Cursor _cursor = DBUtil.query(ProfileCollectionDaoImpl.this.database, this.statement, false, null);
                try {
                    // getColumnIndexOrThrow throws if the result has no column with this name, so
                    // renaming a column in the entity without updating these strings fails at run
                    // time.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(_cursor, "profilesHash");
                    ProfileCollection _result = null;
                    // Only the first row is read. An empty result leaves _result null, and the
                    // coroutine then resumes with null.
                    if (_cursor.moveToFirst()) {
                        long _tmpId = _cursor.getLong(columnIndex);
                        String _tmp = _cursor.isNull(columnIndex2) ? null : _cursor.getString(columnIndex2);
                        // A NULL type column reaches fromCode as null. The converter decides what
                        // FeedSection that yields.
                        FeedSection _tmpType = CodeConvertersKt.fromCode(_tmp);
                        // lastUpdated stays a nullable Long, so a NULL column comes back as null,
                        // not as 0.
                        Long _tmpLastUpdated = _cursor.isNull(columnIndex3) ? null : Long.valueOf(_cursor.getLong(columnIndex3));
                        String _tmpProfilesHash = _cursor.isNull(columnIndex4) ? null : _cursor.getString(columnIndex4);
                        _result = new ProfileCollection(_tmpId, _tmpType, _tmpLastUpdated, _tmpProfilesHash);
                    }
                    ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    _cursor.close();
                    // Returns the query to Room's pool. It must not be used again after this,
                    // which is why each call builds a fresh callable and query.
                    this.statement.release();
                }
            } finally {
                ProfileCollectionDaoImpl.this.database.endTransaction();
            }
        }
    }

    /**
     * Fixes the section to MAIN so getCollection can pass a plain function to withTransaction.
     */
    final class GetCollectionFunction implements Function1<Continuation<? super ProfileCollection>, Object> {
        GetCollectionFunction() {
        }

        @Override
        public final Object invoke(Continuation<? super ProfileCollection> continuation) {
            return ProfileCollectionDaoImpl.this.getOrCreateCollection(FeedSection.MAIN, continuation);
        }
    }

    /**
     * Backs getCollectionById. It reads outside an explicit transaction and maps the first row the
     * same way FindCollectionCallable does.
     */
    final class GetCollectionByIdCallable implements Callable<ProfileCollection> {
        final RoomSQLiteQuery statement;

        GetCollectionByIdCallable(RoomSQLiteQuery roomSQLiteQuery) {
            this.statement = roomSQLiteQuery;
        }

        public ProfileCollection call() {
            // The cancellation argument is null here, so the query itself is given no signal.
            Cursor _cursor = DBUtil.query(ProfileCollectionDaoImpl.this.database, this.statement, false, null);
            try {
                int columnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(_cursor, "profilesHash");
                ProfileCollection _result = null;
                if (_cursor.moveToFirst()) {
                    long _tmpId = _cursor.getLong(columnIndex);
                    String _tmp = _cursor.isNull(columnIndex2) ? null : _cursor.getString(columnIndex2);
                    FeedSection _tmpType = CodeConvertersKt.fromCode(_tmp);
                    Long _tmpLastUpdated = _cursor.isNull(columnIndex3) ? null : Long.valueOf(_cursor.getLong(columnIndex3));
                    String _tmpProfilesHash = _cursor.isNull(columnIndex4) ? null : _cursor.getString(columnIndex4);
                    _result = new ProfileCollection(_tmpId, _tmpType, _tmpLastUpdated, _tmpProfilesHash);
                }
                return _result;
            } finally {
                _cursor.close();
                this.statement.release();
            }
        }
    }

    /**
     * Backs getCollectionByIdAndName. The query joins two tables, so the column name lookups below
     * pick from the combined result set.
     */
    final class GetCollectionByIdAndNameCallable implements Callable<ProfileCollection> {
        final RoomSQLiteQuery statement;

        GetCollectionByIdAndNameCallable(RoomSQLiteQuery roomSQLiteQuery) {
            this.statement = roomSQLiteQuery;
        }

        public ProfileCollection call() {
            Cursor _cursor = DBUtil.query(ProfileCollectionDaoImpl.this.database, this.statement, false, null);
            try {
                int columnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(_cursor, "profilesHash");
                ProfileCollection _result = null;
                if (_cursor.moveToFirst()) {
                    long _tmpId = _cursor.getLong(columnIndex);
                    String _tmp = _cursor.isNull(columnIndex2) ? null : _cursor.getString(columnIndex2);
                    FeedSection _tmpType = CodeConvertersKt.fromCode(_tmp);
                    Long _tmpLastUpdated = _cursor.isNull(columnIndex3) ? null : Long.valueOf(_cursor.getLong(columnIndex3));
                    String _tmpProfilesHash = _cursor.isNull(columnIndex4) ? null : _cursor.getString(columnIndex4);
                    _result = new ProfileCollection(_tmpId, _tmpType, _tmpLastUpdated, _tmpProfilesHash);
                }
                return _result;
            } finally {
                _cursor.close();
                this.statement.release();
            }
        }
    }

    /**
     * Backs getCollectionIdByName. It reads column 0 of a single-value aggregate query and returns
     * it as a nullable Long.
     */
    final class GetCollectionIdByNameCallable implements Callable<Long> {
        final RoomSQLiteQuery statement;

        GetCollectionIdByNameCallable(RoomSQLiteQuery roomSQLiteQuery) {
            this.statement = roomSQLiteQuery;
        }

        public Long call() {
            Long _result;
            // Runs in an explicit transaction, matching the true inTransaction flag its caller
            // passes to CoroutinesRoom.execute.
            ProfileCollectionDaoImpl.this.database.beginTransaction();
            try {
                Cursor _cursor = DBUtil.query(ProfileCollectionDaoImpl.this.database, this.statement, false, null);
                try {
                    Long l = null;
                    // An aggregate such as MIN returns one row even when nothing matches, so this
                    // branch is normally taken; the else branch covers a cursor with no rows.
                    if (_cursor.moveToFirst()) {
                        // MIN over zero rows, or over rows whose lastUpdated values are all NULL,
                        // gives NULL, so the result is null, not 0.
                        if (!_cursor.isNull(0)) {
                            l = Long.valueOf(_cursor.getLong(0));
                        }
                        _result = l;
                    } else {
                        _result = null;
                    }
                    ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    _cursor.close();
                    this.statement.release();
                }
            } finally {
                ProfileCollectionDaoImpl.this.database.endTransaction();
            }
        }
    }

    /**
     * Builds every adapter and the shared statement once. Their SQL is prepared lazily by Room
     * when first used.
     */
    public ProfileCollectionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ProfileCollection>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. For
                // example, id 0 inserts a fresh row, while id 7 replaces any existing row 7.
                return "INSERT OR REPLACE INTO `ProfileCollection` (`id`,`type`,`lastUpdated`,`profilesHash`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProfileCollection value) {
                // Bind positions 1 to 4 follow the column order in the INSERT text above, so both
                // must change together.
                stmt.bindLong(1, value.getId());
                // The enum is stored as its text code. A null code is written as NULL.
                String _tmp = CodeConvertersKt.toCode(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                if (value.getLastUpdated() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getLastUpdated());
                }
                if (value.getProfilesHash() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getProfilesHash());
                }
            }
        };
        // Matches rows on id alone, so an entity with a stale type or hash still deletes its row.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ProfileCollection>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ProfileCollection` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProfileCollection value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // Used by updateCollection. OR ABORT makes a constraint violation fail the statement, and
        // the error propagates out of the callable.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ProfileCollection>(database) {
            @Override
            public String createQuery() {
                // id appears in both SET and WHERE, so the update matches the row that has this id
                // and keeps the key unchanged.
                return "UPDATE OR ABORT `ProfileCollection` SET `id` = ?,`type` = ?,`lastUpdated` = ?,`profilesHash` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProfileCollection value) {
                stmt.bindLong(1, value.getId());
                String _tmp = CodeConvertersKt.toCode(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                if (value.getLastUpdated() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getLastUpdated());
                }
                if (value.getProfilesHash() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getProfilesHash());
                }
                // The fifth placeholder is the WHERE id, bound to the same value as position 1.
                stmt.bindLong(5, value.getId());
            }
        };
        // Deletes rows typed conversation_members that no row in the conversation table references
        // through profileCollectionId.
        this.clearMembersStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The type is compared with a double-quoted literal. SQLite treats this as the
                // string only while no column has that name.
                return "DELETE FROM ProfileCollection WHERE type=\"conversation_members\" AND id NOT IN (SELECT profileCollectionId FROM conversation)";
            }
        };
    }

    /**
     * Resumes with the rowid of the inserted or replacing row. When id 0 was passed, this is the
     * newly generated id.
     */
    @Override
    public Object insertCollection(final ProfileCollection collection, Continuation<? super Long> continuation) {
        // true selects Room's transaction executor, and the callable also opens its own
        // transaction around the insert.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Long call() {
                ProfileCollectionDaoImpl.this.database.beginTransaction();
                try {
                    // insertAndReturnId binds the entity through the adapter above, runs the
                    // INSERT OR REPLACE, and returns the row id it produced.
                    Long result = Long.valueOf(ProfileCollectionDaoImpl.this.insertionAdapter.insertAndReturnId(collection));
                    ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
                    return result;
                } finally {
                    ProfileCollectionDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    // Inserts the given collections, replacing any rows with the same ids.
    @Override
    public Object insertCollections(final List<ProfileCollection> collections, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Unit call() {
                ProfileCollectionDaoImpl.this.database.beginTransaction();
                try {
                    // Each collection is inserted inside one transaction, so either all of them
                    // are stored or none are.
                    ProfileCollectionDaoImpl.this.insertionAdapter.insert(collections);
                    ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ProfileCollectionDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Runs the delete on the transaction executor. No cancellation signal is passed.
     */
    @Override
    public Object deleteCollection(ProfileCollection collection, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteCollectionCallable(collection), continuation);
    }

    /**
     * Resumes with Unit whether or not a row with this id existed, because the changed-row count
     * from handle is discarded.
     */
    @Override
    public Object updateCollection(final ProfileCollection profileCollection, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Unit call() {
                ProfileCollectionDaoImpl.this.database.beginTransaction();
                try {
                    // handle binds all five positions, so the entity's current type, timestamp and
                    // hash overwrite the stored ones.
                    ProfileCollectionDaoImpl.this.updateAdapter.handle(profileCollection);
                    ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ProfileCollectionDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getCollection(Continuation<? super ProfileCollection> continuation) {
        // The MAIN lookup runs inside withTransaction. getOrCreateCollection opens a nested transaction of
        // its own.
        return RoomDatabaseKt.withTransaction(this.database, new GetCollectionFunction(), continuation);
    }

    @Override
    public Object getCollectionById(long id, Continuation<? super ProfileCollection> continuation) {
        // One argument slot. The query is released by GetCollectionByIdCallable after it reads.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM profileCollection WHERE id=?", 1);
        _statement.bindLong(1, id);
        CancellationSignal _cancellationSignal = new CancellationSignal();
        // false runs the read on the query executor without a transaction. Cancelling the
        // coroutine triggers this signal.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new GetCollectionByIdCallable(_statement), continuation);
    }

    @Override
    public Object getCollectionByIdAndName(long channelId, String name, Continuation<? super ProfileCollection> continuation) {
        // Filters on the join table's channelId and channelCategory. The name parameter is matched
        // against channelCategory.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM profileCollection INNER JOIN channelProfileCollection ON channelProfileCollection.profileCollectionId = profileCollection.id WHERE channelProfileCollection.channelId = ? AND channelProfileCollection.channelCategory = ?", 2);
        _statement.bindLong(1, channelId);
        // A null name is bound as NULL. channelCategory = NULL is never true in SQL, so the lookup
        // then resumes with null.
        if (name == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, name);
        }
        CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new GetCollectionByIdAndNameCallable(_statement), continuation);
    }

    /**
     * Always looks up the CONNECTIONS section. As with the other section getters, the outer
     * withTransaction wraps another one in getOrCreateCollection.
     */
    @Override
    public Object getLatestCollection(Continuation<? super ProfileCollection> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super ProfileCollection>, Object>() {
            @Override
            public final Object invoke(Continuation<? super ProfileCollection> continuation) {
                return ProfileCollectionDaoImpl.this.getOrCreateCollection(FeedSection.CONNECTIONS, continuation);
            }
        }, continuation);
    }

    /**
     * Always looks up the BIRTHDAYS section through getOrCreateCollection inside a transaction.
     */
    @Override
    public Object getFirstCollection(Continuation<? super ProfileCollection> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super ProfileCollection>, Object>() {
            @Override
            public final Object invoke(Continuation<? super ProfileCollection> continuation) {
                return ProfileCollectionDaoImpl.this.getOrCreateCollection(FeedSection.BIRTHDAYS, continuation);
            }
        }, continuation);
    }

    /**
     * Always looks up the SEARCH_RESULTS section through getOrCreateCollection inside a
     * transaction.
     */
    @Override
    public Object getDefaultCollection(Continuation<? super ProfileCollection> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super ProfileCollection>, Object>() {
            @Override
            public final Object invoke(Continuation<? super ProfileCollection> continuation) {
                return ProfileCollectionDaoImpl.this.getOrCreateCollection(FeedSection.SEARCH_RESULTS, continuation);
            }
        }, continuation);
    }

    /**
     * The type string is bound directly, with no enum conversion, so it must already be the stored
     * text code.
     */
    @Override
    public Object getCollectionIdByName(String type, Continuation<? super Long> continuation) {
        // Selects the smallest lastUpdated among collections of this type, not an id column.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MIN(lastUpdated) FROM profileCollection WHERE type=?", 1);
        _statement.bindString(1, type);
        CancellationSignal _cancellationSignal = new CancellationSignal();
        // true routes this read through the transaction executor, and the callable also opens its
        // own transaction.
        return CoroutinesRoom.execute(this.database, true, _cancellationSignal, new GetCollectionIdByNameCallable(_statement), continuation);
    }

    @Override
    public Object findCollection(FeedSection type, Continuation<? super ProfileCollection> continuation) {
        // LIMIT 1 returns at most one matching row. Which row that is, when several share the
        // type, is not fixed by any ORDER BY.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM profileCollection WHERE type=? LIMIT 1", 1);
        String _tmp = CodeConvertersKt.toCode(type);
        // The enum is converted to the same text code used on insert, so stored and searched
        // values match.
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        CancellationSignal _cancellationSignal = new CancellationSignal();
        // Runs in a transaction on the transaction executor. FindCollectionCallable begins and
        // ends that transaction itself.
        return CoroutinesRoom.execute(this.database, true, _cancellationSignal, new FindCollectionCallable(_statement), continuation);
    }

    /**
     * The list is read when the callable runs, so changing it before the coroutine resumes affects
     * which rows are deleted.
     */
    @Override
    public Object deleteCollectionsByIds(List<Long> ids, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteCollectionsByIdsCallable(ids), continuation);
    }

    @Override
    public Object deleteAllCollections(Continuation<? super Unit> continuation) {
        // A fresh callable is built for each call. It relies on the shared statement being
        // acquired and released within that call.
        return CoroutinesRoom.execute(this.database, true, new DeleteAllCollectionsCallable(), continuation);
    }

    // Runs the interface's default lookup for the given type inside a transaction.
    @Override
    public Object getOrCreateCollection(final FeedSection type, Continuation<? super ProfileCollection> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super ProfileCollection>, Object>() {
            @Override
            public Object invoke(Continuation<? super ProfileCollection> continuation) {
                // Passes this instance to the default implementation, so any DAO calls it makes
                // come back through the methods above and join this transaction.
                return ProfileCollectionDao.DefaultImpls.getOrCreateCollection(ProfileCollectionDaoImpl.this, type, continuation);
            }
        }, continuation);
    }
}
