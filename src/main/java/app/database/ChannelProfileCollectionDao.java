package app.database;

import app.channel.ChannelProfileKey;

import qh.Unit;

import uh.Continuation;

/**
 * Writes links between a channel and a profile collection.
 */
public interface ChannelProfileCollectionDao {
   Object insertProfileCollection(ChannelProfileKey profile, Continuation<? super Unit> continuation);
}
