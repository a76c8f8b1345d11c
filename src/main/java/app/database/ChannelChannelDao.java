package app.database;

import app.channel.ChannelChannelPair;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Queries on parent and child channel links; every call suspends and resumes through the
 * continuation.
 */
public interface ChannelChannelDao {
   Object insertChannels(List<ChannelChannelPair> entities, Continuation<? super Unit> continuation);

   Object deleteChannels(List<ChannelChannelPair> entities, Continuation<? super Unit> continuation);

   Object getChildIds(long id, String category, Continuation<? super List<Long>> continuation);

   Object countChildren(long id, String category, Continuation<? super Integer> continuation);

   Object getAllChannels(Continuation<? super List<ChannelChannelPair>> continuation);
}
