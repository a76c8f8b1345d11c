/*
 * Runs reads and writes on the Tag table for articles as suspending calls on a RoomDatabase.
 * Writes go through a prebuilt insertion adapter or one of two shared DELETE statements that are
 * reused across calls. Every method runs its statement inside a database transaction through
 * CoroutinesRoom.execute, so each call either fully applies or rolls back. The single query
 * returns the distinct tag strings for one article, channel and category.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.article.ArticleTag;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDaoImpl implements TagDao {
  public final RoomDatabase __db;

  // INSERT OR REPLACE means a new tag row that conflicts with an existing row under the table's
  // unique constraints replaces that row instead of failing.
  public final EntityInsertionAdapter<ArticleTag> __insertionAdapterOfArticleTag;

  // Each SharedSQLiteStatement compiles its DELETE once and hands the same statement out through
  // acquire and release.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByArticleAndChannel;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByArticle;

  public TagDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleTag = new EntityInsertionAdapter<ArticleTag>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Tag` (`tag`,`articleId`,`channelId`,`channelCategory`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final ArticleTag value) {
        // Tag and channelCategory are nullable and bound as NULL when absent; articleId and
        // channelId are always bound as longs.
        if (value.tag == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.tag);
        }
        stmt.bindLong(2, value.articleId);
        stmt.bindLong(3, value.channelId);
        if (value.channelCategory == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.channelCategory);
        }
      }
    };
    this.__preparedStmtOfDeleteByArticleAndChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tag WHERE articleId=? AND channelId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByArticle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tag WHERE articleId=?";
        return _query;
      }
    };
  }

  @Override
  public Object insertTags(final List<ArticleTag> tags, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list is inserted in one transaction: if any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
        // call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfArticleTag.insert(tags);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByArticleAndChannel(final long articleId, final long channelId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is bound with this call's ids before the transaction opens;
        // parameter 1 is articleId and 2 is channelId, matching the order of the placeholders.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByArticleAndChannel.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, articleId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, channelId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing in finally returns the statement for reuse even when the delete throws,
          // after the transaction has been ended.
          __preparedStmtOfDeleteByArticleAndChannel.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByArticle(final long articleId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same pattern as deleteByArticleAndChannel, but it removes every tag for the article
        // regardless of channel.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByArticle.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, articleId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByArticle.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getTagsForArticle(final long articleId, final long channelId,
      final String channelCategory, final Continuation<? super List<String>> $completion) {
    // Tags are sorted case-insensitively, so "apple", "Banana", "cherry" come back in that order
    // rather than with capitals first.
    final String _sql = "SELECT DISTINCT tag FROM tag WHERE articleId=? AND channelId=? AND channelCategory=? ORDER BY tag COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 3;
    // A null category is bound as NULL, and in SQL "channelCategory=NULL" is never true, so a null
    // argument returns an empty list.
    if (channelCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelCategory);
    }
    // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        __db.beginTransaction();
        try {
          // The query runs inside a transaction, so it reads a consistent snapshot of the table.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _item;
              // A tag column that is null yields a null entry in the list rather than being
              // skipped.
              if (_cursor.isNull(0)) {
                _item = null;
              } else {
                _item = _cursor.getString(0);
              }
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // The inner finally closes the cursor and releases the acquired query on both success
            // and failure, and the outer finally then ends the transaction.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
