/*
 * Turns each page of article rows from Room's LimitOffsetDataSource into
 * ArticleDetailsWithProfiles bundles that pair an article with its tags, sources and author
 * profiles. convertRows walks the page cursor twice. The first pass builds one empty list per
 * distinct article id, sourceId and non-NULL authorId and hands these keyed maps to the owning
 * ArticleDaoImpl's attach methods. The second pass rewinds, builds an ArticleModel from each row
 * and gives it the matching lists. Items hold the very list instances passed to the attach calls,
 * so whatever those calls add is what callers see, and rows sharing a key share one list.
 */
package app.article.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.article.ArticleModel;
import app.article.ArticleTag;
import app.article.ContactProfile;
import app.article.Source;
import app.article.model.ArticleDetailsWithProfiles;
import app.chat.convert.DateConvertersKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The superclass runs the query one LIMIT/OFFSET window at a time and calls convertRows with each
 * window's cursor; relation loading is delegated to owner.
 */
@SuppressWarnings("unchecked")
public class ArticleBundleLoader extends LimitOffsetDataSource<ArticleDetailsWithProfiles> {

  /**
   * Receives the key maps built in convertRows through attachTags, attachSources and
   * attachProfiles; it is dereferenced without a check, so it must be non-null by the time a page
   * is converted.
   */
  public final ArticleDaoImpl owner;

  /**
   * Creates a paged loader for the given query.
   *
   * @param database            The database to read from
   * @param query               The SQL query
   */
  @SuppressLint("SyntheticAccessor")
  public ArticleBundleLoader(final ArticleDaoImpl owner,
                             @NonNull RoomDatabase database,
                             @NonNull RoomSQLiteQuery query,
                             boolean inTransaction,
                             boolean useDifferentCountQuery,
                             @NonNull String... tables) {
    // The query, the transaction flag, the extra flag and the table names go straight to
    // LimitOffsetDataSource, which invalidates this source when those tables change.
    super(database, query, inTransaction, useDifferentCountQuery, tables);
    this.owner = owner;
  }

