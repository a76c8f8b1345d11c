/*
 * Turns one page of message rows from a limit/offset paged query into MessageWithSender items,
 * each holding a Message2 and the sender profile found by fromId. convertRows walks the cursor
 * twice: the first pass collects every distinct non-null fromId as a key mapped to null, the
 * owning MessageDaoImpl's fetchSenderProfiles is then handed that map, and the second pass builds
 * one item per row, reading the sender from the map. Paging and re-querying come from
 * LimitOffsetDataSource, configured through the constructor.
 */
package app.article.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.article.ActorType;
import app.article.ContactProfile;
import app.article.Message2;
import app.article.model.MessageWithSender;
import app.chat.convert.DateConvertersKt;
import app.chat.convert.KeyParsersKt;
import app.chat.convert.UuidConvertersKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class MessageCursorMapper extends LimitOffsetDataSource<MessageWithSender> {
    /**
     * Supplies fetchSenderProfiles, the one outside call convertRows makes for each page.
     */
    public final MessageDaoImpl owner;

    /**
     * The database, query, transaction flag, count flag and table names are passed unchanged to
     * LimitOffsetDataSource, which runs the paged query and hands each page's cursor to
     * convertRows.
     */
    public MessageCursorMapper(MessageDaoImpl owner, RoomDatabase db,
                               RoomSQLiteQuery query, boolean inTransaction,
                               boolean calculateCount, String... tables) {
        super(db, query, inTransaction, calculateCount, tables);
        this.owner = owner;
    }

    @Override
    public List<MessageWithSender> convertRows(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
        final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(cursor, "fromId");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(cursor, "cdate");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
        final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(cursor, "meta");
        final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(cursor, "workUUID");
        // Putting null under each fromId collapses duplicates, so a page of 50 messages from 3
        // senders gives 3 keys and one lookup per sender.
        ArrayMap<String, ContactProfile> _collectionSenderProfile = new ArrayMap<String, ContactProfile>();
        while (cursor.moveToNext()) {
            if (!cursor.isNull(_cursorIndexOfFromId)) {
                final String _tmpKey = cursor.getString(_cursorIndexOfFromId);
                _collectionSenderProfile.put(_tmpKey, null);
            }
        }
        // Rewind to before the first row so the second pass starts again at the top of the page.
        cursor.moveToPosition(-1);
        // fetch sender Profiles
        owner.fetchSenderProfiles(_collectionSenderProfile);

        // Sized to the page's row count because every row yields exactly one item.
        final List<MessageWithSender> _result = new ArrayList<MessageWithSender>(cursor.getCount());
        while (cursor.moveToNext()) {
            final MessageWithSender _item;
            final Message2 _tmpMessage2;
            // Only a row with all ten columns NULL produces a null message; otherwise each
            // nullable column is read as its string or as null.
            if (!(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfConversationId) &&
                    cursor.isNull(_cursorIndexOfFromId) && cursor.isNull(_cursorIndexOfType) &&
                    cursor.isNull(_cursorIndexOfCdate) && cursor.isNull(_cursorIndexOfMessage) &&
                    cursor.isNull(_cursorIndexOfMeta) && cursor.isNull(_cursorIndexOfAttachments) &&
                    cursor.isNull(_cursorIndexOfStatus) && cursor.isNull(_cursorIndexOfWorkUUID))) {
                final String _tmpId;
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getString(_cursorIndexOfId);
                }
                final String _tmpConversationId;
                if (cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = cursor.getString(_cursorIndexOfConversationId);
                }
                final String _tmpFromId;
                if (cursor.isNull(_cursorIndexOfFromId)) {
                    _tmpFromId = null;
                } else {
                    _tmpFromId = cursor.getString(_cursorIndexOfFromId);
                }
                final ActorType _tmpType;
                final String _tmp;
                if (cursor.isNull(_cursorIndexOfType)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(_cursorIndexOfType);
                }
                // type, cdate and workUUID are stored as text and turned back into objects by
                // KeyParsersKt.fromCode, DateConvertersKt.fromText and UuidConvertersKt.toUuid; a
                // NULL column reaches its converter as null.
                _tmpType = KeyParsersKt.fromCode(_tmp);
                final Date _tmpCdate;
                final String _tmp_1;
                if (cursor.isNull(_cursorIndexOfCdate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getString(_cursorIndexOfCdate);
                }
                _tmpCdate = DateConvertersKt.fromText(_tmp_1);
                final String _tmpMessage;
                if (cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpMeta;
                if (cursor.isNull(_cursorIndexOfMeta)) {
                    _tmpMeta = null;
                } else {
                    _tmpMeta = cursor.getString(_cursorIndexOfMeta);
                }
                final String _tmpAttachments;
                if (cursor.isNull(_cursorIndexOfAttachments)) {
                    _tmpAttachments = null;
                } else {
                    _tmpAttachments = cursor.getString(_cursorIndexOfAttachments);
                }
                final int _tmpStatus;
                _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
                final UUID _tmpWorkUUID;
                final String _tmp_2;
                if (cursor.isNull(_cursorIndexOfWorkUUID)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = cursor.getString(_cursorIndexOfWorkUUID);
                }
                _tmpWorkUUID = UuidConvertersKt.toUuid(_tmp_2);
                _tmpMessage2 = new Message2(_tmpId, _tmpConversationId, _tmpFromId, _tmpType, _tmpCdate, _tmpMessage, _tmpMeta, _tmpAttachments, _tmpStatus, _tmpWorkUUID);
            } else {
                _tmpMessage2 = null;
            }
            final ContactProfile _tmpSenderProfile;
            // The sender is whatever the map holds for this row's fromId after
            // fetchSenderProfiles; a null fromId, or a key still mapped to null, leaves the sender
            // profile null.
            if (!cursor.isNull(_cursorIndexOfFromId)) {
                final String _tmpKey_1 = cursor.getString(_cursorIndexOfFromId);
                _tmpSenderProfile = _collectionSenderProfile.get(_tmpKey_1);
            } else {
                _tmpSenderProfile = null;
            }
            _item = new MessageWithSender();
            _item.message = _tmpMessage2;
            _item.setSenderProfile(_tmpSenderProfile);
            _result.add(_item);
        }
        return _result;
    }
}
