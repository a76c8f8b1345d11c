package analytics;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import v1.a0_2;
import v1.j_2;
import v1.k_2;
import v1.t_2;
import y1.b_2;
import y1.c_2;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AnalyticsEventDaoImpl implements AnalyticsEventDao {
    public final t_2 database;
    public final k_2<AnalyticsEventData> insertionAdapter;
    public final j_2<AnalyticsEventData> deletionAdapter;

    @Override
    public void insert(AnalyticsEventData analyticsEvent) {
        // Each write runs in its own transaction; n marks it successful, and j ends it even on
        // failure, so the write only persists when n was reached.
        this.database.b();
        this.database.a();
        this.database.i();

        try {
            this.insertionAdapter.f(analyticsEvent);
            this.database.n();
        } finally {
            this.database.j();
        }

    }

    @Override
    public void delete(List<AnalyticsEventData> events) {
        this.database.b();
        this.database.a();
        this.database.i();

        try {
            this.deletionAdapter.f(events);
            this.database.n();
        } finally {
            this.database.j();
        }

    }

    public AnalyticsEventDaoImpl(t_2 __db) {
        this.database = __db;
        this.insertionAdapter = new k_2(__db) {
            public String b() {
                // nullif turns id 0 into NULL so SQLite assigns a new row id; any other id is
                // inserted as given and aborts if it already exists.
                return "INSERT OR ABORT INTO `AnalyticsEventData` (`id`,`jsonValue`) VALUES (nullif(?, 0),?)";
            }

            public void d(SupportSQLiteStatement statement, Object value) {
                AnalyticsEventData data = (AnalyticsEventData) value;

                statement.bindLong(1, data.id);
                String json = data.jsonValue;
                if (json == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, json);
                }

            }
        };
        this.deletionAdapter = new j_2(__db) {
            public String b() {
                // Rows are deleted by id only, so jsonValue does not need to match.
                return "DELETE FROM `AnalyticsEventData` WHERE `id` = ?";
            }

            public void d(SupportSQLiteStatement statement, Object value) {
                AnalyticsEventData data = (AnalyticsEventData) value;

                statement.bindLong(1, data.id);

            }
        };
    }

    @Override
    public List<AnalyticsEventData> getAll() {
        a0_2 sql =
                a0_2.d("SELECT `analyticseventdata`.`id` AS `id`, `analyticseventdata`.`jsonValue` AS `jsonValue` FROM analyticseventdata", 0);
        this.database.b();
        Cursor cur = c_2.b(this.database, sql, false, null);

        ArrayList<AnalyticsEventData> list;
        try {
            int id = b_2.b(cur, "id");
            int jsonVal = b_2.b(cur, "jsonValue");
            list = new ArrayList<>(cur.getCount());

            while (cur.moveToNext()) {
                long cid = cur.getLong(id);
                // A NULL jsonValue is passed on as null, which the constructor's null check
                // rejects.
                String json = cur.isNull(jsonVal) ? null : cur.getString(jsonVal);
                list.add(new AnalyticsEventData(cid, json));
            }
        } finally {
            cur.close();
            // The query object is released only after the cursor is closed.
            sql.l();
        }
        return list;
    }

    @Override
    public List<AnalyticsEventData> get(int limit) {
        // With no ORDER BY, which rows LIMIT returns is decided by SQLite.
        a0_2 query = a0_2.d("SELECT * FROM analyticseventdata LIMIT ?", 1);
        query.bindLong(1, (long) limit);
        this.database.b();
        Cursor cursor = c_2.b(this.database, query, false, null);

        ArrayList<AnalyticsEventData> list;
        try {
            int idIndex = b_2.b(cursor, "id");
            int jsonIndex = b_2.b(cursor, "jsonValue");
            list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(idIndex);
                String json = cursor.isNull(jsonIndex) ? null : cursor.getString(jsonIndex);
                list.add(new AnalyticsEventData(eventId, json));
            }
        } finally {
            cursor.close();
            query.l();
        }
        return list;
    }
}
