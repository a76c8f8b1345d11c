/*
 * Supplies an article context's template engine on demand, so ArticleDetailModel creates the
 * engine only when its template is first built.
 */
package app.article3;

import app.context.ArticleContext;

public final class ContextSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ArticleContext context;

    public ContextSupplier(ArticleContext articleContext) {
        super(0);
        this.context = articleContext;
    }

    @Override
    public Object invoke() {
        return this.context.getTemplateEngine();
    }
}
