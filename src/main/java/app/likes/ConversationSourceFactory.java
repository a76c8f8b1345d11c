/*
 * Paging DataSource.Factory that yields BasicProfile pages keyed by Integer for one article
 * context. Every create call builds a new ArticleInfoClient from the root context's app
 * preferences and service factory, then wraps it in a new ArticleLikesDataSource together with the
 * stored coroutine scope. Each new source is also published to sourceLiveData, which is exposed
 * read-only as sourceLive, so observers can reach whichever source is current.
 */
package app.likes;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import app.article.model.BasicProfile;
import app.ui.LiveDataUtilsKt;
import app.context.ArticleContext;
import articleinfo.ArticleInfoClient;
import androidx.paging.DataSource;
import kotlinx.coroutines.CoroutineScope;

public final class ConversationSourceFactory extends DataSource.Factory<Integer, BasicProfile> {

    /** The source data. */
    public final MutableLiveData< ArticleLikesDataSource > sourceLiveData = new MutableLiveData<>();
    /** The source data. */
    public final LiveData< ArticleLikesDataSource > sourceLive = sourceLiveData;

    /**
     * Coroutine scope handed unchanged to every data source this factory creates.
     */
    public final CoroutineScope repository;
    public final ArticleContext context;

    @Override
    public DataSource<Integer, BasicProfile> create() {
        ArticleInfoClient client = new ArticleInfoClient(context.getRootContext().source.app.preferences, context.getRootContext().source.app.serviceFactory);
        ArticleLikesDataSource source = new app.likes.ArticleLikesDataSource(this.context,client,repository);

        // The source is published before it is returned, so sourceLive always holds the most
        // recent source, and a later create replaces the earlier value.
        LiveDataUtilsKt.setValueSafely(sourceLiveData, source);
        return source;
    }

    /**
     * Initializes the factory.
     * @param context The context.
     */
    public ConversationSourceFactory(ArticleContext context, CoroutineScope repository) {
        this.context = context;
        this.repository = repository;

    }
}
