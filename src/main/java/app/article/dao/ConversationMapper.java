/*
 * Maps each row of a paged conversation query to a Conversation2 in a single cursor pass. The text
 * columns for type and the four dates go through CodeParsersKt.fromCode and
 * DateConvertersKt.fromText. Integer flags are turned into booleans, and the remaining columns are
 * copied as read.
 */
package app.article.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.article.Conversation2;
import app.article.ConversationType;
import app.chat.convert.CodeParsersKt;
import app.chat.convert.DateConvertersKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversationMapper extends LimitOffsetDataSource<Conversation2> {
  /**
   * The factory argument is accepted but not stored; the other arguments go to
   * LimitOffsetDataSource, which runs the query and passes the resulting cursor to convertRows.
   */
  public ConversationMapper(final Object factory, final RoomDatabase database,
      final RoomSQLiteQuery sqLiteQuery, final boolean inTransaction, final boolean countQuery,
      final String... tables) {
    super(database, sqLiteQuery, inTransaction, countQuery, tables);
  }

  @Override
  public List<Conversation2> convertRows(final Cursor _cursor) {
    // Columns are looked up by name, so their order in the SELECT does not matter, but a missing
    // column throws before any row is converted.
    final int __rowIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int __rowIndexType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int __rowIndexCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
    final int __rowIndexMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
    final int __rowIndexLastMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageDate");
    final int __rowIndexLastSeenMsgDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenMsgDate");
    final int __rowIndexNumberOfNewMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfNewMessages");
    final int __rowIndexProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
    final int __rowIndexProfileCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileCollectionId");
    final int __rowIndexAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "auto");
    final int __rowIndexIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
    // The row count only sets the initial capacity; one Conversation2 is added per row.
    final List<Conversation2> _result = new ArrayList<Conversation2>(_cursor.getCount());
    // The loop begins with moveToNext, so it expects the cursor before its first row; a cursor
    // already moved forward would lose the rows before its position.
    while (_cursor.moveToNext()) {
      final Conversation2 _item;
      final String _tmpId;
      if (_cursor.isNull(__rowIndexId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getString(__rowIndexId);
      }
      final ConversationType _tmpType;
      final String _tmp;
      if (_cursor.isNull(__rowIndexType)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(__rowIndexType);
      }
      // The type is kept as a text code and mapped to ConversationType by fromCode, which also
      // receives null when the column is null.
      _tmpType = CodeParsersKt.fromCode(_tmp);
      final Date _tmpCdate;
      final String _tmp_1;
      if (_cursor.isNull(__rowIndexCdate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(__rowIndexCdate);
      }
      // Each of the four date columns is handled the same way: the stored text, or null, goes to
      // fromText.
      _tmpCdate = DateConvertersKt.fromText(_tmp_1);
      final Date _tmpMdate;
      final String _tmp_2;
      if (_cursor.isNull(__rowIndexMdate)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(__rowIndexMdate);
      }
      _tmpMdate = DateConvertersKt.fromText(_tmp_2);
      final Date _tmpLatestMessageDate;
      final String _tmp_3;
      if (_cursor.isNull(__rowIndexLastMessageDate)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getString(__rowIndexLastMessageDate);
      }
      _tmpLatestMessageDate = DateConvertersKt.fromText(_tmp_3);
      final Date _tmpLastSeenMsgDate;
      final String _tmp_4;
      if (_cursor.isNull(__rowIndexLastSeenMsgDate)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getString(__rowIndexLastSeenMsgDate);
      }
      _tmpLastSeenMsgDate = DateConvertersKt.fromText(_tmp_4);
      final int _tmpNumberOfNewMessages;
      // Read as a primitive int with no null check, unlike the text columns around it.
      _tmpNumberOfNewMessages = _cursor.getInt(__rowIndexNumberOfNewMessages);
      final String _tmpProperties;
      if (_cursor.isNull(__rowIndexProperties)) {
        _tmpProperties = null;
      } else {
        _tmpProperties = _cursor.getString(__rowIndexProperties);
      }
      final long _tmpProfileCollectionId;
      _tmpProfileCollectionId = _cursor.getLong(__rowIndexProfileCollectionId);
      final boolean _tmpIsAuto;
      final int _tmp_5;
      _tmp_5 = _cursor.getInt(__rowIndexAuto);
      // auto and isRemovedByUser are integer flags; any non-zero value reads as true, e.g. 1 is
      // true and 0 is false.
      _tmpIsAuto = _tmp_5 != 0;
      final boolean _tmpIsRemovedByUser;
      final int _tmp_6;
      _tmp_6 = _cursor.getInt(__rowIndexIsRemovedByUser);
      _tmpIsRemovedByUser = _tmp_6 != 0;
      _item = new Conversation2(_tmpId,_tmpType,_tmpCdate,_tmpMdate,_tmpLatestMessageDate,_tmpLastSeenMsgDate,_tmpNumberOfNewMessages,_tmpProperties,_tmpProfileCollectionId,_tmpIsAuto,_tmpIsRemovedByUser);
      _result.add(_item);
    }
    return _result;
  }
}
