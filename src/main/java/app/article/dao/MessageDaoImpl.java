/*
 * Implements ChatDao over the Message table with Room. Reads go through read for suspend queries
 * and observe for LiveData, which both hand the cursor to a CursorReader. Writes go through write,
 * which wraps each change in one transaction. bindMessage and readMessage convert rows with the
 * type, cdate and workUUID converters. Queries that return MessageWithSender collect the distinct
 * fromId values, load their profiles in one batch through fetchSenderProfiles, and attach each
 * profile to its message.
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
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.article.ContactProfile;
import app.article.Message2;
import app.article.model.MessageWithSender;
import app.chat.convert.DateConvertersKt;
import app.chat.convert.KeyParsersKt;
import app.chat.convert.UuidConvertersKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the `Message` table: the messages of each conversation, with the sender's
 * profile attached where one is stored.
 */
public final class MessageDaoImpl implements ChatDao {
  /**
   * This order fixes bind positions 1 to 10 that bindMessage fills, and the update SET list
   * repeats it, so a column change must touch all three places.
   */
  private static final String COLUMNS = "`id`,`conversationId`,`fromId`,`type`,`cdate`,`message`,`meta`,`attachments`,`status`,`workUUID`";

  public final RoomDatabase __db;

  /**
   * Conflicts replace the stored row; insertProfiles uses this adapter.
   */
  private final EntityInsertionAdapter<Message2> __insertionAdapterOfMessage;

  /**
   * Conflicts are skipped, and insertAndReturnId then gives -1, which upsertProfiles uses to fall
   * back to an update.
   */
  private final EntityInsertionAdapter<Message2> __insertionIgnoreAdapterOfMessage;

  /**
   * Both the update and the deletion adapters match rows on the id and conversationId pair.
   */
  private final EntityDeletionOrUpdateAdapter<Message2> __updateAdapterOfMessage;

  private final EntityDeletionOrUpdateAdapter<Message2> __deletionAdapterOfMessage;

