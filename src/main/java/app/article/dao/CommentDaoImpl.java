/*
 * Reads and writes rows of the comment table through Room and joins each comment to the Profile
 * rows that share its uid. List writes (insert, update, delete) run on a coroutine inside one
 * write transaction each, through CoroutinesRoom. Reads cover a single-comment lookup, a
 * per-channel list, three LiveData counts, two paging factories and a blocking count, while
 * removeContact deletes synchronously on the caller's thread. Profiles are attached by
 * loadProfilesInto, which fills a map of uid to list and splits key sets larger than 999 into
 * batches. The four statement helpers built in the constructor are shared by every call for the
 * life of the object.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.article.Comment2;
import app.article.ContactProfile;
import app.article.model.CommentWithProfiles;
import app.chat.convert.DateConvertersKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every member works against the single RoomDatabase passed to the constructor, and the statement
 * helpers are created once and then reused by each call.
 */
public final class CommentDaoImpl implements ContactDao2 {
   /**
    * All queries, transactions and LiveData in this class run on this database, and the paging
    * mappers receive it too.
    */
   public final RoomDatabase db;
   /**
    * Writes all twelve Comment columns with INSERT OR REPLACE, so a row that clashes on a unique
    * or primary key is replaced instead of failing the insert.
    */
   public final EntityInsertionAdapter<Comment2> __insertionAdapterOfComment2;
   /**
    * Deletes one row for each Comment2, matching id, articleId, channelId and channelCategory
    * together.
    */
   public final EntityDeletionOrUpdateAdapter<Comment2> __deletionAdapterOfComment2;
   /**
    * Rewrites all twelve columns of the row matched by the same four values, and UPDATE OR ABORT
    * stops the statement on a constraint clash.
    */
   public final EntityDeletionOrUpdateAdapter<Comment2> __updateAdapterOfComment2;
   /**
    * Reusable delete that removes a comment together with the rows whose parent_id points at it.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteContact;

   /**
    * Builds each helper once. Their SQL is prepared by Room and reused across calls, so the column
    * order in every createQuery must stay in step with the bind indexes written under it.
    */
   public CommentDaoImpl(final RoomDatabase __db) {
      this.db = __db;
      new AtomicBoolean(false);
      // Used only by insertComments, which passes the whole list to it inside one transaction.
      this.__insertionAdapterOfComment2 = new EntityInsertionAdapter<Comment2>(__db) {
         @Override
         public String createQuery() {
            // The twelve placeholders follow the column list in order. Adding a column means
            // adding a placeholder and a bind call at the matching index.
            return "INSERT OR REPLACE INTO `Comment` (`articleId`,`channelId`,`channelCategory`,`id`,`parent_id`,`cdate`,`text`,`uid`,`author`,`deleted`,`meta`,`checksum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(final SupportSQLiteStatement stmt, final Comment2 value) {
            // Indexes 1 to 12 mirror the column list in createQuery one for one, so reordering
            // either side silently writes values into the wrong columns.
            stmt.bindLong(1, value.getArticleId());
            stmt.bindLong(2, value.getChannelId());
            // Every placeholder must receive a value, so a null string is bound as SQL NULL rather
            // than skipped.
            if (value.getChannelCategory() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getChannelCategory());
            }

            stmt.bindLong(4, value.getId());
            // A missing parent_id is stored as NULL, and the 'parent_id is NULL' filters in the
            // count and paging queries below select exactly those rows.
            if (value.getParent_id() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindLong(5, value.getParent_id());
            }

            final String _tmp;
            // The date is stored as text produced by DateConvertersKt.toText, and the readers
            // below turn it back with fromText, so both sides must agree on the format.
            _tmp = DateConvertersKt.toText(value.getCdate());
            if (_tmp == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, _tmp);
            }

            if (value.getText() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getText());
            }

