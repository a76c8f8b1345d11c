package app.database;

import app.channel.ChannelProfileKey;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Writes links between a channel and a profile collection.
 */
public interface ChannelProfileCollectionDao {
   Object insertProfileCollection(ChannelProfileKey profile, Continuation<? super Unit> continuation);
}