  /**
   * Converts one page: resolve column positions, build the relation key maps, let owner fill them,
   * then map each row to a bundle.
   */
  @Override
  public List<ArticleDetailsWithProfiles> convertRows(Cursor cursor) {
    // getColumnIndexOrThrow fails if the name is absent from the result, so the query must select
    // all 22 article columns.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
    final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(cursor, "channelCategory");
    final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(cursor, "cdate");
    final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(cursor, "mdate");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(cursor, "intro");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
    final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(cursor, "descr");
    final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(cursor, "authorId");
    final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(cursor, "authorName");
    final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(cursor, "media");
    final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(cursor, "meta");
    final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfLikes");
    final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfComments");
    final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
    final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(cursor, "coverMedia");
    final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(cursor, "sourceId");
    final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndexOrThrow(cursor, "contentSpecTag");
    final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(cursor, "workUUID");
    // map to join all the Tags of the Articles together:
    LongSparseArray<ArrayList<ArticleTag>> _collectionTags = new LongSparseArray<ArrayList<ArticleTag>>(10);
    // map to join all the Sources of the Articles together:
    LongSparseArray<ArrayList<Source>> _collectionSources = new LongSparseArray<ArrayList<Source>>(10);
    // map to join all the Profiles of the Articles together:
    ArrayMap<String, ArrayList<ContactProfile>> _collectionProfiles = new ArrayMap<String, ArrayList<ContactProfile>>();
    // Gathers keys only. Example: rows (id 1, sourceId 7, authorId "a") and (id 2, sourceId 7,
    // authorId NULL) give tag keys 1 and 2, a single source key 7 shared by both rows, and one
    // profile key "a"; the NULL author adds nothing.
    while (cursor.moveToNext()) {
      // Tag lists are keyed by the article's own id, so a repeated id within a page reuses the
      // list already registered instead of making a second one.
      final long _tmpKey = cursor.getLong(_cursorIndexOfId);
      ArrayList<ArticleTag> _tmpRelation = _collectionTags.get(_tmpKey);
      if (_tmpRelation == null) {
        _tmpRelation = new ArrayList<ArticleTag>();
        _collectionTags.put(_tmpKey, _tmpRelation);
      }

      // Source lists are keyed by sourceId, not by article id, so several articles from one source
      // end up holding the same list object.
      final long _tmpKey1 = cursor.getLong(_cursorIndexOfSourceId);
      ArrayList<Source> _tmpRelation1 = _collectionSources.get(_tmpKey1);
      if (_tmpRelation1 == null) {
        _tmpRelation1 = new ArrayList<Source>();
        _collectionSources.put(_tmpKey1, _tmpRelation1);
      }

      // Profile keys are strings, and a NULL authorId is skipped, so such rows never get a shared
      // profile list.
      if (!cursor.isNull(_cursorIndexOfAuthorId)) {
        final String _tmpKey2 = cursor.getString(_cursorIndexOfAuthorId);
        ArrayList<ContactProfile> _tmpRelation2 = _collectionProfiles.get(_tmpKey2);
        if (_tmpRelation2 == null) {
          _tmpRelation2 = new ArrayList<ContactProfile>();
          _collectionProfiles.put(_tmpKey2, _tmpRelation2);
        }
      }
    }
    // Moves back to before the first row so the second loop's moveToNext starts at row 0. Without
    // this the cursor is already past the end and the page comes back empty.
    cursor.moveToPosition(-1);
    // All three maps are handed over before any item is built. The lists inside them are the same
    // objects the second pass assigns to items.
    this.owner.attachTags(_collectionTags);
    this.owner.attachSources(_collectionSources);
    this.owner.attachProfiles(_collectionProfiles);

    // Presized to the page's row count, since exactly one bundle is added per row.
    final List<ArticleDetailsWithProfiles> _result = new ArrayList<ArticleDetailsWithProfiles>(cursor.getCount());
    while (cursor.moveToNext()) {
      final ArticleModel _tmpArticle;
      // The article is null only when all 22 columns are NULL. If any single column holds a value,
      // a model is built. The relation lists below are attached in either case.
      if (cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfChannelId) && cursor.isNull(_cursorIndexOfChannelCategory) && cursor.isNull(_cursorIndexOfCdate) && cursor.isNull(_cursorIndexOfMdate) && cursor.isNull(_cursorIndexOfLink) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfIntro) && cursor.isNull(_cursorIndexOfContent) && cursor.isNull(_cursorIndexOfDescr) && cursor.isNull(_cursorIndexOfAuthorId) && cursor.isNull(_cursorIndexOfAuthorName) && cursor.isNull(_cursorIndexOfMedia) && cursor.isNull(_cursorIndexOfMeta) && cursor.isNull(_cursorIndexOfNumberOfLikes) && cursor.isNull(_cursorIndexOfNumberOfComments) && cursor.isNull(_cursorIndexOfLiked) && cursor.isNull(_cursorIndexOfSort) && cursor.isNull(_cursorIndexOfCoverMedia) && cursor.isNull(_cursorIndexOfSourceId) && cursor.isNull(_cursorIndexOfContentSpecTag) && cursor.isNull(_cursorIndexOfWorkUUID)) {
        _tmpArticle = null;
      } else {
        final long _tmpId;
        // id, channelId and sourceId are primitive longs and are read without a NULL check.
        _tmpId = cursor.getLong(_cursorIndexOfId);
        final long _tmpChannelId;
        _tmpChannelId = cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpChannelCategory;
        if (cursor.isNull(_cursorIndexOfChannelCategory)) {
          _tmpChannelCategory = null;
        } else {
          _tmpChannelCategory = cursor.getString(_cursorIndexOfChannelCategory);
        }
        final Date _tmpCdate;
        final String _tmp;
        if (cursor.isNull(_cursorIndexOfCdate)) {
          _tmp = null;
        } else {
          _tmp = cursor.getString(_cursorIndexOfCdate);
        }
        // Dates are stored as text and turned into Date by DateConvertersKt.fromText. A NULL
        // column hands null to that converter.
        _tmpCdate = DateConvertersKt.fromText(_tmp);
        final Date _tmpMdate;
        final String _tmp_1;
        if (cursor.isNull(_cursorIndexOfMdate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = cursor.getString(_cursorIndexOfMdate);
        }
        _tmpMdate = DateConvertersKt.fromText(_tmp_1);
        final String _tmpLink;
        if (cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = cursor.getString(_cursorIndexOfLink);
        }
        final String _tmpTitle;
        if (cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpIntro;
        if (cursor.isNull(_cursorIndexOfIntro)) {
          _tmpIntro = null;
        } else {
          _tmpIntro = cursor.getString(_cursorIndexOfIntro);
        }
        final String _tmpContent;
        if (cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpDescr;
        if (cursor.isNull(_cursorIndexOfDescr)) {
          _tmpDescr = null;
        } else {
          _tmpDescr = cursor.getString(_cursorIndexOfDescr);
        }
        final String _tmpAuthorId;
        if (cursor.isNull(_cursorIndexOfAuthorId)) {
          _tmpAuthorId = null;
        } else {
          _tmpAuthorId = cursor.getString(_cursorIndexOfAuthorId);
        }
        final String _tmpAuthorName;
        if (cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = cursor.getString(_cursorIndexOfAuthorName);
        }
        final String _tmpMedia;
        if (cursor.isNull(_cursorIndexOfMedia)) {
          _tmpMedia = null;
        } else {
          _tmpMedia = cursor.getString(_cursorIndexOfMedia);
        }
        final String _tmpMeta;
        if (cursor.isNull(_cursorIndexOfMeta)) {
          _tmpMeta = null;
        } else {
          _tmpMeta = cursor.getString(_cursorIndexOfMeta);
        }
        // A boxed Integer keeps a NULL count distinct from a stored 0. The same holds for
        // numberOfComments and sort.
        final Integer _tmpNumberOfLikes;
        if (cursor.isNull(_cursorIndexOfNumberOfLikes)) {
          _tmpNumberOfLikes = null;
        } else {
          _tmpNumberOfLikes = cursor.getInt(_cursorIndexOfNumberOfLikes);
        }
        final Integer _tmpNumberOfComments;
        if (cursor.isNull(_cursorIndexOfNumberOfComments)) {
          _tmpNumberOfComments = null;
        } else {
          _tmpNumberOfComments = cursor.getInt(_cursorIndexOfNumberOfComments);
        }
        final boolean _tmpLiked;
        final int _tmp_2;
        // liked is read as an int with no NULL check, and any non-zero value means true: 1 gives
        // true, 0 gives false.
        _tmp_2 = cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp_2 != 0;
        final Integer _tmpSort;
        if (cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = cursor.getInt(_cursorIndexOfSort);
        }
        final boolean _tmpCoverMedia;
        final int _tmp_3;
        // The same int-to-boolean rule as liked applies to coverMedia.
        _tmp_3 = cursor.getInt(_cursorIndexOfCoverMedia);
        _tmpCoverMedia = _tmp_3 != 0;
        final long _tmpSourceId;
        _tmpSourceId = cursor.getLong(_cursorIndexOfSourceId);
        final String _tmpContentSpecTag;
        if (cursor.isNull(_cursorIndexOfContentSpecTag)) {
          _tmpContentSpecTag = null;
        } else {
          _tmpContentSpecTag = cursor.getString(_cursorIndexOfContentSpecTag);
        }
        final String _tmpWorkUUID;
        if (cursor.isNull(_cursorIndexOfWorkUUID)) {
          _tmpWorkUUID = null;
        } else {
          _tmpWorkUUID = cursor.getString(_cursorIndexOfWorkUUID);
        }
        // The argument order must match the ArticleModel constructor exactly. Many neighbouring
        // parameters share a type, so a swapped pair would still compile.
        _tmpArticle = new ArticleModel(_tmpId, _tmpChannelId, _tmpChannelCategory, _tmpCdate, _tmpMdate, _tmpLink, _tmpTitle, _tmpIntro, _tmpContent, _tmpDescr, _tmpAuthorId, _tmpAuthorName, _tmpMedia, _tmpMeta, _tmpNumberOfLikes, _tmpNumberOfComments, _tmpLiked, _tmpSort, _tmpCoverMedia, _tmpSourceId, _tmpContentSpecTag, _tmpWorkUUID);
      }
      // Fetches the list the first pass registered for this row's id. The empty-list fallback is
      // used only when no list exists for that key.
      ArrayList<ArticleTag> _tmpTagsCollection = _collectionTags.get(cursor.getLong(_cursorIndexOfId));
      if (_tmpTagsCollection == null) {
        _tmpTagsCollection = new ArrayList<>();
      }
      // This list is shared by every row with the same sourceId, so a change made through one item
      // shows up in the others.
      ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(cursor.getLong(_cursorIndexOfSourceId));
      if (_tmpSourcesCollection == null) {
        _tmpSourcesCollection = new ArrayList<>();
      }
      ArrayList<ContactProfile> _tmpProfilesCollection;
      // A row with a NULL authorId gets a fresh empty profiles list of its own rather than a
      // shared one.
      if (!cursor.isNull(_cursorIndexOfAuthorId)) {
        final String _tmpKey_1 = cursor.getString(_cursorIndexOfAuthorId);
        _tmpProfilesCollection = _collectionProfiles.get(_tmpKey_1);
      } else {
        _tmpProfilesCollection = null;
      }

      if (_tmpProfilesCollection == null) {
        _tmpProfilesCollection = new ArrayList<>();
      }

      final ArticleDetailsWithProfiles _item;
      // Every relation field of the bundle is non-null; only article can be null.
      _item = new ArticleDetailsWithProfiles();
      _item.article = _tmpArticle;
      _item.tagEntities = _tmpTagsCollection;
      _item.sources = _tmpSourcesCollection;
      _item.profiles = _tmpProfilesCollection;
      _result.add(_item);
    }
    return _result;
  }
}
