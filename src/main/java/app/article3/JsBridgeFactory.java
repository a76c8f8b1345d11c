/*
 * Builds the message handler for an article web view on each invoke, wiring a new media-open
 * handler and a new native-action handler that both target the same view given to the constructor.
 */
package app.article3;

import android.content.Context;

import com.renmetix.androidcore.engine.article.ArticleWebView;

public final class JsBridgeFactory extends di.i_2 implements kotlin.jvm.functions.Function0 {
    public final Context context;
    public final ArticleWebView view;

    public JsBridgeFactory(Context context, ArticleWebView articleWebView) {
        super(0);
        this.context = context;
        this.view = articleWebView;
    }

    @Override
    public Object invoke() {
        return new ArticleWebViewMessageHandler(this.context, new MediaOpenHandler(this.view), new NativeActionHandler(this.view));
    }
}
