/*
 * Maps NotificationItem objects to and from rows of the contentnotification table through Room,
 * offering one-shot suspend queries and LiveData streams. Inserts and updates go through two
 * reusable adapters built in the constructor, and both bind the nine columns in the same order;
 * markDeleted compiles its own DELETE instead. Each read acquires a pooled RoomSQLiteQuery and
 * binds its arguments on the caller's thread. Inside a transaction it then walks a cursor and
 * rebuilds each object column by column through the date, map and enum converters. Suspend reads
 * release the query as soon as the cursor closes, while LiveData reads keep it for re-runs after
 * table changes and release it only in finalize.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.article.NotificationItem;
import app.article.model.ContentNotification2;
import app.chat.convert.DateConvertersKt;
import app.chat.convert.EnumParsersKt;
import app.chat.convert.MapConvertersKt;
import app.notifications.ArticleNotificationType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access implementation for the contentnotification table.
 */
public final class NotificationDaoImpl implements MessageDao  {
  /**
   * Database shared by all queries and both adapters. Each method opens and closes its own
   * transaction on it. The LiveData methods also register with its invalidation tracker, which
   * makes them re-run after writes that touch contentnotification.
   */
  public final RoomDatabase db;

  /**
   * Insertion adapter used only by insertMessages. It holds the INSERT text and binds one
   * NotificationItem per execution, so a list of items runs the same compiled statement once per
   * element, in list order.
   */
  public final EntityInsertionAdapter<NotificationItem> insertionAdapter;

  /**
   * Update adapter used only by updateMessages. It binds the nine column values plus the item's id
   * a second time for the WHERE clause, so each stored row is matched and overwritten by id.
   */
  public final EntityDeletionOrUpdateAdapter<NotificationItem> updateAdapter;

