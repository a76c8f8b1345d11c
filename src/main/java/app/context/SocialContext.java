/*
 * Article context for social-style posts. It picks flex or user-row cells for matching card styles
 * and labels the author as a handle. It reports SOCIAL as its cell type and has no picture by
 * default; subclasses such as ArticleAuthorContext override the label and the picture.
 */
package app.context;

import android.view.View;

import article.ArticleCell;
import article.ArticleStyle;
import article.FlexSocialPostCell;
import article.UserItemViewModel;
import app.emptygrid.GridBase;
import app.style.CardStyle;
import app.ui.model.HeaderCard;
import com.renmetix.androidcore.engine.timeline.ArticleDetail;
import com.renmetix.androidcore.grid.GridLayoutType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Map;

public class SocialContext extends ArticleContext {
   public SocialContext(ArticleDetail detail, ScreenContext parent) {
      super(detail, parent);
   }

   @Override
   public ArticleCell createStyle(CardStyle style, Map<String, ? extends Object> data, Function2<? super View, ? super ScreenContext, Unit> onClick) {
      ArticleCell result;
      ArticleCell cell;
      // The labelled block lets the grid case and the fall-through share one exit. A GridBase
      // whose grid type does not map to 1 goes to super.createStyle, just like a style that is
      // neither GridBase nor HeaderCard.
      resolved: {
         if(style instanceof GridBase) {
            if(WhenMappings.$SwitchMap$com$renmetix$androidcore$grid$GridLayoutType[((GridBase)style).getGridType().ordinal()] == 1) {
               cell = new FlexSocialPostCell(this, data);
               break resolved;
            }
         } else if(style instanceof HeaderCard && ((HeaderCard)style).useSocialRows) {
            result = new UserItemViewModel(this, data);
            return result;
         }

         cell = super.createStyle(style, data, onClick);
      }

      result = cell;
      return result;
   }

   public String getAuthorLabel() {
      // The article author name is prefixed with "@", so "reporter" becomes "@reporter". A missing
      // name gives null instead of a bare "@".
      String authorName = this.getArticle().getAuthorName();
      if(authorName != null) {
         authorName = "@" + authorName;
      } else {
         authorName = null;
      }

      return authorName;
   }

   @Override
   public ArticleStyle getCellType() {
      return ArticleStyle.SOCIAL;
   }

   public String getPictureUrl() {
      return null;
   }

   /**
    * Maps GridLayoutType ordinal 0 to case 1, which selects the flex social cell; every other
    * ordinal maps to 0.
    */
   public static final class WhenMappings {
      public static final int[] $SwitchMap$com$renmetix$androidcore$grid$GridLayoutType;

      static {
         int[] mapping = new int[GridLayoutType.values().length];
         mapping[0] = 1;
         $SwitchMap$com$renmetix$androidcore$grid$GridLayoutType = mapping;
      }
   }
}
