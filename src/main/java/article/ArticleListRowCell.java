/*
 * Row cell for article lists whose title and body text styles depend on whether the row is active.
 * isActive starts false. Each of the two LiveData fields maps its value to a TextStyle:
 * LIGHT_TEXT_COLOR when the row is active, and the normal title or body color otherwise. The style
 * comes from LargeArticleCell and the layout is cell_article_list_row.
 */
package article;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import kotlin.jvm.functions.Function2;

import com.ortec.ess7.R;

import kotlin.jvm.internal.Intrinsics;

import app.article2.LargeArticleCell;

import java.util.Map;

import androidx.arch.core.util.Function;

import kotlin.Unit;

import app.style.CardStyle;
import app.style.StyleAttribute;
import app.style.TextStyle;

import app.context.ArticleContext;
import app.context.ScreenContext;

public final class ArticleListRowCell extends ArticleCell {
   /**
    * Writers set this to switch the colors; a null value makes both mappings throw
    * NullPointerException.
    */
   public final MutableLiveData<Boolean> isActive;
   public final LiveData<TextStyle> titleColor;
   public final LiveData<TextStyle> bodyColor;

   @Override
   public CardStyle createStyle() {
      // Supplies the LargeArticleCell style that both text styles are built from.
      return new LargeArticleCell(this.context3, this.getExtras(), null);
   }

   public ArticleListRowCell(ArticleContext context, Map<String, ? extends Object> extras, Function2<? super View, ? super ScreenContext, Unit> clickListener) {
      super(context, extras, clickListener);
      LargeArticleCell largeStyle = (LargeArticleCell)this.getStyleSpec();
      this.isActive = new MutableLiveData<>(Boolean.FALSE);
      // Active rows switch the text to the light color.
      this.titleColor = Transformations.map(this.isActive, new Function<Boolean, TextStyle>() {
         @Override
         public final TextStyle apply(Boolean active) {
            CardStyle styleSpec = ArticleListRowCell.this.getStyleSpec();
            StyleAttribute font = StyleAttribute.TITLE_FONT;
            Intrinsics.checkNotNullExpressionValue(active, "active");
            // The font stays TITLE_FONT in both states and only the color attribute changes; for
            // example, true gives LIGHT_TEXT_COLOR and false gives TITLE_TEXT_COLOR.
            return styleSpec.createTextStyle(font, active.booleanValue() ? StyleAttribute.LIGHT_TEXT_COLOR : StyleAttribute.TITLE_TEXT_COLOR);
         }
      });
      this.bodyColor = Transformations.map(this.isActive, new Function<Boolean, TextStyle>() {
         @Override
         public final TextStyle apply(Boolean active) {
            CardStyle styleSpec = ArticleListRowCell.this.getStyleSpec();
            StyleAttribute font = StyleAttribute.BODY_FONT;
            Intrinsics.checkNotNullExpressionValue(active, "active");
            // The same switch for the body text, using BODY_TEXT_COLOR when the row is inactive.
            return styleSpec.createTextStyle(font, active.booleanValue() ? StyleAttribute.LIGHT_TEXT_COLOR : StyleAttribute.BODY_TEXT_COLOR);
         }
      });
   }

   @Override
   public int getViewType() {
      return R.layout.cell_article_list_row;
   }
}
