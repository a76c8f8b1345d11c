/*
 * Compact variant of the flex article cell. It only swaps the style and adapter for the
 * app.article2 CompactArticleCell and uses the compact layout; toolbar item mapping still comes
 * from FlexArticleCell.
 */
package article;

import android.view.View;

import kotlin.jvm.functions.Function2;

import com.ortec.ess7.R;

import app.article2.ToolbarArticleCell;

import java.util.Map;

import kotlin.Unit;

import app.style.CardStyle;

import app.context.ArticleContext;
import app.context.ScreenContext;

public final class CompactArticleCell extends FlexArticleCell {
   public final int layoutId;

   @Override
   public ToolbarArticleCell createFlexAdapter() {
      // createStyle builds its own instance of the same type rather than calling this method, so
      // both returns need changing together.
      return new app.article2.CompactArticleCell(this.context3, this.getExtras(), null);
   }

   @Override
   public CardStyle createStyle() {
      return new app.article2.CompactArticleCell(this.context3, this.getExtras(), null);
   }

   public CompactArticleCell(ArticleContext context, Map<String, ? extends Object> extras, Function2<? super View, ? super ScreenContext, Unit> clickListener) {
      super(context, extras, clickListener);
      this.layoutId = R.layout.cell_compact_article;
   }

   @Override
   public int getViewType() {
      return this.layoutId;
   }
}
