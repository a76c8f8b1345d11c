/*
 * Room data access for Source rows and the channelsource rows that link sources to channels. Each
 * query method binds its arguments into a pooled RoomSQLiteQuery and hands a Callable to
 * CoroutinesRoom.execute, which suspends the caller while the callable runs. The callable maps
 * cursor rows to Source or ChannelSource objects, or to a count, then closes the cursor and
 * releases the query in a finally block. The write methods and every read except
 * getSourcesByChannel wrap their work in a transaction opened inside the callable. Inserts,
 * updates and deletes go through three statement adapters that the constructor builds over the
 * same database.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.article.Source;
import app.channel.ChannelSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SourceDaoImpl implements SourceDao {
    /**
     * Every query, transaction and adapter in this class runs against this database.
     */
    public final RoomDatabase __db;
    /**
     * Writes whole Source rows with INSERT OR REPLACE, keyed by id.
     */
    public final EntityInsertionAdapter<Source> __insertionAdapterOfSource;
    /**
     * Deletes Source rows by id alone.
     */
    public final EntityDeletionOrUpdateAdapter<Source> __deletionAdapterOfSource;
    /**
     * Rewrites all four Source columns of the row that has the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<Source> __updateAdapterOfSource;

    /**
     * Returns the Source with this id, or null when there is none. LIMIT 1 together with
     * moveToFirst means at most one row is read.
     */
    @Override // app.article.dao.SourceDao
    public Object getById(final long id, Continuation<? super Source> continuation) {
        // The second argument is the number of ? placeholders, so the pooled query has one binding
        // slot for the id.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM source WHERE id=? LIMIT 1", 1);
        roomSQLiteQueryAcquire.bindLong(1, id);
        // The signal is passed to CoroutinesRoom.execute so the work is tied to the calling
        // coroutine's cancellation.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        // Passing true tells CoroutinesRoom that the callable runs in a transaction, which matches
        // the beginTransaction call inside it.
        return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new Callable<Source>() {
            @Override // java.util.concurrent.Callable
            public Source call() {
                String rawType;
                Source source;
                // Throws if called on the main thread, so blocking database work cannot run on the
                // UI thread.
                SourceDaoImpl.this.__db.assertNotMainThread();
                SourceDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor cursorQuery = DBUtil.query(SourceDaoImpl.this.__db, roomSQLiteQueryAcquire, false, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
                        int kindIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "kind");
                        int rawTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "rawType");
                        // moveToFirst is false on an empty result, which sends execution to the
                        // null branch.
                        if (cursorQuery.moveToFirst()) {
                            long sourceId = cursorQuery.getLong(idIndex);
                            String title = cursorQuery.isNull(titleIndex) ? null : cursorQuery.getString(titleIndex);
                            String kind = cursorQuery.isNull(kindIndex) ? null : cursorQuery.getString(kindIndex);
                            if (cursorQuery.isNull(rawTypeIndex)) {
                                rawType = null;
                            } else {
                                rawType = cursorQuery.getString(rawTypeIndex);
                            }
                            source = new Source(sourceId, title, kind, rawType);
                        } else {
                            source = null;
                        }
                        // Marking the transaction successful before returning lets endTransaction
                        // commit. If an exception skips this line, endTransaction rolls the
                        // transaction back instead.
                        SourceDaoImpl.this.__db.setTransactionSuccessful();
                        return source;
                    } finally {
                        // Closing the cursor and releasing the query happen even when mapping
                        // throws. Once released, the pooled query must not be bound or run again;
                        // each call acquires its own.
                        cursorQuery.close();
                        roomSQLiteQueryAcquire.release();
                    }
                } finally {
                    // This outer finally runs after the inner one, so the cursor is already closed
                    // when the transaction ends.
                    SourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns the link rows for a channel id and category with no ORDER BY, so the order is
     * whatever SQLite returns.
     */
    @Override // app.article.dao.SourceDao
    public Object getChannelSources(final long channelId, final String channelCategory, Continuation<? super List<ChannelSource>> continuation) {
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM channelsource WHERE channelId=? AND channelCategory=?", 2);
        roomSQLiteQueryAcquire.bindLong(1, channelId);
        // A null category is bound as SQL NULL. Because `channelCategory = NULL` is never true in
        // SQL, a null category matches no rows and gives an empty list.
        if (channelCategory == null) {
            roomSQLiteQueryAcquire.bindNull(2);
        } else {
            roomSQLiteQueryAcquire.bindString(2, channelCategory);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new Callable<List<ChannelSource>>() {
            @Override // java.util.concurrent.Callable
            public List<ChannelSource> call() {
                String category;
                SourceDaoImpl.this.__db.assertNotMainThread();
                SourceDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor cursorQuery = DBUtil.query(SourceDaoImpl.this.__db, roomSQLiteQueryAcquire, false, null);
                    try {
                        int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "channelId");
                        int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sourceId");
                        int sortIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sort");
                        int channelCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "channelCategory");
                        // The list is sized to the cursor's row count before the loop fills it.
                        ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                        while (cursorQuery.moveToNext()) {
                            long rowChannelId = cursorQuery.getLong(channelIdIndex);
                            long rowSourceId = cursorQuery.getLong(sourceIdIndex);
                            int sort = cursorQuery.getInt(sortIndex);
                            if (cursorQuery.isNull(channelCategoryIndex)) {
                                category = null;
                            } else {
                                category = cursorQuery.getString(channelCategoryIndex);
                            }
                            // Each row becomes one ChannelSource, and the list keeps cursor order.
                            arrayList.add(new ChannelSource(rowChannelId, rowSourceId, sort, category));
                        }
                        SourceDaoImpl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursorQuery.close();
                        roomSQLiteQueryAcquire.release();
                    }
                } finally {
                    SourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns the sources linked to a channel id and category that also have the given rawType,
     * ordered by the link's sort value. For example, links with sort 2, 0, 1 come back as the
     * sources for 0, 1, 2.
     */
    @Override // app.article.dao.SourceDao
    public Object getSourcesByChannelAndRawType(final long channelId, final String channelCategory, final String rawType, Continuation<? super List<Source>> continuation) {
        // The join keeps only sources that have a matching channelsource row. A source with no
        // link row is never returned.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM source INNER JOIN channelsource ON source.id=channelsource.sourceId WHERE channelsource.channelId=? AND channelsource.channelCategory=? AND source.rawType=? ORDER BY channelsource.sort", 3);
        roomSQLiteQueryAcquire.bindLong(1, channelId);
        if (channelCategory == null) {
            roomSQLiteQueryAcquire.bindNull(2);
        } else {
            roomSQLiteQueryAcquire.bindString(2, channelCategory);
        }
        // Unlike the category, rawType is bound without a null branch.
        roomSQLiteQueryAcquire.bindString(3, rawType);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new Callable<List<Source>>() {
            @Override // java.util.concurrent.Callable
            public List<Source> call() {
                SourceDaoImpl.this.__db.assertNotMainThread();
                SourceDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor cursorQuery = DBUtil.query(SourceDaoImpl.this.__db, roomSQLiteQueryAcquire, false, null);
                    try {
                        // SELECT * over the join returns the columns of both tables. Only id,
                        // title, kind and rawType are read here. The channelsource columns used in
                        // this class have no column named id, so "id" resolves to source.id.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
                        int kindIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "kind");
                        int rawTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "rawType");
                        ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                        while (cursorQuery.moveToNext()) {
                            long sourceId = cursorQuery.getLong(idIndex);
                            String title = cursorQuery.isNull(titleIndex) ? null : cursorQuery.getString(titleIndex);
                            String kind = cursorQuery.isNull(kindIndex) ? null : cursorQuery.getString(kindIndex);
                            arrayList.add(new Source(sourceId, title, kind, cursorQuery.isNull(rawTypeIndex) ? null : cursorQuery.getString(rawTypeIndex)));
                        }
                        SourceDaoImpl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursorQuery.close();
                        roomSQLiteQueryAcquire.release();
                    }
                } finally {
                    SourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns every source with this rawType, in the order SQLite returns them. A rawType that
     * nothing matches gives an empty list, not null.
     */
    @Override // app.article.dao.SourceDao
    public Object getByRawType(final String rawType, Continuation<? super List<Source>> continuation) {
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM source WHERE rawType=?", 1);
        roomSQLiteQueryAcquire.bindString(1, rawType);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new Callable<List<Source>>() {
            @Override // java.util.concurrent.Callable
            public List<Source> call() {
                SourceDaoImpl.this.__db.assertNotMainThread();
                SourceDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor cursorQuery = DBUtil.query(SourceDaoImpl.this.__db, roomSQLiteQueryAcquire, false, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
                        int kindIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "kind");
                        int rawTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "rawType");
                        ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                        while (cursorQuery.moveToNext()) {
                            long sourceId = cursorQuery.getLong(idIndex);
                            String title = cursorQuery.isNull(titleIndex) ? null : cursorQuery.getString(titleIndex);
                            String kind = cursorQuery.isNull(kindIndex) ? null : cursorQuery.getString(kindIndex);
                            arrayList.add(new Source(sourceId, title, kind, cursorQuery.isNull(rawTypeIndex) ? null : cursorQuery.getString(rawTypeIndex)));
                        }
                        SourceDaoImpl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursorQuery.close();
                        roomSQLiteQueryAcquire.release();
                    }
                } finally {
                    SourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Uses the same channel join and sort order as getSourcesByChannelAndRawType, but without the
     * rawType filter.
     */
    @Override // app.article.dao.SourceDao
    public Object getSourcesByChannel(final long channelId, final String channelCategory, Continuation<? super List<Source>> continuation) {
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM source INNER JOIN channelsource ON source.id=channelsource.sourceId WHERE channelsource.channelId=? AND channelsource.channelCategory=? ORDER BY channelsource.sort", 2);
        roomSQLiteQueryAcquire.bindLong(1, channelId);
        if (channelCategory == null) {
            roomSQLiteQueryAcquire.bindNull(2);
        } else {
            roomSQLiteQueryAcquire.bindString(2, channelCategory);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        // Passing false, with no beginTransaction in the callable, runs this single SELECT outside
        // an explicit transaction.
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<List<Source>>() {
            @Override // java.util.concurrent.Callable
            public List<Source> call() {
                Cursor cursorQuery = DBUtil.query(SourceDaoImpl.this.__db, roomSQLiteQueryAcquire, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
                    int kindIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "kind");
                    int rawTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "rawType");
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        long sourceId = cursorQuery.getLong(idIndex);
                        String title = cursorQuery.isNull(titleIndex) ? null : cursorQuery.getString(titleIndex);
                        String kind = cursorQuery.isNull(kindIndex) ? null : cursorQuery.getString(kindIndex);
                        arrayList.add(new Source(sourceId, title, kind, cursorQuery.isNull(rawTypeIndex) ? null : cursorQuery.getString(rawTypeIndex)));
                    }
                    // No setTransactionSuccessful is needed here because this path opens no
                    // transaction.
                    return arrayList;
                } finally {
                    cursorQuery.close();
                    roomSQLiteQueryAcquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns one link row for the source id, or null. If the source is linked to several
     * channels, LIMIT 1 with no ORDER BY keeps whichever row SQLite yields first.
     */
    @Override // app.article.dao.SourceDao
    public Object getChannelSourceBySourceId(final long sourceId, Continuation<? super ChannelSource> continuation) {
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM channelsource WHERE sourceId=? LIMIT 1", 1);
        roomSQLiteQueryAcquire.bindLong(1, sourceId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new Callable<ChannelSource>() {
            @Override // java.util.concurrent.Callable
            public ChannelSource call() {
                String category;
                ChannelSource channelSource;
                SourceDaoImpl.this.__db.assertNotMainThread();
                SourceDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor cursorQuery = DBUtil.query(SourceDaoImpl.this.__db, roomSQLiteQueryAcquire, false, null);
                    try {
                        int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "channelId");
                        int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sourceId");
                        int sortIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sort");
                        int channelCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "channelCategory");
                        if (cursorQuery.moveToFirst()) {
                            long rowChannelId = cursorQuery.getLong(channelIdIndex);
                            long rowSourceId = cursorQuery.getLong(sourceIdIndex);
                            int sort = cursorQuery.getInt(sortIndex);
                            if (cursorQuery.isNull(channelCategoryIndex)) {
                                category = null;
                            } else {
                                category = cursorQuery.getString(channelCategoryIndex);
                            }
                            channelSource = new ChannelSource(rowChannelId, rowSourceId, sort, category);
                        } else {
                            channelSource = null;
                        }
                        SourceDaoImpl.this.__db.setTransactionSuccessful();
                        return channelSource;
                    } finally {
                        cursorQuery.close();
                        roomSQLiteQueryAcquire.release();
                    }
                } finally {
                    SourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Builds the three write adapters before any method uses them. Each adapter prepares its SQL
     * from createQuery and calls bind once per entity, filling the placeholders in order.
     */
    public SourceDaoImpl(final RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSource = new EntityInsertionAdapter<Source>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With OR REPLACE, inserting an id that already exists replaces the old row
                // instead of failing.
                return "INSERT OR REPLACE INTO `Source` (`id`,`title`,`kind`,`rawType`) VALUES (?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Source source) {
                // Placeholder positions follow the column list: id is 1, title 2, kind 3 and
                // rawType 4. A null string field is bound as SQL NULL.
                supportSQLiteStatement.bindLong(1, source.getId());
                if (source.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, source.getTitle());
                }
                if (source.getKind() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, source.getKind());
                }
                if (source.getRawType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, source.getRawType());
                }
            }
        };
        this.__deletionAdapterOfSource = new EntityDeletionOrUpdateAdapter<Source>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Only the id identifies the row to delete, so the other fields of the Source
                // passed in do not matter.
                return "DELETE FROM `Source` WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Source source) {
                supportSQLiteStatement.bindLong(1, source.getId());
            }
        };
        this.__updateAdapterOfSource = new EntityDeletionOrUpdateAdapter<Source>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With OR ABORT, a constraint violation aborts the statement. A Source whose id
                // has no row updates nothing and raises no error.
                return "UPDATE OR ABORT `Source` SET `id` = ?,`title` = ?,`kind` = ?,`rawType` = ? WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Source source) {
                supportSQLiteStatement.bindLong(1, source.getId());
                if (source.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, source.getTitle());
                }
                if (source.getKind() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, source.getKind());
                }
                if (source.getRawType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, source.getRawType());
                }
                // The fifth placeholder is the WHERE id, bound with the same id as the first, so
                // the id column is set to its current value.
                supportSQLiteStatement.bindLong(5, source.getId());
            }
        };
    }

    /**
     * Inserts the whole list in one transaction. If any insert throws, endTransaction runs without
     * the success mark and none of the rows are kept.
     */
    @Override // app.article.dao.SourceDao
    public Object insertAll(final List<Source> list, Continuation<? super Unit> continuation) {
        // This overload of execute takes no cancellation signal.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SourceDaoImpl.this.__db.assertNotMainThread();
                SourceDaoImpl.this.__db.beginTransaction();
                try {
                    SourceDaoImpl.this.__insertionAdapterOfSource.insert(list);
                    SourceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Updates every Source in the list inside one transaction. handleMultiple returns the number
     * of affected rows, which is discarded here, so the caller cannot tell how many ids matched.
     */
    @Override // app.article.dao.SourceDao
    public Object updateAll(final List<Source> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SourceDaoImpl.this.__db.assertNotMainThread();
                SourceDaoImpl.this.__db.beginTransaction();
                try {
                    SourceDaoImpl.this.__updateAdapterOfSource.handleMultiple(list);
                    SourceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes every Source in the list by id inside one transaction. Ids with no row are skipped
     * and cause no error.
     */
    @Override // app.article.dao.SourceDao
    public Object deleteAll(final List<Source> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SourceDaoImpl.this.__db.assertNotMainThread();
                SourceDaoImpl.this.__db.beginTransaction();
                try {
                    SourceDaoImpl.this.__deletionAdapterOfSource.handleMultiple(list);
                    SourceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns every Source row, in table order.
     */
    @Override // app.article.dao.SourceDao
    public Object getAll(Continuation<? super List<Source>> continuation) {
        // Each column is aliased to its bare name so that the name-based index lookups below find
        // it.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT `source`.`id` AS `id`, `source`.`title` AS `title`, `source`.`kind` AS `kind`, `source`.`rawType` AS `rawType` FROM source", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new Callable<List<Source>>() {
            @Override // java.util.concurrent.Callable
            public List<Source> call() {
                SourceDaoImpl.this.__db.assertNotMainThread();
                SourceDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor cursorQuery = DBUtil.query(SourceDaoImpl.this.__db, roomSQLiteQueryAcquire, false, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
                        int kindIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "kind");
                        int rawTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "rawType");
                        ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                        while (cursorQuery.moveToNext()) {
                            long sourceId = cursorQuery.getLong(idIndex);
                            String title = cursorQuery.isNull(titleIndex) ? null : cursorQuery.getString(titleIndex);
                            String kind = cursorQuery.isNull(kindIndex) ? null : cursorQuery.getString(kindIndex);
                            arrayList.add(new Source(sourceId, title, kind, cursorQuery.isNull(rawTypeIndex) ? null : cursorQuery.getString(rawTypeIndex)));
                        }
                        SourceDaoImpl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursorQuery.close();
                        roomSQLiteQueryAcquire.release();
                    }
                } finally {
                    SourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Counts the sources linked to a channel id and category. Only links whose sourceId matches an
     * existing source are counted: for example, three links of which one points to a missing
     * source give 2. As with the other channel queries, a null category matches nothing.
     */
    @Override // app.article.dao.SourceDao
    public Object countByChannel(final long channelId, final String channelCategory, Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT COUNT() FROM source INNER JOIN channelsource ON source.id=channelsource.sourceId WHERE channelsource.channelId=? AND channelsource.channelCategory=?", 2);
        roomSQLiteQueryAcquire.bindLong(1, channelId);
        if (channelCategory == null) {
            roomSQLiteQueryAcquire.bindNull(2);
        } else {
            roomSQLiteQueryAcquire.bindString(2, channelCategory);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() {
                Integer count;
                SourceDaoImpl.this.__db.assertNotMainThread();
                SourceDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor cursorQuery = DBUtil.query(SourceDaoImpl.this.__db, roomSQLiteQueryAcquire, false, null);
                    try {
                        // Column 0 is the only column, holding the COUNT() result. A missing row
                        // or a null value in it gives null.
                        if (cursorQuery.moveToFirst() && !cursorQuery.isNull(0)) {
                            count = Integer.valueOf(cursorQuery.getInt(0));
                        } else {
                            count = null;
                        }
                        SourceDaoImpl.this.__db.setTransactionSuccessful();
                        return count;
                    } finally {
                        cursorQuery.close();
                        roomSQLiteQueryAcquire.release();
                    }
                } finally {
                    SourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
