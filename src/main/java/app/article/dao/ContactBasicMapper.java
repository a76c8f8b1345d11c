/*
 * Turns pages of query results into ContactProfile objects. The class extends Room's
 * LimitOffsetDataSource, which fetches the query one LIMIT/OFFSET page at a time and hands each
 * page's Cursor to convertRows. convertRows resolves all sixteen column positions by name, then
 * moves through the rows and builds one ContactProfile each, keeping cursor order. Nullable text
 * columns become null strings, and sort, sortInitial and lastUpdated become boxed values, so SQL
 * NULL survives as Java null.
 */
package app.article.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.article.ContactProfile;

import java.util.ArrayList;
import java.util.List;

public class ContactBasicMapper extends LimitOffsetDataSource<ContactProfile> {
  /**
   * Passes the database, the query, both boolean flags and the table names straight to
   * LimitOffsetDataSource. Those tables are the ones whose changes invalidate the paging source.
   */
  public ContactBasicMapper(Object factory, RoomDatabase roomDatabase,
      RoomSQLiteQuery roomSQLiteQuery, boolean bl, boolean bl_1, String... strings) {
    super(roomDatabase, roomSQLiteQuery, bl, bl_1, strings);
  }

  @Override
  public List<ContactProfile> convertRows(Cursor cursor) {
    // Each lookup throws if the cursor lacks that column, so a query whose projection drops or
    // renames any of the sixteen columns fails before any row is converted.
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
    final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(cursor, "middleName");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
    final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(cursor, "prefix");
    final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(cursor, "jobTitle");
    final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(cursor, "company");
    final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "department");
    final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(cursor, "picture");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
    final int _cursorIndexOfSortInitial = CursorUtil.getColumnIndexOrThrow(cursor, "sortInitial");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
    // Presized to the page's row count; an empty cursor skips the loop and yields an empty list.
    final List<ContactProfile> _result = new ArrayList<ContactProfile>(cursor.getCount());
    // moveToNext starts from before the first row, so each row of the page is visited once, in
    // order.
    while (cursor.moveToNext()) {
      final ContactProfile _item;
      final String _tmpUid;
      // Text columns share one pattern: SQL NULL becomes Java null, otherwise the stored string is
      // read.
      if (cursor.isNull(_cursorIndexOfUid)) {
        _tmpUid = null;
      } else {
        _tmpUid = cursor.getString(_cursorIndexOfUid);
      }
      final String _tmpFullName;
      if (cursor.isNull(_cursorIndexOfFullName)) {
        _tmpFullName = null;
      } else {
        _tmpFullName = cursor.getString(_cursorIndexOfFullName);
      }
      final String _tmpFirstName;
      if (cursor.isNull(_cursorIndexOfFirstName)) {
        _tmpFirstName = null;
      } else {
        _tmpFirstName = cursor.getString(_cursorIndexOfFirstName);
      }
      final String _tmpMiddleName;
      if (cursor.isNull(_cursorIndexOfMiddleName)) {
        _tmpMiddleName = null;
      } else {
        _tmpMiddleName = cursor.getString(_cursorIndexOfMiddleName);
      }
      final String _tmpLastName;
      if (cursor.isNull(_cursorIndexOfLastName)) {
        _tmpLastName = null;
      } else {
        _tmpLastName = cursor.getString(_cursorIndexOfLastName);
      }
      final String _tmpPrefix;
      if (cursor.isNull(_cursorIndexOfPrefix)) {
        _tmpPrefix = null;
      } else {
        _tmpPrefix = cursor.getString(_cursorIndexOfPrefix);
      }
      final String _tmpJobTitle;
      if (cursor.isNull(_cursorIndexOfJobTitle)) {
        _tmpJobTitle = null;
      } else {
        _tmpJobTitle = cursor.getString(_cursorIndexOfJobTitle);
      }
      final String _tmpCompany;
      if (cursor.isNull(_cursorIndexOfCompany)) {
        _tmpCompany = null;
      } else {
        _tmpCompany = cursor.getString(_cursorIndexOfCompany);
      }
      final String _tmpDepartment;
      if (cursor.isNull(_cursorIndexOfDepartment)) {
        _tmpDepartment = null;
      } else {
        _tmpDepartment = cursor.getString(_cursorIndexOfDepartment);
      }
      final String _tmpPicture;
      if (cursor.isNull(_cursorIndexOfPicture)) {
        _tmpPicture = null;
      } else {
        _tmpPicture = cursor.getString(_cursorIndexOfPicture);
      }
      final String _tmpPhone;
      if (cursor.isNull(_cursorIndexOfPhone)) {
        _tmpPhone = null;
      } else {
        _tmpPhone = cursor.getString(_cursorIndexOfPhone);
      }
      final String _tmpEmail;
      if (cursor.isNull(_cursorIndexOfEmail)) {
        _tmpEmail = null;
      } else {
        _tmpEmail = cursor.getString(_cursorIndexOfEmail);
      }
      // sort and sortInitial are boxed Integers. Since getInt returns a primitive int, the isNull
      // check is what keeps a NULL sort distinct from a stored 0: a row with sort NULL and
      // sortInitial 3 yields null and 3.
      final Integer _tmpSort;
      if (cursor.isNull(_cursorIndexOfSort)) {
        _tmpSort = null;
      } else {
        _tmpSort = cursor.getInt(_cursorIndexOfSort);
      }
      final Integer _tmpSortInitial;
      if (cursor.isNull(_cursorIndexOfSortInitial)) {
        _tmpSortInitial = null;
      } else {
        _tmpSortInitial = cursor.getInt(_cursorIndexOfSortInitial);
      }
      final String _tmpContent;
      if (cursor.isNull(_cursorIndexOfContent)) {
        _tmpContent = null;
      } else {
        _tmpContent = cursor.getString(_cursorIndexOfContent);
      }
      // lastUpdated is read as a 64-bit long and boxed, so values past the int range, such as
      // 5000000000, stay whole.
      final Long _tmpLastUpdated;
      if (cursor.isNull(_cursorIndexOfLastUpdated)) {
        _tmpLastUpdated = null;
      } else {
        _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
      }
      // Arguments follow the fixed order uid, fullName, firstName, middleName, lastName, prefix,
      // jobTitle, company, department, picture, phone, email, sort, sortInitial, content,
      // lastUpdated. Thirteen are Strings, so a swap between two text arguments compiles and
      // quietly misplaces data.
      _item = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
      _result.add(_item);
    }
    return _result;
  }
}
