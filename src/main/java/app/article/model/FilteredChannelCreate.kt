/*
 * Builds a filtered copy of the context's channel for the given sources and stores it in one Room
 * transaction: insert the channel, link each source to it, then copy the base channel's articles
 * for those source ids onto the new channel's id and category. Returns the stored channel wrapped
 * with this context and the sources.
 */
package app.article.model

import androidx.room.withTransaction
import app.article.BasicChannel
import app.article.Source
import app.channel.ChannelSource
import app.context.ChannelContext
import com.renmetix.androidcore.engine.database.CoreDatabase

suspend fun ChannelContext.createFilteredChannel(
  sources: List<Source>
): FilteredChannel {
  val baseChannel: BasicChannel = this.channel
  val filteredChannel = BasicChannel(
  	baseChannel.id,
  	"filtered_channel", 
  	"filtered_channel", 
  	null, 
  	if (sources.isNotEmpty() && sources.size == 1) {
    	// Exactly one source gives its title; none or several keep the base channel's title.
    	val targetSource = sources.first()
        targetSource.localizedTitle(this.strings)
  	} else {
    	baseChannel.localizedTitle(this.strings)
  	}, 
  	true, 0, 0, 
  	null, null, null
  )
  val database: CoreDatabase = this.database
  // Running the inserts in one transaction means a failure partway leaves none of them stored.
  database.withTransaction {
    with(database.channelDao()) {
      insertChannel(filteredChannel)
    }
    val channelSources = sources.map { source ->
      ChannelSource(
        filteredChannel.id, source.id, source.sort,
        filteredChannel.category
      )
    }
    with(database.channelSourceDao()) {
      insertProfiles(channelSources)
    }
    val articles = with(database.articleDao()) {
      val sourceIds = sources.map { it.id }
      listArticlesByTags(
      	baseChannel.id, baseChannel.category, sourceIds
      )
    }
    with(database.articleDao()) {
      insertArticles(
        articles.map {
          it.copy(channelId = filteredChannel.id, channelCategory = filteredChannel.category)
        }
      )
    }
  }
  return FilteredChannel(filteredChannel, this, sources)
}
