/*
 * Turns each page of rows from a Room limit/offset query into ArticleDetailsWithProfiles objects,
 * pairing every article row with its tag, source and author-profile lists. convertRows reads the
 * cursor twice. The first pass collects the distinct article ids, source ids and non-null author
 * ids into maps of empty lists and hands those maps to the DAO's attachTags, attachSources and
 * attachProfiles. The cursor is then rewound, and the second pass builds each ArticleModel and
 * reads its lists back from the same maps. The DAO given to the constructor is the only
 * collaborator for the related rows; the remaining constructor arguments go to the base class.
 */
package app.article.dao;

import android.database.Cursor;

import app.article.ArticleModel;
import app.article.ArticleTag;
import app.article.ContactProfile;
import app.article.Source;
import app.article.model.ArticleDetailsWithProfiles;
import app.chat.convert.DateConvertersKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArticleDetailPagingSource extends androidx.room.paging.LimitOffsetDataSource<ArticleDetailsWithProfiles>  {
    /**
     * DAO that receives the key maps in convertRows. It is set once by the constructor and used
     * for nothing else here.
     */
    public final ArticleDaoImpl database;

    @Override
    public List<ArticleDetailsWithProfiles> convertRows(Cursor _cursor) {
        // Each lookup throws if its column is missing, so the query must select all 22 named
        // columns.
        int cursor2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        int cursor4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
        int cursor6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
        int cursor7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
        int cursor9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
        int cursor17 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link");
        int cursor19 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        int cursor21 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
        int cursor23 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        int cursor25 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
        int cursor27 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
        int cursor29 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
        int cursor31 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media");
        int cursor33 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
        int cursor35 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
        int cursor37 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
        int cursor39 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
        int cursor41 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
        int cursor43 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
        int cursor45 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
        int cursor47 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
        int cursor49 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
        // Tags are keyed by article id and sources by source id, both as longs. Authors are keyed
        // by the author id string. The capacity of 10 is only a sizing hint.
        androidx.collection.LongSparseArray<ArrayList<ArticleTag>> _collectionTags = new androidx.collection.LongSparseArray<ArrayList<ArticleTag>>(10);
        androidx.collection.LongSparseArray<ArrayList<Source>> _collectionSources = new androidx.collection.LongSparseArray<ArrayList<Source>>(10);
        androidx.collection.ArrayMap<String, ArrayList<ContactProfile>> _collectionAuthors = new androidx.collection.ArrayMap<String, ArrayList<ContactProfile>>();

        while(_cursor.moveToNext()) {
            // Each distinct key gets one empty list. Rows that share a key share that list, so two
            // rows with the same article id end up holding the same tag list object.
            long _tagKey = _cursor.getLong(cursor2);
            if (_collectionTags.get(_tagKey) == null) {
                _collectionTags.put(_tagKey, new ArrayList<ArticleTag>());
            }
            long _sourceKey = _cursor.getLong(cursor45);

            if (_collectionSources.get(_sourceKey) == null) {
                _collectionSources.put(_sourceKey, new ArrayList<Source>());
            }
            // Rows with a null author id add no author key, and they fall back to an empty profile
            // list in the second pass.
            if (!_cursor.isNull(cursor27)) {
                String _authorKey = _cursor.getString(cursor27);
                if (null == _collectionAuthors.get(_authorKey)) {
                    _collectionAuthors.put(_authorKey, new ArrayList<ContactProfile>());
                }
            }
        }
        // Rewinds to before the first row so the second loop's moveToNext lands on row 0. Without
        // it, the first loop leaves the cursor past the end and the page would come back empty.
        _cursor.moveToPosition(-1);
        // The attach calls run only after every key of the page is collected, so each call sees
        // the whole page's key set at once.
        database.attachTags(_collectionTags);
        database.attachSources(_collectionSources);
        database.attachProfiles(_collectionAuthors);

        // Sized to the row count, since one details object is added per row, including rows whose
        // article is null.
        ArrayList<ArticleDetailsWithProfiles> results = new ArrayList<ArticleDetailsWithProfiles>(_cursor.getCount());

        while(_cursor.moveToNext()) {
            ArticleModel _item;
            // The article is null only when all 22 columns are NULL. A single non-null column is
            // enough for the row to be built into an ArticleModel.
            if (_cursor.isNull(cursor2) && _cursor.isNull(cursor4) && _cursor.isNull(cursor6) && _cursor.isNull(cursor7) && _cursor.isNull(cursor9) && _cursor.isNull(cursor17) && _cursor.isNull(cursor19) && _cursor.isNull(cursor21) && _cursor.isNull(cursor23) && _cursor.isNull(cursor25) && _cursor.isNull(cursor27) && _cursor.isNull(cursor29) && _cursor.isNull(cursor31) && _cursor.isNull(cursor33) && _cursor.isNull(cursor35) && _cursor.isNull(cursor37) && _cursor.isNull(cursor39) && _cursor.isNull(cursor41) && _cursor.isNull(cursor43) && _cursor.isNull(cursor45) && _cursor.isNull(cursor47) && _cursor.isNull(cursor49)) {
                _item = null;
            } else {
                // The id, channelId and sourceId columns are read as longs with no null check,
                // unlike the nullable text and integer columns around them.
                long _tmpId = _cursor.getLong(cursor2);
                long _tmpChannelId = _cursor.getLong(cursor4);
                String _tmpChannelCategory;
                if (_cursor.isNull(cursor6)) {
                    _tmpChannelCategory = null;
                } else {
                    _tmpChannelCategory = _cursor.getString(cursor6);
                }

                String _tmp2;
                if (_cursor.isNull(cursor7)) {
                    _tmp2 = null;
                } else {
                    _tmp2 = _cursor.getString(cursor7);
                }

                String _tmp3_inner;
                if (_cursor.isNull(cursor9)) {
                    _tmp3_inner = null;
                } else {
                    _tmp3_inner = _cursor.getString(cursor9);
                }

                String _tmp4_inner;
                if (_cursor.isNull(cursor17)) {
                    _tmp4_inner = null;
                } else {
                    _tmp4_inner = _cursor.getString(cursor17);
                }

                String _tmp5_inner;
                if (_cursor.isNull(cursor19)) {
                    _tmp5_inner = null;
                } else {
                    _tmp5_inner = _cursor.getString(cursor19);
                }

                String _tmp6;
                if (_cursor.isNull(cursor21)) {
                    _tmp6 = null;
                } else {
                    _tmp6 = _cursor.getString(cursor21);
                }

                String _tmp7;
                if (_cursor.isNull(cursor23)) {
                    _tmp7 = null;
                } else {
                    _tmp7 = _cursor.getString(cursor23);
                }

                String _tmp8;
                if (_cursor.isNull(cursor25)) {
                    _tmp8 = null;
                } else {
                    _tmp8 = _cursor.getString(cursor25);
                }

                String _tmp9_inner;
                if (_cursor.isNull(cursor27)) {
                    _tmp9_inner = null;
                } else {
                    _tmp9_inner = _cursor.getString(cursor27);
                }

                String _tmp10;
                if (_cursor.isNull(cursor29)) {
                    _tmp10 = null;
                } else {
                    _tmp10 = _cursor.getString(cursor29);
                }

                String _tmp11_inner;
                if (_cursor.isNull(cursor31)) {
                    _tmp11_inner = null;
                } else {
                    _tmp11_inner = _cursor.getString(cursor31);
                }

                String _tmp12;
                if (_cursor.isNull(cursor33)) {
                    _tmp12 = null;
                } else {
                    _tmp12 = _cursor.getString(cursor33);
                }

                Integer _tmp13;
                if (_cursor.isNull(cursor35)) {
                    _tmp13 = null;
                } else {
                    _tmp13 = _cursor.getInt(cursor35);
                }

                Integer _tmp14;
                if (_cursor.isNull(cursor37)) {
                    _tmp14 = null;
                } else {
                    _tmp14 = _cursor.getInt(cursor37);
                }

                // Any non-zero liked value becomes true: 1 or 5 give true, 0 gives false. The same
                // int temporary is reused for coverMedia below with the same rule.
                int _tmp15 = _cursor.getInt(cursor39);
                boolean _tmp16;
                if (_tmp15 != 0) {
                    _tmp16 = true;
                } else {
                    _tmp16 = false;
                }

                Integer _tmp17;
                if (_cursor.isNull(cursor41)) {
                    _tmp17 = null;
                } else {
                    _tmp17 = _cursor.getInt(cursor41);
                }

                _tmp15 = _cursor.getInt(cursor43);
                boolean _tmp18;
                if (_tmp15 != 0) {
                    _tmp18 = true;
                } else {
                    _tmp18 = false;
                }

                long _tmp19 = _cursor.getLong(cursor45);
                String _tmp20;
                if (_cursor.isNull(cursor47)) {
                    _tmp20 = null;
                } else {
                    _tmp20 = _cursor.getString(cursor47);
                }

                String _tmp21;
                if (_cursor.isNull(cursor49)) {
                    _tmp21 = null;
                } else {
                    _tmp21 = _cursor.getString(cursor49);
                }

                // Both date columns are read as text and converted only after every column has
                // been read.
                Date _f_cdate = DateConvertersKt.fromText(_tmp2);
                Date _f_mdate = DateConvertersKt.fromText(_tmp3_inner);

                // Argument order must match the ArticleModel constructor exactly, with the two
                // converted dates in fourth and fifth place.
                _item = new ArticleModel(_tmpId, _tmpChannelId, _tmpChannelCategory, _f_cdate, _f_mdate, _tmp4_inner, _tmp5_inner, _tmp6, _tmp7, _tmp8, _tmp9_inner, _tmp10, _tmp11_inner, _tmp12, _tmp13, _tmp14, _tmp16, _tmp17, _tmp18, _tmp19, _tmp20, _tmp21);
            }

            // Looks up with the same keys as the first pass and falls back to a fresh empty list
            // when none is found. As a result, tagEntities, sources and profiles are never null.
            ArrayList<ArticleTag> col_tag = _collectionTags.get(_cursor.getLong(cursor2));
            if (col_tag == null) {
                col_tag = new ArrayList<ArticleTag>();
            }

            ArrayList<Source> col_source = _collectionSources.get(_cursor.getLong(cursor45));
            if (col_source == null) {
                col_source = new ArrayList<Source>();
            }

            ArrayList<ContactProfile> col_auth;
            // A null author id skips the lookup entirely, because the first pass never added a key
            // for it.
            if (!_cursor.isNull(cursor27)) {
                col_auth = _collectionAuthors.get(_cursor.getString(cursor27));
            } else {
                col_auth = null;
            }

            if (col_auth == null) {
                col_auth = new ArrayList<ContactProfile>();
            }

            // A new details object is made for every row, even when the article is null, so the
            // page size equals the row count.
            ArticleDetailsWithProfiles details = new ArticleDetailsWithProfiles();
            details.article = _item;
            details.tagEntities = col_tag;
            details.sources = col_source;
            details.profiles = col_auth;

            results.add(details);
        }

        return results;
    }

    /**
     * db is kept for the attach calls. The Room database, query, both flags and the table names
     * are passed to the base class unchanged.
     */
    public ArticleDetailPagingSource(ArticleDaoImpl db, androidx.room.RoomDatabase db2, androidx.room.RoomSQLiteQuery query, boolean success, boolean errMsg, String... props) {
        super(db2, query, success, errMsg, props);
        this.database = db;
    }
}
