/*
 * Maps each page of a Room limit/offset query over contact rows to ContactProfile objects, one per
 * row and in cursor order. convertRows resolves all 16 column indexes once by name, then walks the
 * cursor. For each row it turns every SQL NULL into Java null and passes the values straight to
 * the ContactProfile constructor. No other rows or tables are consulted. The constructor drops its
 * first argument and forwards the rest to the base class.
 */
package app.article.dao;

import android.database.Cursor;

import app.article.ContactProfile;

import java.util.ArrayList;
import java.util.List;

public class ContactPagingSource extends androidx.room.paging.LimitOffsetDataSource<ContactProfile> {

    /**
     * owner is neither stored nor used. The database, query, the two flags and the table names go
     * to the base class in the same order.
     */
    public ContactPagingSource(Object owner, androidx.room.RoomDatabase db, androidx.room.RoomSQLiteQuery query, boolean inTransaction, boolean registerObserver, String... tables) {
        super(db, query, inTransaction, registerObserver, tables);
    }

    @Override
    public List<ContactProfile> convertRows(Cursor _cursor) {
        // Each lookup throws if its column is missing, so the query must return all 16 named
        // columns.
        int cursor21 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        int cursor23 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
        int cursor35 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
        int cursor47 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
        int cursor51 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
        int cursor61 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
        int cursor71 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
        int cursor81 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "company");
        int cursor101 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "department");
        int cursor111 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
        int cursor121 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        int cursor131 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        int cursor141 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
        int cursor151 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sortInitial");
        int cursor161 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        int cursor171 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");

        // Sized to the full row count of the cursor.
        ArrayList _results = new ArrayList(_cursor.getCount());

        // The outer loop runs only once: the inner loop drains the cursor and the return then
        // leaves the method.
        while(true) {
            while(_cursor.moveToNext()) {
                String _item1;
                // NULL text stays null here rather than becoming an empty string, and the same
                // applies to every text column below.
                if (!_cursor.isNull(cursor21)) {
                    _item1 = _cursor.getString(cursor21);
                } else {
                    _item1 = null;
                }

                String _item5;
                if (!_cursor.isNull(cursor23)) {
                    _item5 = _cursor.getString(cursor23);
                } else {
                    _item5 = null;
                }

                String _item15;
                if (!_cursor.isNull(cursor35)) {
                    _item15 = _cursor.getString(cursor35);
                } else {
                    _item15 = null;
                }

                String _item16;
                if (!_cursor.isNull(cursor47)) {
                    _item16 = _cursor.getString(cursor47);
                } else {
                    _item16 = null;
                }

                String _item17;
                if (!_cursor.isNull(cursor51)) {
                    _item17 = _cursor.getString(cursor51);
                } else {
                    _item17 = null;
                }

                String _item6;
                if (!_cursor.isNull(cursor61)) {
                    _item6 = _cursor.getString(cursor61);
                } else {
                    _item6 = null;
                }

                String _item7;
                if (!_cursor.isNull(cursor71)) {
                    _item7 = _cursor.getString(cursor71);
                } else {
                    _item7 = null;
                }

                String _item10;
                if (!_cursor.isNull(cursor81)) {
                    _item10 = _cursor.getString(cursor81);
                } else {
                    _item10 = null;
                }

                String _item12;
                if (!_cursor.isNull(cursor101)) {
                    _item12 = _cursor.getString(cursor101);
                } else {
                    _item12 = null;
                }

                String _item13;
                if (!_cursor.isNull(cursor111)) {
                    _item13 = _cursor.getString(cursor111);
                } else {
                    _item13 = null;
                }

                String _item14;
                if (!_cursor.isNull(cursor121)) {
                    _item14 = _cursor.getString(cursor121);
                } else {
                    _item14 = null;
                }

                String _item18;
                if (!_cursor.isNull(cursor131)) {
                    _item18 = _cursor.getString(cursor131);
                } else {
                    _item18 = null;
                }

                // sort and sortInitial are nullable integers read with getInt. lastUpdated below
                // is a nullable long, so a NULL there gives null rather than 0.
                Integer _item2;
                if (_cursor.isNull(cursor141)) {
                    _item2 = null;
                } else {
                    _item2 = _cursor.getInt(cursor141);
                }

                Integer _item3;
                if (_cursor.isNull(cursor151)) {
                    _item3 = null;
                } else {
                    _item3 = _cursor.getInt(cursor151);
                }

                String _item4;
                if (!_cursor.isNull(cursor161)) {
                    _item4 = _cursor.getString(cursor161);
                } else {
                    _item4 = null;
                }

                Long _item8;
                if (_cursor.isNull(cursor171)) {
                    _item8 = null;
                } else {
                    _item8 = _cursor.getLong(cursor171);
                }

                // Arguments follow column order (uid, fullName, firstName, middleName, lastName,
                // prefix and so on up to lastUpdated). The variable numbers do not follow that
                // order, so match each variable by the column it was read from.
                ContactProfile _item = new ContactProfile(_item1, _item5, _item15, _item16, _item17, _item6, _item7, _item10, _item12, _item13, _item14, _item18, _item2, _item3, _item4, _item8);
                _results.add(_item);
            }

            // An empty cursor, or one already past its last row, returns an empty list.
            return (List)_results;
        }
    }
}
