/*
 * Adapts ArticleListViewModel.countDataSourceArticles into a one-argument Function1 taking a
 * Continuation, so it can be passed as ArticleDataSourceFactory's countFunction.
 */
package app.magazine;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

public final class CountArticlesFunction extends di.g_2 implements Function1<Continuation<? super Integer>, Object> {
    public CountArticlesFunction(Object obj) {
        super(1, obj, ArticleListViewModel.class, "countDataSourceArticles", "countDataSourceArticles(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public Object invoke(Continuation<? super Integer> continuation) {
        return ((ArticleListViewModel) this.h).countDataSourceArticles(continuation);
    }
}
