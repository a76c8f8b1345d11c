/*
 * Pairs an AppConfig with a ChannelContext. repository is a getter, so each read asks the
 * context's database for the article DAO anew.
 */
package content

import app.article.dao.ArticleDao
import app.config2.AppConfig
import app.context.ChannelContext

/**
 * ChannelContext.thumbnailFactory: what a channel's thumbnail cells read; repository is the article table
 * (ChannelThumbCellItem: the latest articles of the channel, articleDao().observeArticlesPage(id, category, limit)).
 */
class ThumbnailFactory(val config: AppConfig, val context: ChannelContext) {
    val repository: ArticleDao get() = context.database.articleDao()
}
