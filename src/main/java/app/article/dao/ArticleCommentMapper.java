/*
 * Turns each page of comment rows from a Room paging query into CommentWithProfiles objects and
 * attaches the contact profiles for each comment's uid. convertRows reads the cursor twice. The
 * first pass collects every distinct non-null uid as a key mapped to an empty list. After the
 * cursor is rewound, that map goes to the loader's loadProfilesInto in a single call. The second
 * pass builds one comment per row and reads that row's list back from the same map.
 */
package app.article.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.article.Comment2;
import app.article.ContactProfile;
import app.article.model.CommentWithProfiles;
import app.chat.convert.DateConvertersKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArticleCommentMapper extends LimitOffsetDataSource<CommentWithProfiles> {

    /**
     * Only convertRows uses this, to fetch the profiles for the uids of the current page.
     */
    public final CommentDaoImpl loader;

    /**
     * The database, query, flags and table names go straight to LimitOffsetDataSource, which runs
     * the paged queries and calls convertRows on each page's cursor.
     */
    public ArticleCommentMapper(CommentDaoImpl articleCommentLoader, RoomDatabase roomDatabase, RoomSQLiteQuery roomSQLiteQuery, boolean z, boolean z2, String... strArr) {
        super(roomDatabase, roomSQLiteQuery, z, z2, strArr);
        this.loader = articleCommentLoader;
    }

    @Override // androidx.room.paging.LimitOffsetDataSource
    public List<CommentWithProfiles> convertRows(Cursor cursor) {
        // Indexes are looked up by name once per page. getColumnIndexOrThrow throws if the query's
        // result lacks any of these twelve columns.
        int articleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
        int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
        int channelCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelCategory");
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
        int cdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cdate");
        int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
        int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
        int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
        int metaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meta");
        int checksumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checksum");
        // Keys are uids. Because there is one list per distinct uid, every comment by the same
        // author on this page ends up sharing the same list object.
        ArrayMap<String, ArrayList<ContactProfile>> arrayMap = new ArrayMap<>();
        while (cursor.moveToNext()) {
            if (!cursor.isNull(uidIndex)) {
                String str = cursor.getString(uidIndex);
                // A uid that repeats keeps its first list. For example, rows with uids a, b, a
                // give a map with two keys.
                if (arrayMap.get(str) == null) {
                    arrayMap.put(str, new ArrayList<>());
                }
            }
        }
        // The first loop leaves the cursor after its last row. Moving back to -1 makes the next
        // moveToNext land on row 0; without this the second loop would produce no results.
        cursor.moveToPosition(-1);
        // Profiles are fetched once for the whole page rather than once per row, using the keys
        // gathered above.
        this.loader.loadProfilesInto(arrayMap);
        ArrayList<CommentWithProfiles> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            ArrayList<ContactProfile> profiles = null;
            Comment2 comment;
            // Only a row in which all twelve columns are null yields a null comment. Such a row
            // still adds a CommentWithProfiles, and its profiles list is empty because its uid is
            // null.
            if (cursor.isNull(articleIdIndex) && cursor.isNull(channelIdIndex) && cursor.isNull(channelCategoryIndex) && cursor.isNull(idIndex) && cursor.isNull(parentIdIndex) && cursor.isNull(cdateIndex) && cursor.isNull(textIndex) && cursor.isNull(uidIndex) && cursor.isNull(authorIndex) && cursor.isNull(deletedIndex) && cursor.isNull(metaIndex) && cursor.isNull(checksumIndex)) {
                comment = null;
            } else {
                long articleId = cursor.getLong(articleIdIndex);
                long channelId = cursor.getLong(channelIdIndex);
                String channelCategory = cursor.isNull(channelCategoryIndex) ? null : cursor.getString(channelCategoryIndex);
                long id = cursor.getLong(idIndex);
                Long parentId = cursor.isNull(parentIdIndex) ? null : Long.valueOf(cursor.getLong(parentIdIndex));
                // The creation date is stored as text and parsed by DateConvertersKt.fromText. A
                // null column passes null to that converter.
                Date date = DateConvertersKt.fromText(cursor.isNull(cdateIndex) ? null : cursor.getString(cdateIndex));
                String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
                String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                String author = cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex);
                // deleted is stored as an integer, and any non-zero value reads as true. For
                // example, 1 gives true and 0 gives false.
                boolean deleted = cursor.getInt(deletedIndex) != 0;
                String meta = cursor.isNull(metaIndex) ? null : cursor.getString(metaIndex);
                String checksum = cursor.isNull(checksumIndex) ? null : cursor.getString(checksumIndex);
                comment = new Comment2(articleId, channelId, channelCategory, id, parentId, date, text, uid, author, deleted, meta, checksum);
            }
            if (!cursor.isNull(uidIndex)) {
                profiles = arrayMap.get(cursor.getString(uidIndex));
            }
            // Rows with a null uid, or a uid the map has no list for, get a fresh empty list, so
            // setProfiles never receives null.
            if (profiles == null) {
                profiles = new ArrayList<>();
            }
            CommentWithProfiles commentWithProfiles = new CommentWithProfiles();
            commentWithProfiles.setComment(comment);
            commentWithProfiles.setProfiles(profiles);
            arrayList.add(commentWithProfiles);
        }
        return arrayList;
    }
}
