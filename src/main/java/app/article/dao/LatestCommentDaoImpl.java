/*
 * Stores feed comments in the LatestComment table and reads them back, each paired with the
 * Profile rows whose uid equals the comment's uid. insertFeedItems writes a whole list in one
 * transaction through the insertion adapter built in the constructor. observeFeedProfiles returns
 * LiveData that reruns its query whenever Room's invalidation tracker sees either table change.
 * Each run reads all comments, gathers their distinct uids, lets fetchProfiles fill one profile
 * list per uid, then builds one LatestCommentWithProfiles per comment row. fetchProfiles splits
 * large uid sets into batches so each IN query stays within SQLite's bind parameter limit.
 */
package app.article.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.article.ContactProfile;
import app.article.LatestComment2;
import app.article.model.LatestCommentWithProfiles;
import app.chat.convert.DateConvertersKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LatestCommentDaoImpl implements FeedDao {
    /**
     * Shared by every method here: the adapter writes through it, the LiveData registers with its
     * invalidation tracker, and fetchProfiles queries it, inside the reading transaction when
     * called from observeFeedProfiles.
     */
    public final RoomDatabase db;

    /**
     * Built once in the constructor and reused for every insert; it prepares the statement from
     * createQuery and fills it through bind once per entity in the list it is given.
     */
    public final EntityInsertionAdapter<LatestComment2> latestCommentInsertionAdapter;

    public LatestCommentDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.latestCommentInsertionAdapter = new EntityInsertionAdapter<LatestComment2>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row whose key already exists overwrite the stored one instead
                // of failing, so inserting the same comment twice updates it. The eight
                // placeholders are matched by position to the bind calls below, so column order
                // here and the indices in bind must change together.
                return "INSERT OR REPLACE INTO `LatestComment` (`id`,`articleId`,`channelId`,`channelCategory`,`uid`,`comment`,`author`,`cdate`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LatestComment2 value) {
                // Positions 1 to 3 come from primitive longs and are always bound; every nullable
                // string after them is bound as SQL NULL instead of being passed to bindString as
                // null.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getArticleId());
                stmt.bindLong(3, value.getChannelId());
                if (value.getChannelCategory() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getChannelCategory());
                }
                if (value.getUid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUid());
                }
                if (value.getComment() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getComment());
                }
                if (value.getAuthor() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAuthor());
                }
                // The date is stored as text produced by DateConvertersKt.toText, the same form
                // observeFeedProfiles turns back into a Date with fromText; if the converter
                // yields null, NULL is stored.
                final String _tmp = DateConvertersKt.toText(value.getCdate());
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp);
                }
            }
        };
        // allocated but never stored
        new AtomicBoolean(false);
    }

    @Override
    public Object insertFeedItems(final List<LatestComment2> commentList,
                                  Continuation<? super Unit> $completion) {
        // Suspends the caller while CoroutinesRoom.execute runs the callable with inTransaction
        // set, then resumes the continuation with Unit, or with the exception the callable threw.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole list goes in under one transaction: if any row throws,
                // setTransactionSuccessful is skipped and endTransaction in finally rolls back, so
                // none of the list is kept. An empty list commits without writing anything.
                db.beginTransaction();
                try {
                    latestCommentInsertionAdapter.insert(commentList);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<List<LatestCommentWithProfiles>> observeFeedProfiles() {
        final String _sql = "SELECT `latestcomment`.`id` AS `id`, `latestcomment`.`articleId` AS `articleId`, `latestcomment`.`channelId` AS `channelId`, `latestcomment`.`channelCategory` AS `channelCategory`, `latestcomment`.`uid` AS `uid`, `latestcomment`.`comment` AS `comment`, `latestcomment`.`author` AS `author`, `latestcomment`.`cdate` AS `cdate` FROM latestcomment";
        // Acquired once with zero arguments and reused by every rerun of the callable below; it
        // goes back to the pool only when that callable is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Listing Profile as well as latestcomment makes the LiveData recompute when either table
        // changes, because each result embeds profiles; the true flag makes each recompute run
        // inside a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"Profile",
                        "latestcomment"}, true,
                new

                        Callable<List<LatestCommentWithProfiles>>() {
                            @Override
                            public List<LatestCommentWithProfiles> call() throws Exception {
                                // The explicit transaction makes the comment query and the Profile
                                // queries in fetchProfiles read the same database state, so the
                                // profiles match the comments they are attached to.
                                db.beginTransaction();
                                try {
                                    // The cursor is walked twice below, once to collect uids and
                                    // once to build items, so it must stay open until the finally
                                    // closes it.
                                    final Cursor _cursor = DBUtil.query(db, _statement, true, null);
                                    try {
                                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                                        final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                "channelCategory");
                                        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                                        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                "comment");
                                        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                                        // First pass: one empty list per distinct non-null uid. A
                                        // uid seen on several comments maps to a single shared
                                        // list, so its profiles are queried once; rows with a null
                                        // uid add no key.
                                        ArrayMap<String, ArrayList<ContactProfile>> _collectionProfiles = new ArrayMap<>();
                                        while (_cursor.moveToNext()) {
                                            if (!_cursor.isNull(_cursorIndexOfUid)) {
                                                final String _tmpKey = _cursor.getString(_cursorIndexOfUid);
                                                ArrayList<ContactProfile> _tmpProfilesCollection = _collectionProfiles.get(_tmpKey);
                                                if (_tmpProfilesCollection == null) {
                                                    _tmpProfilesCollection = new ArrayList<ContactProfile>();
                                                    _collectionProfiles.put(_tmpKey, _tmpProfilesCollection);
                                                }
                                            }
                                        }
                                        // Rewind to before the first row so the second pass starts
                                        // again with row one.
                                        _cursor.moveToPosition(-1);
                                        // fetch Profiles
                                        fetchProfiles(_collectionProfiles);
                                        // fetchProfiles has filled the lists in
                                        // _collectionProfiles in place, so the second pass only
                                        // looks them up; the result is sized to the row count
                                        // because every cursor row yields exactly one item.
                                        final List<LatestCommentWithProfiles> _result = new ArrayList<LatestCommentWithProfiles>(_cursor.getCount());
                                        while (_cursor.moveToNext()) {
                                            final LatestCommentWithProfiles _item;
                                            final LatestComment2 _tmpLatestComment;
                                            // Only a row whose eight columns are all NULL gets a
                                            // null latestComment; any other row builds a
                                            // LatestComment2, reading the longs directly and
                                            // turning each NULL text column into null.
                                            if (!(_cursor.isNull(_cursorIndexOfId)
                                                    && _cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfChannelId)
                                                    && _cursor.isNull(_cursorIndexOfChannelCategory)
                                                    && _cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfComment)
                                                    && _cursor.isNull(_cursorIndexOfAuthor)
                                                    && _cursor.isNull(_cursorIndexOfCdate)

                                            )) {
                                                final long _tmpId;
                                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                                final long _tmpArticleId;
                                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                                                final long _tmpChannelId;
                                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                                                final String _tmpChannelCategory;
                                                if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                                                    _tmpChannelCategory = null;
                                                } else {
                                                    _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                                                }
                                                final String _tmpUid;
                                                if (_cursor.isNull(_cursorIndexOfUid)) {
                                                    _tmpUid = null;
                                                } else {
                                                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                                                }
                                                final String _tmpComment;
                                                if (_cursor.isNull(_cursorIndexOfComment)) {
                                                    _tmpComment = null;
                                                } else {
                                                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                                                }
                                                final String _tmpAuthor;
                                                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                                                    _tmpAuthor = null;
                                                } else {
                                                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                                                }
                                                final Date _tmpCdate;
                                                final String _tmp;
                                                if (_cursor.isNull(_cursorIndexOfCdate)) {
                                                    _tmp = null;
                                                } else {
                                                    _tmp = _cursor.getString(_cursorIndexOfCdate);
                                                }
                                                // The stored text, or null, is turned back into a
                                                // Date by DateConvertersKt.fromText, the reverse of
                                                // toText used in bind.
                                                _tmpCdate = DateConvertersKt.fromText(_tmp);
                                                _tmpLatestComment = new LatestComment2(_tmpId, _tmpArticleId,
                                                        _tmpChannelId, _tmpChannelCategory, _tmpUid, _tmpComment,
                                                        _tmpAuthor, _tmpCdate);
                                            } else {
                                                _tmpLatestComment = null;
                                            }
                                            final ArrayList<ContactProfile> _tmpProfilesCollection_1;
                                            // Comments that share a uid receive the same list
                                            // instance: two comments with uid "a" both point at
                                            // the one list of a's profiles.
                                            if (!_cursor.isNull(_cursorIndexOfUid)) {
                                                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
                                                _tmpProfilesCollection_1 = _collectionProfiles.get(_tmpKey_1);
                                            } else {
                                                _tmpProfilesCollection_1 = null;
                                            }
                                            ArrayList<ContactProfile> _tmpProfiles = _tmpProfilesCollection_1;
                                            // A comment with a null uid, or whose uid has no
                                            // entry, gets a fresh empty list, so profiles is never
                                            // null for callers.
                                            if (_tmpProfiles == null) {
                                                _tmpProfiles = new ArrayList<ContactProfile>();
                                            }
                                            _item = new LatestCommentWithProfiles();
                                            _item.latestComment = _tmpLatestComment;
                                            _item.profiles = _tmpProfiles;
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

                            // Returns the pooled statement when the callable is garbage collected;
                            // every rerun of call needs it until then.
                            @Override
                            public void finalize() {
                                _statement.release();
                            }
                        });
    }

    /**
     * Fills each list in _map with the Profile rows whose uid equals its key; it returns nothing
     * and works only by adding to the lists it is given. Keys come from the map's key set, so each
     * uid is bound once per query.
     */
    public final void fetchProfiles(ArrayMap<String, ArrayList<ContactProfile>> _map) {
        Set<String> __mapKeySet = _map.keySet();
        // No keys means there is nothing to fill, so no query is run.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite caps bound parameters per statement at RoomDatabase.MAX_BIND_PARAMETER_CNT (999
        // in Room), so larger maps are cut into batches of that size and each batch goes through
        // this method again; no batch exceeds the cap, so recursion is one level deep. For 2,500
        // keys the batches are 999, 999 and 502.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // split into batches that fit the bind parameter limit
            ArrayMap<String, ArrayList<ContactProfile>> _tmpInnerMap = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                // The batch map holds the same list objects as _map, so profiles added while
                // handling a batch appear in the caller's map.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fetchProfiles(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Sends the last partial batch; when the key count is an exact multiple of the cap,
            // _tmpIndex is 0 here and nothing more is sent.
            if (_tmpIndex > 0) {
                fetchProfiles(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `uid`,`fullName`,`firstName`,`middleName`,`lastName`,`prefix`,`jobTitle`,`company`,`department`,`picture`,`phone`,`email`,`sort`,`sortInitial`,`content`,`lastUpdated` FROM `Profile` WHERE `uid` IN (");
        final int _inputSize = __mapKeySet.size();
        // One placeholder per key, so three keys give IN (?,?,?); the loop below binds the keys in
        // key-set order starting at index 1.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            // A null key is bound as NULL, which an IN comparison never matches, so its list stays
            // empty.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // This cursor is read in one forward pass and closed in the finally below.
        final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
            // Without a uid column no row can be matched to a key, so the method returns with
            // nothing added.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
            final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
            final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfSortInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "sortInitial");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            while (_cursor.moveToNext()) {
                // A profile with a null uid cannot match any key and is skipped.
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // Only profiles whose uid is a requested key are added; several Profile rows with
                // one uid all go into the same list, in cursor order.
                final ArrayList<ContactProfile> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final ContactProfile _item_1;
                    final String _tmpUid;
                    if (_cursor.isNull(_cursorIndexOfUid)) {
                        _tmpUid = null;
                    } else {
                        _tmpUid = _cursor.getString(_cursorIndexOfUid);
                    }
                    final String _tmpFullName;
                    if (_cursor.isNull(_cursorIndexOfFullName)) {
                        _tmpFullName = null;
                    } else {
                        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                    }
                    final String _tmpFirstName;
                    if (_cursor.isNull(_cursorIndexOfFirstName)) {
                        _tmpFirstName = null;
                    } else {
                        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                    }
                    final String _tmpMiddleName;
                    if (_cursor.isNull(_cursorIndexOfMiddleName)) {
                        _tmpMiddleName = null;
                    } else {
                        _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                    }
                    final String _tmpLastName;
                    if (_cursor.isNull(_cursorIndexOfLastName)) {
                        _tmpLastName = null;
                    } else {
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                    }
                    final String _tmpPrefix;
                    if (_cursor.isNull(_cursorIndexOfPrefix)) {
                        _tmpPrefix = null;
                    } else {
                        _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                    }
                    final String _tmpJobTitle;
                    if (_cursor.isNull(_cursorIndexOfJobTitle)) {
                        _tmpJobTitle = null;
                    } else {
                        _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
                    }
                    final String _tmpCompany;
                    if (_cursor.isNull(_cursorIndexOfCompany)) {
                        _tmpCompany = null;
                    } else {
                        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
                    }
                    final String _tmpDepartment;
                    if (_cursor.isNull(_cursorIndexOfDepartment)) {
                        _tmpDepartment = null;
                    } else {
                        _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
                    }
                    final String _tmpPicture;
                    if (_cursor.isNull(_cursorIndexOfPicture)) {
                        _tmpPicture = null;
                    } else {
                        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                    }
                    final String _tmpPhone;
                    if (_cursor.isNull(_cursorIndexOfPhone)) {
                        _tmpPhone = null;
                    } else {
                        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                    }
                    final String _tmpEmail;
                    if (_cursor.isNull(_cursorIndexOfEmail)) {
                        _tmpEmail = null;
                    } else {
                        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                    }
                    // sort and sortInitial are nullable Integers and lastUpdated a nullable Long,
                    // so a NULL column stays null rather than becoming 0.
                    final Integer _tmpSort;
                    if (_cursor.isNull(_cursorIndexOfSort)) {
                        _tmpSort = null;
                    } else {
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                    }
                    final Integer _tmpSortInitial;
                    if (_cursor.isNull(_cursorIndexOfSortInitial)) {
                        _tmpSortInitial = null;
                    } else {
                        _tmpSortInitial = _cursor.getInt(_cursorIndexOfSortInitial);
                    }
                    final String _tmpContent;
                    if (_cursor.isNull(_cursorIndexOfContent)) {
                        _tmpContent = null;
                    } else {
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                    }
                    final Long _tmpLastUpdated;
                    if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                        _tmpLastUpdated = null;
                    } else {
                        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                    }
                    _item_1 = new ContactProfile(_tmpUid, _tmpFullName, _tmpFirstName, _tmpMiddleName, _tmpLastName,
                            _tmpPrefix, _tmpJobTitle, _tmpCompany, _tmpDepartment, _tmpPicture, _tmpPhone, _tmpEmail,
                            _tmpSort, _tmpSortInitial, _tmpContent, _tmpLastUpdated);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closing in finally frees the cursor even when reading a row throws or the early
            // return above runs.
            _cursor.close();
        }
    }
}
