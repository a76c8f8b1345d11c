/*
 * Stores ContactProfile rows in SQLite through Room and reads them back as suspend results,
 * observable LiveData, or paging factories. The constructor builds four reusable write statements
 * over the one RoomDatabase, and each write method runs its statement inside a transaction through
 * CoroutinesRoom. Read methods build their SQL at call time, joining profile to collectionProfiles
 * (and to profileFts for text search), leaving out a caller-supplied list of uids with NOT IN, and
 * binding arguments by position. LiveData queries keep their pooled statement for every rerun the
 * invalidation tracker triggers and release it only in finalize. One-shot suspend queries release
 * it as soon as the cursor is read.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import app.article.ContactProfile;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All fields are final and set once in the constructor. Each query method acquires its own
 * RoomSQLiteQuery, and each write borrows a shared statement or adapter, so no per-call state is
 * kept on the instance between calls.
 */
public final class ProfileDao_Impl implements ContactDao {
  /**
   * Database behind every statement, transaction and LiveData in this class; its invalidation
   * tracker decides when observed queries run again.
   */
  public final RoomDatabase __db;

  /**
   * Used by both updateContact and insertContacts. Because its SQL is INSERT OR REPLACE, a row
   * that conflicts with an existing one on a unique constraint is deleted and the new values are
   * written in its place, rather than the insert failing.
   */
  public final EntityInsertionAdapter<ContactProfile> __insertionAdapterOfContactProfile;

  /**
   * Used only by updateContacts; it rewrites every column of the row whose uid equals the
   * contact's uid and never inserts.
   */
  public final EntityDeletionOrUpdateAdapter<ContactProfile> __updateAdapterOfContactProfile;

