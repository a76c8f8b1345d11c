package app.magazine

import app.context.ChannelContext
import com.renmetix.androidcore.content.magazine.MagazineViewModel

/**
 * Magazine list screen (kind 9).
 */
open class ArticleListViewModel(parent: ChannelContext, options: Map<String, Any>?) :
    MagazineViewModel(parent, options)
