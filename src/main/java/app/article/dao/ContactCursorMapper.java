/*
 * Turns the rows of a paged Room query into ContactProfile objects. The superclass runs the query
 * one page at a time and hands each page's cursor to convertRows. convertRows looks up every
 * column index once, then copies each row into a new profile, keeping the cursor's order.
 */
package app.article.dao;

import android.database.Cursor;

import app.article.ContactProfile;
import java.util.ArrayList;
import java.util.List;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

public class ContactCursorMapper extends LimitOffsetDataSource<ContactProfile> {
    /**
     * Passes the database, the query, both flags and the table names to LimitOffsetDataSource,
     * which uses the listed tables to know when its data has changed.
     */
    public ContactCursorMapper(Object factory, RoomDatabase roomDatabase, RoomSQLiteQuery roomSQLiteQuery, boolean inTransaction, boolean registerObserverImmediately, String... tables) {
        super(roomDatabase, roomSQLiteQuery, inTransaction, registerObserverImmediately, tables);
    }

    @Override
    public List<ContactProfile> convertRows(Cursor cursor) {
        // Indices are resolved once before the loop, so reading a row needs no name lookup. A
        // missing column throws here, before any row is read, rather than producing a partial
        // list.
        int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        int fullNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
        int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
        int middleNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "middleName");
        int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
        int prefixIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prefix");
        int jobTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jobTitle");
        int companyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "company");
        int departmentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "department");
        int pictureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picture");
        int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
        int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
        int sortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
        int sortInitialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortInitial");
        int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
        // These repeat the lookups for uid, fullName and content with the same names, so each gets
        // the same index as its earlier twin.
        int joinedUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        int joinedFullNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
        int joinedContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        // getCount sizes the list up front, so a page of 20 rows gets room for 20 and never grows.
        // moveToNext reads from the cursor's current position, so every row is seen only if the
        // cursor has not already been moved.
        ArrayList<ContactProfile> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // A SQL NULL column becomes a null field, so the code does not depend on what
            // getString returns for NULL.
            String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
            String fullName = cursor.isNull(fullNameIndex) ? null : cursor.getString(fullNameIndex);
            String firstName = cursor.isNull(firstNameIndex) ? null : cursor.getString(firstNameIndex);
            String middleName = cursor.isNull(middleNameIndex) ? null : cursor.getString(middleNameIndex);
            String lastName = cursor.isNull(lastNameIndex) ? null : cursor.getString(lastNameIndex);
            String prefix = cursor.isNull(prefixIndex) ? null : cursor.getString(prefixIndex);
            String jobTitle = cursor.isNull(jobTitleIndex) ? null : cursor.getString(jobTitleIndex);
            String company = cursor.isNull(companyIndex) ? null : cursor.getString(companyIndex);
            String department = cursor.isNull(departmentIndex) ? null : cursor.getString(departmentIndex);
            String picture = cursor.isNull(pictureIndex) ? null : cursor.getString(pictureIndex);
            String phone = cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex);
            String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
            // Numeric columns are boxed so that NULL can survive as null instead of relying on
            // what getInt returns for a NULL column.
            Integer sort = cursor.isNull(sortIndex) ? null : Integer.valueOf(cursor.getInt(sortIndex));
            Integer sortInitial = !cursor.isNull(sortInitialIndex) ? Integer.valueOf(cursor.getInt(sortInitialIndex)) : null;
            String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
            // lastUpdated is read with getLong, so values beyond the int range, such as
            // millisecond timestamps, keep all their digits.
            Long lastUpdated = !cursor.isNull(lastUpdatedIndex) ? Long.valueOf(cursor.getLong(lastUpdatedIndex)) : null;
            // Columns of the joined row are read but not used.
            if (!cursor.isNull(joinedUidIndex)) {
                cursor.getString(joinedUidIndex);
            }
            if (!cursor.isNull(joinedFullNameIndex)) {
                cursor.getString(joinedFullNameIndex);
            }
            if (!cursor.isNull(joinedContentIndex)) {
                cursor.getString(joinedContentIndex);
            }
            // The argument order must match ContactProfile's constructor. Most of these are
            // Strings, so swapping two would still compile but would put values in the wrong
            // fields.
            arrayList.add(new ContactProfile(uid, fullName, firstName, middleName, lastName, prefix, jobTitle, company, department, picture, phone, email, sort, sortInitial, content, lastUpdated));
        }
        // An empty page yields an empty list, not null.
        return arrayList;
    }
}
