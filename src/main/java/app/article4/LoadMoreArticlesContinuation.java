/*
 * Holds the suspended state of one call into ArticleDetailDataSource.loadOlderArticles. On
 * resumption it stores the incoming value and re-enters that static method, passing this object as
 * the continuation.
 */
package app.article4;

import coroutines.Continuation;

import suspending.ContinuationImpl;
import suspending.DebugMetadata;

@DebugMetadata(
		c = "com.renmetix.androidcore.content.article.detailmagazine.datasource.ArticleDetailDataSource",
		f = "ArticleDetailDataSource.kt",
		l = {
				126,
				129,
				130
		},
		m = "loadMoreArticlesFromBackend"
)
public final class LoadMoreArticlesContinuation extends ContinuationImpl {
	public Object input;

	public Object result;

	public int label;

	public final ArticleDetailDataSource dataSource;

	public LoadMoreArticlesContinuation (
			ArticleDetailDataSource dataSource,
			Continuation<? super LoadMoreArticlesContinuation> completion
	){
		super (
				(Continuation) completion);
		this.dataSource = dataSource;
	}

	@Override
    public final Object invokeSuspend(Object obj){
		this.result = obj;
		// The OR sets only the top bit of label and leaves the lower bits as they were.
		this.label |= Integer.MIN_VALUE;

		return ArticleDetailDataSource.loadOlderArticles (
				this.dataSource,
				this);
	}
}
