/*
 * Maps each page of a Room limit/offset contact search query to ContactProfile objects, one per
 * cursor row and in order. convertRows resolves the column indexes once by name, then walks the
 * cursor. For each row it turns SQL NULL into Java null and passes the 16 profile values to the
 * ContactProfile constructor. The result size equals the number of rows read. The constructor
 * drops its first argument and hands the database, query, two flags and table names to the base
 * class.
 */
package app.article.dao;

import android.database.Cursor;

import app.article.ContactProfile;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchPagingSource extends androidx.room.paging.LimitOffsetDataSource<ContactProfile> {

    /**
     * owner is not stored or used. The remaining arguments reach the base class in the same
     * positions.
     */
    public ContactSearchPagingSource(Object owner, androidx.room.RoomDatabase _db, androidx.room.RoomSQLiteQuery query, boolean tag, boolean link, String... prop) {
        super(_db, query, tag, link, prop);
    }

    @Override
    public List<ContactProfile> convertRows(Cursor _cursor) {
        // Each lookup throws if its column is absent from the search result, so the query must
        // select every named column.
        int cursor85 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        int cursor87 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
        int cursor89 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
        int cursor91 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
        int cursor93 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
        int cursor95 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
        int cursor97 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
        int cursor99 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "company");
        int cursor101 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "department");
        int cursor103 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
        int cursor105 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        int cursor107 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
        int cursor109 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
        int cursor111 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sortInitial");
        int cursor113 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        int cursor115 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
        int cursor117 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        int cursor119 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
        int cursor121 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        // Sized to the cursor's row count, which is the number of rows in this page.
        ArrayList tmp197 = new ArrayList(_cursor.getCount());

        // The outer loop runs only once: the inner loop consumes every remaining row and the
        // return follows.
        while(true) {
            while(_cursor.moveToNext()) {
                String item87;
                // A NULL uid stays null, and every text column below uses the same rule, so no
                // empty strings are substituted.
                if (!_cursor.isNull(cursor85)) {
                    item87 = _cursor.getString(cursor85);
                } else {
                    item87 = null;
                }

                String item89;
                if (!_cursor.isNull(cursor87)) {
                    item89 = _cursor.getString(cursor87);
                } else {
                    item89 = null;
                }

                String item93;
                if (!_cursor.isNull(cursor89)) {
                    item93 = _cursor.getString(cursor89);
                } else {
                    item93 = null;
                }

                String item97;
                if (!_cursor.isNull(cursor91)) {
                    item97 = _cursor.getString(cursor91);
                } else {
                    item97 = null;
                }

                String item99;
                if (!_cursor.isNull(cursor93)) {
                    item99 = _cursor.getString(cursor93);
                } else {
                    item99 = null;
                }

                String item101;
                if (!_cursor.isNull(cursor95)) {
                    item101 = _cursor.getString(cursor95);
                } else {
                    item101 = null;
                }

                String item104;
                if (!_cursor.isNull(cursor97)) {
                    item104 = _cursor.getString(cursor97);
                } else {
                    item104 = null;
                }

                String item107;
                if (!_cursor.isNull(cursor99)) {
                    item107 = _cursor.getString(cursor99);
                } else {
                    item107 = null;
                }

                String item110;
                if (!_cursor.isNull(cursor101)) {
                    item110 = _cursor.getString(cursor101);
                } else {
                    item110 = null;
                }

                String item113;
                if (!_cursor.isNull(cursor103)) {
                    item113 = _cursor.getString(cursor103);
                } else {
                    item113 = null;
                }

                String item116;
                if (!_cursor.isNull(cursor105)) {
                    item116 = _cursor.getString(cursor105);
                } else {
                    item116 = null;
                }

                String item119;
                if (!_cursor.isNull(cursor107)) {
                    item119 = _cursor.getString(cursor107);
                } else {
                    item119 = null;
                }

                // sort and sortInitial become nullable Integers, and lastUpdated below becomes a
                // nullable Long. A NULL gives null rather than 0.
                Integer item121;
                if (_cursor.isNull(cursor109)) {
                    item121 = null;
                } else {
                    item121 = _cursor.getInt(cursor109);
                }

                Integer item123;
                if (_cursor.isNull(cursor111)) {
                    item123 = null;
                } else {
                    item123 = _cursor.getInt(cursor111);
                }

                String item125;
                if (!_cursor.isNull(cursor113)) {
                    item125 = _cursor.getString(cursor113);
                } else {
                    item125 = null;
                }

                Long item137;
                if (_cursor.isNull(cursor115)) {
                    item137 = null;
                } else {
                    item137 = _cursor.getLong(cursor115);
                }

                // repeated columns are read but not used
                if (!_cursor.isNull(cursor117)) {
                    _cursor.getString(cursor117);
                }

                if (!_cursor.isNull(cursor119)) {
                    _cursor.getString(cursor119);
                }

                if (!_cursor.isNull(cursor121)) {
                    _cursor.getString(cursor121);
                }

                // Arguments are passed in column order, from uid through lastUpdated. That order
                // must match the ContactProfile constructor, since several arguments share the
                // String type and a swap would not be caught at compile time.
                ContactProfile item141 = new ContactProfile(item87, item89, item93, item97, item99, item101, item104, item107, item110, item113, item116, item119, item121, item123, item125, item137);
                tmp197.add(item141);
            }

            // With no rows left on the cursor, this returns an empty list.
            return tmp197;
        }
    }
}