  /** Sender profiles are read with the same relation loader the comments use. */
  private final CommentDaoImpl __profileLoader;

  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message2>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Message` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message2 value) {
        bindMessage(stmt, value);
      }
    };
    this.__insertionIgnoreAdapterOfMessage = new EntityInsertionAdapter<Message2>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Message` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message2 value) {
        bindMessage(stmt, value);
      }
    };
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message2>(__db) {
      @Override
      public String createQuery() {
        // The SET part rewrites all ten columns, keys included; positions 11 and 12 carry the same
        // object's id and conversationId for the WHERE, so the key pair stays unchanged.
        return "UPDATE OR ABORT `Message` SET `id` = ?,`conversationId` = ?,`fromId` = ?,`type` = ?,`cdate` = ?,`message` = ?,`meta` = ?,`attachments` = ?,`status` = ?,`workUUID` = ? WHERE `id` = ? AND `conversationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message2 value) {
        bindMessage(stmt, value);
        bindText(stmt, 11, value.getId());
        bindText(stmt, 12, value.getConversationId());
      }
    };
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message2>(__db) {
      @Override
      public String createQuery() {
        // Both keys must match, so a message whose id matches but whose conversationId differs is
        // left in place.
        return "DELETE FROM `Message` WHERE `id` = ? AND `conversationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message2 value) {
        bindText(stmt, 1, value.getId());
        bindText(stmt, 2, value.getConversationId());
      }
    };
    // The profile loader shares this database, so its queries run inside the same transaction as
    // the message read.
    this.__profileLoader = new CommentDaoImpl(__db);
  }

  /**
   * A null value is bound as SQL NULL instead of being passed to bindString.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Absent type, cdate or workUUID values become NULL. type is stored by its value field, cdate as
   * text from DateConvertersKt.toText, and workUUID in its toString form.
   */
  private static void bindMessage(SupportSQLiteStatement stmt, Message2 value) {
    bindText(stmt, 1, value.getId());
    bindText(stmt, 2, value.getConversationId());
    bindText(stmt, 3, value.getFromId());
    bindText(stmt, 4, value.getType() == null ? null : value.getType().value);
    bindText(stmt, 5, DateConvertersKt.toText(value.getCdate()));
    bindText(stmt, 6, value.getMessage());
    bindText(stmt, 7, value.getMeta());
    bindText(stmt, 8, value.getAttachments());
    stmt.bindLong(9, value.getStatus());
    bindText(stmt, 10, value.getWorkUUID() == null ? null : value.getWorkUUID().toString());
  }

  private static String text(Cursor c, int index) {
    return c.isNull(index) ? null : c.getString(index);
  }

  /**
   * Columns are found by name, so SELECT * works whatever the table's column order, and a missing
   * column throws; the converters undo those used in bindMessage.
   */
  private static Message2 readMessage(Cursor c) {
    return new Message2(text(c, c.getColumnIndexOrThrow("id")),
        text(c, c.getColumnIndexOrThrow("conversationId")),
        text(c, c.getColumnIndexOrThrow("fromId")),
        KeyParsersKt.fromCode(text(c, c.getColumnIndexOrThrow("type"))),
        DateConvertersKt.fromText(text(c, c.getColumnIndexOrThrow("cdate"))),
        text(c, c.getColumnIndexOrThrow("message")),
        text(c, c.getColumnIndexOrThrow("meta")),
        text(c, c.getColumnIndexOrThrow("attachments")),
        c.getInt(c.getColumnIndexOrThrow("status")),
        UuidConvertersKt.toUuid(text(c, c.getColumnIndexOrThrow("workUUID"))));
  }

  private static List<Message2> readMessages(Cursor c) {
    // Reads from the cursor's current position to its end; every caller passes a fresh cursor, so
    // all rows are taken, and getCount pre-sizes the list.
    final List<Message2> result = new ArrayList<Message2>(c.getCount());
    while (c.moveToNext()) {
      result.add(readMessage(c));
    }
    return result;
  }

  /** Puts the stored profile of each sender uid in the map; uids with no profile keep null. */
  public final void fetchSenderProfiles(final ArrayMap<String, ContactProfile> map) {
    // The loader fills a list per uid, so each key first gets an empty list.
    final ArrayMap<String, ArrayList<ContactProfile>> lists = new ArrayMap<String, ArrayList<ContactProfile>>(map.size());
    for (int i = 0; i < map.size(); i++) {
      lists.put(map.keyAt(i), new ArrayList<ContactProfile>());
    }
    __profileLoader.loadProfilesInto(lists);
    for (int i = 0; i < lists.size(); i++) {
      final ArrayList<ContactProfile> found = lists.valueAt(i);
      // Only the first profile found for a uid is kept. For example, if the loader finds two
      // profiles for a and none for b, a gets the first of those two and b gets null.
      map.put(lists.keyAt(i), found.isEmpty() ? null : found.get(0));
    }
  }

  /**
   * Sender profiles are loaded in one batch rather than per message. For example, messages from
   * u1, u1 and u2 give a map with two keys and a single loader call. A message with a null fromId
   * is neither looked up nor given a profile.
   */
  private List<MessageWithSender> readWithSenders(Cursor c) {
    final List<Message2> messages = readMessages(c);
    final ArrayMap<String, ContactProfile> senders = new ArrayMap<String, ContactProfile>();
    for (Message2 message : messages) {
      if (message.getFromId() != null) {
        senders.put(message.getFromId(), null);
      }
    }
    fetchSenderProfiles(senders);
    final List<MessageWithSender> result = new ArrayList<MessageWithSender>(messages.size());
    for (Message2 message : messages) {
      final MessageWithSender item = new MessageWithSender();
      item.message = message;
      item.setSenderProfile(message.getFromId() == null ? null : senders.get(message.getFromId()));
      result.add(item);
    }
    return result;
  }

  /**
   * Turns a whole cursor into one result, so read and observe share cursor handling with
   * firstMessage, readMessages and readWithSenders.
   */
  private interface CursorReader<T> {
    T read(Cursor c);
  }

  /**
   * inTransaction is true where the reader runs further queries, as readWithSenders does, so the
   * messages and their profiles come from one consistent read. The query is released after its
   * single run, so each call needs its own query object.
   */
  private <T> Object read(final RoomSQLiteQuery query, final boolean inTransaction, final CursorReader<T> reader,
      Continuation<? super T> continuation) {
    final CancellationSignal signal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, inTransaction, signal, new Callable<T>() {
      @Override
      public T call() {
        final Cursor c = DBUtil.query(__db, query, false, null);
        try {
          return reader.read(c);
        } finally {
          c.close();
          query.release();
        }
      }
    }, continuation);
  }

  /**
   * The callable runs again each time a listed table is invalidated, so the query is kept and only
   * released in finalize. tables must name every table the reader touches.
   */
  private <T> LiveData<T> observe(final RoomSQLiteQuery query, String[] tables, final boolean inTransaction,
      final CursorReader<T> reader) {
    return __db.getInvalidationTracker().createLiveData(tables, inTransaction, new Callable<T>() {
      @Override
      public T call() {
        final Cursor c = DBUtil.query(__db, query, false, null);
        try {
          return reader.read(c);
        } finally {
          c.close();
        }
      }

      @Override
      protected void finalize() {
        query.release();
      }
    });
  }

  /**
   * If work throws, setTransactionSuccessful is skipped and endTransaction rolls back, so a batch
   * applies fully or not at all.
   */
  private Object write(final Runnable work, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          work.run();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * A null value binds NULL, and because `= NULL` is never true in SQL, such a lookup matches no
   * row.
   */
  private static RoomSQLiteQuery byText(String sql, String value) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
    if (value == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, value);
    }
    return query;
  }

  /**
   * Yields null on an empty result, which getProfile and the LiveData pass on for a missing id.
   */
  private static Message2 firstMessage(Cursor c) {
    return c.moveToFirst() ? readMessage(c) : null;
  }

  @Override
  public LiveData<Message2> observeProfile(String uid) {
    // Despite the name, this watches a Message row by its id, and only the Message table triggers
    // a re-query.
    return observe(byText("SELECT * FROM `Message` WHERE `id` = ? LIMIT 1", uid), new String[]{"Message"}, false, MessageDaoImpl::firstMessage);
  }

  @Override
  public Object getProfile(String uid, Continuation<? super Message2> continuation) {
    return read(byText("SELECT * FROM `Message` WHERE `id` = ? LIMIT 1", uid), false, MessageDaoImpl::firstMessage, continuation);
  }

  @Override
  public Object getProfilesByConversation(String conversationId, Continuation<? super List<Message2>> continuation) {
    // Oldest first, by cdate.
    return read(byText("SELECT * FROM `Message` WHERE `conversationId` = ? ORDER BY `cdate` ASC", conversationId), false, MessageDaoImpl::readMessages, continuation);
  }

  @Override
  public Object getProfilesByUids(List<String> uids, Continuation<? super List<Message2>> continuation) {
    // One placeholder per uid, so for [a, b, c] the SQL ends IN (?,?,?) and the uids fill
    // positions 1 to 3; a repeated uid still returns its row once.
    final StringBuilder sql = StringUtil.newStringBuilder();
    sql.append("SELECT * FROM `Message` WHERE `id` IN (");
    StringUtil.appendPlaceholders(sql, uids.size());
    sql.append(")");
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), uids.size());
    int index = 1;
    for (String uid : uids) {
      if (uid == null) {
        query.bindNull(index);
      } else {
        query.bindString(index, uid);
      }
      index++;
    }
    return read(query, false, MessageDaoImpl::readMessages, continuation);
  }

  /**
   * MAX over no rows still yields one row holding NULL, so an empty conversation reaches fromText
   * as null.
   */
  @Override
  public Object getLastUpdated(String uid, Continuation<? super Date> continuation) {
    // The date of the newest message of the conversation.
    return read(byText("SELECT MAX(`cdate`) FROM `Message` WHERE `conversationId` = ?", uid), false,
        c -> c.moveToFirst() ? DateConvertersKt.fromText(text(c, 0)) : null, continuation);
  }

  @Override
  public Object deleteProfiles(final List<Message2> messages, Continuation<? super Unit> continuation) {
    // Each message is deleted by its id and conversationId, all inside write's single transaction.
    return write(() -> __deletionAdapterOfMessage.handleMultiple(messages), continuation);
  }

  @Override
  public Object removeProfile(final String uid, Continuation<? super Unit> continuation) {
    // Deletes by id alone, so a matching id is removed from every conversation.
    return write(() -> {
      final SupportSQLiteStatement stmt = __db.compileStatement("DELETE FROM `Message` WHERE `id` = ?");
      bindText(stmt, 1, uid);
      stmt.executeUpdateDelete();
    }, continuation);
  }

  @Override
  public Object insertProfiles(final List<Message2> messages, Continuation<? super Unit> continuation) {
    return write(() -> __insertionAdapterOfMessage.insert(messages), continuation);
  }

  @Override
  public Object upsertProfiles(final List<Message2> messages, Continuation<? super Unit> continuation) {
    // Each message is first inserted with IGNORE, and -1 means the key already existed, so that
    // message is updated instead. For example, with m1 new and m2 stored, m1 is inserted and m2 is
    // updated. Unlike insertProfiles, stored rows are updated where they are rather than replaced.
    return write(() -> {
      for (Message2 message : messages) {
        if (__insertionIgnoreAdapterOfMessage.insertAndReturnId(message) == -1L) {
          __updateAdapterOfMessage.handle(message);
        }
      }
    }, continuation);
  }

  @Override
  public Object getMessages(String conversationId, int limit, Continuation<? super List<MessageWithSender>> continuation) {
    // Newest first, capped at limit rows; the run is a transaction because readWithSenders then
    // queries profiles.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Message` WHERE `conversationId` = ? ORDER BY `cdate` DESC LIMIT ?", 2);
    if (conversationId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, conversationId);
    }
    query.bindLong(2, limit);
    return read(query, true, this::readWithSenders, continuation);
  }

  @Override
  public DataSource.Factory<Integer, MessageWithSender> messagesPagingFactory(final String conversationId) {
    return new DataSource.Factory<Integer, MessageWithSender>() {
      @Override
      public DataSource<Integer, MessageWithSender> create() {
        // Each create builds a fresh query, since a new DataSource is made after every
        // invalidation and a query object is released after use; Profile and Message are both
        // watched.
        return new MessageCursorMapper(MessageDaoImpl.this, __db,
            byText("SELECT * FROM `Message` WHERE `conversationId` = ? ORDER BY `cdate` DESC", conversationId),
            true, true, "Profile", "Message");
      }
    };
  }

  @Override
  public LiveData<MessageWithSender> observeMessage(String id) {
    // Listing Profile means that a changed sender profile also re-emits this message.
    return observe(byText("SELECT * FROM `Message` WHERE `id` = ? LIMIT 1", id), new String[]{"Profile", "Message"}, true, c -> {
      final List<MessageWithSender> list = readWithSenders(c);
      return list.isEmpty() ? null : list.get(0);
    });
  }

  @Override
  public boolean hasProfile(String uid) {
    // EXISTS always yields one row holding 0 or 1. The assert guards against running this blocking
    // query inside a suspending Room transaction.
    final RoomSQLiteQuery query = byText("SELECT EXISTS(SELECT 1 FROM `Message` WHERE `id` = ?)", uid);
    __db.assertNotSuspendingTransaction();
    final Cursor c = DBUtil.query(__db, query, false, null);
    try {
      return c.moveToFirst() && c.getInt(0) != 0;
    } finally {
      c.close();
      query.release();
    }
  }
}
