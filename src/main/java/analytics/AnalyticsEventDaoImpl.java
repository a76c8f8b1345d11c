/*
 * Room-backed AnalyticsEventDao over the AnalyticsEventData table. The constructor builds two
 * statement adapters on the database, one inserting id and jsonValue and one deleting by id, and
 * insert and delete run them inside their own transactions. getAll and get read through pooled
 * RoomSQLiteQuery objects and map each cursor row back into an AnalyticsEventData. They close the
 * cursor and release the query in finally blocks, even when reading fails.
 */
package analytics;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AnalyticsEventDaoImpl implements AnalyticsEventDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<AnalyticsEventData> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<AnalyticsEventData> deletionAdapter;

    @Override
    public void insert(AnalyticsEventData analyticsEvent) {
        // Each write runs in its own transaction; setTransactionSuccessful marks it successful, and
        // endTransaction ends it even on failure, so the write only persists when it was marked.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(analyticsEvent);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void delete(List<AnalyticsEventData> events) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // handleMultiple runs the delete-by-id statement once per event, so the whole batch
            // commits or rolls back together. An id with no matching row deletes nothing.
            this.deletionAdapter.handleMultiple(events);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    public AnalyticsEventDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<AnalyticsEventData>(__db) {
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so events built with id 0 are inserted with a
                // NULL id rather than 0. OR ABORT makes a conflicting row throw, which leaves
                // insert's transaction unmarked.
                return "INSERT OR ABORT INTO `AnalyticsEventData` (`id`,`jsonValue`) VALUES (nullif(?, 0),?)";
            }

            public void bind(SupportSQLiteStatement statement, AnalyticsEventData data) {

                // The bind indexes 1 and 2 follow the order of the placeholders in the query
                // above.
                statement.bindLong(1, data.id);
                String json = data.jsonValue;
                // jsonValue is a mutable field, so a null value is bound as SQL NULL here instead
                // of failing.
                if (json == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, json);
                }

            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AnalyticsEventData>(__db) {
            public String createQuery() {
                return "DELETE FROM `AnalyticsEventData` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement statement, AnalyticsEventData data) {

                // Only the id is bound, so rows are matched by key alone, and jsonValue plays no
                // part in deleting.
                statement.bindLong(1, data.id);

            }
        };
    }

    @Override
    public List<AnalyticsEventData> getAll() {
        RoomSQLiteQuery sql =
                RoomSQLiteQuery.acquire("SELECT `analyticseventdata`.`id` AS `id`, `analyticseventdata`.`jsonValue` AS `jsonValue` FROM analyticseventdata", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cur = DBUtil.query(this.database, sql, false, null);

        ArrayList<AnalyticsEventData> list;
        try {
            int id = CursorUtil.getColumnIndexOrThrow(cur, "id");
            int jsonVal = CursorUtil.getColumnIndexOrThrow(cur, "jsonValue");
            // The list is presized to the cursor's row count.
            list = new ArrayList<>(cur.getCount());

            while (cur.moveToNext()) {
                long cid = cur.getLong(id);
                // A NULL jsonValue would reach the AnalyticsEventData constructor's null check and
                // abort the whole read.
                String json = cur.isNull(jsonVal) ? null : cur.getString(jsonVal);
                list.add(new AnalyticsEventData(cid, json));
            }
        } finally {
            cur.close();
            sql.release();
        }
        return list;
    }

    @Override
    public List<AnalyticsEventData> get(int limit) {
        // The query has no ORDER BY, so SQLite decides which rows LIMIT keeps and in what order.
        // In SQLite a negative limit means no limit.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM analyticseventdata LIMIT ?", 1);
        query.bindLong(1, (long) limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        ArrayList<AnalyticsEventData> list;
        try {
            // Columns are looked up by name, so SELECT * works whatever the table's column order
            // is, and a missing column throws.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int jsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jsonValue");
            list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(idIndex);
                String json = cursor.isNull(jsonIndex) ? null : cursor.getString(jsonIndex);
                list.add(new AnalyticsEventData(eventId, json));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }
}