  /**
   * Builds both adapters against the given database without running any SQL. Their statements are
   * compiled from createQuery when insertMessages or updateMessages first acquires them, not here.
   */
  public NotificationDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<NotificationItem>(db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an item that clashes with a stored row on a uniqueness constraint
        // deletes that row and writes its own values, instead of failing the batch. The nine
        // placeholders are filled by bind below in the listed column order, so the column list and
        // the bind indexes must change together.
        return "INSERT OR REPLACE INTO `ContentNotification` (`id`,`type`,`cdate`,`channelId`,`articleId`,`read_status`,`data`,`aggregation`,`count`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationItem value) {
        // Slot 1 is id, which is read as a primitive and so is bound with no null check. Slots 2
        // to 9 follow the INSERT column list one by one.
        stmt.bindLong(1, value.getId());
        // The enum is stored as its value string, not its name or ordinal, and a null type becomes
        // SQL NULL. Literals in the queries below, such as 'new_article', only match rows whose
        // stored string is exactly that text.
        final String tmp = value.getType() == null ? null : value.getType().value;
        if (tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, tmp);
        }
        // Dates are stored as the text from DateConvertersKt.toText and read back with
        // DateConvertersKt.fromText, so the two must agree on one format. A null text result is
        // written as NULL. Every ORDER BY cdate in this class compares these strings, not
        // instants.
        final String tmp_1 = DateConvertersKt.toText(value.getCdate());
        if (tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, tmp_1);
        }
        // channelId and articleId are boxed Longs, and a null one is written as NULL. Such a row
        // never satisfies channelId=?, channelId IN (...) or articleId=?. getAllMessagesOrdered
        // drops rows whose articleId is NULL.
        if (value.getChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getChannelId());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getArticleId());
        }
        // SQLite has no boolean type, so read_status is stored as 1 for read and 0 for unread. The
        // unread filters below test read_status=0, and every reader turns any non-zero value back
        // into true.
        final int _tmp = value.getRead_status() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // The data map is flattened to text with MapConvertersKt.toText and parsed back with
        // MapConvertersKt.fromText on read. A null text goes into slot 7 as NULL, and aggregation
        // follows the same path in slot 8.
        final String tmp_2 = MapConvertersKt.toText(value.getData());
        if (tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, tmp_2);
        }
        final String tmp_3 = MapConvertersKt.toText(value.getAggregation());
        if (tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, tmp_3);
        }
        // count is a primitive int bound with no null check. The SUM(count) queries below add
        // these values across matching unread rows: for example, rows with count 2 and 3 give 5.
        stmt.bindLong(9, value.getCount());
      }
    };
    final AtomicBoolean _stmtCacheLock = new AtomicBoolean(false);
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<NotificationItem>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort this statement and throw. Because that happens
        // inside the transaction opened by updateMessages, setTransactionSuccessful is skipped and
        // earlier updates of the same batch roll back too. Setting id to the same id it is matched
        // on keeps the key unchanged.
        return "UPDATE OR ABORT `ContentNotification` SET `id` = ?,`type` = ?,`cdate` = ?,`channelId` = ?,`articleId` = ?,`read_status` = ?,`data` = ?,`aggregation` = ?,`count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationItem value) {
        // Slots 1 to 9 are bound exactly as in the insertion adapter, so any column change has to
        // be made in both bind methods and both SQL texts.
        stmt.bindLong(1, value.getId());
        final String tmp = value.getType() == null ? null : value.getType().value;
        if (tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, tmp);
        }
        final String tmp_1 = DateConvertersKt.toText(value.getCdate());
        if (tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, tmp_1);
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getChannelId());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getArticleId());
        }
        final int _tmp = value.getRead_status() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final String tmp_2 = MapConvertersKt.toText(value.getData());
        if (tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, tmp_2);
        }
        final String tmp_3 = MapConvertersKt.toText(value.getAggregation());
        if (tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, tmp_3);
        }
        stmt.bindLong(9, value.getCount());
        // Slot 10 feeds the WHERE id test. An item whose id matches no stored row updates nothing
        // and raises no error, so this adapter never creates rows.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  /**
   * Returns the id of every row, read or unread and of any type, as a list built from a one-column
   * cursor. The suspend result reaches the caller through the continuation once the callable has
   * run on Room's executor.
   */
  @Override
  public Object getAllIds(final Continuation<? super List<Long>> $completion) {
    final String _sql = "SELECT id FROM contentnotification";
    // acquire takes a pooled query object sized for zero arguments. It must be handed back with
    // release once the cursor is finished, which happens in the inner finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Passing true runs the callable on Room's transaction dispatcher. The cancellation signal is
    // handed to CoroutinesRoom.execute, which ties it to the calling coroutine's completion.
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // Each read opens its own transaction. Inside a caller's existing Room transaction this
        // nests, and the outer transaction decides the final commit.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Long _item;
              // The column is read into a nullable Long, so a NULL id would appear in the list as
              // null rather than being skipped or turned into 0.
              if (_cursor.isNull(0)) {
                _item = null;
              } else {
                _item = _cursor.getLong(0);
              }
              _result.add(_item);
            }
            // Marking success before returning lets endTransaction commit. If reading any row
            // throws first, this line is skipped and endTransaction rolls the read transaction
            // back.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Releasing returns the query to Room's shared pool, so it must come after the last
            // cursor use. Touching _statement after this point could read arguments that another
            // caller has bound to the same pooled object.
            _statement.release();
          }
        } finally {
          // Sits in a finally block, so the transaction is ended on every exit path, including
          // exceptions thrown by the query or while mapping the cursor.
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Loads the unread rows whose id appears in the list. Ids that match only read rows, or no row,
   * are silently left out, so the result can be shorter than the input. Its order follows SQLite,
   * not the list.
   */
  @Override
  public Object getMessagesByIds(final List<Long> ids,
      final Continuation<? super List<? extends NotificationItem>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM contentnotification WHERE read_status=0 AND id in (");
    final int _inputSize = ids.size();
    // appendPlaceholders writes one ? per element, separated by commas: for ids [4, 7, 9] the SQL
    // ends in 'id in (?,?,?)'. An empty list gives 'in ()', which SQLite accepts and which matches
    // no row, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    // The argument count handed to acquire equals the placeholder count, so the pooled query has
    // exactly one bind slot per list element.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding runs on the caller's thread before the callable is scheduled, starting at index 1
    // because SQLite bind indexes are one-based. For [4, 7, 9], slot 1 gets 4, slot 2 gets 7 and
    // slot 3 gets 9.
    for (Long _item : ids) {
      // A null element binds NULL. Since id IN (NULL) is never true in SQL, that slot matches no
      // row instead of causing an error.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<? extends NotificationItem>>() {
      @Override
      public List<? extends NotificationItem> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            // Column positions are resolved by name once, before the loop. getColumnIndexOrThrow
            // throws when a name is absent from the result, so a renamed or dropped column fails
            // here instead of filling the wrong fields.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            // getCount sizes the list to the number of rows the cursor holds, so appending in the
            // loop does not need to grow it.
            final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NotificationItem _item_1;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final ArticleNotificationType _tmpType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType);
              }
              // The type text goes back through EnumParsersKt.fromValue, which receives null when
              // the column is NULL. What it yields for null or unknown text is decided inside that
              // parser.
              _tmpType = EnumParsersKt.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConvertersKt.fromText(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              // Any non-zero stored value becomes true. The query filters on read_status=0, so
              // this is false for every row it returns.
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfData);
              }
              // data and aggregation are parsed by the same MapConvertersKt.fromText that pairs
              // with the toText used on write. A NULL column is passed in as null.
              _tmpData = MapConvertersKt.fromText(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAggregation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              }
              _tmpAggregation = MapConvertersKt.fromText(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              // Constructor arguments follow the table's column order: id, type, cdate, channelId,
              // articleId, read_status, data, aggregation, count. Swapping same-typed pairs here,
              // such as channelId and articleId or data and aggregation, would still compile but
              // would mix the fields up.
              _item_1 = new NotificationItem(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item_1);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Only reads: the statement is a SELECT that sums count over unread new_article rows whose
   * channelId is in the list, and no row is changed. For channelIds [2, 5], with unread
   * new_article rows counting 3 in channel 2 and 4 in channel 5, the result is 7.
   */
  @Override
  public Object deleteByIds(final List<Long> channelIds, final Continuation<? super Integer> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(count) FROM contentnotification WHERE type='new_article' AND read_status=0 AND channelId IN (");
    final int _inputSize = channelIds.size();
    // The placeholder list is built as in getMessagesByIds, with one ? per channel id. An empty
    // list produces 'IN ()', so the total is NULL.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : channelIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final Integer _result;
            // An aggregate without GROUP BY yields one row, so moveToFirst normally succeeds. SUM
            // over zero matching rows is NULL, not 0, and it arrives here as a null Integer, so
            // callers must read null as no unread items. The else branch covers a cursor with no
            // row at all.
            if(_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              _result = _tmp;
            } else {
              _result = null;
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Writes all items in one transaction through the insertion adapter. If binding or inserting any
   * item throws, setTransactionSuccessful is not reached and endTransaction rolls back every
   * insert of the batch, so the list is stored whole or not at all. An empty list commits an empty
   * transaction.
   */
  @Override
  public Object insertMessages(final List<? extends NotificationItem> items,
      final Continuation<? super Unit> $completion) {
    // This overload of CoroutinesRoom.execute takes no cancellation signal. With the flag true,
    // the write still runs on Room's transaction dispatcher.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // insert runs INSERT OR REPLACE once per item in list order. When two items of one batch
          // clash on a uniqueness constraint, the later item replaces the earlier one.
          insertionAdapter.insert(items);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Overwrites stored rows by id for every item, in one transaction. Items whose id matches no row
   * change nothing, so unlike insertMessages this method cannot add rows. A constraint failure on
   * any item rolls back the whole batch.
   */
  @Override
  public Object updateMessages(final List<? extends NotificationItem> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handleMultiple binds and executes the UPDATE once per item and totals the affected
          // rows. The total is discarded here, so the caller cannot tell how many items matched.
          updateAdapter.handleMultiple(items);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes outright every row whose id is in the list, in one transaction. Ids with no matching
   * row are ignored, a null element binds NULL and matches nothing, and an empty list deletes
   * nothing because 'IN ()' matches no row.
   */
  @Override
  public Object markDeleted(final List<Long> ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built and compiled inside the callable, so a fresh statement is made on every
        // call. The placeholder count follows ids.size(): three ids give 'IN (?,?,?)'.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM contentnotification WHERE id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // compileStatement prepares a statement for this exact SQL text, outside the query pool.
        // Its arguments are bound before the transaction opens, and execution happens inside it.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        db.beginTransaction();
        try {
          // executeUpdateDelete returns how many rows were removed. That number is dropped, and
          // the method reports only completion through Unit.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Lists the unread new_comment_reply_aggregate rows for one article, newest cdate first.
   * observeUnreadReplyAggregates streams this same SQL as LiveData, so both return the same rows
   * in the same order.
   */
  @Override
  public Object getUnreadReplyAggregates(final long articleId,
      final Continuation<? super List<? extends NotificationItem>> $completion) {
    // ORDER BY cdate DESC compares the stored text from DateConvertersKt.toText, so newest-first
    // holds only if that text sorts the same way as time. SQLite treats NULL as the smallest
    // value, so rows with a NULL cdate come last in descending order.
    final String _sql = "SELECT * FROM contentnotification WHERE type='new_comment_reply_aggregate' AND read_status=0 AND articleId=? ORDER BY cdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The primitive long fills the only slot. A row whose articleId is NULL never equals it and is
    // never returned.
    _statement.bindLong(_argIndex, articleId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<? extends NotificationItem>>() {
      @Override
      public List<? extends NotificationItem> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NotificationItem _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final ArticleNotificationType _tmpType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = EnumParsersKt.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConvertersKt.fromText(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              // The query keeps only read_status=0 rows, so this flag is false for every item in
              // the list.
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfData);
              }
              _tmpData = MapConvertersKt.fromText(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAggregation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              }
              _tmpAggregation = MapConvertersKt.fromText(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new NotificationItem(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Has the same shape as getUnreadReplyAggregates but selects new_comment_aggregate rows: unread,
   * for one article, newest cdate first. observeUnreadCommentAggregates runs this exact SQL as
   * LiveData, so the two return the same rows.
   */
  @Override
  public Object getUnreadCommentAggregates(final long articleId,
      final Continuation<? super List<? extends NotificationItem>> $completion) {
    final String _sql = "SELECT * FROM contentnotification WHERE type='new_comment_aggregate' AND read_status=0 AND articleId=? ORDER BY cdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<? extends NotificationItem>>() {
      @Override
      public List<? extends NotificationItem> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NotificationItem _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final ArticleNotificationType _tmpType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = EnumParsersKt.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConvertersKt.fromText(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfData);
              }
              _tmpData = MapConvertersKt.fromText(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAggregation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              }
              _tmpAggregation = MapConvertersKt.fromText(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new NotificationItem(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns every unread row of any type, channel or article. There is no ORDER BY, so rows arrive
   * in whatever order SQLite produces, and callers needing a sort must apply it themselves.
   */
  @Override
  public Object getAllMessages(
      final Continuation<? super List<? extends NotificationItem>> $completion) {
    // Columns are listed with the table prefix and aliased back to their bare names, so
    // getColumnIndexOrThrow below finds them under the same names as in the SELECT * queries.
    final String _sql = "SELECT `contentnotification`.`id` AS `id`, `contentnotification`.`type` AS `type`, `contentnotification`.`cdate` AS `cdate`, `contentnotification`.`channelId` AS `channelId`, `contentnotification`.`articleId` AS `articleId`, `contentnotification`.`read_status` AS `read_status`, `contentnotification`.`data` AS `data`, `contentnotification`.`aggregation` AS `aggregation`, `contentnotification`.`count` AS `count` FROM contentnotification WHERE read_status=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<? extends NotificationItem>>() {
      @Override
      public List<? extends NotificationItem> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NotificationItem _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final ArticleNotificationType _tmpType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = EnumParsersKt.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConvertersKt.fromText(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfData);
              }
              _tmpData = MapConvertersKt.fromText(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAggregation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              }
              _tmpAggregation = MapConvertersKt.fromText(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new NotificationItem(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns every row that has an articleId, read or unread and of any type. The SQL has no
   * read_status filter and no ORDER BY, so rows come back in the order SQLite returns them, and
   * rows with a NULL articleId are left out.
   */
  @Override
  public Object getAllMessagesOrdered(
      final Continuation<? super List<? extends NotificationItem>> $completion) {
    // 'articleId NOT NULL' is SQLite's postfix null test and means the same as 'articleId IS NOT
    // NULL'.
    final String _sql = "SELECT `contentnotification`.`id` AS `id`, `contentnotification`.`type` AS `type`, `contentnotification`.`cdate` AS `cdate`, `contentnotification`.`channelId` AS `channelId`, `contentnotification`.`articleId` AS `articleId`, `contentnotification`.`read_status` AS `read_status`, `contentnotification`.`data` AS `data`, `contentnotification`.`aggregation` AS `aggregation`, `contentnotification`.`count` AS `count` FROM contentnotification WHERE articleId NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<? extends NotificationItem>>() {
      @Override
      public List<? extends NotificationItem> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NotificationItem _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final ArticleNotificationType _tmpType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = EnumParsersKt.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConvertersKt.fromText(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              // Nothing in this query filters read_status, so unlike most list methods here, this
              // flag can be true for returned rows.
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfData);
              }
              _tmpData = MapConvertersKt.fromText(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAggregation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              }
              _tmpAggregation = MapConvertersKt.fromText(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new NotificationItem(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspends and returns the summed count of one article's unread reply aggregates. The result is
   * null when none exist, because SUM over no rows is NULL; for two unread rows with count 2 and 5
   * it is 7.
   */
  @Override
  public Object countUnreadReplies(final long articleId, final Continuation<? super Integer> $completion) {
    // This uses the same filter as getUnreadReplyAggregates, so the returned sum equals the total
    // count of the items that query lists.
    final String _sql = "SELECT SUM(count) FROM contentnotification WHERE type='new_comment_reply_aggregate' AND read_status=0 AND articleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final Integer _result;
            if(_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              _result = _tmp;
            } else {
              _result = null;
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Lists one article's unread rows whose type is one of three comment kinds. The SQL tests only
   * articleId, read_status and type, with no time condition and no ORDER BY. Its rows are those of
   * getUnreadCommentAggregates and getUnreadReplyAggregates plus unread new_comment_mention rows,
   * in SQLite's order.
   */
  @Override
  public Object getMessagesAfter(final long articleId,
      final Continuation<? super List<? extends NotificationItem>> $completion) {
    // The three type literals must equal the value strings the insertion adapter stores. A row
    // whose type text differs in case or spelling is not returned.
    final String _sql = "SELECT * FROM contentnotification WHERE articleId=? AND read_status=0 AND (type='new_comment_aggregate' OR type='new_comment_reply_aggregate' OR type='new_comment_mention')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<? extends NotificationItem>>() {
      @Override
      public List<? extends NotificationItem> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NotificationItem _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final ArticleNotificationType _tmpType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = EnumParsersKt.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConvertersKt.fromText(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfData);
              }
              _tmpData = MapConvertersKt.fromText(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAggregation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              }
              _tmpAggregation = MapConvertersKt.fromText(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new NotificationItem(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Lists one channel's unread new_article rows with no ORDER BY. observeUnreadNewArticles uses
   * the same filter but adds ORDER BY cdate DESC, so the two can return the same rows in different
   * orders.
   */
  @Override
  public Object getUnreadNewArticles(final long channelId,
      final Continuation<? super List<? extends NotificationItem>> $completion) {
    final String _sql = "SELECT * FROM contentnotification WHERE type='new_article' AND read_status=0 AND channelId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<? extends NotificationItem>>() {
      @Override
      public List<? extends NotificationItem> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NotificationItem _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final ArticleNotificationType _tmpType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = EnumParsersKt.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConvertersKt.fromText(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfData);
              }
              _tmpData = MapConvertersKt.fromText(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAggregation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              }
              _tmpAggregation = MapConvertersKt.fromText(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new NotificationItem(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * LiveData form of getMessagesByIds, with the same SQL and binding. The id list is fixed when
   * the LiveData is built, so watching another set of ids needs a new call. The query re-runs
   * after changes to contentnotification while the LiveData is active.
   */
  @Override
  public LiveData<List<NotificationItem>> observeMessagesByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM contentnotification WHERE read_status=0 AND id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // These bindings are made once, here, and every later recomputation reuses them. Changes to
    // the caller's list after this method returns are not seen.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // createLiveData watches the named table. While observers are active, Room runs the callable
    // after each invalidation of contentnotification, inside a transaction because the flag is
    // true, and hands the new list to observers.
    return db.getInvalidationTracker().createLiveData(new String[]{"contentnotification"}, true, new Callable<List<NotificationItem>>() {
      @Override
      public List<NotificationItem> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NotificationItem _item_1;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final ArticleNotificationType _tmpType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = EnumParsersKt.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConvertersKt.fromText(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfData);
              }
              _tmpData = MapConvertersKt.fromText(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAggregation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              }
              _tmpAggregation = MapConvertersKt.fromText(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item_1 = new NotificationItem(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item_1);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed after each run. The statement stays acquired because the
            // next invalidation runs this callable again with the same bindings.
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      // Releases the pooled statement back to Room when the callable is garbage collected. This is
      // the only release point for this LiveData's query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams one channel's unread new_article rows, newest cdate first, and re-queries after each
   * change to contentnotification. Once all of that channel's new_article rows are read or
   * deleted, the next run yields an empty list.
   */
  @Override
  public LiveData<List<NotificationItem>> observeUnreadNewArticles(final long channelId) {
    final String _sql = "SELECT * FROM contentnotification WHERE type='new_article' AND read_status=0 AND channelId=? ORDER BY cdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    return db.getInvalidationTracker().createLiveData(new String[]{"contentnotification"}, true, new Callable<List<NotificationItem>>() {
      @Override
      public List<NotificationItem> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NotificationItem _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final ArticleNotificationType _tmpType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = EnumParsersKt.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConvertersKt.fromText(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfData);
              }
              _tmpData = MapConvertersKt.fromText(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAggregation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              }
              _tmpAggregation = MapConvertersKt.fromText(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new NotificationItem(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            // Marking success lets each recomputation's transaction commit. A throw while mapping
            // skips it, and that run's transaction is rolled back.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData form of deleteByIds: the total of count over unread new_article rows in the given
   * channels, recomputed after each table change. It yields null rather than 0 when no row
   * matches, for example after the last matching row is marked read, so observers must map null to
   * zero themselves.
   */
  @Override
  public LiveData<Integer> observeCountByIds(final List<Long> channelIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(count) FROM contentnotification WHERE type='new_article' AND read_status=0 AND channelId IN (");
    final int _inputSize = channelIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : channelIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The channel ids were bound once above, so this LiveData always sums over the same channels.
    // An empty list gives 'IN ()' and a null total on every run.
    return db.getInvalidationTracker().createLiveData(new String[]{"contentnotification"}, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final Integer _result;
            if(_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              _result = _tmp;
            } else {
              _result = null;
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams the sum of count over all unread rows of every type. With unread rows counting 3, 1
   * and 6 the value is 10, and with no unread rows it is null, since SUM over nothing is NULL.
   */
  @Override
  public LiveData<Integer> observeTotalCount() {
    final String _sql = "SELECT SUM(count) FROM contentnotification WHERE read_status=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"contentnotification"}, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final Integer _result;
            if(_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              _result = _tmp;
            } else {
              _result = null;
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData twin of getUnreadReplyAggregates, with identical SQL and ordering. The article id is
   * bound once at creation, so a view of another article needs its own LiveData.
   */
  @Override
  public LiveData<List<NotificationItem>> observeUnreadReplyAggregates(final long articleId) {
    final String _sql = "SELECT * FROM contentnotification WHERE type='new_comment_reply_aggregate' AND read_status=0 AND articleId=? ORDER BY cdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    return db.getInvalidationTracker().createLiveData(new String[]{"contentnotification"}, true, new Callable<List<NotificationItem>>() {
      @Override
      public List<NotificationItem> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NotificationItem _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final ArticleNotificationType _tmpType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = EnumParsersKt.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConvertersKt.fromText(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfData);
              }
              _tmpData = MapConvertersKt.fromText(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAggregation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              }
              _tmpAggregation = MapConvertersKt.fromText(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new NotificationItem(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the sum as an Integer that is null when the article has no unread comment aggregates.
   * With unread rows counting 4 and 1, the result is 5.
   */
  @Override
  public Object countUnreadComments(final long articleId,
      final Continuation<? super Integer> $completion) {
    // This uses the same filter as getUnreadCommentAggregates, so the sum equals the total count of the rows
    // that query returns.
    final String _sql = "SELECT SUM(count) FROM contentnotification WHERE type='new_comment_aggregate' AND read_status=0 AND articleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final Integer _result;
            if(_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              _result = _tmp;
            } else {
              _result = null;
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Lists unread new_article rows matched by articleId rather than channelId, with no channel
   * filter and no ORDER BY. It can therefore return rows from several channels that share the
   * article id.
   */
  @Override
  public Object getPendingMessages(final long articleId,
      final Continuation<? super List<? extends NotificationItem>> $completion) {
    final String _sql = "SELECT * FROM contentnotification WHERE type='new_article' AND read_status=0 AND articleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<? extends NotificationItem>>() {
      @Override
      public List<? extends NotificationItem> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NotificationItem _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final ArticleNotificationType _tmpType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = EnumParsersKt.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConvertersKt.fromText(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfData);
              }
              _tmpData = MapConvertersKt.fromText(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAggregation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              }
              _tmpAggregation = MapConvertersKt.fromText(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new NotificationItem(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Streams the rows getUnreadCommentAggregates returns, in the same newest-first order. It
   * re-runs after any write to contentnotification, including writes to unrelated rows, because
   * invalidation is tracked per table, not per row.
   */
  @Override
  public LiveData<List<NotificationItem>> observeUnreadCommentAggregates(final long articleId) {
    final String _sql = "SELECT * FROM contentnotification WHERE type='new_comment_aggregate' AND read_status=0 AND articleId=? ORDER BY cdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    return db.getInvalidationTracker().createLiveData(new String[]{"contentnotification"}, true, new Callable<List<NotificationItem>>() {
      @Override
      public List<NotificationItem> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final List<NotificationItem> _result = new ArrayList<NotificationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NotificationItem _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final ArticleNotificationType _tmpType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = EnumParsersKt.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConvertersKt.fromText(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              final boolean _tmpRead_status;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
              _tmpRead_status = _tmp_2 != 0;
              final Map<String, Object> _tmpData;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfData);
              }
              _tmpData = MapConvertersKt.fromText(_tmp_3);
              final Map<String, Object> _tmpAggregation;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfAggregation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
              }
              _tmpAggregation = MapConvertersKt.fromText(_tmp_4);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _item = new NotificationItem(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId,_tmpRead_status,_tmpData,_tmpAggregation,_tmpCount);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams a five-column view of every row, read or unread, newest cdate first, as
   * ContentNotification2 objects. data, aggregation, read_status and count are not selected, so
   * this stream cannot supply them.
   */
  @Override
  public LiveData<List<ContentNotification2>> observeProfiles() {
    // Only these five columns are selected, so the index lookups below cover just them. Adding a
    // field to ContentNotification2 means changing both this SELECT and the constructor call.
    final String _sql = "SELECT id, type, cdate, channelId, articleId FROM contentnotification ORDER BY cdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"contentnotification"}, true, new Callable<List<ContentNotification2>>() {
      @Override
      public List<ContentNotification2> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final List<ContentNotification2> _result = new ArrayList<ContentNotification2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContentNotification2 _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final ArticleNotificationType _tmpType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = EnumParsersKt.fromValue(_tmp);
              final Date _tmpCdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConvertersKt.fromText(_tmp_1);
              final Long _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              }
              final Long _tmpArticleId;
              if (_cursor.isNull(_cursorIndexOfArticleId)) {
                _tmpArticleId = null;
              } else {
                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
              }
              // Arguments follow the SELECT order: id, type, cdate, channelId, articleId.
              // channelId and articleId are both nullable Longs, so swapping them would compile
              // and mix the two up.
              _item = new ContentNotification2(_tmpId,_tmpType,_tmpCdate,_tmpChannelId,_tmpArticleId);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
