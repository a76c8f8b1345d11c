package app.articles

import app.context.ScreenContext
import app.insert.Insert

/**
 * Grid style of an articles bricks insert; the number of articles is read by ArticlesBricksCellItem (at least 3).
 */
class ArticlesBricksAdapter(context: ScreenContext, insert: Insert) : ArticlesBarAdapter(context, insert)