            if (value.getUid() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getUid());
            }

            if (value.getAuthor() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getAuthor());
            }

            final int _tmp_1;
            // SQLite has no boolean column, so true is stored as 1 and false as 0. The readers
            // treat any non-zero value as true.
            _tmp_1 = value.getDeleted() ? 1 : 0;
            stmt.bindLong(10, (long)_tmp_1);
            if (value.getMeta() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getMeta());
            }

            if (value.getChecksum() == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindString(12, value.getChecksum());
            }

         }
      };
      // Used only by deleteComments. Each element is matched on its four key columns.
      this.__deletionAdapterOfComment2 = new EntityDeletionOrUpdateAdapter<Comment2>(__db) {
         @Override
         public String createQuery() {
            // In SQL, 'channelCategory = NULL' never matches, so a Comment2 with a null
            // channelCategory deletes no row here.
            return "DELETE FROM `Comment` WHERE `id` = ? AND `articleId` = ? AND `channelId` = ? AND `channelCategory` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement stmt, final Comment2 value) {
            // Bind order follows the WHERE clause: id, then articleId, channelId and
            // channelCategory.
            stmt.bindLong(1, value.getId());
            stmt.bindLong(2, value.getArticleId());
            stmt.bindLong(3, value.getChannelId());
            if (value.getChannelCategory() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getChannelCategory());
            }

         }
      };
      // Used only by updateComments. A Comment2 whose key matches no row updates nothing and
      // raises no error.
      this.__updateAdapterOfComment2 = new EntityDeletionOrUpdateAdapter<Comment2>(__db) {
         @Override
         public String createQuery() {
            // The WHERE clause uses the same four key columns as the delete adapter, so a null
            // channelCategory again matches no row.
            return "UPDATE OR ABORT `Comment` SET `articleId` = ?,`channelId` = ?,`channelCategory` = ?,`id` = ?,`parent_id` = ?,`cdate` = ?,`text` = ?,`uid` = ?,`author` = ?,`deleted` = ?,`meta` = ?,`checksum` = ? WHERE `id` = ? AND `articleId` = ? AND `channelId` = ? AND `channelCategory` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement stmt, final Comment2 value) {
            // Indexes 1 to 12 set the new values in SET order. Indexes 13 to 16 repeat the key for
            // the WHERE clause, taken from the same object, so the row is found by the key values
            // it is written with.
            stmt.bindLong(1, value.getArticleId());
            stmt.bindLong(2, value.getChannelId());
            if (value.getChannelCategory() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getChannelCategory());
            }

            stmt.bindLong(4, value.getId());
            if (value.getParent_id() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindLong(5, value.getParent_id());
            }

            final String _tmp;
            _tmp = DateConvertersKt.toText(value.getCdate());
            if (_tmp == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, _tmp);
            }

            if (value.getText() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getText());
            }

            if (value.getUid() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getUid());
            }

            if (value.getAuthor() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getAuthor());
            }

            final int _tmp_1;
            _tmp_1 = value.getDeleted() ? 1 : 0;
            stmt.bindLong(10, (long)_tmp_1);
            if (value.getMeta() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getMeta());
            }

            if (value.getChecksum() == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindString(12, value.getChecksum());
            }

            // The key is bound a second time here, for the WHERE clause at positions 13 to 16.
            stmt.bindLong(13, value.getId());
            stmt.bindLong(14, value.getArticleId());
            stmt.bindLong(15, value.getChannelId());
            if (value.getChannelCategory() == null) {
               stmt.bindNull(16);
            } else {
               stmt.bindString(16, value.getChannelCategory());
            }

         }
      };
      // Acquired and released around each removeContact call, so concurrent callers never bind
      // into the same compiled statement at once.
      this.__preparedStmtOfDeleteContact = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // One value fills both id and parent_id. A call therefore removes the comment and its
            // direct replies, but not rows that are replies to those replies. No channelCategory
            // filter is applied, so the delete spans every category of that article and channel.
            return "DELETE FROM comment WHERE articleId=? AND channelId=? AND (id=? OR parent_id=?)";
         }
      };
   }

   /**
    * Finds one comment by id, articleId, channelId and channelCategory and returns it with the
    * profiles whose uid equals its uid, or null when nothing matches. The work runs through
    * CoroutinesRoom, which suspends the caller and lets coroutine cancellation cancel the query
    * through the signal.
    */
   @Override
   public Object findWithProfiles(final long pubId, final long articleId, final long channelId,
         final String category, final Continuation<? super CommentWithProfiles> continuation) {
      final String _sql = "SELECT * FROM comment WHERE id=? AND articleId=? AND channelId=? AND channelCategory=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
      int _argIndex = 1;
      // pubId goes to the id placeholder, and the remaining arguments follow the WHERE order.
      _statement.bindLong(_argIndex, pubId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, articleId);
      _argIndex = 3;
      _statement.bindLong(_argIndex, channelId);
      _argIndex = 4;
      if (category == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, category);
      }

      final CancellationSignal _cancellationSignal = new CancellationSignal();

      final Callable<CommentWithProfiles> _callable = new Callable<CommentWithProfiles>() {
         @Override
         public CommentWithProfiles call() {
            // The cursor is walked twice, first to gather uids and then to build the result. The
            // finally block below closes it and releases the pooled statement on every path.
            final Cursor _cursor = DBUtil.query(CommentDaoImpl.this.db, _statement, true, null);

            try {
               final int _cursorIndexOfArticleId = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "articleId");
               final int _cursorIndexOfChannelId = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "channelId");
               final int _cursorIndexOfChannelCategory = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "channelCategory");
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfParentId = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "parent_id");
               final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
               final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
               final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
               final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
               final int _cursorIndexOfDeleted = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "deleted");
               final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
               final int _cursorIndexOfChecksum = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "checksum");
               // Maps each uid seen in the result to the list that loadProfilesInto fills in.
               final ArrayMap<String, ArrayList<ContactProfile>> _collectionProfiles = new ArrayMap<>();

               // Collect the profile keys of all rows first
               while (_cursor.moveToNext()) {
                  // A row with a NULL uid gets no map entry, so its comment ends up with an empty
                  // profile list.
                  if (!_cursor.isNull(_cursorIndexOfUid)) {
                     final String _tmpKey = _cursor.getString(_cursorIndexOfUid);
                     // Several rows with the same uid share one list instead of adding a second
                     // entry.
                     if (_collectionProfiles.get(_tmpKey) == null) {
                        _collectionProfiles.put(_tmpKey, new ArrayList<>());
                     }
                  }
               }

               // Rewinds to before the first row, so the moveToFirst below starts again after the
               // key pass.
               _cursor.moveToPosition(-1);
               // All profiles are fetched in one IN query, or in batches, before any Comment2 is
               // built, which avoids one query per row.
               CommentDaoImpl.this.loadProfilesInto(_collectionProfiles);
               final CommentWithProfiles _result;
               if (_cursor.moveToFirst()) {
                  final Comment2 _tmpComment;
                  // When all twelve columns of the first row are NULL, comment is set to null but
                  // a result object is still returned with its profile list.
                  if (_cursor.isNull(_cursorIndexOfArticleId)
                        && _cursor.isNull(_cursorIndexOfChannelId)
                        && _cursor.isNull(_cursorIndexOfChannelCategory)
                        && _cursor.isNull(_cursorIndexOfId)
                        && _cursor.isNull(_cursorIndexOfParentId)
                        && _cursor.isNull(_cursorIndexOfCdate)
                        && _cursor.isNull(_cursorIndexOfText)
                        && _cursor.isNull(_cursorIndexOfUid)
                        && _cursor.isNull(_cursorIndexOfAuthor)
                        && _cursor.isNull(_cursorIndexOfDeleted)
                        && _cursor.isNull(_cursorIndexOfMeta)
                        && _cursor.isNull(_cursorIndexOfChecksum)) {
                     _tmpComment = null;
                  } else {
                     final long _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                     final long _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                     final String _tmpChannelCategory;
                     if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                        _tmpChannelCategory = null;
                     } else {
                        _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                     }

                     final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                     final Long _tmpParent_id;
                     if (_cursor.isNull(_cursorIndexOfParentId)) {
                        _tmpParent_id = null;
                     } else {
                        _tmpParent_id = _cursor.getLong(_cursorIndexOfParentId);
                     }

                     final String _tmp;
                     if (_cursor.isNull(_cursorIndexOfCdate)) {
                        _tmp = null;
                     } else {
                        _tmp = _cursor.getString(_cursorIndexOfCdate);
                     }

                     // fromText receives the stored text as-is, including null when cdate was
                     // NULL.
                     final Date _tmpCdate = DateConvertersKt.fromText(_tmp);
                     final String _tmpText;
                     if (_cursor.isNull(_cursorIndexOfText)) {
                        _tmpText = null;
                     } else {
                        _tmpText = _cursor.getString(_cursorIndexOfText);
                     }

                     final String _tmpUid;
                     if (_cursor.isNull(_cursorIndexOfUid)) {
                        _tmpUid = null;
                     } else {
                        _tmpUid = _cursor.getString(_cursorIndexOfUid);
                     }

                     final String _tmpAuthor;
                     if (_cursor.isNull(_cursorIndexOfAuthor)) {
                        _tmpAuthor = null;
                     } else {
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                     }

                     // Any non-zero stored value reads back as deleted, for example 1 or 2.
                     final boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                     final String _tmpMeta;
                     if (_cursor.isNull(_cursorIndexOfMeta)) {
                        _tmpMeta = null;
                     } else {
                        _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                     }

                     final String _tmpChecksum;
                     if (_cursor.isNull(_cursorIndexOfChecksum)) {
                        _tmpChecksum = null;
                     } else {
                        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                     }

                     _tmpComment = new Comment2(_tmpArticleId, _tmpChannelId, _tmpChannelCategory,
                           _tmpId, _tmpParent_id, _tmpCdate, _tmpText, _tmpUid, _tmpAuthor,
                           _tmpDeleted, _tmpMeta, _tmpChecksum);
                  }

                  // Looks up the list filled for this row's uid. When uid is NULL or has no entry,
                  // an empty list is used instead, so profiles is never null on a returned result.
                  ArrayList<ContactProfile> _tmpProfilesCollection = null;
                  if (!_cursor.isNull(_cursorIndexOfUid)) {
                     final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
                     _tmpProfilesCollection = _collectionProfiles.get(_tmpKey_1);
                  }

                  if (_tmpProfilesCollection == null) {
                     _tmpProfilesCollection = new ArrayList<>();
                  }

                  _result = new CommentWithProfiles();
                  _result.comment = _tmpComment;
                  _result.profiles = _tmpProfilesCollection;
               } else {
                  // No row matched, so the suspended caller resumes with null rather than an empty
                  // object.
                  _result = null;
               }

               return _result;
            } finally {
               _cursor.close();
               // Hands the statement back to RoomSQLiteQuery's pool. It must not be touched after
               // this, and each call acquires its own.
               _statement.release();
            }
         }
      };
      // false runs the callable outside a transaction. The signal ties the query to coroutine
      // cancellation.
      return CoroutinesRoom.execute(this.db, false, _cancellationSignal, _callable, continuation);
   }

   /**
    * Returns every comment of one article, channel and category. There is no ORDER BY, so rows
    * come back in whatever order SQLite yields them. No match gives an empty list, never null.
    */
   @Override
   public Object getByChannelCategory(final long articleId, final long channelId,
         final String category, final Continuation<? super List<Comment2>> continuation) {
      final String _sql = "SELECT * FROM comment WHERE articleId=? AND channelId=? AND channelCategory=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, articleId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, channelId);
      _argIndex = 3;
      // 'channelCategory=NULL' matches no row in SQL, so passing a null category yields an empty
      // list.
      if (category == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, category);
      }

      final CancellationSignal _cancellationSignal = new CancellationSignal();

      return CoroutinesRoom.execute(this.db, false, _cancellationSignal, new Callable<List<Comment2>>() {
         @Override
         public List<Comment2> call() throws Exception {
            final Cursor _cursor = DBUtil.query(CommentDaoImpl.this.db, _statement, false, null);

            try {
               final int _cursorIndexOfArticleId = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "articleId");
               final int _cursorIndexOfChannelId = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "channelId");
               final int _cursorIndexOfChannelCategory = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "channelCategory");
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfParentId = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "parent_id");
               final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
               final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
               final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
               final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
               final int _cursorIndexOfDeleted = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "deleted");
               final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
               final int _cursorIndexOfChecksum = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "checksum");
               // Sized from the row count, so the list is not regrown while rows are added.
               final List<Comment2> _result = new ArrayList<>(_cursor.getCount());

               while (_cursor.moveToNext()) {
                  final Comment2 _item;
                  final long _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                  final long _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                  final String _tmpChannelCategory;
                  if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                     _tmpChannelCategory = null;
                  } else {
                     _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                  }

                  final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  final Long _tmpParent_id;
                  if (_cursor.isNull(_cursorIndexOfParentId)) {
                     _tmpParent_id = null;
                  } else {
                     _tmpParent_id = _cursor.getLong(_cursorIndexOfParentId);
                  }

                  final Date _tmpCdate;
                  final String _tmp;
                  if (_cursor.isNull(_cursorIndexOfCdate)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getString(_cursorIndexOfCdate);
                  }

                  _tmpCdate = DateConvertersKt.fromText(_tmp);
                  final String _tmpText;
                  if (_cursor.isNull(_cursorIndexOfText)) {
                     _tmpText = null;
                  } else {
                     _tmpText = _cursor.getString(_cursorIndexOfText);
                  }

                  final String _tmpUid;
                  if (_cursor.isNull(_cursorIndexOfUid)) {
                     _tmpUid = null;
                  } else {
                     _tmpUid = _cursor.getString(_cursorIndexOfUid);
                  }

                  final String _tmpAuthor;
                  if (_cursor.isNull(_cursorIndexOfAuthor)) {
                     _tmpAuthor = null;
                  } else {
                     _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                  }

                  final boolean _tmpDeleted;
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
                  _tmpDeleted = _tmp_1 != 0;
                  final String _tmpMeta;
                  if (_cursor.isNull(_cursorIndexOfMeta)) {
                     _tmpMeta = null;
                  } else {
                     _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                  }

                  final String _tmpChecksum;
                  if (_cursor.isNull(_cursorIndexOfChecksum)) {
                     _tmpChecksum = null;
                  } else {
                     _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                  }

                  _item = new Comment2(_tmpArticleId, _tmpChannelId, _tmpChannelCategory, _tmpId,
                        _tmpParent_id, _tmpCdate, _tmpText, _tmpUid, _tmpAuthor, _tmpDeleted,
                        _tmpMeta, _tmpChecksum);
                  _result.add(_item);
               }

               return _result;
            } finally {
               _cursor.close();
               // Closing the cursor before releasing the statement returns both resources on every
               // path, including exceptions thrown while mapping columns.
               _statement.release();
            }
         }
      }, continuation);
   }

   /**
    * Runs on the calling thread. The assertion fails when the call comes from inside a suspending
    * Room transaction. The single delete is wrapped in its own transaction so it commits as one
    * unit.
    */
   @Override
   public void removeContact(final long pubId, final long articleId, final long channelId) {
      this.db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteContact.acquire();
      int _argIndex = 1;
      // Binding follows the SQL: articleId, channelId, then pubId twice for id and parent_id.
      _stmt.bindLong(_argIndex, articleId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, channelId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, pubId);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, pubId);
      this.db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
         // The shared statement is returned only after the transaction ends, so the next caller
         // can acquire it.
         this.__preparedStmtOfDeleteContact.release(_stmt);
      }

   }

   /**
    * Emits how many rows match the bound parent_id, channelId and channelCategory values. The
    * count is recomputed whenever Room's invalidation tracker reports a change to the comment
    * table.
    */
   @Override
   public LiveData<Integer> countContacts(final long articleId, final long channelId,
         final String category) {
      final String _sql = "SELECT COUNT() FROM comment WHERE parent_id=? AND channelId=? AND channelCategory=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, articleId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, channelId);
      _argIndex = 3;
      if (category == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, category);
      }

      // false means the count query is not wrapped in a transaction. The query runs when the
      // LiveData becomes active and again after each invalidation of 'comment'.
      return this.db.getInvalidationTracker()
            .createLiveData(new String[]{"comment"}, false, new Callable<Integer>() {
               @Override
               public Integer call() throws Exception {
                  final Cursor _cursor = DBUtil.query(CommentDaoImpl.this.db, _statement, false,
                        null);

                  try {
                     final Integer _result;
                     // COUNT() without GROUP BY always yields one row, so an empty match emits 0.
                     // The null branches are reached only if that row or value is absent.
                     if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                           _result = null;
                        } else {
                           _result = _cursor.getInt(0);
                        }
                     } else {
                        _result = null;
                     }

                     return _result;
                  } finally {
                     _cursor.close();
                  }
               }

               @Override
               public void finalize() {
                  // The same bound statement is reused on every recomputation for the life of this
                  // LiveData, so it is released only when the callable is finalized rather than
                  // after each call.
                  _statement.release();
               }
            });
   }

   /**
    * Uses the same SQL and refresh behaviour as countContacts. Its three arguments are bound in
    * declaration order to the three placeholders.
    */
   @Override
   public LiveData<Integer> countFavorites(final long channelId, final long articleId,
         final String category) {
      final String _sql = "SELECT COUNT() FROM comment WHERE parent_id=? AND channelId=? AND channelCategory=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, channelId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, articleId);
      _argIndex = 3;
      if (category == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, category);
      }

      return this.db.getInvalidationTracker()
            .createLiveData(new String[]{"comment"}, false, new Callable<Integer>() {
               @Override
               public Integer call() throws Exception {
                  final Cursor _cursor = DBUtil.query(CommentDaoImpl.this.db, _statement, false,
                        null);

                  try {
                     final Integer _result;
                     if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                           _result = null;
                        } else {
                           _result = _cursor.getInt(0);
                        }
                     } else {
                        _result = null;
                     }

                     return _result;
                  } finally {
                     _cursor.close();
                  }
               }

               @Override
               public void finalize() {
                  _statement.release();
               }
            });
   }

   /**
    * Counts rows whose parent_id is NULL under the three bound filters, and emits again whenever
    * the comment table changes.
    */
   @Override
   public LiveData<Integer> countUnsynced(final long channelId, final long articleId,
         final String category) {
      final String _sql = "SELECT COUNT() FROM comment WHERE articleId=? AND channelId=? AND channelCategory=? AND parent_id is NULL";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, channelId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, articleId);
      _argIndex = 3;
      if (category == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, category);
      }

      return this.db.getInvalidationTracker()
            .createLiveData(new String[]{"comment"}, false, new Callable<Integer>() {
               @Override
               public Integer call() throws Exception {
                  final Cursor _cursor = DBUtil.query(CommentDaoImpl.this.db, _statement, false,
                        null);

                  try {
                     final Integer _result;
                     if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                           _result = null;
                        } else {
                           _result = _cursor.getInt(0);
                        }
                     } else {
                        _result = null;
                     }

                     return _result;
                  } finally {
                     _cursor.close();
                  }
               }

               @Override
               public void finalize() {
                  _statement.release();
               }
            });
   }

   /**
    * Fills each list in map with the Profile rows whose uid equals that list's key. Keys without a
    * matching profile keep an empty list. Each key is one SQL parameter, and SQLite's common
    * default limit is 999 parameters per statement, so larger maps are split. For example, 2500
    * keys run as batches of 999, 999 and 502.
    */
   public final void loadProfilesInto(final ArrayMap<String, ArrayList<ContactProfile>> map) {
      final Set<String> _keySet = map.keySet();
      if (!_keySet.isEmpty()) {
         if (map.size() > 999) {
            // Load large key sets in batches of 999 keys
            ArrayMap<String, ArrayList<ContactProfile>> map_inner = new ArrayMap<>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;

            for (int _limit = map.size(); _mapIndex < _limit; ++_mapIndex) {
               // The inner map holds the same list objects as map, so rows loaded for a batch land
               // directly in the caller's lists.
               map_inner.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
               ++_tmpIndex;
               // A full batch of exactly 999 keys is passed back into this method. It is not above
               // 999, so the recursion takes the single-query branch.
               if (_tmpIndex == 999) {
                  this.loadProfilesInto(map_inner);
                  map_inner = new ArrayMap<>(999);
                  _tmpIndex = 0;
               }
            }

            // Loads the leftover keys. With 1998 keys the counter is back at 0 here, so no extra
            // query runs.
            if (_tmpIndex > 0) {
               this.loadProfilesInto(map_inner);
            }

         } else {
            final StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append(
                  "SELECT `uid`,`fullName`,`firstName`,`middleName`,`lastName`,`prefix`,`jobTitle`,`company`,`department`,`picture`,`phone`,`email`,`sort`,`sortInitial`,`content`,`lastUpdated` FROM `Profile` WHERE `uid` IN (");
            final int _inputSize = _keySet.size();
            // Adds one '?' per key, separated by commas. Three keys give '?,?,?', matching
            // _argCount.
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            final String _sql = _stringBuilder.toString();
            final int _argCount = 0 + _inputSize;
            final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
            int _argIndex = 1;

            String _item;
            // Arguments are bound from index 1 in keySet iteration order, and the order does not
            // affect an IN match.
            for (Iterator _iterator = _keySet.iterator(); _iterator.hasNext(); ++_argIndex) {
               _item = (String) _iterator.next();
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindString(_argIndex, _item);
               }
            }

            final Cursor _cursor = DBUtil.query(this.db, _stmt, false, (CancellationSignal) null);

            try {
               final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
               // Without a uid column, rows cannot be matched to keys, so nothing is loaded. The
               // finally block still closes the cursor.
               if (_itemKeyIndex == -1) {
                  return;
               }

               final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
               final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
               final int _cursorIndexOfFirstName = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "firstName");
               final int _cursorIndexOfMiddleName = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "middleName");
               final int _cursorIndexOfLastName = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "lastName");
               final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
               final int _cursorIndexOfJobTitle = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "jobTitle");
               final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
               final int _cursorIndexOfDepartment = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "department");
               final int _cursorIndexOfPicture = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "picture");
               final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
               final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
               final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
               final int _cursorIndexOfSortInitial = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "sortInitial");
               final int _cursorIndexOfContent = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "content");
               final int _cursorIndexOfLastUpdated = CursorUtil
                     .getColumnIndexOrThrow(_cursor, "lastUpdated");

               while (_cursor.moveToNext()) {
                  if (!_cursor.isNull(_itemKeyIndex)) {
                     String _tmpKey = _cursor.getString(_itemKeyIndex);
                     // Profile rows whose uid has no list in map are skipped.
                     ArrayList<ContactProfile> _tmpRelation = map.get(_tmpKey);
                     if (_tmpRelation != null) {
                        String _tmpUid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                           _tmpUid = null;
                        } else {
                           _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        }

                        String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                           _tmpFullName = null;
                        } else {
                           _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }

                        String _tmpFirstName;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                           _tmpFirstName = null;
                        } else {
                           _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }

                        String _tmpMiddleName;
                        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
                           _tmpMiddleName = null;
                        } else {
                           _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                        }

                        String _tmpLastName;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                           _tmpLastName = null;
                        } else {
                           _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }

                        String _tmpPrefix;
                        if (_cursor.isNull(_cursorIndexOfPrefix)) {
                           _tmpPrefix = null;
                        } else {
                           _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                        }

                        String _tmpJobTitle;
                        if (_cursor.isNull(_cursorIndexOfJobTitle)) {
                           _tmpJobTitle = null;
                        } else {
                           _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
                        }

                        String _tmpCompany;
                        if (_cursor.isNull(_cursorIndexOfCompany)) {
                           _tmpCompany = null;
                        } else {
                           _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
                        }

                        String _tmpDepartment;
                        if (_cursor.isNull(_cursorIndexOfDepartment)) {
                           _tmpDepartment = null;
                        } else {
                           _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
                        }

                        String _tmpPicture;
                        if (_cursor.isNull(_cursorIndexOfPicture)) {
                           _tmpPicture = null;
                        } else {
                           _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                        }

                        String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                           _tmpPhone = null;
                        } else {
                           _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }

                        String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                           _tmpEmail = null;
                        } else {
                           _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }

                        // sort and sortInitial are boxed, so a NULL stays null instead of reading
                        // as 0.
                        Integer _tmpSort;
                        if (_cursor.isNull(_cursorIndexOfSort)) {
                           _tmpSort = null;
                        } else {
                           _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        }

                        Integer _tmpSortInitial;
                        if (_cursor.isNull(_cursorIndexOfSortInitial)) {
                           _tmpSortInitial = null;
                        } else {
                           _tmpSortInitial = _cursor.getInt(_cursorIndexOfSortInitial);
                        }

                        String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                           _tmpContent = null;
                        } else {
                           _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }

                        Long _tmpLastUpdated;
                        if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                           _tmpLastUpdated = null;
                        } else {
                           _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        }

                        ContactProfile _item_1 = new ContactProfile(_tmpUid, _tmpFullName,
                              _tmpFirstName, _tmpMiddleName, _tmpLastName, _tmpPrefix,
                              _tmpJobTitle, _tmpCompany, _tmpDepartment, _tmpPicture,
                              _tmpPhone, _tmpEmail, _tmpSort, _tmpSortInitial, _tmpContent,
                              _tmpLastUpdated);
                        // Appends to the list, so a uid with several Profile rows yields several
                        // entries, and anything already in the list is kept.
                        _tmpRelation.add(_item_1);
                     }
                  }
               }
            } finally {
               _cursor.close();
            }
         }
      }
   }

   /**
    * Updates each listed comment inside one transaction on a coroutine. handleMultiple runs the
    * update once per element. If any element throws, endTransaction runs without
    * setTransactionSuccessful and every update in the batch is rolled back.
    */
   @Override
   public Object updateComments(final List<Comment2> list,
         final Continuation<? super Unit> continuation) {
      // true tells CoroutinesRoom the block runs as a transaction, so it executes on Room's
      // transaction dispatcher rather than the plain query executor.
      return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            CommentDaoImpl.this.db.beginTransaction();

            Unit result;
            try {
               CommentDaoImpl.this.__updateAdapterOfComment2.handleMultiple(list);
               // Marking the transaction successful before endTransaction is what commits it. An
               // exception skips this line, so endTransaction rolls back.
               CommentDaoImpl.this.db.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               CommentDaoImpl.this.db.endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   /**
    * Deletes each listed comment by its four key columns in one transaction. Elements with no
    * matching row change nothing, and a failure on any element undoes the whole batch.
    */
   @Override
   public Object deleteComments(final List<Comment2> list,
         final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            CommentDaoImpl.this.db.beginTransaction();

            Unit result;
            try {
               CommentDaoImpl.this.__deletionAdapterOfComment2.handleMultiple(list);
               CommentDaoImpl.this.db.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               CommentDaoImpl.this.db.endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   /**
    * Inserts or replaces every comment in one transaction. An empty list commits a transaction
    * that changes nothing.
    */
   @Override
   public Object insertComments(final List<Comment2> list,
         final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            CommentDaoImpl.this.db.beginTransaction();

            Unit result;
            try {
               // Runs the shared INSERT OR REPLACE once per element in list order. When two
               // elements share a key, the later one is the row that remains.
               CommentDaoImpl.this.__insertionAdapterOfComment2.insert(list);
               CommentDaoImpl.this.db.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               CommentDaoImpl.this.db.endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   /**
    * Returns a paging factory over one comment and its direct replies under the article, channel
    * and category filters. Every DataSource it creates shares the same bound statement, together
    * with the table names Profile and comment.
    */
   @Override
   public DataSource.Factory<Integer, CommentWithProfiles> getPagedContacts(
         final long pubId, final long articleId, final long channelId, final String category) {
      // ORDER BY id gives the pages a fixed order, so offsets stay consistent between page loads.
      final String _sql = "SELECT * FROM comment WHERE articleId=? AND channelId=? AND channelCategory=? AND (id=? OR parent_id=?) ORDER BY id";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, articleId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, channelId);
      _argIndex = 3;
      if (category == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, category);
      }

      _argIndex = 4;
      // pubId fills both id and parent_id, so the parent and its replies come back in one result.
      _statement.bindLong(_argIndex, pubId);
      _argIndex = 5;
      _statement.bindLong(_argIndex, pubId);
      return new DataSource.Factory<Integer, CommentWithProfiles>() {
         @Override
         public DataSource create() {
            // A new source is built on each create call. A paging DataSource that has been
            // invalidated cannot be reused and must be replaced by a fresh one from the factory.
            return new CommentWithProfilesMapper(CommentDaoImpl.this, CommentDaoImpl.this.db, _statement, true,
                  true, "Profile", "comment");
         }
      };
   }

   /**
    * Returns a paging factory over rows with no parent_id under the three bound filters, sorted by
    * cdate descending. cdate holds the text from DateConvertersKt.toText, so the sort follows that
    * text, not a numeric time.
    */
   @Override
   public DataSource.Factory<Integer, CommentWithProfiles> getPagedSearchResults(
         final long channelId, final long articleId, final String category) {
      final String _sql = "SELECT * FROM comment WHERE articleId=? AND channelId=?  AND channelCategory=? AND parent_id is NULL ORDER BY cdate DESC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, channelId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, articleId);
      _argIndex = 3;
      if (category == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, category);
      }

      // Each create builds a new ArticleCommentMapper over the same statement, database and table
      // names.
      return new DataSource.Factory<Integer, CommentWithProfiles>() {
         @Override
         public DataSource create() {
            return new ArticleCommentMapper(CommentDaoImpl.this, CommentDaoImpl.this.db, _statement, true, true,
                  "Profile", "comment");
         }
      };
   }

   /**
    * Counts the comment with the given id plus its direct replies under the article, channel and
    * category filters, blocking the calling thread. An empty cursor yields 0.
    */
   @Override
   public int countMatching(final long pubId, final long articleId, final long channelId,
         final String category) {
      final String _sql = "SELECT COUNT() FROM comment WHERE articleId=? AND channelId=? AND channelCategory=? AND (id=? OR parent_id=?)";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, articleId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, channelId);
      _argIndex = 3;
      if (category == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, category);
      }

      _argIndex = 4;
      _statement.bindLong(_argIndex, pubId);
      _argIndex = 5;
      _statement.bindLong(_argIndex, pubId);
      // Checked before querying, so a call made from inside a suspending transaction fails before
      // any database work.
      this.db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);

      int _result;
      try {
         if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
         } else {
            _result = 0;
         }
      } finally {
         _cursor.close();
         // Both the cursor and the pooled statement are freed here on every path, because unlike
         // the LiveData queries this statement is used only once.
         _statement.release();
      }

      return _result;
   }
}
