/*
 * Builds the cell for an articles insert from its JSON params: it resolves a parent context, picks
 * a grid layout and returns the matching cell item, or null. getFilteredArticlesLiveData pages a
 * channel's articles through a configured selector when a filter id matches, else straight from
 * the article DAO.
 */
package app.articles

import app.config2.articleSelectorConfigs
import android.util.Log
import androidx.lifecycle.LiveData
import app.article.model.ArticleDetailsWithProfiles
import app.context.ArticleContextSelector
import app.context.ChannelContext
import app.context.ScreenContext
import app.insert.Insert
import app.ui.action.CellItem
import carousel.ArticlesCarouselCellItem
import com.renmetix.androidcore.grid.GridLayoutType
import json.getJsonValue
import kotlinx.coroutines.runBlocking

class ArticlesInsert(jsonMap: Map<String, *>, context: ScreenContext) : Insert(jsonMap, context) {
	override fun createItem(): CellItem? {
		val parent = params?.getJsonValue("parent")?.asType(String::class.java, true)
		// runBlocking holds the calling thread until the suspend lookup returns; a null parent
		// context means no item is built.
		val parentContext = runBlocking {
			parentContextForArticlesInsert(parent)
		}
		if (parentContext == null) return null

		// An absent or unknown type code falls back to CAROUSEL, so no "type" param gives a
		// carousel.
		val type = params?.getJsonValue("type")?.asType(String::class.java, true)?.let {
			GridLayoutType.values().find { layout -> layout.code == it }
		} ?: GridLayoutType.CAROUSEL
		return when (type) {
			GridLayoutType.CAROUSEL -> ArticlesCarouselCellItem(this, parentContext, params)

			GridLayoutType.BRICKS -> ArticlesBricksCellItem(this, parentContext, params)

			GridLayoutType.BAR -> ArticlesBarCellItem(this, parentContext, params)

			GridLayoutType.CARDS -> app.inserts.cards.CardsCarouselCellItem(this, parentContext, params)

			else -> {
				// Any other layout is logged and yields no item.
				Log.e("Inserts", "$type is not supported for a Carousel!")
				null
			}
		}
	}

	internal suspend fun getFilteredArticlesLiveData(
		articlesFilter: String?,
		parent: ChannelContext,
		page: Int
	): LiveData<List<ArticleDetailsWithProfiles>> {
		val selector = articlesFilter?.let {
			val articleSelector = parent.appConfig.articleSelectorConfigs.firstOrNull { selector ->
				selector.id == articlesFilter
			}
			articleSelector?.rawData?.let { rawData ->
				ArticleContextSelector(rawData, parent)
			}
		}
		// The DAO page for the channel's id and category is used when the filter is null, matches
		// no config, or that config has no raw data.
		return selector?.getArticlesLiveData(page) ?: context.database.articleDao().observeArticlesPage(
			parent.channel.id,
			parent.channel.category,
			page
		)
	}
}
