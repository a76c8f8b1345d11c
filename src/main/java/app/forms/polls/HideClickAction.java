/*
 * Click handler that null-checks the clicked view and then asks its poll question table to refresh
 * its items with the flag false.
 */
package app.forms.polls;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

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
