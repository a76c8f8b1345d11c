/*
 * Implements the article DAO over Room's SQLite access. Four statement adapters write Article rows
 * using bindArticle's column positions, and readArticle reads them back. Detail results pass
 * through readDetails, which runs one relation query per table for all rows at once and joins the
 * results by key. Suspending reads run through read, LiveData through observe with the tables they
 * depend on, and writes through write inside one transaction. The paging factories hand their
 * query, the database and this DAO to separate loader classes.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.article.ArticleModel;
import app.article.ArticleTag;
import app.article.ContactProfile;
import app.article.Source;
import app.article.model.ArticleDetails;
import app.article.model.ArticleDetailsWithProfiles;
import app.article.model.ArticleMedia;
import app.chat.convert.DateConvertersKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the `Article` table, with its tags, sources and author profiles attached
 * to the detail rows. Suspending methods run through CoroutinesRoom; LiveData methods re-query when
 * one of the tables they read changes.
 */
public final class ArticleDaoImpl implements ArticleDao {
  /**
   * The order here fixes bind positions 1 to 22 in bindArticle. It must also match the 22
   * placeholders of both insert statements and the SET list of the update, so changing one means
   * changing all of them.
   */
  private static final String COLUMNS = "`id`,`channelId`,`channelCategory`,`cdate`,`mdate`,`link`,`title`,`intro`,`content`,`descr`,`authorId`,`authorName`,`media`,`meta`,`numberOfLikes`,`numberOfComments`,`liked`,`sort`,`coverMedia`,`sourceId`,`contentSpecTag`,`workUUID`";

  /**
   * A detail result reads these four tables, so a change to any of them re-runs detail LiveData.
   * The same array is handed to the paging loaders.
   */
  private static final String[] DETAIL_TABLES = {"Tag", "Source", "Profile", "Article"};

  /** Newest order used for a channel's articles: the server's sort first, then the newest. */
  private static final String CHANNEL_ORDER = " ORDER BY `sort` ASC, `cdate` DESC";

  /**
   * Every query, adapter and the profile loader use this one database.
   */
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE: a row whose key already exists is deleted and the new row inserted in its
   * place. insertArticles uses it.
   */
  private final EntityInsertionAdapter<ArticleModel> __insertionAdapterOfArticle;

  /**
   * INSERT OR IGNORE: a conflicting insert leaves the stored row alone and insertAndReturnId
   * reports -1, which upsertArticles reads as already stored.
   */
  private final EntityInsertionAdapter<ArticleModel> __insertionIgnoreAdapterOfArticle;

  /**
   * Rewrites all 22 columns of the row found by the three-part key of id, channelId and
   * channelCategory.
   */
  private final EntityDeletionOrUpdateAdapter<ArticleModel> __updateAdapterOfArticle;

  /**
   * Deletes by the same three-part key as the update.
   */
  private final EntityDeletionOrUpdateAdapter<ArticleModel> __deletionAdapterOfArticle;

  /** Author profiles are read with the same relation loader the comments use. */
  private final CommentDaoImpl __profileLoader;

