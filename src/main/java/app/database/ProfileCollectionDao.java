package app.database;

import app.channel.ChannelSource;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Access to channel sources kept inside profile collections.
 */
public interface ProfileCollectionDao {
   Object insertProfiles(List<ChannelSource> profiles, Continuation<? super Unit> continuation);

   Object insertProfile(ChannelSource profile, Continuation<? super Unit> continuation);

   Object updateProfiles(List<ChannelSource> profiles, Continuation<? super Unit> continuation);

   Object deleteProfiles(List<ChannelSource> profiles, Continuation<? super Unit> continuation);

   /**
    * Sources are read by the id and category of the collection they belong to.
    */
   Object getProfiles(long collectionId, String collectionCategory, Continuation<? super List<ChannelSource>> continuation);

   /**
    * Deletes a single source found by its channel id and category.
    */
   Object deleteProfile(long channelId, String channelCategory, Continuation<? super Unit> continuation);
}
