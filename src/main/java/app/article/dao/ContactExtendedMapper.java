/*
 * Maps paged query results to ContactProfile objects. The class subclasses Room's
 * LimitOffsetDataSource, which runs the query in LIMIT/OFFSET pages and calls convertRows with
 * each page's Cursor. convertRows first turns column names into positions, then reads each row in
 * cursor order into one ContactProfile. SQL NULL in a text, Integer or Long column comes out as
 * Java null, so missing values differ from stored ones.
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

public class ContactExtendedMapper extends LimitOffsetDataSource<ContactProfile> {
  /**
   * Hands the database, query, both flags and table names unchanged to LimitOffsetDataSource;
   * changes to those tables invalidate the data source.
   */
  public ContactExtendedMapper(Object factory, RoomDatabase roomDatabase,
      RoomSQLiteQuery roomSQLiteQuery, boolean bl, boolean bl_1, String... strings) {
    super(roomDatabase, roomSQLiteQuery, bl, bl_1, strings);
  }

  @Override
  public List<ContactProfile> convertRows(Cursor cursor) {
    // Positions are resolved once per cursor. Any column name the query does not return throws
    // here, before the first row is read.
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
    final int _cursorIndexOfUid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfFullName_1 = CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
    final int _cursorIndexOfContent_1 = CursorUtil.getColumnIndexOrThrow(cursor, "content");
    // Capacity equals the page's row count; with zero rows the loop never runs and the list comes
    // back empty.
    final List<ContactProfile> _result = new ArrayList<ContactProfile>(cursor.getCount());
    // The cursor begins before its first row, so the loop reads every row of the page once, from
    // first to last.
    while (cursor.moveToNext()) {
      final ContactProfile _item;
      final String _tmpUid;
      // Each text field checks isNull first and stores null for SQL NULL, otherwise the string
      // value.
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
      // picture goes through getString like the other text fields, so it is handled as text here.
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
      // sort and sortInitial are boxed because getInt yields a primitive int that cannot be null.
      // For example, sort NULL with sortInitial 3 produces null and 3, not 0 and 3.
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
      // content is read as text although it follows the two Integer fields in the constructor
      // call.
      final String _tmpContent;
      if (cursor.isNull(_cursorIndexOfContent)) {
        _tmpContent = null;
      } else {
        _tmpContent = cursor.getString(_cursorIndexOfContent);
      }
      // Read as a 64-bit long and boxed, so a value like 5000000000, beyond the int range, is not
      // truncated.
      final Long _tmpLastUpdated;
      if (cursor.isNull(_cursorIndexOfLastUpdated)) {
        _tmpLastUpdated = null;
      } else {
        _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
      }
      final String _tmpUid_1;
      ;
      if (!cursor.isNull(_cursorIndexOfUid_1)) {
        _tmpUid_1 = cursor.getString(_cursorIndexOfUid_1);
      }
      final String _tmpFullName_1;
      ;
      if (!cursor.isNull(_cursorIndexOfFullName_1)) {
        _tmpFullName_1 = cursor.getString(_cursorIndexOfFullName_1);
      }
      final String _tmpContent_1;
      ;
      if (!cursor.isNull(_cursorIndexOfContent_1)) {
        _tmpContent_1 = cursor.getString(_cursorIndexOfContent_1);
      }
      // The sixteen arguments are in the fixed order uid, fullName, firstName, middleName,
      // lastName, prefix, jobTitle, company, department, picture, phone, email, sort, sortInitial,
      // content, lastUpdated. With thirteen String parameters, two text values swapped here would
      // compile and silently land in the wrong fields.
      _item = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
      _result.add(_item);
    }
    return _result;
  }
}
