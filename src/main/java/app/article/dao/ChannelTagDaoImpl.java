/*
 * Implements the channel-tag DAO on Room. Each suspend call becomes a Callable that
 * CoroutinesRoom.execute runs, and the callable's result resumes the caller. The constructor
 * builds two statement adapters over the shared RoomDatabase, one writing rows with INSERT OR
 * REPLACE and one deleting by the full (tag, channelId, channelCategory) triple. Both adapters
 * bind the same three columns in the same order. All four methods open a transaction inside their
 * Callable and commit only after the work finishes, so an exception rolls the batch or the read
 * back. The two reads acquire a pooled RoomSQLiteQuery before dispatch and release it once the
 * cursor is closed.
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

import app.article.ChannelTag;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ChannelTagDaoImpl implements ChannelTagDao {
  /**
   * The database that every adapter and query runs against, and the object whose begin, success
   * and end calls bracket each operation.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ChannelTag> __insertionAdapterOfChannelTag;

  public final EntityDeletionOrUpdateAdapter<ChannelTag> __deletionAdapterOfChannelTag;

  public ChannelTagDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Bind order must match the column list in the INSERT: tag is parameter 1, channelId 2 and
    // channelCategory 3. For example, ChannelTag("news", 7, null) binds "news", 7 and NULL.
    this.__insertionAdapterOfChannelTag = new EntityInsertionAdapter<ChannelTag>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing row on a unique or primary-key
        // constraint overwrites that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `ChannelTag` (`tag`,`channelId`,`channelCategory`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelTag value) {
        if (value.tag == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tag);
        }
        stmt.bindLong(2, value.channelId);
        if (value.channelCategory == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.channelCategory);
        }
      }
    };
    this.__deletionAdapterOfChannelTag = new EntityDeletionOrUpdateAdapter<ChannelTag>(__db) {
      @Override
      public String createQuery() {
        // Matches on all three columns with =, so a tag whose tag or channelCategory is null binds
        // NULL. Since NULL = NULL is never true in SQL, such a tag deletes nothing.
        return "DELETE FROM `ChannelTag` WHERE `tag` = ? AND `channelId` = ? AND `channelCategory` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelTag value) {
        if (value.tag == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tag);
        }
        stmt.bindLong(2, value.channelId);
        if (value.channelCategory == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.channelCategory);
        }
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public Object insertTags(final List<ChannelTag> tags,
      Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable as transactional work. The returned Object is
    // either the finished result or Kotlin's suspension marker, as for any suspend function
    // compiled to Java.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotSuspendingTransaction();
        // One transaction around the whole list means all tags are written, or none are if any
        // insert throws before setTransactionSuccessful, because endTransaction then rolls back.
        // An empty list commits without writing anything.
        __db.beginTransaction();
        try {
          // Runs the prepared INSERT once per element of tags, in list order.
          __insertionAdapterOfChannelTag.insert(tags);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteTags(final List<ChannelTag> tags,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // Executes the DELETE once per element and adds up the affected rows; that count is
          // dropped and the caller only gets Unit.
          __deletionAdapterOfChannelTag.handleMultiple(tags);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTagsForChannel(final long channelId, final String channelCategory,
      Continuation<? super List<String>> continuation) {
    final String _sql = "SELECT tag FROM channeltag WHERE channelId=? AND channelCategory=?";
    // The query is taken from Room's pool with room for two bound arguments. It is bound here on
    // the caller's thread and released in the callable's finally block, so each acquire is paired
    // with exactly one run of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    // A null category binds NULL, and channelCategory=NULL matches no row, so the result is then
    // an empty list.
    if (channelCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelCategory);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // The table is named in lowercase here. SQLite compares identifiers case-insensitively,
          // so this reads the same ChannelTag table the adapters write.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Presizes the list to the row count. Column 0 is the only selected column, tag, and a
            // NULL tag is added as a null element rather than skipped.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _item;
              if (_cursor.isNull(0)) {
                _item = null;
              } else {
                _item = _cursor.getString(0);
              }
              _result.add(_item);
            }
            // Marking success after the read lets endTransaction commit rather than roll back;
            // nothing is written in either case.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the statement is released, so the pooled query goes back
            // only after its results are no longer read.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllTags(Continuation<? super List<ChannelTag>> continuation) {
    final String _sql = "SELECT `channeltag`.`tag` AS `tag`, `channeltag`.`channelId` AS `channelId`, `channeltag`.`channelCategory` AS `channelCategory` FROM channeltag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ChannelTag>>() {
      @Override
      public List<ChannelTag> call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are resolved by name once, before the loop. A missing column throws
            // before any row is read.
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
            final List<ChannelTag> _result = new ArrayList<ChannelTag>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ChannelTag _item;
              final String _tmpTag;
              if (_cursor.isNull(_cursorIndexOfTag)) {
                _tmpTag = null;
              } else {
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
              }
              final long _tmpChannelId;
              // channelId is read as a primitive long with no null check, unlike the two string
              // columns.
              _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              final String _tmpChannelCategory;
              if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                _tmpChannelCategory = null;
              } else {
                _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
              }
              // Constructor order is tag, channelId, channelCategory, the same order both adapters
              // bind.
              _item = new ChannelTag(_tmpTag,_tmpChannelId,_tmpChannelCategory);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
