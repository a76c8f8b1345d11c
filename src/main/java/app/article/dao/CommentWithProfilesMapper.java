/*
 * Turns each row of a paged comment query into a CommentWithProfiles that pairs a Comment2 with a
 * list of ContactProfile objects keyed by the row's uid. convertRows reads the cursor twice. The
 * first pass gathers distinct uids into a map of empty lists, which is handed to the owning
 * CommentDaoImpl through loadProfilesInto. The cursor is then rewound, and the second pass builds
 * one item per row, attaching whatever list that map now holds for the row's uid.
 */
package app.article.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.article.Comment2;
import app.article.ContactProfile;
import app.article.model.CommentWithProfiles;
import app.chat.convert.DateConvertersKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentWithProfilesMapper extends LimitOffsetDataSource<CommentWithProfiles> {
  /**
   * Owning DAO; convertRows calls its loadProfilesInto between the two cursor passes.
   */
  public final CommentDaoImpl factory;

  public CommentWithProfilesMapper(final CommentDaoImpl factory, final RoomDatabase database,
      final RoomSQLiteQuery sqLiteQuery, final boolean inTransaction, final boolean countQuery,
      final String... tables) {
    super(database, sqLiteQuery, inTransaction, countQuery, tables);
    this.factory = factory;
  }

  @Override
  public List<CommentWithProfiles> convertRows(final Cursor _cursor) {
    // Indices are resolved by name once per page, and getColumnIndexOrThrow throws when a column
    // is absent, so a query lacking any of these twelve columns fails before any row is read.
    final int _cursorArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
    final int _cursorChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final int _cursorChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
    final int _cursorId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
    final int _cursorCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
    final int _cursorText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
    final int _cursorUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
    final int _cursorAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
    final int _cursorDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
    final int _cursorMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
    final int _cursorChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
    // Holds one list per distinct uid, so rows with uids "a", "b", "a" produce two keys, and both
    // "a" rows later receive the same list instance.
    final ArrayMap<String, ArrayList<ContactProfile>> _collectionItem = new ArrayMap<String, ArrayList<ContactProfile>>();
    // Collect every uid first so the related profiles can be loaded in a single pass.
    while (_cursor.moveToNext()) {
      // A row with a null uid adds no key, so it can only end up with an empty profile list.
      if (!_cursor.isNull(_cursorUid)) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorUid);
        ArrayList<ContactProfile> _tmpContactProfilesCollection = _collectionItem.get(_tmpKey);
        if (_tmpContactProfilesCollection == null) {
          _tmpContactProfilesCollection = new ArrayList<ContactProfile>();
          _collectionItem.put(_tmpKey, _tmpContactProfilesCollection);
        }
      }
    }
    // The first loop left the cursor past the last row; moving back to -1 lets the second loop's
    // moveToNext start again at row 0, otherwise it would produce no items.
    _cursor.moveToPosition(-1);
    // The map is passed by reference, so the second pass sees whatever this call leaves in the
    // lists; no other code in this method adds profiles to them.
    this.factory.loadProfilesInto(_collectionItem);
    final List<CommentWithProfiles> _value;
    final int _tmpArticleId;
    // Despite its name, this holds the row count and only sizes the result list.
    _tmpArticleId = _cursor.getCount();
    _value = new ArrayList<CommentWithProfiles>(_tmpArticleId);
    CommentWithProfiles _item;
    while (_cursor.moveToNext()) {
      final Comment2 _tmpComment;
      // A Comment2 is built unless all twelve comment columns are null, in which case comment
      // stays null. A row where only uid is set still gets a Comment2 with every other field read
      // from its null column.
      if (! (_cursor.isNull(_cursorArticleId) && _cursor.isNull(_cursorChannelId) && _cursor.isNull(_cursorChannelCategory) && _cursor.isNull(_cursorId) && _cursor.isNull(_cursorParentId) && _cursor.isNull(_cursorCdate) && _cursor.isNull(_cursorText) && _cursor.isNull(_cursorUid) && _cursor.isNull(_cursorAuthor) && _cursor.isNull(_cursorDeleted) && _cursor.isNull(_cursorMeta) && _cursor.isNull(_cursorChecksum))) {
        final long _tmpArticleId_1;
        _tmpArticleId_1 = _cursor.getLong(_cursorArticleId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorChannelId);
        final String _tmpChannelCategory;
        if (_cursor.isNull(_cursorChannelCategory)) {
          _tmpChannelCategory = null;
        } else {
          _tmpChannelCategory = _cursor.getString(_cursorChannelCategory);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorId);
        final Long _tmpParent_id;
        if (_cursor.isNull(_cursorParentId)) {
          _tmpParent_id = null;
        } else {
          _tmpParent_id = _cursor.getLong(_cursorParentId);
        }
        final Date _tmpCdate;
        final String _tmp;
        if (_cursor.isNull(_cursorCdate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorCdate);
        }
        // cdate is stored as text and turned into a Date by DateConvertersKt.fromText; a null
        // column passes null to that converter.
        _tmpCdate = DateConvertersKt.fromText(_tmp);
        final String _tmpText;
        if (_cursor.isNull(_cursorText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorText);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorUid);
        }
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorAuthor);
        }
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorDeleted);
        // deleted is stored as an integer; any non-zero value such as 1 becomes true and 0 becomes
        // false.
        _tmpDeleted = _tmp_1 != 0;
        final String _tmpMeta;
        if (_cursor.isNull(_cursorMeta)) {
          _tmpMeta = null;
        } else {
          _tmpMeta = _cursor.getString(_cursorMeta);
        }
        final String _tmpChecksum;
        if (_cursor.isNull(_cursorChecksum)) {
          _tmpChecksum = null;
        } else {
          _tmpChecksum = _cursor.getString(_cursorChecksum);
        }
        _tmpComment = new Comment2(_tmpArticleId_1,_tmpChannelId,_tmpChannelCategory,_tmpId,_tmpParent_id,_tmpCdate,_tmpText,_tmpUid,_tmpAuthor,_tmpDeleted,_tmpMeta,_tmpChecksum);
      }
      else  {
        _tmpComment = null;
      }
      final ArrayList<ContactProfile> _tmpProfilesCollection;
      final String _tmpKey_1;
      if (_cursor.isNull(_cursorUid)) {
        _tmpKey_1 = null;
      } else {
        _tmpKey_1 = _cursor.getString(_cursorUid);
      }
      // ArrayMap.get with a null key returns null here because no null key was ever stored, so a
      // null uid falls through to the new empty list below.
      _tmpProfilesCollection = _collectionItem.get(_tmpKey_1);
      final ArrayList<ContactProfile> _tmpProfiles;
      if (_tmpProfilesCollection == null) {
        _tmpProfiles = new ArrayList<ContactProfile>();
      } else {
        _tmpProfiles = _tmpProfilesCollection;
      }
      // Every row adds exactly one item, so the result has the same length as the cursor even when
      // comment is null.
      _item = new CommentWithProfiles();
      _item.comment = _tmpComment;
      _item.profiles = _tmpProfiles;
      _value.add(_item);
    }
    return _value;
  }
}
