/*
 * Pages the results of a SupportSQLiteQuery into ArticleDetailsWithProfiles bundles, using the
 * same flow as ArticleBundleLoader: gather keyed relation lists, pass them to the owner's attach
 * methods, rewind, then build one bundle per row. The query is copied into a RoomSQLiteQuery
 * before LimitOffsetDataSource gets it. Column lookup uses getColumnIndex, which gives -1 for a
 * column missing from the result instead of throwing. When the article is built, each of its
 * fields checks for -1 first and then takes a default of 0, false or null.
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
import androidx.sqlite.db.SupportSQLiteQuery;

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
 * Accepts any SupportSQLiteQuery, whereas ArticleBundleLoader requires a RoomSQLiteQuery.
 * Conversion still needs owner for the relation maps.
 */
public class ArticleBundleQueryLoader extends LimitOffsetDataSource<ArticleDetailsWithProfiles> {

  /**
   * Receives the key maps from convertRows through its attach methods. It is dereferenced without
   * a check, so it must be non-null when a page is converted.
   */
  public final ArticleDaoImpl owner;

  /**
   * Creates a paged loader for the given query.
   *
   * @param database            The database to read from
   * @param query               The SQL query
   */
  @SuppressLint("SyntheticAccessor")
  public ArticleBundleQueryLoader(final ArticleDaoImpl owner, @NonNull RoomDatabase database,
                                  @NonNull SupportSQLiteQuery query, boolean inTransaction,
                                  boolean useDifferentCountQuery, @NonNull String... tables) {
    // createQuery is a static helper because Java forbids touching the instance before super
    // returns. The superclass therefore only ever sees a RoomSQLiteQuery.
    super(database, createQuery(query), inTransaction, useDifferentCountQuery, tables);
    this.owner = owner;
  }

  /**
   * RoomSQLiteQuery.copyFrom builds a RoomSQLiteQuery that carries the given query's SQL and bound
   * arguments, the type LimitOffsetDataSource requires.
   */
  private static RoomSQLiteQuery createQuery(SupportSQLiteQuery query) {
    return RoomSQLiteQuery.copyFrom(query);
  }

