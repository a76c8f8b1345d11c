/*
 * Implements the conversation table's data access on top of a shared RoomDatabase: reads, live
 * observations, paging, and batch writes. Three statement adapters are built once in the
 * constructor and hold the fixed SQL for insert-or-replace, update-by-id and delete-by-id. Each
 * write method runs the matching adapter inside a transaction on a coroutine through
 * CoroutinesRoom.execute. Read methods each acquire a RoomSQLiteQuery, bind their arguments, and
 * run it in a Callable that opens a transaction and maps cursor rows into Conversation2 objects.
 * One-shot reads release their query after a single run; LiveData reads keep theirs until the
 * Callable is finalized, because the invalidation tracker reruns them each time the conversation
 * table changes.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.article.Conversation2;
import app.article.ConversationType;
import app.chat.convert.CodeParsersKt;
import app.chat.convert.DateConvertersKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every Callable here brackets its work with beginTransaction and endTransaction on the same
 * database, and calls setTransactionSuccessful only after all rows are read or written. An
 * exception thrown before that point leaves the transaction unmarked, so endTransaction rolls it
 * back.
 */
public final class ConversationDaoImpl implements ConversationDao {
    /**
     * The one database every adapter and query runs against. Its invalidation tracker also drives
     * the LiveData methods.
     */
    public final RoomDatabase __db;
    /**
     * Binds eleven values per entity into an INSERT OR REPLACE statement. Inserting an entity that
     * conflicts with an existing row on a unique key overwrites that row instead of failing.
     */
    public final EntityInsertionAdapter<Conversation2> __insertionAdapterOfConversation;
    /**
     * Binds twelve values per entity. The first eleven are the new column values and the twelfth
     * is the id used in the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<Conversation2> __updateAdapterOfConversation;
    /**
     * Binds only the id, so the other fields of the passed entity have no effect on which row is
     * removed.
     */
    public final EntityDeletionOrUpdateAdapter<Conversation2> __deletionAdapterOfConversation;

