package app.likes;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.j0_2;
import app.article.model.BasicProfile;
import app.ui.LiveDataUtilsKt;
import app.context.ArticleContext;
import articleinfo.ArticleInfoClient;
import t1.g_2;
import tk.d0_2;

/**
 * Paging source factory; each call to a() builds a fresh likes data source for the current
 * article.
 */
public final class ConversationSourceFactory extends g_2.a_2<Integer, BasicProfile> {

    /** The source data. */
    public final j0_2< ArticleLikesDataSource > sourceLiveData = new j0_2<>();
    /** The source data. */
    public final LiveData< ArticleLikesDataSource > sourceLive = sourceLiveData;

    public final d0_2 repository;
    public final ArticleContext context;

    @Override
    public g_2<Integer, BasicProfile> a() {
        // The client is keyed on the root source's parent id and feed id, so a() follows the
        // context's current parent.
        ArticleInfoClient client = new ArticleInfoClient(context.getRootContext().source.parent.id, context.getRootContext().source.parent.feedId);
        ArticleLikesDataSource source = new app.likes.ArticleLikesDataSource(this.context,client,repository);

        // Publishes the newest source so observers can reach it, for instance to invalidate or
        // watch its state.
        LiveDataUtilsKt.setValueSafely(sourceLiveData, source);
        return source;
    }

    /**
     * Initializes the factory.
     * @param context The context.
     */
    public ConversationSourceFactory(ArticleContext context, d0_2 repository) {
        this.context = context;
        this.repository = repository;

    }
}
