/*
 * Gives an article a social context whose author label and picture come from the author's profile
 * rather than from the article alone. The constructor settles both values once and keeps them in
 * final fields, which the getters return. Card creation adds one grid case in front of the
 * SocialContext logic, so all other styles behave as they do for a plain social post.
 */
package app.context;

import android.view.View;

import app.article.ContactProfile;
import article.ArticleCell;
import article.FlexReporterPostCellItem;
import app.emptygrid.GridBase;
import app.i18n.UiStringKey;
import app.style.CardStyle;
import com.renmetix.androidcore.engine.timeline.ArticleDetail;
import com.renmetix.androidcore.grid.GridLayoutType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Map;

public final class ArticleAuthorContext extends SocialContext {
   public final String authorName;
   public final String pictureUrl;

   /**
    * The name is taken from the first source that is not null: the profile's full name, then the
    * article's author name, then the translated UNKNOWN_USER string. Only the name falls back this
    * way; with no profile, pictureUrl stays null.
    */
   public ArticleAuthorContext(ArticleDetail detail, ScreenContext parent) {
      super(detail, parent);
      ContactProfile profile = detail.getAuthorsProfile();
      String fullName = null;
      String picture;
      if(profile == null) {
         picture = null;
      } else {
         picture = profile.getPicture();
      }

      this.pictureUrl = picture;
      ContactProfile authorsProfile = detail.getAuthorsProfile();
      if(authorsProfile != null) {
         fullName = authorsProfile.getFullName();
      }

      String name = fullName;
      if(fullName == null) {
         String articleAuthor = detail.getArticle().getAuthorName();
         if(articleAuthor != null) {
            name = articleAuthor;
         } else {
            // getStrings() is called here, after super has run, so the parent context is set up
            // before the translation is looked up.
            name = this.getStrings().translate(UiStringKey.UNKNOWN_USER);
         }
      }

      this.authorName = name;
   }

   @Override
   public ArticleCell createStyle(CardStyle style, Map<String, ? extends Object> data, Function2<? super View, ? super ScreenContext, Unit> onClick) {
      ArticleCell cell;
      // The mapping table gives 1 only for the GridLayoutType constant with ordinal 0. For
      // example, a GridBase at ordinal 0 gets a FlexReporterPostCellItem, which is given no
      // onClick. Any other grid type, or any non-grid style, is passed to
      // SocialContext.createStyle.
      if(style instanceof GridBase && WhenMappings.$SwitchMap$com$renmetix$androidcore$grid$GridLayoutType[((GridBase)style).getGridType().ordinal()] == 1) {
         cell = new FlexReporterPostCellItem(this, data);
      } else {
         cell = super.createStyle(style, data, onClick);
      }

      return cell;
   }

   @Override
   public String getAuthorLabel() {
      return this.authorName;
   }

   @Override
   public String getPictureUrl() {
      return this.pictureUrl;
   }

   /**
    * Lookup table from GridLayoutType ordinals to switch cases: ordinal 0 maps to 1, and every
    * other ordinal stays 0, which means the default branch.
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