  /**
   * Produces the same result shape as ArticleBundleLoader.convertRows, but each article field is
   * guarded against its column being absent.
   */
  @Override
  public List<ArticleDetailsWithProfiles> convertRows(Cursor cursor) {
    // getColumnIndex returns -1 for a name that is not in the result. Every article field read
    // below tests for that value before touching the cursor.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(cursor, "channelId");
    final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndex(cursor, "channelCategory");
    final int _cursorIndexOfCdate = CursorUtil.getColumnIndex(cursor, "cdate");
    final int _cursorIndexOfMdate = CursorUtil.getColumnIndex(cursor, "mdate");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndex(cursor, "link");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfIntro = CursorUtil.getColumnIndex(cursor, "intro");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndex(cursor, "content");
    final int _cursorIndexOfDescr = CursorUtil.getColumnIndex(cursor, "descr");
    final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndex(cursor, "authorId");
    final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndex(cursor, "authorName");
    final int _cursorIndexOfMedia = CursorUtil.getColumnIndex(cursor, "media");
    final int _cursorIndexOfMeta = CursorUtil.getColumnIndex(cursor, "meta");
    final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndex(cursor, "numberOfLikes");
    final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndex(cursor, "numberOfComments");
    final int _cursorIndexOfLiked = CursorUtil.getColumnIndex(cursor, "liked");
    final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
    final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndex(cursor, "coverMedia");
    final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(cursor, "sourceId");
    final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndex(cursor, "contentSpecTag");
    final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndex(cursor, "workUUID");
    // map to join all the Tags of the Articles together:
    LongSparseArray<ArrayList<ArticleTag>> _collectionTags = new LongSparseArray<ArrayList<ArticleTag>>(10);
    // map to join all the Sources of the Articles together:
    LongSparseArray<ArrayList<Source>> _collectionSources = new LongSparseArray<ArrayList<Source>>(10);
    // map to join all the Profiles of the Articles together:
    ArrayMap<String, ArrayList<ContactProfile>> _collectionProfiles = new ArrayMap<String, ArrayList<ContactProfile>>();
    // Gathers keys only. Three rows with ids 4, 4 and 9 produce two tag lists, keyed 4 and 9, and
    // both id-4 rows will share the first one.
    while (cursor.moveToNext()) {
      final long _tmpKey = cursor.getLong(_cursorIndexOfId);
      ArrayList<ArticleTag> _tmpRelation = _collectionTags.get(_tmpKey);
      if (_tmpRelation == null) {
        _tmpRelation = new ArrayList<ArticleTag>();
        _collectionTags.put(_tmpKey, _tmpRelation);
      }

      // Source lists are keyed by sourceId, so articles that share a source share a single list.
      final long _tmpKey1 = cursor.getLong(_cursorIndexOfSourceId);
      ArrayList<Source> _tmpRelation1 = _collectionSources.get(_tmpKey1);
      if (_tmpRelation1 == null) {
        _tmpRelation1 = new ArrayList<Source>();
        _collectionSources.put(_tmpKey1, _tmpRelation1);
      }

      // NULL author ids are skipped, so no profile key is registered for those rows.
      if (!cursor.isNull(_cursorIndexOfAuthorId)) {
        final String _tmpKey2 = cursor.getString(_cursorIndexOfAuthorId);
        ArrayList<ContactProfile> _tmpRelation2 = _collectionProfiles.get(_tmpKey2);
        if (_tmpRelation2 == null) {
          _tmpRelation2 = new ArrayList<ContactProfile>();
          _collectionProfiles.put(_tmpKey2, _tmpRelation2);
        }
      }
    }
    // Moves back to before the first row so the building loop starts at row 0. Without this the
    // second loop sees no rows and the page is empty.
    cursor.moveToPosition(-1);
    // The maps go to owner before any bundle exists. Bundles later receive these same list
    // objects, so anything the attach calls add is visible in the results.
    this.owner.attachTags(_collectionTags);
    this.owner.attachSources(_collectionSources);
    this.owner.attachProfiles(_collectionProfiles);

    // Presized to the page's row count, one bundle per row.
    final List<ArticleDetailsWithProfiles> _result = new ArrayList<ArticleDetailsWithProfiles>(cursor.getCount());
    while (cursor.moveToNext()) {
      final ArticleModel _tmpArticle;
      // A missing column counts as NULL in this test. Example: if a projection leaves out
      // coverMedia and every other article column in a row is NULL, the article is null. If any
      // present column holds a value, the article is built with defaults for the missing ones.
      if ((_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfChannelId == -1 || cursor.isNull(_cursorIndexOfChannelId)) && (_cursorIndexOfChannelCategory == -1 || cursor.isNull(_cursorIndexOfChannelCategory)) && (_cursorIndexOfCdate == -1 || cursor.isNull(_cursorIndexOfCdate)) && (_cursorIndexOfMdate == -1 || cursor.isNull(_cursorIndexOfMdate)) && (_cursorIndexOfLink == -1 || cursor.isNull(_cursorIndexOfLink)) && (_cursorIndexOfTitle == -1 || cursor.isNull(_cursorIndexOfTitle)) && (_cursorIndexOfIntro == -1 || cursor.isNull(_cursorIndexOfIntro)) && (_cursorIndexOfContent == -1 || cursor.isNull(_cursorIndexOfContent)) && (_cursorIndexOfDescr == -1 || cursor.isNull(_cursorIndexOfDescr)) && (_cursorIndexOfAuthorId == -1 || cursor.isNull(_cursorIndexOfAuthorId)) && (_cursorIndexOfAuthorName == -1 || cursor.isNull(_cursorIndexOfAuthorName)) && (_cursorIndexOfMedia == -1 || cursor.isNull(_cursorIndexOfMedia)) && (_cursorIndexOfMeta == -1 || cursor.isNull(_cursorIndexOfMeta)) && (_cursorIndexOfNumberOfLikes == -1 || cursor.isNull(_cursorIndexOfNumberOfLikes)) && (_cursorIndexOfNumberOfComments == -1 || cursor.isNull(_cursorIndexOfNumberOfComments)) && (_cursorIndexOfLiked == -1 || cursor.isNull(_cursorIndexOfLiked)) && (_cursorIndexOfSort == -1 || cursor.isNull(_cursorIndexOfSort)) && (_cursorIndexOfCoverMedia == -1 || cursor.isNull(_cursorIndexOfCoverMedia)) && (_cursorIndexOfSourceId == -1 || cursor.isNull(_cursorIndexOfSourceId)) && (_cursorIndexOfContentSpecTag == -1 || cursor.isNull(_cursorIndexOfContentSpecTag)) && (_cursorIndexOfWorkUUID == -1 || cursor.isNull(_cursorIndexOfWorkUUID))) {
        _tmpArticle = null;
      } else {
        final long _tmpId;
        // A missing primitive long column defaults to 0; channelId and sourceId follow the same
        // rule below.
        if (_cursorIndexOfId == -1) {
          _tmpId = 0;
        } else {
          _tmpId = cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpChannelId;
        if (_cursorIndexOfChannelId == -1) {
          _tmpChannelId = 0;
        } else {
          _tmpChannelId = cursor.getLong(_cursorIndexOfChannelId);
        }
        final String _tmpChannelCategory;
        // A missing nullable column becomes null, the same as a NULL value, so the model cannot
        // tell the two cases apart.
        if (_cursorIndexOfChannelCategory == -1) {
          _tmpChannelCategory = null;
        } else {
          if (cursor.isNull(_cursorIndexOfChannelCategory)) {
            _tmpChannelCategory = null;
          } else {
            _tmpChannelCategory = cursor.getString(_cursorIndexOfChannelCategory);
          }
        }
        final Date _tmpCdate;
        // When cdate is missing, the result is null directly and fromText is never called. When
        // cdate is present but NULL, null is passed to fromText and its result is used.
        if (_cursorIndexOfCdate == -1) {
          _tmpCdate = null;
        } else {
          final String _tmp;
          if (cursor.isNull(_cursorIndexOfCdate)) {
            _tmp = null;
          } else {
            _tmp = cursor.getString(_cursorIndexOfCdate);
          }
          _tmpCdate = DateConvertersKt.fromText(_tmp);
        }
        final Date _tmpMdate;
        // mdate uses the same two-level choice as cdate: absent gives null without conversion,
        // present goes through fromText.
        if (_cursorIndexOfMdate == -1) {
          _tmpMdate = null;
        } else {
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfMdate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfMdate);
          }
          _tmpMdate = DateConvertersKt.fromText(_tmp_1);
        }
        final String _tmpLink;
        if (_cursorIndexOfLink == -1) {
          _tmpLink = null;
        } else {
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
        }
        final String _tmpTitle;
        if (_cursorIndexOfTitle == -1) {
          _tmpTitle = null;
        } else {
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
        }
        final String _tmpIntro;
        if (_cursorIndexOfIntro == -1) {
          _tmpIntro = null;
        } else {
          if (cursor.isNull(_cursorIndexOfIntro)) {
            _tmpIntro = null;
          } else {
            _tmpIntro = cursor.getString(_cursorIndexOfIntro);
          }
        }
        final String _tmpContent;
        if (_cursorIndexOfContent == -1) {
          _tmpContent = null;
        } else {
          if (cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = cursor.getString(_cursorIndexOfContent);
          }
        }
        final String _tmpDescr;
        if (_cursorIndexOfDescr == -1) {
          _tmpDescr = null;
        } else {
          if (cursor.isNull(_cursorIndexOfDescr)) {
            _tmpDescr = null;
          } else {
            _tmpDescr = cursor.getString(_cursorIndexOfDescr);
          }
        }
        final String _tmpAuthorId;
        if (_cursorIndexOfAuthorId == -1) {
          _tmpAuthorId = null;
        } else {
          if (cursor.isNull(_cursorIndexOfAuthorId)) {
            _tmpAuthorId = null;
          } else {
            _tmpAuthorId = cursor.getString(_cursorIndexOfAuthorId);
          }
        }
        final String _tmpAuthorName;
        if (_cursorIndexOfAuthorName == -1) {
          _tmpAuthorName = null;
        } else {
          if (cursor.isNull(_cursorIndexOfAuthorName)) {
            _tmpAuthorName = null;
          } else {
            _tmpAuthorName = cursor.getString(_cursorIndexOfAuthorName);
          }
        }
        final String _tmpMedia;
        if (_cursorIndexOfMedia == -1) {
          _tmpMedia = null;
        } else {
          if (cursor.isNull(_cursorIndexOfMedia)) {
            _tmpMedia = null;
          } else {
            _tmpMedia = cursor.getString(_cursorIndexOfMedia);
          }
        }
        final String _tmpMeta;
        if (_cursorIndexOfMeta == -1) {
          _tmpMeta = null;
        } else {
          if (cursor.isNull(_cursorIndexOfMeta)) {
            _tmpMeta = null;
          } else {
            _tmpMeta = cursor.getString(_cursorIndexOfMeta);
          }
        }
        final Integer _tmpNumberOfLikes;
        // A missing count column gives null, the same value a NULL count gives; only a stored
        // number yields an Integer.
        if (_cursorIndexOfNumberOfLikes == -1) {
          _tmpNumberOfLikes = null;
        } else {
          if (cursor.isNull(_cursorIndexOfNumberOfLikes)) {
            _tmpNumberOfLikes = null;
          } else {
            _tmpNumberOfLikes = cursor.getInt(_cursorIndexOfNumberOfLikes);
          }
        }
        final Integer _tmpNumberOfComments;
        if (_cursorIndexOfNumberOfComments == -1) {
          _tmpNumberOfComments = null;
        } else {
          if (cursor.isNull(_cursorIndexOfNumberOfComments)) {
            _tmpNumberOfComments = null;
          } else {
            _tmpNumberOfComments = cursor.getInt(_cursorIndexOfNumberOfComments);
          }
        }
        final boolean _tmpLiked;
        if (_cursorIndexOfLiked == -1) {
          // A missing liked column means false. A present one follows the non-zero rule with no
          // NULL check, so 2 gives true and 0 gives false.
          _tmpLiked = false;
        } else {
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfLiked);
          _tmpLiked = _tmp_2 != 0;
        }
        final Integer _tmpSort;
        if (_cursorIndexOfSort == -1) {
          _tmpSort = null;
        } else {
          if (cursor.isNull(_cursorIndexOfSort)) {
            _tmpSort = null;
          } else {
            _tmpSort = cursor.getInt(_cursorIndexOfSort);
          }
        }
        final boolean _tmpCoverMedia;
        if (_cursorIndexOfCoverMedia == -1) {
          // coverMedia follows the same rule as liked: absent means false, otherwise any non-zero
          // int means true.
          _tmpCoverMedia = false;
        } else {
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfCoverMedia);
          _tmpCoverMedia = _tmp_3 != 0;
        }
        final long _tmpSourceId;
        if (_cursorIndexOfSourceId == -1) {
          // A missing sourceId defaults to 0 in the model, like id and channelId.
          _tmpSourceId = 0;
        } else {
          _tmpSourceId = cursor.getLong(_cursorIndexOfSourceId);
        }
        final String _tmpContentSpecTag;
        if (_cursorIndexOfContentSpecTag == -1) {
          _tmpContentSpecTag = null;
        } else {
          if (cursor.isNull(_cursorIndexOfContentSpecTag)) {
            _tmpContentSpecTag = null;
          } else {
            _tmpContentSpecTag = cursor.getString(_cursorIndexOfContentSpecTag);
          }
        }
        final String _tmpWorkUUID;
        if (_cursorIndexOfWorkUUID == -1) {
          _tmpWorkUUID = null;
        } else {
          if (cursor.isNull(_cursorIndexOfWorkUUID)) {
            _tmpWorkUUID = null;
          } else {
            _tmpWorkUUID = cursor.getString(_cursorIndexOfWorkUUID);
          }
        }
        // The argument order must match the ArticleModel constructor. Several adjacent parameters
        // share a type, so a swap would still compile.
        _tmpArticle = new ArticleModel(_tmpId, _tmpChannelId, _tmpChannelCategory, _tmpCdate, _tmpMdate, _tmpLink, _tmpTitle, _tmpIntro, _tmpContent, _tmpDescr, _tmpAuthorId, _tmpAuthorName, _tmpMedia, _tmpMeta, _tmpNumberOfLikes, _tmpNumberOfComments, _tmpLiked, _tmpSort, _tmpCoverMedia, _tmpSourceId, _tmpContentSpecTag, _tmpWorkUUID);
      }
      // Takes the list registered for this row's id in the first pass; a fresh empty list is used
      // only if none exists.
      ArrayList<ArticleTag> _tmpTagsCollection = _collectionTags.get(cursor.getLong(_cursorIndexOfId));
      if (_tmpTagsCollection == null) {
        _tmpTagsCollection = new ArrayList<>();
      }
      // This list is shared with every other row in the page that has the same sourceId.
      ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(cursor.getLong(_cursorIndexOfSourceId));
      if (_tmpSourcesCollection == null) {
        _tmpSourcesCollection = new ArrayList<>();
      }
      ArrayList<ContactProfile> _tmpProfilesCollection;
      // A row with a NULL authorId gets its own new empty profiles list.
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
      // All three relation fields are always non-null; only article may be null.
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