  /**
   * All adapters are built once here and hold reusable statements on this database.
   */
  public ArticleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticle = new EntityInsertionAdapter<ArticleModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Article` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleModel value) {
        bindArticle(stmt, value);
      }
    };
    this.__insertionIgnoreAdapterOfArticle = new EntityInsertionAdapter<ArticleModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Article` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleModel value) {
        bindArticle(stmt, value);
      }
    };
    this.__updateAdapterOfArticle = new EntityDeletionOrUpdateAdapter<ArticleModel>(__db) {
      @Override
      public String createQuery() {
        // SET writes the article's key back to the same values the WHERE clause matched, so this
        // statement never moves a row to another key.
        return "UPDATE OR ABORT `Article` SET `id` = ?,`channelId` = ?,`channelCategory` = ?,`cdate` = ?,`mdate` = ?,`link` = ?,`title` = ?,`intro` = ?,`content` = ?,`descr` = ?,`authorId` = ?,`authorName` = ?,`media` = ?,`meta` = ?,`numberOfLikes` = ?,`numberOfComments` = ?,`liked` = ?,`sort` = ?,`coverMedia` = ?,`sourceId` = ?,`contentSpecTag` = ?,`workUUID` = ? WHERE `id` = ? AND `channelId` = ? AND `channelCategory` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleModel value) {
        bindArticle(stmt, value);
        // Positions 23 to 25 follow the 22 SET values and bind the WHERE key.
        stmt.bindLong(23, value.getId());
        stmt.bindLong(24, value.getChannelId());
        bindText(stmt, 25, value.getChannelCategory());
      }
    };
    this.__deletionAdapterOfArticle = new EntityDeletionOrUpdateAdapter<ArticleModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Article` WHERE `id` = ? AND `channelId` = ? AND `channelCategory` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChannelId());
        bindText(stmt, 3, value.getChannelCategory());
      }
    };
    // A second DAO over the same database; this class calls nothing on it except loadProfilesInto.
    this.__profileLoader = new CommentDaoImpl(__db);
  }

  /**
   * Android's bindString rejects null, so a null value is bound as SQL NULL instead.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Unboxing a null Integer into bindLong would throw, so null becomes SQL NULL.
   */
  private static void bindInteger(SupportSQLiteStatement stmt, int index, Integer value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  /**
   * Booleans go in as 1 or 0 and dates as text via DateConvertersKt. readArticle reverses both
   * with the same converters, so the two must change together.
   */
  private static void bindArticle(SupportSQLiteStatement stmt, ArticleModel value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getChannelId());
    bindText(stmt, 3, value.getChannelCategory());
    bindText(stmt, 4, DateConvertersKt.toText(value.getCdate()));
    bindText(stmt, 5, DateConvertersKt.toText(value.getMdate()));
    bindText(stmt, 6, value.getLink());
    bindText(stmt, 7, value.getTitle());
    bindText(stmt, 8, value.getIntro());
    bindText(stmt, 9, value.getContent());
    bindText(stmt, 10, value.getDescr());
    bindText(stmt, 11, value.getAuthorId());
    bindText(stmt, 12, value.getAuthorName());
    bindText(stmt, 13, value.getMedia());
    bindText(stmt, 14, value.getMeta());
    bindInteger(stmt, 15, value.getNumberOfLikes());
    bindInteger(stmt, 16, value.getNumberOfComments());
    stmt.bindLong(17, value.getLiked() ? 1 : 0);
    bindInteger(stmt, 18, value.getSort());
    stmt.bindLong(19, value.getCoverMedia() ? 1 : 0);
    stmt.bindLong(20, value.getSourceId());
    bindText(stmt, 21, value.getContentSpecTag());
    bindText(stmt, 22, value.getWorkUUID());
  }

  /**
   * The Cursor contract leaves getString on NULL to the implementation, so NULL is tested first
   * and mapped to null.
   */
  private static String text(Cursor c, int index) {
    return c.isNull(index) ? null : c.getString(index);
  }

  /**
   * getInt returns 0 for NULL, so this check keeps a missing count apart from a zero count.
   */
  private static Integer integer(Cursor c, int index) {
    return c.isNull(index) ? null : c.getInt(index);
  }

  /** Reads the article of the current row; the cursor must carry all columns of `Article`. */
  private static ArticleModel readArticle(Cursor c) {
    // Columns are found by name, so a query may select them in any order or add others. A missing
    // column throws IllegalArgumentException.
    return new ArticleModel(c.getLong(c.getColumnIndexOrThrow("id")),
        c.getLong(c.getColumnIndexOrThrow("channelId")),
        text(c, c.getColumnIndexOrThrow("channelCategory")),
        DateConvertersKt.fromText(text(c, c.getColumnIndexOrThrow("cdate"))),
        DateConvertersKt.fromText(text(c, c.getColumnIndexOrThrow("mdate"))),
        text(c, c.getColumnIndexOrThrow("link")),
        text(c, c.getColumnIndexOrThrow("title")),
        text(c, c.getColumnIndexOrThrow("intro")),
        text(c, c.getColumnIndexOrThrow("content")),
        text(c, c.getColumnIndexOrThrow("descr")),
        text(c, c.getColumnIndexOrThrow("authorId")),
        text(c, c.getColumnIndexOrThrow("authorName")),
        text(c, c.getColumnIndexOrThrow("media")),
        text(c, c.getColumnIndexOrThrow("meta")),
        integer(c, c.getColumnIndexOrThrow("numberOfLikes")),
        integer(c, c.getColumnIndexOrThrow("numberOfComments")),
        c.getInt(c.getColumnIndexOrThrow("liked")) != 0,
        integer(c, c.getColumnIndexOrThrow("sort")),
        c.getInt(c.getColumnIndexOrThrow("coverMedia")) != 0,
        c.getLong(c.getColumnIndexOrThrow("sourceId")),
        text(c, c.getColumnIndexOrThrow("contentSpecTag")),
        text(c, c.getColumnIndexOrThrow("workUUID")));
  }

  /**
   * Reads from the cursor's current position to the end. A fresh cursor sits before the first row,
   * so every row is read in query order.
   */
  private static List<ArticleModel> readArticles(Cursor c) {
    // Sized to the row count so the list does not grow while reading.
    final List<ArticleModel> result = new ArrayList<ArticleModel>(c.getCount());
    while (c.moveToNext()) {
      result.add(readArticle(c));
    }
    return result;
  }

  /**
   * Builds one detail per row: the article plus its tags, its source and its author's profile,
   * each relation loaded in one batch for all rows.
   */
  private List<ArticleDetailsWithProfiles> readDetails(Cursor c) {
    // Articles are read first because every relation key comes from them.
    final List<ArticleModel> articles = readArticles(c);
    // Tags are keyed by article id, sources by source id and profiles by author uid. The lists
    // start empty and the attach methods fill them.
    final LongSparseArray<ArrayList<ArticleTag>> tags = new LongSparseArray<ArrayList<ArticleTag>>();
    final LongSparseArray<ArrayList<Source>> sources = new LongSparseArray<ArrayList<Source>>();
    final ArrayMap<String, ArrayList<ContactProfile>> profiles = new ArrayMap<String, ArrayList<ContactProfile>>();
    for (ArticleModel article : articles) {
      // One list per key, so articles sharing an id, source or author later share the same list
      // object.
      if (tags.get(article.getId()) == null) {
        tags.put(article.getId(), new ArrayList<ArticleTag>());
      }
      if (sources.get(article.getSourceId()) == null) {
        sources.put(article.getSourceId(), new ArrayList<Source>());
      }
      // Articles without an author id add no key, so no profile query covers them.
      if (article.getAuthorId() != null && profiles.get(article.getAuthorId()) == null) {
        profiles.put(article.getAuthorId(), new ArrayList<ContactProfile>());
      }
    }
    // One query per relation table for the whole cursor instead of one per article, with tags
    // split further above the bind limit.
    attachTags(tags);
    attachSources(sources);
    attachProfiles(profiles);
    final List<ArticleDetailsWithProfiles> result = new ArrayList<ArticleDetailsWithProfiles>(articles.size());
    for (ArticleModel article : articles) {
      final ArticleDetailsWithProfiles details = new ArticleDetailsWithProfiles();
      details.article = article;
      // Every key was added above, so tags and sources are never null here; at worst they are
      // empty.
      details.tagEntities = tags.get(article.getId());
      details.sources = sources.get(article.getSourceId());
      final ArrayList<ContactProfile> authors = article.getAuthorId() == null ? null : profiles.get(article.getAuthorId());
      // Only an article without an author id reaches the empty-list branch, since every author id
      // got a list above.
      details.profiles = authors == null ? new ArrayList<ContactProfile>() : authors;
      result.add(details);
    }
    return result;
  }

  /** Fills each list in the map with the `Tag` rows of the article whose id is its key. */
  public final void attachTags(final LongSparseArray<ArrayList<ArticleTag>> map) {
    // No keys means no query at all.
    if (map.isEmpty()) {
      return;
    }
    // SQLite limits bound parameters per statement, so larger maps are cut into chunks of
    // MAX_BIND_PARAMETER_CNT and each chunk recurses. Example: with a limit of 999, 2100 keys run
    // as chunks of 999, 999 and 102.
    if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<ArticleTag>> batch = new LongSparseArray<ArrayList<ArticleTag>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      for (int i = 0; i < map.size(); i++) {
        // A chunk holds the same list objects as the map, so rows found for it land in the
        // caller's lists.
        batch.put(map.keyAt(i), map.valueAt(i));
        if (batch.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          attachTags(batch);
          batch = new LongSparseArray<ArrayList<ArticleTag>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
        }
      }
      // Sends the remainder. When the size was an exact multiple, this chunk is empty and returns
      // at the isEmpty check.
      attachTags(batch);
      return;
    }
    final StringBuilder sql = StringUtil.newStringBuilder();
    sql.append("SELECT `tag`,`articleId`,`channelId`,`channelCategory` FROM `Tag` WHERE `articleId` IN (");
    // One placeholder per key, bound below from position 1 in key order.
    StringUtil.appendPlaceholders(sql, map.size());
    sql.append(")");
    final RoomSQLiteQuery stmt = RoomSQLiteQuery.acquire(sql.toString(), map.size());
    for (int i = 0; i < map.size(); i++) {
      stmt.bindLong(i + 1, map.keyAt(i));
    }
    // Runs on the calling thread with no cancellation signal, inside whatever transaction the
    // caller holds.
    final Cursor c = DBUtil.query(__db, stmt, false, null);
    try {
      while (c.moveToNext()) {
        // Column 1 is articleId. Several tag rows of one article all append to its list, and a row
        // with no list for its key is skipped.
        final ArrayList<ArticleTag> list = map.get(c.getLong(1));
        if (list != null) {
          list.add(new ArticleTag(text(c, 0), c.getLong(1), c.getLong(2), text(c, 3)));
        }
      }
    } finally {
      c.close();
      stmt.release();
    }
  }

  /** Fills each list in the map with the `Source` row whose id is its key. */
  public final void attachSources(final LongSparseArray<ArrayList<Source>> map) {
    if (map.isEmpty()) {
      return;
    }
    // Unlike attachTags, this builds a single statement for the whole map, with one placeholder
    // per source id.
    final StringBuilder sql = StringUtil.newStringBuilder();
    sql.append("SELECT `id`,`title`,`kind`,`rawType` FROM `Source` WHERE `id` IN (");
    StringUtil.appendPlaceholders(sql, map.size());
    sql.append(")");
    final RoomSQLiteQuery stmt = RoomSQLiteQuery.acquire(sql.toString(), map.size());
    for (int i = 0; i < map.size(); i++) {
      stmt.bindLong(i + 1, map.keyAt(i));
    }
    final Cursor c = DBUtil.query(__db, stmt, false, null);
    try {
      while (c.moveToNext()) {
        // Column 0 is both the lookup key and the source's id.
        final ArrayList<Source> list = map.get(c.getLong(0));
        if (list != null) {
          list.add(new Source(c.getLong(0), text(c, 1), text(c, 2), text(c, 3)));
        }
      }
    } finally {
      c.close();
      stmt.release();
    }
  }

  /** Fills each list in the map with the `Profile` row whose uid is its key. */
  public final void attachProfiles(final ArrayMap<String, ArrayList<ContactProfile>> map) {
    __profileLoader.loadProfilesInto(map);
  }

  /**
   * Binds the channel id at position 1 and the category at 2, sizing the query for extra caller
   * arguments from position 3. Example: the text search passes extra 3 and binds positions 3, 4
   * and 5.
   */
  private static RoomSQLiteQuery channelQuery(String sql, long channelId, String channelCategory, int extra) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2 + extra);
    query.bindLong(1, channelId);
    // In SQL, = NULL is never true, so a query built with a null category matches no rows.
    if (channelCategory == null) {
      query.bindNull(2);
    } else {
      query.bindString(2, channelCategory);
    }
    return query;
  }

  /**
   * Binds each id at the next position, starting from first. In SQL a NULL inside IN matches
   * nothing.
   */
  private static void bindIds(RoomSQLiteQuery query, int first, List<Long> ids) {
    int index = first;
    for (Long id : ids) {
      if (id == null) {
        query.bindNull(index);
      } else {
        query.bindLong(index, id);
      }
      index++;
    }
  }

  /**
   * The prefix must end with an opening parenthesis; count placeholders and the closing
   * parenthesis follow, then the suffix. Example: count 2 with CHANNEL_ORDER ends as IN (?,?)
   * ORDER BY `sort` ASC, `cdate` DESC.
   */
  private static String inList(String prefix, int count, String suffix) {
    final StringBuilder sql = StringUtil.newStringBuilder();
    sql.append(prefix);
    StringUtil.appendPlaceholders(sql, count);
    sql.append(")");
    sql.append(suffix);
    return sql.toString();
  }

  /** Runs a read query off the main thread and maps its cursor; the query is released afterwards. */
  private <T> Object read(final RoomSQLiteQuery query, final boolean inTransaction, final CursorReader<T> reader,
      Continuation<? super T> continuation) {
    // Cancelling the calling coroutine cancels the running query through this signal.
    final CancellationSignal signal = DBUtil.createCancellationSignal();
    // When inTransaction is true the callable runs in one transaction, so an article query and the
    // relation queries that readDetails issues see the same data.
    return CoroutinesRoom.execute(__db, inTransaction, signal, new Callable<T>() {
      @Override
      public T call() {
        final Cursor c = DBUtil.query(__db, query, false, null);
        try {
          return reader.read(c);
        } finally {
          c.close();
          // Each query is released after a single run, so every call acquires a new one.
          query.release();
        }
      }
    }, continuation);
  }

  /**
   * The LiveData re-runs the callable whenever a listed table changes while it is observed,
   * reusing the same query each time.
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
          // Closes the cursor but keeps the query for the next run.
          c.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is returned to Room's pool only when the callable itself is finalized.
        query.release();
      }
    });
  }

  /**
   * If the work throws, setTransactionSuccessful is skipped and endTransaction rolls back
   * everything it wrote.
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
   * Turns a whole cursor into one result; the caller owns and closes the cursor.
   */
  private interface CursorReader<T> {
    T read(Cursor c);
  }

  /**
   * These are instance fields, not static, because readDetails runs the relation queries on this
   * DAO's database.
   */
  private final CursorReader<List<ArticleDetailsWithProfiles>> detailsReader = this::readDetails;

  /**
   * Builds details for every row and keeps the first; null when the query matched nothing.
   */
  private final CursorReader<ArticleDetailsWithProfiles> firstDetailReader = c -> {
    final List<ArticleDetailsWithProfiles> list = readDetails(c);
    return list.isEmpty() ? null : list.get(0);
  };

  /**
   * COUNT(*) always returns one row; 0 also covers a missing row or a NULL value.
   */
  private static final CursorReader<Integer> INT_READER = c -> c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : 0;

  /**
   * True only for a present, non-NULL, non-zero first value.
   */
  private static final CursorReader<Boolean> BOOLEAN_READER = c -> c.moveToFirst() && !c.isNull(0) && c.getInt(0) != 0;

  /**
   * MAX over no rows still yields one row holding NULL, so fromText then receives null. A cursor
   * with no rows gives null directly.
   */
  private static final CursorReader<Date> DATE_READER = c -> c.moveToFirst() ? DateConvertersKt.fromText(text(c, 0)) : null;

  @Override
  public Object findArticleById(long articleId, Continuation<? super ArticleDetailsWithProfiles> continuation) {
    // Matches on id alone. When the same id is stored in several channels or categories, the row
    // returned is whichever one SQLite finds first.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Article` WHERE `id` = ? LIMIT 1", 1);
    query.bindLong(1, articleId);
    return read(query, true, firstDetailReader, continuation);
  }

  @Override
  public DataSource.Factory<Integer, ArticleDetailsWithProfiles> pagedArticlesByQuery(final SupportSQLiteQuery query) {
    return new DataSource.Factory<Integer, ArticleDetailsWithProfiles>() {
      @Override
      public DataSource<Integer, ArticleDetailsWithProfiles> create() {
        // create() runs again on each invalidation, and every loader it makes shares the caller's
        // query object.
        return new ArticleBundleQueryLoader(ArticleDaoImpl.this, __db, query, true, true, DETAIL_TABLES);
      }
    };
  }

  @Override
  public LiveData<List<ArticleDetailsWithProfiles>> observeArticlesByQuery(final SupportSQLiteQuery query) {
    // Runs the caller's query as given, inside a transaction, and re-runs it on changes to the
    // four detail tables.
    return __db.getInvalidationTracker().createLiveData(DETAIL_TABLES, true, new Callable<List<ArticleDetailsWithProfiles>>() {
      @Override
      public List<ArticleDetailsWithProfiles> call() {
        final Cursor c = DBUtil.query(__db, query, false, null);
        try {
          return readDetails(c);
        } finally {
          c.close();
        }
      }
    });
  }

  @Override
  public Object isArticleLiked(long articleId, Continuation<? super Boolean> continuation) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `liked` FROM `Article` WHERE `id` = ? LIMIT 1", 1);
    query.bindLong(1, articleId);
    return read(query, false, BOOLEAN_READER, continuation);
  }

  @Override
  public Object findArticlesByIds(List<Long> articleIds, Continuation<? super List<ArticleModel>> continuation) {
    // One placeholder per id, bound from position 1; rows come back in the database's order, not
    // in list order.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(inList("SELECT * FROM `Article` WHERE `id` IN (", articleIds.size(), ""), articleIds.size());
    bindIds(query, 1, articleIds);
    return read(query, false, ArticleDaoImpl::readArticles, continuation);
  }

  @Override
  public Object listArticlesByTags(long channelId, String channelCategory, List<Long> tagIds, Continuation<? super List<ArticleModel>> continuation) {
    // The ids are source ids: the channel's articles that come from one of those sources.
    final RoomSQLiteQuery query = channelQuery(inList("SELECT * FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ? AND `sourceId` IN (", tagIds.size(), CHANNEL_ORDER), channelId, channelCategory, tagIds.size());
    // Positions 1 and 2 hold the channel pair, so the ids start at 3.
    bindIds(query, 3, tagIds);
    return read(query, false, ArticleDaoImpl::readArticles, continuation);
  }

  @Override
  public Object listArticlesByTagsDetailed(long channelId, String channelCategory, List<Long> tagIds, Continuation<? super List<ArticleDetailsWithProfiles>> continuation) {
    // The ids are article ids of one page of the channel.
    final RoomSQLiteQuery query = channelQuery(inList("SELECT * FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ? AND `id` IN (", tagIds.size(), CHANNEL_ORDER), channelId, channelCategory, tagIds.size());
    bindIds(query, 3, tagIds);
    return read(query, true, detailsReader, continuation);
  }

  @Override
  public Object findArticleCover(long channelId, String channelCategory, Continuation<? super ArticleDetails> continuation) {
    // bindArticle stores coverMedia as 1 or 0, so = 1 picks flagged rows. The channel order then
    // decides which one LIMIT 1 keeps.
    final RoomSQLiteQuery query = channelQuery("SELECT * FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ? AND `coverMedia` = 1" + CHANNEL_ORDER + " LIMIT 1", channelId, channelCategory, 0);
    return read(query, true, firstDetailReader, continuation);
  }

  @Override
  public DataSource.Factory<Integer, ArticleDetailsWithProfiles> pagedArticlesByChannel(final long channelId, final String channelCategory) {
    return new DataSource.Factory<Integer, ArticleDetailsWithProfiles>() {
      @Override
      public DataSource<Integer, ArticleDetailsWithProfiles> create() {
        // Built inside create() so each loader gets its own query, unlike pagedArticlesByQuery.
        final RoomSQLiteQuery query = channelQuery("SELECT * FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ?" + CHANNEL_ORDER, channelId, channelCategory, 0);
        return new ArticleBundleLoader(ArticleDaoImpl.this, __db, query, true, true, DETAIL_TABLES);
      }
    };
  }

  @Override
  public LiveData<List<ArticleDetailsWithProfiles>> observeArticlesPage(long channelId, String channelCategory, int limit) {
    // extra 1 sizes the query for the LIMIT value bound at position 3.
    final RoomSQLiteQuery query = channelQuery("SELECT * FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ?" + CHANNEL_ORDER + " LIMIT ?", channelId, channelCategory, 1);
    query.bindLong(3, limit);
    return observe(query, DETAIL_TABLES, true, detailsReader);
  }

  @Override
  public Object countArticlesByChannel(long channelId, String channelCategory, Continuation<? super Integer> continuation) {
    return read(channelQuery("SELECT COUNT(*) FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ?", channelId, channelCategory, 0), false, INT_READER, continuation);
  }

  @Override
  public Object findArticlesByChannel(long channelId, String channelCategory, Continuation<? super List<ArticleModel>> continuation) {
    return read(channelQuery("SELECT * FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ?" + CHANNEL_ORDER, channelId, channelCategory, 0), false, ArticleDaoImpl::readArticles, continuation);
  }

  @Override
  public Object findIdsByChannel(long channelId, String channelCategory, Continuation<? super List<Long>> continuation) {
    // Same filter and order as findArticlesByChannel, reading only the id column.
    return read(channelQuery("SELECT `id` FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ?" + CHANNEL_ORDER, channelId, channelCategory, 0), false, c -> {
      final List<Long> ids = new ArrayList<Long>(c.getCount());
      while (c.moveToNext()) {
        ids.add(c.getLong(0));
      }
      return ids;
    }, continuation);
  }

  @Override
  public Object findDateByChannel(long channelId, String channelCategory, Continuation<? super Date> continuation) {
    // The newest modification date, sent as the "since" date of the next timeline sync.
    return read(channelQuery("SELECT MAX(`mdate`) FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ?", channelId, channelCategory, 0), false, DATE_READER, continuation);
  }

  @Override
  public LiveData<Integer> observeCountByChannel(long channelId, String channelCategory) {
    // Only Article is watched, so tag or source changes do not re-run the count.
    return observe(channelQuery("SELECT COUNT(*) FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ?", channelId, channelCategory, 0), new String[]{"Article"}, false, INT_READER);
  }

  @Override
  public LiveData<Long> observeLatestDate(long channelId, String channelCategory) {
    // Same null rule as DATE_READER; the date then becomes epoch milliseconds.
    return observe(channelQuery("SELECT MAX(`cdate`) FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ?", channelId, channelCategory, 0), new String[]{"Article"}, false, c -> {
      final Date date = DATE_READER.read(c);
      return date == null ? null : date.getTime();
    });
  }

  @Override
  public LiveData<ArticleDetailsWithProfiles> observeArticleDetail(long articleId, long channelId, String channelCategory) {
    // Needs all three parts of the key, and emits null while no such row exists.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Article` WHERE `id` = ? AND `channelId` = ? AND `channelCategory` = ? LIMIT 1", 3);
    query.bindLong(1, articleId);
    query.bindLong(2, channelId);
    if (channelCategory == null) {
      query.bindNull(3);
    } else {
      query.bindString(3, channelCategory);
    }
    return observe(query, DETAIL_TABLES, true, firstDetailReader);
  }

  @Override
  public Object findArticleInChannel(long articleId, long channelId, Continuation<? super ArticleDetailsWithProfiles> continuation) {
    // No category filter: any category of the channel can match, and the first row SQLite returns
    // is kept.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Article` WHERE `id` = ? AND `channelId` = ? LIMIT 1", 2);
    query.bindLong(1, articleId);
    query.bindLong(2, channelId);
    return read(query, true, firstDetailReader, continuation);
  }

  /**
   * Binds article id, channel id and category at positions 1 to 3, the order that the EXISTS
   * checks and findArticleWithSource share.
   */
  private static RoomSQLiteQuery articleQuery(String sql, long articleId, long channelId, String channelCategory) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 3);
    query.bindLong(1, articleId);
    query.bindLong(2, channelId);
    if (channelCategory == null) {
      query.bindNull(3);
    } else {
      query.bindString(3, channelCategory);
    }
    return query;
  }

  @Override
  public LiveData<Boolean> observeHasArticle(long articleId, long channelId, String channelCategory) {
    // EXISTS yields exactly one row of 0 or 1, which BOOLEAN_READER turns into false or true.
    return observe(articleQuery("SELECT EXISTS(SELECT 1 FROM `Article` WHERE `id` = ? AND `channelId` = ? AND `channelCategory` = ?)", articleId, channelId, channelCategory), new String[]{"Article"}, false, BOOLEAN_READER);
  }

  @Override
  public Object hasArticleInChannel(long articleId, long channelId, String channelCategory, Continuation<? super Boolean> continuation) {
    return read(articleQuery("SELECT EXISTS(SELECT 1 FROM `Article` WHERE `id` = ? AND `channelId` = ? AND `channelCategory` = ?)", articleId, channelId, channelCategory), false, BOOLEAN_READER, continuation);
  }

  @Override
  public Object findArticlesByLink(String link, Continuation<? super List<ArticleModel>> continuation) {
    // A null link binds NULL, and `link` = NULL matches no row.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Article` WHERE `link` = ?", 1);
    if (link == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, link);
    }
    return read(query, false, ArticleDaoImpl::readArticles, continuation);
  }

  @Override
  public Object insertArticles(final List<ArticleModel> articles, Continuation<? super Unit> continuation) {
    // Replaces whole rows on key conflict, whereas upsertArticles updates them in place.
    return write(() -> __insertionAdapterOfArticle.insert(articles), continuation);
  }

  @Override
  public Object updateArticles(final List<ArticleModel> articles, Continuation<? super Unit> continuation) {
    // An article whose key is not stored changes nothing, and no error is raised for it.
    return write(() -> __updateAdapterOfArticle.handleMultiple(articles), continuation);
  }

  @Override
  public Object deleteArticles(final List<ArticleModel> articles, Continuation<? super Unit> continuation) {
    return write(() -> __deletionAdapterOfArticle.handleMultiple(articles), continuation);
  }

  @Override
  public Object upsertArticles(final List<ArticleModel> articles, Continuation<? super Unit> continuation) {
    // A row that exists already is updated in place rather than replaced, so the delete cascade
    // does not take its tags and comments along.
    return write(() -> {
      for (ArticleModel article : articles) {
        // -1 means the insert was ignored on a conflict, so the stored row is updated by its key
        // instead. Example: given one new and one stored article, the first is inserted and the
        // second updated.
        if (__insertionIgnoreAdapterOfArticle.insertAndReturnId(article) == -1L) {
          __updateAdapterOfArticle.handle(article);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteArticlesInChannel(final long channelId, final String channelCategory, Continuation<? super Unit> continuation) {
    return write(() -> {
      // Compiled per call inside the write transaction. A null category binds NULL and deletes
      // nothing.
      final SupportSQLiteStatement stmt = __db.compileStatement("DELETE FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ?");
      stmt.bindLong(1, channelId);
      bindText(stmt, 2, channelCategory);
      stmt.executeUpdateDelete();
    }, continuation);
  }

  @Override
  public Object listAllSources(Continuation<? super List<ArticleMedia>> continuation) {
    // Reads only two columns, so it skips readArticle, which needs every column. The IS NOT NULL
    // filter guarantees getString a value.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `id`, `media` FROM `Article` WHERE `media` IS NOT NULL", 0);
    return read(query, false, c -> {
      final List<ArticleMedia> result = new ArrayList<ArticleMedia>(c.getCount());
      while (c.moveToNext()) {
        result.add(new ArticleMedia(c.getLong(0), c.getString(1)));
      }
      return result;
    }, continuation);
  }

  @Override
  public Object listSourcesByLink(String link, Continuation<? super List<? extends ArticleDetails>> continuation) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Article` WHERE `link` = ?", 1);
    if (link == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, link);
    }
    return read(query, true, detailsReader, continuation);
  }

  @Override
  public Object listSourcesByQuery(final SupportSQLiteQuery query, Continuation<? super List<? extends ArticleDetails>> continuation) {
    final CancellationSignal signal = DBUtil.createCancellationSignal();
    // Like read, except that the caller's query is neither acquired nor released here.
    return CoroutinesRoom.execute(__db, true, signal, new Callable<List<ArticleDetailsWithProfiles>>() {
      @Override
      public List<ArticleDetailsWithProfiles> call() {
        final Cursor c = DBUtil.query(__db, query, false, null);
        try {
          return readDetails(c);
        } finally {
          c.close();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<ArticleDetails> observeSourceById(long sourceId, String channelCategory) {
    // The sourceId argument is compared with the article id column, and no channel filter applies.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Article` WHERE `id` = ? AND `channelCategory` = ? LIMIT 1", 2);
    query.bindLong(1, sourceId);
    if (channelCategory == null) {
      query.bindNull(2);
    } else {
      query.bindString(2, channelCategory);
    }
    return observe(query, DETAIL_TABLES, true, c -> firstDetailReader.read(c));
  }

  @Override
  public DataSource.Factory<Integer, ArticleDetailsWithProfiles> pagedArticlesByText(final long channelId, final String channelCategory, final String text) {
    return new DataSource.Factory<Integer, ArticleDetailsWithProfiles>() {
      @Override
      public DataSource<Integer, ArticleDetailsWithProfiles> create() {
        // The same text is bound for all three LIKE patterns, and % and _ in it keep their LIKE
        // meaning. SQLite's default LIKE ignores case for ASCII letters only.
        final RoomSQLiteQuery query = channelQuery("SELECT * FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ? AND (`title` LIKE '%' || ? || '%' OR `intro` LIKE '%' || ? || '%' OR `content` LIKE '%' || ? || '%')" + CHANNEL_ORDER, channelId, channelCategory, 3);
        // Positions 3, 4 and 5 follow the channel pair, one per LIKE.
        for (int i = 3; i <= 5; i++) {
          if (text == null) {
            query.bindNull(i);
          } else {
            query.bindString(i, text);
          }
        }
        return new ArticleDetailPagingSource(ArticleDaoImpl.this, __db, query, true, true, DETAIL_TABLES);
      }
    };
  }

  @Override
  public Object findArticleWithSource(long articleId, long channelId, String channelCategory, Continuation<? super ArticleDetailsWithProfiles> continuation) {
    return read(articleQuery("SELECT * FROM `Article` WHERE `id` = ? AND `channelId` = ? AND `channelCategory` = ? LIMIT 1", articleId, channelId, channelCategory), true, firstDetailReader, continuation);
  }

  @Override
  public Object listArticlesInChannel(long articleId, long sourceId, Continuation<? super List<ArticleModel>> continuation) {
    // Every stored copy of the article from that source (ReporterClient.deleteArticle passes the source id).
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Article` WHERE `id` = ? AND `sourceId` = ?", 2);
    query.bindLong(1, articleId);
    query.bindLong(2, sourceId);
    return read(query, false, ArticleDaoImpl::readArticles, continuation);
  }

  @Override
  public Object clearArticles(Continuation<? super Unit> continuation) {
    // Empties the table for every channel and category in one statement.
    return write(() -> __db.compileStatement("DELETE FROM `Article`").executeUpdateDelete(), continuation);
  }

  @Override
  public Object listArticleDetailsByChannel(long channelId, Continuation<? super List<ArticleDetailsWithProfiles>> continuation) {
    // Binds only the channel id, so rows of every category are returned.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Article` WHERE `channelId` = ?" + CHANNEL_ORDER, 1);
    query.bindLong(1, channelId);
    return read(query, true, detailsReader, continuation);
  }

  @Override
  public Object countArticles(long channelId, String channelCategory, Continuation<? super Integer> continuation) {
    // Runs the same query as countArticlesByChannel.
    return read(channelQuery("SELECT COUNT(*) FROM `Article` WHERE `channelId` = ? AND `channelCategory` = ?", channelId, channelCategory, 0), false, INT_READER, continuation);
  }
}
