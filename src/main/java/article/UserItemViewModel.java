/*
 * Only the layout sets this cell apart: context and extras pass to ArticleCell unchanged with null
 * as its third argument, and getViewType returns the social-row layout.
 */
package article;

import com.ortec.ess7.R;

import java.util.Map;

import app.context.ArticleContext;

/**
 * The user row of a social header card with social rows (cell_nikos_box_social_row, ProfileItemBinding's userItem):
 * the article shown as its author's row.
 */
public final class UserItemViewModel extends ArticleCell {
   public UserItemViewModel(ArticleContext context, Map<String, ? extends Object> extras) {
      super(context, extras, null);
   }

   @Override
   public int getViewType() {
      return R.layout.cell_nikos_box_social_row;
   }
}
