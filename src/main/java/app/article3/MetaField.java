/*
 * Base for one metadata row of an article. Each row builds an AgendaItemContext from the article's
 * detail and exposes an icon type and display text, and all rows share one layout.
 */
package app.article3;

import app.context.AgendaItemContext;
import app.context.ArticleContext;
import app.context.ScreenContext;
import app.style.IconType;
import com.ortec.ess7.R;

public abstract class MetaField {
    public final AgendaItemContext article;
    public final int layoutResId = R.layout.article_meta_field_item;

    public MetaField(ArticleContext articleContext) {
        ScreenContext parent = articleContext.parent;
        // Uses the root context when the article context has no parent screen.
        this.article = new AgendaItemContext(articleContext.articleDetail, parent == null ? articleContext.getRootContext() : parent);
    }

    public abstract IconType getType();

    public abstract String getValue();
}
