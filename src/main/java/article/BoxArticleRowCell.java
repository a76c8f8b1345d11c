/*
 * Article row cell that only swaps in a HeaderCard style and its own row layout; all text comes
 * from ArticleCell unchanged.
 */
package article;

import com.ortec.ess7.R;

import java.util.Map;

import app.ui.model.HeaderCard;

import app.style.CardStyle;

import app.context.ArticleContext;

public final class BoxArticleRowCell extends ArticleCell {
    public final int layoutId;

    public BoxArticleRowCell(ArticleContext context, Map<String, ? extends Object> extras) {
        // No click listener is passed to the base class.
        super(context, extras, null);
        this.layoutId = R.layout.cell_nikos_box_article_row;
    }

    @Override
    public CardStyle createStyle() {
        return new HeaderCard(this.context3, this.getExtras(), null);
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }
}
