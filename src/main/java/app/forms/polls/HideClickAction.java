package app.forms.polls;

import android.view.View;

import ci.Function1;

import di.Intrinsics;
import di.Lambda;

import qh.Unit;

/**
 * Click handler that refreshes the table's items with the flag set to false.
 */
public final class HideClickAction extends Lambda implements Function1 {
   public final PollQuestionsTable table;

   public HideClickAction(PollQuestionsTable table) {
      super(1);
      this.table = table;
   }

   @Override
   public Object invoke(Object view) {
      Intrinsics.checkNotNullParameter((View) view, "view");
      this.table.refreshItems(false);
      return Unit.INSTANCE;
   }
}
