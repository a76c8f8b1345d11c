/*
 * Article cell for cards carousels that renders with the cards article item layout and takes its
 * style from ArticleCarouselItemLayout.
 */
package app.inserts.cards;

import article.FlexArticleCell;
import app.article2.ToolbarArticleCell;
import app.context.ArticleContext;
import java.util.Map;
import app.style.CardStyle;

public final class ArticleCarouselItem extends FlexArticleCell {
    public ArticleCarouselItem(ArticleContext context, Map<String, ? extends Object> styleSpec) {
        super(context, styleSpec, null);
    }

    @Override
    public int getViewType() {
        return com.ortec.ess7.R.layout.cell_cards_article_item;
    }

    @Override
    public CardStyle createStyle() {
        // createStyle and createFlexAdapter each build a fresh ArticleCarouselItemLayout from the
        // same context and extras with no theme, so the two calls return separate instances.
        return new ArticleCarouselItemLayout(this.context3, getExtras(), null);
    }

    @Override
    public ToolbarArticleCell createFlexAdapter() {
        return new ArticleCarouselItemLayout(this.context3, getExtras(), null);
    }
}
