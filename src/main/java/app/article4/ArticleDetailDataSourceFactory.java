/*
 * Builds a fresh ArticleDetailDataSource for the paging library each time create is called, and
 * hands every instance the same article context, channel context and coroutine scope that were
 * captured at construction.
 */
package app.article4;

import kotlinx.coroutines.CoroutineScope;

import app.context.ArticleContext;
import app.context.ChannelContext;

import androidx.paging.DataSource;

public final class ArticleDetailDataSourceFactory extends DataSource.Factory<Long, ArticleContext> {
    public final ArticleContext articleContext;
    public final ChannelContext repository;
    public final CoroutineScope scope;

    public ArticleDetailDataSourceFactory(
            ArticleContext articleContext,
            ChannelContext repository,
            CoroutineScope scope
    ) {
        this.articleContext = articleContext;
        this.repository = repository;
        this.scope = scope;
    }

    @Override
    public DataSource<Long, ArticleContext> create() {
        // A new source is needed on each call because a paging data source cannot be reused once
        // it has been invalidated.
        return new ArticleDetailDataSource(this.articleContext, this.repository, this.scope);
    }
}
