/*
 * Carries an open-media request (article context, request map and web view) into a body that asks
 * the context's media opener to open the media for that view. h builds a fresh instance through a
 * and then runs that instance's j with Unit. a copies the three captured values onto a new
 * instance tied to the given continuation. The body makes no suspending call, so it finishes in
 * one step.
 */
package app.article3;

import app.collect.s4_2;

import com.renmetix.androidcore.engine.article.ArticleWebView;

import java.util.Map;

import app.context.ArticleContext;
import tk.d0_2;

@wh.e_2(c = "com.renmetix.androidcore.engine.article.ArticleWebView$openMedia$1$2", f = "ArticleWebView.kt", l = {}, m = "invokeSuspend")
public final class OpenMediaCoroutine extends wh.i_2 implements kotlin.jvm.functions.Function2 {
    public final ArticleContext context;
    public final Map<String, Object> params;
    public final ArticleWebView view;

    public OpenMediaCoroutine(ArticleContext articleContext, Map<String, ? extends Object> map, ArticleWebView articleWebView, kotlin.coroutines.Continuation<? super OpenMediaCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.context = articleContext;
        // The map is kept by reference under an unchecked cast; no copy is made here.
        this.params = (Map<String, Object>) map;
        this.view = articleWebView;
    }

    @Override
    public Object h(Object obj, Object obj2) {
        return ((OpenMediaCoroutine) a((d0_2) obj, (kotlin.coroutines.Continuation) obj2)).j(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> a(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new OpenMediaCoroutine(this.context, this.params, this.view, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object j(Object obj) {
        s4_2.A(obj);
        // The media opener receives the same map the web view sent, so any keys beyond mediaItemId
        // reach it unchanged.
        this.context.getMediaOpener().openMedia(this.context, this.params, this.view);
        return kotlin.Unit.INSTANCE;
    }
}