    /**
     * All three adapters hold this database, so their statements run on whichever transaction the
     * calling Callable has opened on it.
     */
    public ConversationDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation2>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder positions that bind fills. Adding or
                // reordering a column means changing both the list and every bind index below it
                // in step.
                return "INSERT OR REPLACE INTO `Conversation` (`id`,`type`,`cdate`,`mdate`,`latestMessageDate`,`lastSeenMsgDate`,`numberOfNewMessages`,`properties`,`profileCollectionId`,`auto`,`isRemovedByUser`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Conversation2 conversation) {
                if (conversation.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, conversation.getId());
                }
                ConversationType type = conversation.getType();
                // type is dereferenced without a null check, so a Conversation2 with a null type
                // throws here. Only the type's value string may be null, and that is stored as SQL
                // NULL.
                String str = type.value;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
                // Dates are stored as whatever text DateConvertersKt.toText produces, and a null
                // result becomes SQL NULL. The read methods turn that same text back into a Date
                // with fromText, so both functions must agree on the format.
                String text = DateConvertersKt.toText(conversation.getCdate());
                if (text == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, text);
                }
                String text2 = DateConvertersKt.toText(conversation.getMdate());
                if (text2 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, text2);
                }
                String text3 = DateConvertersKt.toText(conversation.getLatestMessageDate());
                if (text3 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, text3);
                }
                String text4 = DateConvertersKt.toText(conversation.getLastSeenMsgDate());
                if (text4 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, text4);
                }
                // The message count is stored as a plain integer. The unread-count query later
                // sums this column across rows.
                supportSQLiteStatement.bindLong(7, conversation.getNumberOfNewMessages());
                if (conversation.getProperties() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, conversation.getProperties());
                }
                // The profile collection id is a primitive long and has no null branch, unlike the
                // string columns.
                supportSQLiteStatement.bindLong(9, conversation.getProfileCollectionId());
                // Booleans are stored as 1 or 0. On read, any nonzero value maps back to true.
                supportSQLiteStatement.bindLong(10, conversation.getAuto() ? 1L : 0L);
                supportSQLiteStatement.bindLong(11, conversation.isRemovedByUser() ? 1L : 0L);
            }
        };
        new AtomicBoolean(false);
        // A null id binds NULL, and in SQL `id = NULL` is never true, so such an entity deletes no
        // row.
        this.__deletionAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation2>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Conversation` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Conversation2 conversation) {
                if (conversation.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, conversation.getId());
                }
            }
        };
        this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation2>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation, such as changing id to one already in
                // use, makes the statement fail. That exception propagates out of the caller's
                // Callable, so the whole batch rolls back.
                return "UPDATE OR ABORT `Conversation` SET `id` = ?,`type` = ?,`cdate` = ?,`mdate` = ?,`latestMessageDate` = ?,`lastSeenMsgDate` = ?,`numberOfNewMessages` = ?,`properties` = ?,`profileCollectionId` = ?,`auto` = ?,`isRemovedByUser` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Conversation2 conversation) {
                if (conversation.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, conversation.getId());
                }
                ConversationType type = conversation.getType();
                String str = type.value;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
                String text = DateConvertersKt.toText(conversation.getCdate());
                if (text == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, text);
                }
                String text2 = DateConvertersKt.toText(conversation.getMdate());
                if (text2 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, text2);
                }
                String text3 = DateConvertersKt.toText(conversation.getLatestMessageDate());
                if (text3 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, text3);
                }
                String text4 = DateConvertersKt.toText(conversation.getLastSeenMsgDate());
                if (text4 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, text4);
                }
                supportSQLiteStatement.bindLong(7, conversation.getNumberOfNewMessages());
                if (conversation.getProperties() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, conversation.getProperties());
                }
                supportSQLiteStatement.bindLong(9, conversation.getProfileCollectionId());
                supportSQLiteStatement.bindLong(10, conversation.getAuto() ? 1L : 0L);
                supportSQLiteStatement.bindLong(11, conversation.isRemovedByUser() ? 1L : 0L);
                // The id is bound both as the new value at position 1 and as the key at position
                // 12, so the row keeps its id. An entity whose id matches no row updates nothing
                // and raises no error.
                if (conversation.getId() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, conversation.getId());
                }
            }
        };
    }

    /**
     * The EXISTS subquery yields 1 or 0. For example, if a row with id "a" is present, the cursor
     * holds 1 and the method returns true. The Callable returns null only when the cursor has no
     * row or holds NULL.
     */
    @Override // app.article.dao.ConversationDao
    public Object existsById(String str, Continuation<? super Boolean> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT * FROM conversation WHERE id = ?)", 1);
        acquire.bindString(1, str);
        // CoroutinesRoom.execute runs the Callable off the caller's thread and resumes the
        // continuation with its result. The CancellationSignal lets coroutine cancellation
        // interrupt the query.
        return CoroutinesRoom.execute(this.__db, true, new CancellationSignal(), new Callable<Boolean>() {
            @Override // java.util.concurrent.Callable
            public Boolean call() throws Exception {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    boolean z = true;
                    Boolean bool = null;
                    Cursor query = DBUtil.query(ConversationDaoImpl.this.__db, acquire, false, null);
                    try {
                        if (query.moveToFirst()) {
                            // The integer is read as nullable first, so a NULL column gives a null
                            // Boolean rather than false.
                            Integer valueOf = query.isNull(0) ? null : Integer.valueOf(query.getInt(0));
                            if (valueOf != null) {
                                if (valueOf.intValue() == 0) {
                                    z = false;
                                }
                                bool = Boolean.valueOf(z);
                            }
                        }
                        ConversationDaoImpl.this.__db.setTransactionSuccessful();
                        return bool;
                    } finally {
                        // The query object goes back to Room's pool once it is released, so it
                        // must not be used afterwards. That is why this one-shot method releases
                        // it only after the cursor is fully consumed.
                        query.close();
                        acquire.release();
                    }
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The argument is compared against the stored type text, which is the ConversationType's value
     * string written by the adapters. Passing a display name or any other form of the type matches
     * nothing.
     */
    @Override // app.article.dao.ConversationDao
    public Object getConversationsByType(String str, Continuation<? super List<Conversation2>> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM conversation WHERE type=?", 1);
        acquire.bindString(1, str);
        return CoroutinesRoom.execute(this.__db, true, new CancellationSignal(), new Callable<List<Conversation2>>() {
            @Override // java.util.concurrent.Callable
            public List<Conversation2> call() throws Exception {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor query = DBUtil.query(ConversationDaoImpl.this.__db, acquire, false, null);
                    try {
                        // Column positions are looked up by name once per run, before the row
                        // loop. This is because SELECT * does not fix their order in this code.
                        int columnIndex = CursorUtil.getColumnIndex(query, "id");
                        int columnIndex2 = CursorUtil.getColumnIndex(query, "type");
                        int columnIndex3 = CursorUtil.getColumnIndex(query, "cdate");
                        int columnIndex4 = CursorUtil.getColumnIndex(query, "mdate");
                        int columnIndex5 = CursorUtil.getColumnIndex(query, "latestMessageDate");
                        int columnIndex6 = CursorUtil.getColumnIndex(query, "lastSeenMsgDate");
                        int columnIndex7 = CursorUtil.getColumnIndex(query, "numberOfNewMessages");
                        int columnIndex8 = CursorUtil.getColumnIndex(query, "properties");
                        int columnIndex9 = CursorUtil.getColumnIndex(query, "profileCollectionId");
                        int columnIndex10 = CursorUtil.getColumnIndex(query, "auto");
                        int columnIndex11 = CursorUtil.getColumnIndex(query, "isRemovedByUser");
                        // getCount only sizes the list. Rows are then consumed by moveToNext,
                        // starting from before the first row.
                        ArrayList arrayList = new ArrayList(query.getCount());
                        while (query.moveToNext()) {
                            // The properties value is reset to null on each row, so a NULL
                            // properties column is never filled from the previous row.
                            String str2 = null;
                            String string = query.isNull(columnIndex) ? null : query.getString(columnIndex);
                            // fromCode turns the stored type text back into a ConversationType and
                            // receives null when the column is NULL.
                            ConversationType fromCode = CodeParsersKt.fromCode(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                            Date date = DateConvertersKt.fromText(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                            Date date2 = DateConvertersKt.fromText(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                            Date date3 = DateConvertersKt.fromText(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                            Date date4 = DateConvertersKt.fromText(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                            int i = query.getInt(columnIndex7);
                            if (!query.isNull(columnIndex8)) {
                                str2 = query.getString(columnIndex8);
                            }
                            // The constructor arguments follow the table's column order. The last
                            // two are decoded from 1/0 into booleans.
                            arrayList.add(new Conversation2(string, fromCode, date, date2, date3, date4, i, str2, query.getLong(columnIndex9), query.getInt(columnIndex10) != 0, query.getInt(columnIndex11) != 0));
                        }
                        ConversationDaoImpl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        query.close();
                        acquire.release();
                    }
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Emits the single conversation not marked as removed by the user with the greatest
     * latestMessageDate, breaking ties by mdate and then cdate. The dates are compared as stored
     * text. SQLite sorts NULL below any value, so with DESC, rows with a NULL latestMessageDate
     * come after every dated row.
     */
    @Override // app.article.dao.ConversationDao
    public LiveData<Conversation2> observeLatestConversation() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(
                "SELECT `conversation`.`id` AS `id`, `conversation`.`type` AS `type`, `conversation`.`cdate` AS `cdate`, `conversation`.`mdate` AS `mdate`, `conversation`.`latestMessageDate` AS `latestMessageDate`, `conversation`.`lastSeenMsgDate` AS `lastSeenMsgDate`, `conversation`.`numberOfNewMessages` AS `numberOfNewMessages`, `conversation`.`properties` AS `properties`, `conversation`.`profileCollectionId` AS `profileCollectionId`, `conversation`.`auto` AS `auto`, `conversation`.`isRemovedByUser` AS `isRemovedByUser` FROM conversation WHERE isRemovedByUser=0 ORDER BY latestMessageDate DESC, mdate DESC, cdate DESC LIMIT 1",
                0);
        // The tracker reruns the Callable whenever the conversation table is invalidated by a
        // write, then pushes the new result to active observers. The true argument makes each run
        // happen inside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"conversation"}, true, new Callable<Conversation2>() {
            // The query is reused for every rerun, so it is released only when this Callable is
            // garbage collected. For the same reason, call closes the cursor but never releases
            // the query.
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override // java.util.concurrent.Callable
            public Conversation2 call() throws Exception {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor query = DBUtil.query(ConversationDaoImpl.this.__db, acquire, false, null);
                    try {
                        int columnIndex = CursorUtil.getColumnIndex(query, "id");
                        int columnIndex2 = CursorUtil.getColumnIndex(query, "type");
                        int columnIndex3 = CursorUtil.getColumnIndex(query, "cdate");
                        int columnIndex4 = CursorUtil.getColumnIndex(query, "mdate");
                        int columnIndex5 = CursorUtil.getColumnIndex(query, "latestMessageDate");
                        int columnIndex6 = CursorUtil.getColumnIndex(query, "lastSeenMsgDate");
                        int columnIndex7 = CursorUtil.getColumnIndex(query, "numberOfNewMessages");
                        int columnIndex8 = CursorUtil.getColumnIndex(query, "properties");
                        int columnIndex9 = CursorUtil.getColumnIndex(query, "profileCollectionId");
                        int columnIndex10 = CursorUtil.getColumnIndex(query, "auto");
                        int columnIndex11 = CursorUtil.getColumnIndex(query, "isRemovedByUser");
                        // This stays null when no row qualifies, for example when every
                        // conversation is marked removed, and observers then receive null.
                        Conversation2 conversation = null;
                        if (query.moveToFirst()) {
                            String string = query.isNull(columnIndex) ? null : query.getString(columnIndex);
                            ConversationType fromCode = CodeParsersKt.fromCode(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                            Date date = DateConvertersKt.fromText(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                            Date date2 = DateConvertersKt.fromText(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                            Date date3 = DateConvertersKt.fromText(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                            Date date4 = DateConvertersKt.fromText(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                            int i = query.getInt(columnIndex7);
                            conversation = new Conversation2(string, fromCode, date, date2, date3, date4, i, query.isNull(columnIndex8) ? null : query.getString(columnIndex8), query.getLong(columnIndex9), query.getInt(columnIndex10) != 0, query.getInt(columnIndex11) != 0);
                        }
                        ConversationDaoImpl.this.__db.setTransactionSuccessful();
                        return conversation;
                    } finally {
                        query.close();
                    }
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        });
    }

    /**
     * A null id binds NULL. Because `id = NULL` matches no row, the result is then null, the same
     * as for an unknown id.
     */
    @Override // app.article.dao.ConversationDao
    public Object getConversationById(String str, Continuation<? super Conversation2> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM conversation WHERE id = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        return CoroutinesRoom.execute(this.__db, true, new CancellationSignal(), new Callable<Conversation2>() {
            @Override // java.util.concurrent.Callable
            public Conversation2 call() throws Exception {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor query = DBUtil.query(ConversationDaoImpl.this.__db, acquire, false, null);
                    try {
                        int columnIndex = CursorUtil.getColumnIndex(query, "id");
                        int columnIndex2 = CursorUtil.getColumnIndex(query, "type");
                        int columnIndex3 = CursorUtil.getColumnIndex(query, "cdate");
                        int columnIndex4 = CursorUtil.getColumnIndex(query, "mdate");
                        int columnIndex5 = CursorUtil.getColumnIndex(query, "latestMessageDate");
                        int columnIndex6 = CursorUtil.getColumnIndex(query, "lastSeenMsgDate");
                        int columnIndex7 = CursorUtil.getColumnIndex(query, "numberOfNewMessages");
                        int columnIndex8 = CursorUtil.getColumnIndex(query, "properties");
                        int columnIndex9 = CursorUtil.getColumnIndex(query, "profileCollectionId");
                        int columnIndex10 = CursorUtil.getColumnIndex(query, "auto");
                        int columnIndex11 = CursorUtil.getColumnIndex(query, "isRemovedByUser");
                        Conversation2 conversation = null;
                        if (query.moveToFirst()) {
                            String string = query.isNull(columnIndex) ? null : query.getString(columnIndex);
                            ConversationType fromCode = CodeParsersKt.fromCode(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                            Date date = DateConvertersKt.fromText(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                            Date date2 = DateConvertersKt.fromText(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                            Date date3 = DateConvertersKt.fromText(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                            Date date4 = DateConvertersKt.fromText(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                            int i = query.getInt(columnIndex7);
                            conversation = new Conversation2(string, fromCode, date, date2, date3, date4, i, query.isNull(columnIndex8) ? null : query.getString(columnIndex8), query.getLong(columnIndex9), query.getInt(columnIndex10) != 0, query.getInt(columnIndex11) != 0);
                        }
                        ConversationDaoImpl.this.__db.setTransactionSuccessful();
                        return conversation;
                    } finally {
                        query.close();
                        acquire.release();
                    }
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Sums the new-message counts of every row, including rows marked removed by the user, since
     * there is no WHERE clause. For example, rows with 2, 0 and 5 give 7.
     */
    @Override // app.article.dao.ConversationDao
    public LiveData<Integer> observeUnreadCount() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT SUM(numberOfNewMessages) FROM conversation", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"conversation"}, true, new Callable<Integer>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor query = DBUtil.query(ConversationDaoImpl.this.__db, acquire, false, null);
                    try {
                        Integer num = null;
                        // SUM over an empty table returns NULL, so the LiveData then emits null
                        // rather than 0.
                        if (query.moveToFirst() && !query.isNull(0)) {
                            num = Integer.valueOf(query.getInt(0));
                        }
                        ConversationDaoImpl.this.__db.setTransactionSuccessful();
                        return num;
                    } finally {
                        query.close();
                    }
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        });
    }

    /**
     * Same row mapping as getConversationById, but it keeps re-querying on each change to the
     * table. Observers see null while the id is absent and the row once it appears.
     */
    @Override // app.article.dao.ConversationDao
    public LiveData<Conversation2> observeConversationById(String str) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM conversation WHERE id = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"conversation"}, true, new Callable<Conversation2>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override // java.util.concurrent.Callable
            public Conversation2 call() throws Exception {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor query = DBUtil.query(ConversationDaoImpl.this.__db, acquire, false, null);
                    try {
                        int columnIndex = CursorUtil.getColumnIndex(query, "id");
                        int columnIndex2 = CursorUtil.getColumnIndex(query, "type");
                        int columnIndex3 = CursorUtil.getColumnIndex(query, "cdate");
                        int columnIndex4 = CursorUtil.getColumnIndex(query, "mdate");
                        int columnIndex5 = CursorUtil.getColumnIndex(query, "latestMessageDate");
                        int columnIndex6 = CursorUtil.getColumnIndex(query, "lastSeenMsgDate");
                        int columnIndex7 = CursorUtil.getColumnIndex(query, "numberOfNewMessages");
                        int columnIndex8 = CursorUtil.getColumnIndex(query, "properties");
                        int columnIndex9 = CursorUtil.getColumnIndex(query, "profileCollectionId");
                        int columnIndex10 = CursorUtil.getColumnIndex(query, "auto");
                        int columnIndex11 = CursorUtil.getColumnIndex(query, "isRemovedByUser");
                        Conversation2 conversation = null;
                        if (query.moveToFirst()) {
                            String string = query.isNull(columnIndex) ? null : query.getString(columnIndex);
                            ConversationType fromCode = CodeParsersKt.fromCode(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                            Date date = DateConvertersKt.fromText(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                            Date date2 = DateConvertersKt.fromText(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                            Date date3 = DateConvertersKt.fromText(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                            Date date4 = DateConvertersKt.fromText(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                            int i = query.getInt(columnIndex7);
                            conversation = new Conversation2(string, fromCode, date, date2, date3, date4, i, query.isNull(columnIndex8) ? null : query.getString(columnIndex8), query.getLong(columnIndex9), query.getInt(columnIndex10) != 0, query.getInt(columnIndex11) != 0);
                        }
                        ConversationDaoImpl.this.__db.setTransactionSuccessful();
                        return conversation;
                    } finally {
                        query.close();
                    }
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        });
    }

    /**
     * Returns every row, including those marked removed, with no ORDER BY, so the list order is
     * whatever SQLite yields.
     */
    @Override // app.article.dao.ConversationDao
    public Object getAllConversations(Continuation<? super List<Conversation2>> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(
                "SELECT `conversation`.`id` AS `id`, `conversation`.`type` AS `type`, `conversation`.`cdate` AS `cdate`, `conversation`.`mdate` AS `mdate`, `conversation`.`latestMessageDate` AS `latestMessageDate`, `conversation`.`lastSeenMsgDate` AS `lastSeenMsgDate`, `conversation`.`numberOfNewMessages` AS `numberOfNewMessages`, `conversation`.`properties` AS `properties`, `conversation`.`profileCollectionId` AS `profileCollectionId`, `conversation`.`auto` AS `auto`, `conversation`.`isRemovedByUser` AS `isRemovedByUser` FROM conversation",
                0);
        return CoroutinesRoom.execute(this.__db, true, new CancellationSignal(), new Callable<List<Conversation2>>() {
            @Override // java.util.concurrent.Callable
            public List<Conversation2> call() throws Exception {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor query = DBUtil.query(ConversationDaoImpl.this.__db, acquire, false, null);
                    try {
                        int columnIndex = CursorUtil.getColumnIndex(query, "id");
                        int columnIndex2 = CursorUtil.getColumnIndex(query, "type");
                        int columnIndex3 = CursorUtil.getColumnIndex(query, "cdate");
                        int columnIndex4 = CursorUtil.getColumnIndex(query, "mdate");
                        int columnIndex5 = CursorUtil.getColumnIndex(query, "latestMessageDate");
                        int columnIndex6 = CursorUtil.getColumnIndex(query, "lastSeenMsgDate");
                        int columnIndex7 = CursorUtil.getColumnIndex(query, "numberOfNewMessages");
                        int columnIndex8 = CursorUtil.getColumnIndex(query, "properties");
                        int columnIndex9 = CursorUtil.getColumnIndex(query, "profileCollectionId");
                        int columnIndex10 = CursorUtil.getColumnIndex(query, "auto");
                        int columnIndex11 = CursorUtil.getColumnIndex(query, "isRemovedByUser");
                        ArrayList arrayList = new ArrayList(query.getCount());
                        while (query.moveToNext()) {
                            String str = null;
                            String string = query.isNull(columnIndex) ? null : query.getString(columnIndex);
                            ConversationType fromCode = CodeParsersKt.fromCode(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                            Date date = DateConvertersKt.fromText(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                            Date date2 = DateConvertersKt.fromText(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                            Date date3 = DateConvertersKt.fromText(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                            Date date4 = DateConvertersKt.fromText(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                            int i = query.getInt(columnIndex7);
                            if (!query.isNull(columnIndex8)) {
                                str = query.getString(columnIndex8);
                            }
                            arrayList.add(new Conversation2(string, fromCode, date, date2, date3, date4, i, str, query.getLong(columnIndex9), query.getInt(columnIndex10) != 0, query.getInt(columnIndex11) != 0));
                        }
                        ConversationDaoImpl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        query.close();
                        acquire.release();
                    }
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Uses the execute overload without a CancellationSignal. An empty list opens and commits a
     * transaction that writes nothing.
     */
    @Override // app.article.dao.ConversationDao
    public Object insertConversations(final List<Conversation2> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    // The adapter runs its INSERT OR REPLACE once per entity. If any entity
                    // throws, for example on a null type, no row from the batch is kept.
                    ConversationDaoImpl.this.__insertionAdapterOfConversation.insert(list);
                    ConversationDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Each entity updates only the row sharing its id. handleMultiple's affected-row count is
     * dropped, so entities with no matching row are skipped silently.
     */
    @Override // app.article.dao.ConversationDao
    public Object updateConversations(final List<Conversation2> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    ConversationDaoImpl.this.__updateAdapterOfConversation.handleMultiple(list);
                    ConversationDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Rows are matched by id alone. An entity whose other fields differ from the stored row still
     * deletes that row.
     */
    @Override // app.article.dao.ConversationDao
    public Object deleteConversations(final List<Conversation2> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    ConversationDaoImpl.this.__deletionAdapterOfConversation.handleMultiple(list);
                    ConversationDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Uses the same removed-row filter and date ordering as observeLatestConversation, but with no
     * LIMIT, so it covers every visible conversation. The single acquired query is shared by every
     * data source the factory creates and is never released here.
     */
    @Override // app.article.dao.ConversationDao
    public DataSource.Factory<Integer, Conversation2> getConversationsPaged() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(
                "SELECT `conversation`.`id` AS `id`, `conversation`.`type` AS `type`, `conversation`.`cdate` AS `cdate`, `conversation`.`mdate` AS `mdate`, `conversation`.`latestMessageDate` AS `latestMessageDate`, `conversation`.`lastSeenMsgDate` AS `lastSeenMsgDate`, `conversation`.`numberOfNewMessages` AS `numberOfNewMessages`, `conversation`.`properties` AS `properties`, `conversation`.`profileCollectionId` AS `profileCollectionId`, `conversation`.`auto` AS `auto`, `conversation`.`isRemovedByUser` AS `isRemovedByUser` FROM conversation WHERE isRemovedByUser=0 ORDER BY latestMessageDate DESC, mdate DESC, cdate DESC",
                0);
        return new DataSource.Factory<Integer, Conversation2>() {
            @Override // androidx.paging.DataSource.Factory
            public DataSource<Integer, Conversation2> create() {
                // Each create call builds a fresh ConversationMapper from this factory, the
                // database, the shared query and the table name conversation. A new source is
                // therefore produced each time one is requested.
                return new ConversationMapper(this, ConversationDaoImpl.this.__db, acquire, true, true, "conversation");
            }
        };
    }

    /**
     * Writes every field of the given entity back to the row with the same id, in its own
     * transaction. Under UPDATE OR ABORT, a constraint failure rolls that transaction back.
     */
    @Override // app.article.dao.ConversationDao
    public Object deleteConversation(final Conversation2 conversation, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    // Runs the UPDATE adapter for this single row
                    ConversationDaoImpl.this.__updateAdapterOfConversation.handle(conversation);
                    ConversationDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
