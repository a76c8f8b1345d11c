/*
 * Handles a native-action request from an article web view, bound to the given view under the name
 * performNativeAction with a single Map parameter. It forwards only when the view has an article
 * context and the map holds an actionId string; otherwise the request is dropped silently.
 */
package app.article3;

import com.renmetix.androidcore.engine.article.ArticleWebView;

import java.util.Map;

import app.context.ArticleContext;
import json.RawJsonKt;
import tk.z0_2;

public final class NativeActionHandler extends di.g_2 implements kotlin.jvm.functions.Function1 {
    public NativeActionHandler(Object obj) {
        super(1, obj, ArticleWebView.class, "performNativeAction", "performNativeAction(Ljava/util/Map;)V", 0);
    }

    @Override
    public Object i(Object obj) {
        Map map = (Map) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "p0");
        ArticleWebView articleWebView = (ArticleWebView) this.h;
        ArticleContext articleContext = articleWebView.articleContext;
        if (articleContext != null) {
            String value = (String) RawJsonKt.getJsonValue(map, "actionId", false, 2).getValue(String.class, true);
            if (value != null) {
                // Passes the action id, the full map, the context and the view to
                // ArticleWebViewNativeAction. Unlike the media handler, it passes null where that
                // one passes vk.l_2.a.
                th.a_2.E(z0_2.g, null, 0, new ArticleWebViewNativeAction(articleContext, map, articleWebView, value, null), 3, null);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
