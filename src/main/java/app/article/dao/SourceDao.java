package app.article.dao;

import app.article.Source;
import app.channel.ChannelSource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for Source rows and their links to channels. Every method suspends; the
 * Continuation receives the result, and the returned Object may be the coroutine suspension
 * marker.
 */
public interface SourceDao {

    /**
     * Rows whose id already exists are replaced, not rejected.
     */
    Object insertAll(List<Source> sourceList, Continuation<? super Unit> cont);

    /**
     * Rows are matched by id; a Source whose id is not stored changes nothing.
     */
    Object updateAll(List<Source> sourceList, Continuation<? super Unit> cont);

    Object deleteAll(List<Source> sourceList, Continuation<? super Unit> cont);

    Object getAll(Continuation<? super List<Source>> cont);

    /**
     * Only links whose category equals channelCategory are counted, so a null category counts
     * nothing.
     */
    Object countByChannel(long channelId, String channelCategory, Continuation<? super Integer> cont);

    Object getById(long id, Continuation<? super Source> cont);

    Object getChannelSources(long channelId, String channelCategory, Continuation<? super List<ChannelSource>> cont);

    Object getSourcesByChannelAndRawType(long channelId, String channelCategory, String rawType, Continuation<? super List<Source>> cont);

    Object getByRawType(String rawType, Continuation<? super List<Source>> cont);

    Object getSourcesByChannel(long channelId, String channelCategory, Continuation<? super List<Source>> cont);

    Object getChannelSourceBySourceId(long sourceId, Continuation<? super ChannelSource> cont);

    final class DefaultImpls {
        // Default-argument bridge: bit 2 of the mask means the category was left out
        public static Object countByChannel$default(SourceDao sourceDao, long channelId, String channelCategory, Continuation cont, int mask, Object marker) {
            return sourceDao.countByChannel(channelId, (mask & 2) != 0 ? "platform_channel" : null, cont);
        }
    }
}
