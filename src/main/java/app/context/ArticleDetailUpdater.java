/*
 * Callback that takes loaded article details and rebuilds the owning ArticleContext's
 * ArticleDetail from the article, source, tags and author profiles. It then publishes the
 * article's comment count to that context's comments-count LiveData and returns the article's
 * content checksum. A null input changes nothing and returns null. An input whose article is null
 * still updates the detail and count, then returns null.
 */
package app.context;

import app.article.ArticleModel;
import app.article.model.ArticleDetailsWithProfiles;
import app.ui.LiveDataUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.renmetix.androidcore.engine.timeline.ArticleDetail;

import java.util.Objects;

public final class ArticleDetailUpdater extends Lambda implements Function1 {

    public final ArticleContext context;

    @Override
    public Object invoke(Object articleDetail) {
        // The cast assumes every non-null argument is ArticleDetailsWithProfiles; any other type
        // fails with ClassCastException.
        ArticleDetailsWithProfiles articleDetailsWithProfiles = (ArticleDetailsWithProfiles) articleDetail;

        if (articleDetailsWithProfiles != null) {
            ArticleContext localContext = this.context;

            ArticleDetail detail = new ArticleDetail(
                    articleDetailsWithProfiles.getArticle(),
                    articleDetailsWithProfiles.getSource(),
                    articleDetailsWithProfiles.getTags(),
                    articleDetailsWithProfiles.getAuthorsProfile()
            );

            Objects.requireNonNull(localContext);
            Intrinsics.checkNotNullParameter(detail, "<set-?>");

            localContext.articleDetail = detail;

            androidx.lifecycle.MutableLiveData countLiveData = localContext.getCommentsCount();

            ArticleModel article = articleDetailsWithProfiles.getArticle();
            // The count defaults to 0, so a missing article or a null comment number both publish
            // 0 rather than keeping the previous count.
            int commentCount = 0;

            if (article != null) {
                Integer numComments = article.getNumberOfComments();
                commentCount = numComments != null ? numComments.intValue() : 0;
            }

            LiveDataUtilsKt.setValueSafely(countLiveData, commentCount);

            ArticleModel article2 = articleDetailsWithProfiles.getArticle();
            return article2 == null ? null : article2.getContentChecksum();
        }

        return null;
    }

    public ArticleDetailUpdater(ArticleContext context) {
        super(1);
        this.context = context;
    }
}
