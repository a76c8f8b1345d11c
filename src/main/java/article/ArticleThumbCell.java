/*
 * Thumbnail article cell: it uses the BaseCard style and the cell_article_thumb layout, and shows
 * the raw article title in place of the intro-and-description text.
 */
package article;

import com.ortec.ess7.R;

import java.util.Map;

import app.ui.model.BaseCard;

import app.style.CardStyle;

import app.context.ArticleContext;

public final class ArticleThumbCell extends ArticleCell {
   public final int layoutId;

   public ArticleThumbCell(ArticleContext context, Map<String, ? extends Object> extras) {
      super(context, extras, null);
      this.layoutId = R.layout.cell_article_thumb;
   }

   @Override
   public CardStyle createStyle() {
      return new BaseCard(this.context3, this.getExtras());
   }

   @Override
   public String getTitle2() {
      // Untrimmed and possibly null, unlike the base version's joined text.
      return this.getArticle().getTitle();
   }

   @Override
   public int getViewType() {
      return this.layoutId;
   }
}
