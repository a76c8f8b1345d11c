package app.article3;

import app.collect.s4_2;

import com.renmetix.androidcore.engine.article.ArticleWebView;

import java.util.Map;

import app.context.ArticleContext;
import tk.d0_2;

/**
 * Coroutine that passes a media open request to the context's media opener, with no suspension
 * points.
 */
@wh.e_2(c = "com.renmetix.androidcore.engine.article.ArticleWebView$openMedia$1$2", f = "ArticleWebView.kt", l = {}, m = "invokeSuspend")
public final class OpenMediaCoroutine extends wh.i_2 implements ci.p_2 {
    public final ArticleContext context;
    public final Map<String, Object> params;
    public final ArticleWebView view;

    public OpenMediaCoroutine(ArticleContext articleContext, Map<String, ? extends Object> map, ArticleWebView articleWebView, uh.d_2<? super OpenMediaCoroutine> continuation) {
        super(2, (uh.d_2) continuation);
        this.context = articleContext;
        this.params = (Map<String, Object>) map;
        this.view = articleWebView;
    }

    @Override
    public Object h(Object obj, Object obj2) {
        // Creates a new instance for each invocation, so the body runs with this instance's
        // captured context, params and view.
        return ((OpenMediaCoroutine) a((d0_2) obj, (uh.d_2) obj2)).j(qh.n_2.a);
    }

    @Override
    public final uh.d_2<qh.n_2> a(Object obj, uh.d_2<?> continuation) {
        return (uh.d_2<qh.n_2>) (uh.d_2) new OpenMediaCoroutine(this.context, this.params, this.view, (uh.d_2) continuation);
    }

    @Override
    public final Object j(Object obj) {
        // Rethrows if the coroutine was resumed with a failure before doing any work.
        s4_2.A(obj);
        this.context.getMediaOpener().openMedia(this.context, this.params, this.view);
        return qh.n_2.a;
    }
}