  /**
   * Used by clearAccount; removes only the collectionProfiles link rows for one collection id, so
   * the profile rows themselves stay until deleteAllContacts removes unlinked ones.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteCollection;

  /**
   * Used by deleteAllContacts; deletes profile rows that no collectionProfiles row points to.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

  /**
   * Wires the two entity adapters and the two shared delete statements to the given database. Each
   * holder supplies its SQL through createQuery and is compiled against this database when first
   * acquired, so building the DAO does no database work.
   */
  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactProfile = new EntityInsertionAdapter<ContactProfile>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the 1-based positions that bind uses below: uid is 1, fullName 2,
        // through lastUpdated at 16. Adding or moving a column means changing this list, the
        // sixteen placeholders and every index in bind together.
        return "INSERT OR REPLACE INTO `Profile` (`uid`,`fullName`,`firstName`,`middleName`,`lastName`,`prefix`,`jobTitle`,`company`,`department`,`picture`,`phone`,`email`,`sort`,`sortInitial`,`content`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactProfile value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMiddleName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        if (value.getPrefix() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrefix());
        }
        if (value.getJobTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getJobTitle());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompany());
        }
        if (value.getDepartment() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDepartment());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPicture());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmail());
        }
        // sort and sortInitial are Integer fields bound with bindLong, which widens them; the
        // readers below read them back with getInt.
        if (value.getSort() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSort());
        }
        if (value.getSortInitial() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSortInitial());
        }
        if (value.getContent() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContent());
        }
        // lastUpdated is a Long, bound with bindLong and read back with getLong, so its full
        // 64-bit range survives the round trip.
        if (value.getLastUpdated() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getLastUpdated());
        }
      }
    };
    // Created but never stored
    new AtomicBoolean(false);
    // Built the same way as the insertion adapter, but handleMultiple runs one UPDATE per entity
    // instead of an insert.
    this.__updateAdapterOfContactProfile = new EntityDeletionOrUpdateAdapter<ContactProfile>(__db) {
      @Override
      public String createQuery() {
        // The SET list uses positions 1 to 16 in the same column order as the insert, and the
        // WHERE uid = ? is the 17th placeholder. OR ABORT ends the statement on a constraint
        // error; when no row has that uid, nothing changes and no row is created.
        return "UPDATE OR ABORT `Profile` SET `uid` = ?,`fullName` = ?,`firstName` = ?,`middleName` = ?,`lastName` = ?,`prefix` = ?,`jobTitle` = ?,`company` = ?,`department` = ?,`picture` = ?,`phone` = ?,`email` = ?,`sort` = ?,`sortInitial` = ?,`content` = ?,`lastUpdated` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactProfile value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMiddleName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        if (value.getPrefix() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrefix());
        }
        if (value.getJobTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getJobTitle());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompany());
        }
        if (value.getDepartment() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDepartment());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPicture());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmail());
        }
        if (value.getSort() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSort());
        }
        if (value.getSortInitial() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSortInitial());
        }
        if (value.getContent() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContent());
        }
        if (value.getLastUpdated() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getLastUpdated());
        }
        // Binds the uid a second time for the WHERE clause. Since SET also writes the same uid
        // into position 1, the row keeps its key; a null uid binds NULL here, and uid = NULL
        // matches no row.
        if (value.getUid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUid());
        }
      }
    };
    this.__preparedStmtOfDeleteCollection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only link rows for the bound collection id are removed. A profile linked to several
        // collections keeps its other links, and one linked only here is left unlinked.
        final String _query = "DELETE FROM collectionprofiles WHERE collectionProfiles.collectionId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Selects profile rows whose uid appears as no profileId in collectionProfiles. By SQL
        // rules, if any profileId in that table is NULL the NOT IN test is never true and no row
        // is deleted.
        final String _query = "DELETE FROM profile WHERE uid NOT IN (SELECT profileId FROM collectionProfiles)";
        return _query;
      }
    };
  }

  /**
   * Writes one contact through the INSERT OR REPLACE adapter, so a new uid gets a fresh row and a
   * conflicting one is replaced whole, rather than updated column by column.
   * CoroutinesRoom.execute with true runs the Callable in a transaction off the calling thread and
   * hands Unit to the continuation; the Object return follows the Kotlin suspend-function
   * convention.
   */
  @Override
  public Object updateContact(final ContactProfile contact, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Throws if reached on the main thread; CoroutinesRoom already runs the Callable on a
        // background executor, so this only trips if that changes.
        __db.assertNotMainThread();
        // Begin, mark successful, end is the commit protocol: if insert throws,
        // setTransactionSuccessful is skipped and the finally's endTransaction rolls the write
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfContactProfile.insert(contact);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Builds a paging factory over profiles linked to accountId, minus the uids in tags, whose FTS
   * row matches filter in any indexed column, ordered by firstName then lastName ignoring case.
   * The statement is bound once here and shared by every DataSource the factory creates.
   */
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedQueryByAccount(long accountId,
      String filter, List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Both joins are inner, so a profile shows up only if it has a profileFts row with the same
    // uid and a link row for the bound collection.
    _stringBuilder.append("SELECT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    // The exclusion list's size sets how many placeholders follow and how many arguments the
    // statement has. An empty list yields NOT IN (), which SQLite accepts and which excludes
    // nothing.
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // MATCH against the table name rather than a column searches every indexed column of
    // profileFts, unlike the fullName-only MATCH used by pagedQuery.
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // One slot for the collection id, one per excluded uid, one for the search text. With tags of
    // size 2: id at 1, uids at 2 and 3, filter at 4, so argCount is 4.
    final int _argCount = 1 + _inputSize + 1;
    // acquire takes a pooled query object sized for argCount; it is not released in this method
    // because the paging sources keep using it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    // Tags are bound from position 2 in list order; a null entry binds NULL, which by SQL rules
    // makes the NOT IN test unknown for every row, so no row passes.
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Recomputed instead of trusting the loop counter, so the filter always lands after the last
    // tag; with an empty list it goes to position 2.
    _argIndex = 2 + _inputSize;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // Each create() call builds a new ContactSearchPagingSource from this same bound statement,
    // the database and the three table names the query reads, so a fresh source for the same query
    // can be created on every refresh.
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource create() {
        return new ContactSearchPagingSource(this, __db, _statement, true, true, "profile", "profileFts", "collectionProfiles");
      }
    };
  }

  /**
   * Observes only the firstName of each profile linked to collectionId and not in tags, ordered by
   * firstName then lastName ignoring case. No text search is involved, so only profile and
   * collectionProfiles are joined.
   */
  @Override
  public LiveData<List<String>> observeValuesInGroup(long collectionId, List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT firstName FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // One slot for the collection id plus one per excluded uid; with three tags the statement has
    // four arguments, and the uids take positions 2 to 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The invalidation tracker reruns the Callable whenever profile or collectionProfiles changes
    // while the LiveData is active; true runs each rerun inside a transaction. Every rerun reuses
    // the statement bound above, so its arguments are fixed for the life of this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[] {"profile","collectionProfiles"}, true, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // Guards against the Callable being run on the main thread; createLiveData normally
        // schedules it on a background executor.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // The query runs inside its own transaction so the whole cursor is read from one
          // consistent state of the tables even if a write is waiting.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // getCount sizes the list to the row count, so adding never has to grow it.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item;
              // A NULL firstName becomes a null element instead of being skipped, so the list
              // always has one entry per result row and keeps the query's order.
              if (_cursor.isNull(0)) {
                _item = null;
              } else {
                _item = _cursor.getString(0);
              }
              _result.add(_item);
            }
            // Even for a read, the transaction is marked successful so that endTransaction ends it
            // normally rather than as a rollback.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement must stay bound for every rerun, so it is handed back to the pool only when
      // this Callable is garbage collected, not after each query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Paging factory over profiles linked to either of the two ids, whose fullName column alone
   * matches searchFilter, minus the uids in uid, ordered by lastName then firstName ignoring case.
   * Unlike pagedQuery, the exclusion list comes last in the SQL, after the search text.
   */
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedSearchInGroup(long collectionId,
      long groupId, String searchFilter, List<String> uid) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The OR lets a profile qualify through a link to either collection; DISTINCT removes only
    // rows that are equal in every selected column.
    _stringBuilder.append("SELECT DISTINCT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE (collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND profileFts.fullName MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN(");
    final int _inputSize = uid.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Two ids, one search text, then the exclusions. With three uids: groupId at 1, collectionId
    // at 2, searchFilter at 3, uids at 4, 5 and 6, six arguments in all.
    final int _argCount = 2 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // groupId is bound first and collectionId second; because the two are joined by OR, swapping
    // them would give the same rows.
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 3;
    if (searchFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchFilter);
    }
    // The exclusion list starts at position 4 because the three fixed slots are already filled; an
    // empty list adds no arguments.
    _argIndex = 4;
    for (String _item : uid) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Each create() builds a ProfileCopyLoader from this bound statement, the database and the
    // three table names the query reads.
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource create() {
        return new ProfileCopyLoader(this, __db, _statement, true, true, "profile", "profileFts", "collectionProfiles");
      }
    };
  }

  /**
   * Same SQL shape and binding order as pagedQueryByAccount, except that the search text is
   * matched only against profileFts.fullName, so a match in another indexed column does not count.
   * Its sources are ContactPagingSource instances.
   */
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedQuery(long accountId, String searchFilter,
      List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND profileFts.fullName MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Collection id, then one slot per excluded uid, then the search text: tags of size 1 gives id
    // at 1, the uid at 2, searchFilter at 3.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Placed after the last tag; with an empty tags list this is position 2, directly after the
    // collection id.
    _argIndex = 2 + _inputSize;
    if (searchFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchFilter);
    }
    // Each create() builds a ContactPagingSource from the same bound statement, the database and
    // the three table names it reads.
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource create() {
        return new ContactPagingSource(this, __db, _statement, true, true, "profile", "profileFts", "collectionProfiles");
      }
    };
  }

  /**
   * Observes every profile linked to accountId as full ContactProfile objects, ordered by
   * firstName then lastName ignoring case; there is no exclusion list and no text search. The
   * argument goes into the collectionId column of the link table.
   */
  @Override
  public LiveData<List<ContactProfile>> observeContactsInAccount(long accountId) {
    final String _sql = "SELECT * FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=? ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    // Reruns whenever profile or collectionProfiles changes, so both an edit to a contact and a
    // change to its links refresh the list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"profile","collectionProfiles"}, true, new Callable<List<ContactProfile>>() {
      @Override
      public List<ContactProfile> call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up once per run rather than once per row;
            // getColumnIndexOrThrow throws if the cursor lacks a column, which stops the read
            // instead of mapping wrong data.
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
            // Sized by the cursor's row count, one ContactProfile per linked row.
            final List<ContactProfile> _result = new ArrayList<ContactProfile>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ContactProfile _item;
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
              // sort and sortInitial are read with getInt because the entity holds them as
              // Integer; a NULL column stays null instead of becoming zero.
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
              // The arguments follow the ContactProfile constructor's parameter order, the same
              // order as the insert's column list; reordering either side silently misplaces
              // fields.
              _item = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes whether a link row ties profileId to collectionId and its profile row exists,
   * emitting true or false. It reruns on changes to either table, so adding or removing the link
   * updates the value.
   */
  @Override
  public LiveData<Boolean> observeContactExists(String profileId, long collectionId) {
    // The inner join with profile means a link whose profile row has been deleted counts as
    // absent. EXISTS returns a single row holding 1 or 0.
    final String _sql = "SELECT EXISTS(SELECT uid FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.profileId=? AND collectionProfiles.collectionId=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null profileId binds NULL, and profileId = NULL is never true, so the result is false.
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, collectionId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"profile","collectionProfiles"}, true, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final Boolean _result;
            // The branches that give null cover an empty cursor or a NULL value; for a row holding
            // 1 or 0 the result is true or false respectively.
            if(_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              if (_tmp == null) {
                _result = null;
              } else {
                // Any non-zero value counts as true, so the EXISTS result of 1 becomes true and 0
                // becomes false.
                _result = _tmp != 0;
              }
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fetches the profiles whose uid is in uids, with no ordering, as a one-shot suspend call. It
   * passes false, so the read is not wrapped in a transaction and does not assert the thread;
   * CoroutinesRoom.execute still runs it off the caller's thread.
   */
  @Override
  public Object findContactsByIds(List<String> uids,
      Continuation<? super List<ContactProfile>> arg1) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM profile WHERE uid IN (");
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments, one per uid. An empty list gives IN (), which SQLite accepts and which
    // matches nothing, so the result is an empty list. A uid listed twice still returns its row
    // once, since IN tests membership.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : uids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The cancellation signal is handed to CoroutinesRoom.execute along with the Callable, tying
    // the query to the calling coroutine's cancellation.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactProfile>>() {
      @Override
      public List<ContactProfile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          // Each row becomes one ContactProfile; rows come back in whatever order SQLite produces,
          // not the order of the uids list.
          final List<ContactProfile> _result = new ArrayList<ContactProfile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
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
            _item_1 = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The statement runs only once here, so it goes back to the pool as soon as the cursor
          // is closed, even when reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Observes the distinct lastName values among profiles linked to either id whose FTS row matches
   * searchFilter in any indexed column, minus the uids in tags, ordered by lastName then
   * firstName. It shares its binding order with pagedSearchByGroup and pagedSearchFiltered.
   */
  @Override
  public LiveData<List<String>> observeValuesInGroupFiltered(long accountId, long groupId,
      String searchFilter, List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Because only lastName is selected, DISTINCT collapses every repeated surname into one entry,
    // so the list length is the number of different surnames, not the number of profiles.
    _stringBuilder.append("SELECT DISTINCT lastName FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE (collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN(");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Two ids, the search text, then exclusions: with tags of size 2, groupId at 1, accountId at
    // 2, searchFilter at 3 and the tags at 4 and 5.
    final int _argCount = 2 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // groupId fills the first id slot and accountId the second; as the two are ORed, their order
    // does not change the result.
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 3;
    if (searchFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchFilter);
    }
    _argIndex = 4;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // profileFts is watched too, so a change that only touches the search index also refreshes the
    // list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"profile","profileFts","collectionProfiles"}, true, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column 0 is the only selected column, lastName; a NULL surname is added as a null
            // element.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item_1;
              if (_cursor.isNull(0)) {
                _item_1 = null;
              } else {
                _item_1 = _cursor.getString(0);
              }
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes the distinct firstName values among profiles linked to either id whose FTS row
   * matches searchFilter in any indexed column, minus the uids in tags, ordered by firstName then
   * lastName. It is the firstName counterpart of observeValuesInGroupFiltered, with the same
   * argument layout.
   */
  @Override
  public LiveData<List<String>> observeValuesFiltered(long accountId, long groupId,
      String searchFilter, List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT DISTINCT firstName FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE (collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN(");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Layout is groupId at 1, accountId at 2, searchFilter at 3, then one tag per slot from 4;
    // three tags make six arguments.
    final int _argCount = 2 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 3;
    if (searchFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchFilter);
    }
    _argIndex = 4;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Reruns after any change to profile, profileFts or collectionProfiles while the LiveData is
    // observed, reusing the statement bound above.
    return __db.getInvalidationTracker().createLiveData(new String[] {"profile","profileFts","collectionProfiles"}, true, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Each distinct firstName, including NULL as a null element, becomes one list entry in
            // the query's order.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item_1;
              if (_cursor.isNull(0)) {
                _item_1 = null;
              } else {
                _item_1 = _cursor.getString(0);
              }
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes one profile by uid, regardless of which collections it is linked to, and emits null
   * when no row has that uid. Only the profile table is watched, so changes to links do not cause
   * a rerun.
   */
  @Override
  public LiveData<ContactProfile> observeContact(String uid) {
    final String _sql = "SELECT * FROM profile WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL; uid = NULL is never true, so the LiveData then always emits null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"profile"}, true, new Callable<ContactProfile>() {
      @Override
      public ContactProfile call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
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
            final ContactProfile _result;
            // Only the first row is read; if no row exists the emitted value is null, which
            // observers have to handle.
            if(_cursor.moveToFirst()) {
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
              // Same constructor order as the list readers, so a field added to ContactProfile
              // must be added to every reader in this class.
              _result = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same query as pagedQueryByAccount, profiles linked to accountId minus the uids in tags whose
   * FTS row matches in any column, but ordered by lastName then firstName. Its sources are
   * ContactBasicMapper instances.
   */
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedSearchWithText(long accountId,
      String searchFilter, List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // One id, the tags, then the search text: tags of size 3 put the uids at 2 to 4 and
    // searchFilter at 5.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Set after the loop so the search text always follows the final tag, at position 2 when the
    // list is empty.
    _argIndex = 2 + _inputSize;
    if (searchFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchFilter);
    }
    // Each create() returns a new ContactBasicMapper built from the shared bound statement, the
    // database and the three table names.
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource create() {
        return new ContactBasicMapper(this, __db, _statement, true, true, "profile", "profileFts", "collectionProfiles");
      }
    };
  }

  /**
   * Paging factory over profiles linked to either id whose FTS row matches searchFilter in any
   * indexed column, minus the uids in tags, ordered by firstName then lastName. Binding order is
   * groupId, accountId, searchFilter, then the tags; the sources are ContactExtendedMapper
   * instances.
   */
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedSearchByGroup(long accountId, long groupId,
      String searchFilter, List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT DISTINCT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE (collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN(");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Three fixed slots plus the tags: with no tags the statement has exactly three arguments and
    // the SQL ends with NOT IN() before ORDER BY.
    final int _argCount = 2 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 3;
    if (searchFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchFilter);
    }
    _argIndex = 4;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Each create() builds a ContactExtendedMapper from the same bound statement, the database and
    // the three table names.
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource create() {
        return new ContactExtendedMapper(this, __db, _statement, true, true, "profile", "profileFts", "collectionProfiles");
      }
    };
  }

  /**
   * Observes the lastName of every profile linked to accountId that matches searchFilter in any
   * FTS column and is not excluded by tags, ordered by lastName then firstName. There is no
   * DISTINCT, so a surname shared by several profiles appears once per profile.
   */
  @Override
  public LiveData<List<String>> observeValues(long accountId, String searchFilter, List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT lastName FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // One id, the tags, then the search text; with tags of size 2 the filter is at position 4.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // After the tags, so an empty list moves the search text to position 2.
    _argIndex = 2 + _inputSize;
    if (searchFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchFilter);
    }
    // Watches all three tables; the statement bound above is kept and reused for every rerun.
    return __db.getInvalidationTracker().createLiveData(new String[] {"profile","profileFts","collectionProfiles"}, true, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item_1;
              if (_cursor.isNull(0)) {
                _item_1 = null;
              } else {
                _item_1 = _cursor.getString(0);
              }
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Inserts every contact in one transaction with INSERT OR REPLACE, so a failure on any element
   * rolls back all of them. An empty list runs no statement and commits an empty transaction.
   */
  @Override
  public Object insertContacts(final List<ContactProfile> contacts,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // The adapter binds and executes its statement once per element in list order; if two
          // elements conflict on a unique constraint, the later one replaces the earlier.
          __insertionAdapterOfContactProfile.insert(contacts);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Observes the lastName of every profile linked to collectionId and not in tags, ordered by
   * lastName then firstName; duplicates are kept, one entry per linked profile. No FTS table is
   * joined, so only profile and collectionProfiles trigger reruns.
   */
  @Override
  public LiveData<List<String>> observeValuesByTags(long collectionId, List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT lastName FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // One slot for the collection id and one per tag; an empty list leaves a single argument.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Reruns on changes to profile or collectionProfiles, reusing the statement bound above until
    // finalize releases it.
    return __db.getInvalidationTracker().createLiveData(new String[] {"profile","collectionProfiles"}, true, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item_1;
              if (_cursor.isNull(0)) {
                _item_1 = null;
              } else {
                _item_1 = _cursor.getString(0);
              }
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Paging factory over profiles linked to either id whose fullName FTS column matches
   * searchFilter, minus the uids in uid, ordered by firstName then lastName. It differs from
   * pagedSearchInGroup only in ordering and in building ContactAltMapper sources.
   */
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedSearchAll(long collectionId, long groupId,
      String searchFilter, List<String> uid) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT DISTINCT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE (collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND profileFts.fullName MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN(");
    final int _inputSize = uid.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // groupId at 1, collectionId at 2, searchFilter at 3, then the excluded uids from 4; two uids
    // make five arguments.
    final int _argCount = 2 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 3;
    if (searchFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchFilter);
    }
    _argIndex = 4;
    for (String _item : uid) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Each create() returns a ContactAltMapper over the same bound statement, the database and the
    // three table names.
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource create() {
        return new ContactAltMapper(this, __db, _statement, true, true, "profile", "profileFts", "collectionProfiles");
      }
    };
  }

  /**
   * Applies the UPDATE statement to every contact in one transaction. A contact whose uid matches
   * no row changes nothing and is not inserted, unlike updateContact, and the count of changed
   * rows from handleMultiple is discarded.
   */
  @Override
  public Object updateContacts(final List<ContactProfile> contacts,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // handleMultiple binds and executes the update once per contact; an exception on any
          // contact skips setTransactionSuccessful and rolls back the ones already applied.
          __updateAdapterOfContactProfile.handleMultiple(contacts);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Removes every link row for collectionId inside a transaction and leaves the profile rows in
   * place. A collection with no links deletes nothing and still completes normally.
   */
  @Override
  public Object clearAccount(final long collectionId, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts; binding only
        // sets arguments and does not touch the database.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCollection.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, collectionId);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ends the transaction first and then returns the statement to its holder, so the
          // statement is given back even when the delete throws.
          __db.endTransaction();
          __preparedStmtOfDeleteCollection.release(_stmt);
        }
      }
    }, arg1);
  }

  /**
   * Deletes every profile that no collectionProfiles row refers to, not every profile. Calling it
   * after clearAccount therefore removes the contacts that belonged only to the cleared collection
   * while keeping those still linked elsewhere.
   */
  @Override
  public Object deleteAllContacts(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // This statement takes no arguments, so it is executed as soon as the transaction has
        // begun.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphaned.acquire();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction so the shared statement is returned whether the delete
          // commits or rolls back.
          __preparedStmtOfDeleteOrphaned.release(_stmt);
        }
      }
    }, arg0);
  }

  /**
   * Observes all profiles linked to collectionId as full objects, ordered by lastName then
   * firstName ignoring case, and reruns when profile or collectionProfiles changes. It is the
   * surname-first twin of observeContactsInAccount.
   */
  @Override
  public LiveData<List<ContactProfile>> observeContactsByAccount(long collectionId) {
    final String _sql = "SELECT * FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=? ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"profile","collectionProfiles"}, true, new Callable<List<ContactProfile>>() {
      @Override
      public List<ContactProfile> call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Looked up once per rerun; a missing column makes getColumnIndexOrThrow throw rather
            // than read a wrong position.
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
            final List<ContactProfile> _result = new ArrayList<ContactProfile>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ContactProfile _item;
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
              // One object per linked row; the fields follow the constructor's order, which
              // matches the insert's column list.
              _item = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Keeps the bound statement pooled for the life of the LiveData and releases it only when
        // the Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * One-shot lookup of a profile by uid that resolves to null when none exists. Unlike hasContact,
   * it passes true, so the read runs in a transaction and asserts it is off the main thread.
   */
  @Override
  public Object findContactByUid(String uid, Continuation<? super ContactProfile> arg1) {
    final String _sql = "SELECT * FROM profile WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The cancellation signal is given to CoroutinesRoom.execute together with the Callable.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ContactProfile>() {
      @Override
      public ContactProfile call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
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
            final ContactProfile _result;
            // Only the first row is mapped; with no matching row the continuation receives null.
            if(_cursor.moveToFirst()) {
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
              _result = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Released right after the single use, inside the cursor's finally, so the statement
            // goes back to the pool even if reading fails.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Paging factory over profiles linked to either id whose FTS row matches searchFilter in any
   * indexed column, minus the uids in tags, ordered by lastName then firstName. It mirrors
   * pagedSearchByGroup with surname-first ordering and builds ContactTrailingMapper sources.
   */
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedSearchFiltered(long accountId,
      long groupId, String searchFilter, List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT DISTINCT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE (collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN(");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // groupId at 1, accountId at 2, searchFilter at 3, then the tags from 4; four tags give seven
    // arguments.
    final int _argCount = 2 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 3;
    if (searchFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchFilter);
    }
    _argIndex = 4;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Each create() builds a ContactTrailingMapper from the bound statement, the database and the
    // three table names.
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource create() {
        return new ContactTrailingMapper(this, __db, _statement, true, true, "profile", "profileFts", "collectionProfiles");
      }
    };
  }

  /**
   * Paging factory over every profile linked to collectionId and not in tags, with no text search,
   * ordered by lastName then firstName. Only two tables are read, and only those two names are
   * passed to the source.
   */
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedQueryFlat(long collectionId,
      List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // One id plus one per tag; with no tags the only argument is the collection id.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Each create() builds a ContactCursorMapper from the bound statement, the database and the
    // two table names the query reads.
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource create() {
        return new ContactCursorMapper(this, __db, _statement, true, true, "profile", "collectionProfiles");
      }
    };
  }

  /**
   * Same query as pagedQueryFlat but ordered by firstName then lastName; its sources are
   * ContactWithIdsMapper instances given the same two table names.
   */
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedQueryByTags(long collectionId,
      List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // The collection id at 1, then the tags from 2; three tags make four arguments.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Each create() builds a ContactWithIdsMapper over the bound statement, the database, profile
    // and collectionProfiles.
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource create() {
        return new ContactWithIdsMapper(this, __db, _statement, true, true, "profile", "collectionProfiles");
      }
    };
  }

  /**
   * Paging factory over profiles linked to collectionId whose fullName FTS column matches
   * searchFilter, minus the uids in tags, ordered by lastName then firstName. It mirrors
   * pagedQuery with surname-first ordering and builds ProfileLoader sources.
   */
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedQueryWithText(long collectionId,
      String searchFilter, List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND profileFts.fullName MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Collection id at 1, tags from 2, and the search text last: two tags put searchFilter at
    // position 4.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Placed after the last tag so the search text follows the exclusions; with an empty list it
    // is position 2.
    _argIndex = 2 + _inputSize;
    if (searchFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchFilter);
    }
    // Each create() builds a ProfileLoader from the same statement, the database and the three
    // table names.
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource create() {
        return new ProfileLoader(this, __db, _statement, true, true, "profile", "profileFts", "collectionProfiles");
      }
    };
  }

  /**
   * Observes the firstName of each profile linked to collectionId that matches searchFilter in any
   * FTS column and is not in tags, ordered by firstName then lastName, keeping duplicates. It is
   * the firstName counterpart of observeValues.
   */
  @Override
  public LiveData<List<String>> observeValuesWithText(long collectionId, String searchFilter,
      List<String> tags) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT firstName FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // One id, the tags, then the search text; with one tag, the tag is at 2 and searchFilter at 3.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : tags) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 2 + _inputSize;
    if (searchFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchFilter);
    }
    // Watches profile, profileFts and collectionProfiles, and reruns with the same bound statement
    // after any change to them.
    return __db.getInvalidationTracker().createLiveData(new String[] {"profile","profileFts","collectionProfiles"}, true, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item_1;
              if (_cursor.isNull(0)) {
                _item_1 = null;
              } else {
                _item_1 = _cursor.getString(0);
              }
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Resolves to whether any profile row has this uid, whatever its links. It passes false, so
   * there is no transaction and no main-thread assertion; EXISTS returns 1 or 0, which becomes
   * true or false.
   */
  @Override
  public Object hasContact(String uid, Continuation<? super Boolean> arg1) {
    final String _sql = "SELECT EXISTS(SELECT * FROM profile WHERE uid=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, which uid = NULL never matches, so the answer is false.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is used once, so it is released with the cursor in the finally block.
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * One-shot list of every profile linked to collectionId. With no ORDER BY, the row order is
   * whatever SQLite returns, unlike the observed lists above.
   */
  @Override
  public Object listContactsForAccount(long collectionId,
      Continuation<? super List<ContactProfile>> arg1) {
    final String _sql = "SELECT * FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // true runs the read in a transaction; the cancellation signal is handed to
    // CoroutinesRoom.execute with the Callable.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ContactProfile>>() {
      @Override
      public List<ContactProfile> call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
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
            // One ContactProfile per link row; an id with no links returns an empty list rather
            // than null.
            final List<ContactProfile> _result = new ArrayList<ContactProfile>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ContactProfile _item;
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
              _item = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Released inside the inner finally, before the transaction ends, so the pooled
            // statement is returned even if mapping a row throws.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * One-shot list of the uids linked to collectionId, in no guaranteed order. The column is
   * qualified as profile.uid because the join also brings in collectionProfiles' columns.
   */
  @Override
  public Object listValuesForAccount(long collectionId, Continuation<? super List<String>> arg1) {
    final String _sql = "SELECT profile.uid FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column 0 is profile.uid; each linked row adds one entry, so the list is empty when
            // the collection has no links.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item;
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
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * One-shot form of observeContactExists: resolves to true when a link row ties profileId to
   * collectionId and its profile row exists, otherwise false. The read runs in a transaction
   * because true is passed.
   */
  @Override
  public Object isContactLinked(String profileId, long collectionId,
      Continuation<? super Boolean> arg1) {
    // The join with profile means a dangling link, whose profile row is gone, counts as not
    // linked.
    final String _sql = "SELECT EXISTS(SELECT uid FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.profileId=? AND collectionProfiles.collectionId=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, collectionId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final Boolean _result;
            // EXISTS always yields one row, so the result is true for 1 and false for 0; the null
            // branches would apply only to an empty cursor or a NULL value.
            if(_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              if (_tmp == null) {
                _result = null;
              } else {
                _result = _tmp != 0;
              }
            } else {
              _result = null;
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
    }, arg1);
  }

  /**
   * Observes how many link rows collectionProfiles holds for collectionId, which counts links
   * rather than checking that the profiles still exist. Only collectionProfiles is watched, so
   * editing a profile does not trigger a rerun.
   */
  @Override
  public LiveData<Integer> observeCount(long collectionId) {
    // COUNT() with no argument counts rows and yields a single row, 0 when the collection has no
    // links, so the LiveData emits 0 rather than null for an empty collection.
    final String _sql = "SELECT COUNT() FROM collectionProfiles WHERE collectionProfiles.collectionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"collectionProfiles"}, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final Integer _result;
            // Null is emitted only if the cursor has no row or holds NULL; for a count query the
            // value is a number.
            if(_cursor.moveToFirst() && !_cursor.isNull(0)) {
              _result = _cursor.getInt(0);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // The statement stays bound for every recount and is released only when the Callable is
        // garbage collected.
        _statement.release();
      }
    });
  }
}
