/*
 * Click handler for a poll question table that either submits the answer at pollIndex or shows a
 * form-already-filled message dialog when the poll's canSubmit check fails. The submission runs in
 * a coroutine on GlobalScope, so it is not tied to the table's lifetime.
 */
package app.forms.polls;

import alerts.AlertParams;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.GlobalScope;

public final class DelayedClickAction extends Lambda implements Function1 {
   public final PollQuestionsTable table;
   public final double pollIndex;

   public DelayedClickAction(PollQuestionsTable table, double pollIndex) {
      super(1);
      this.table = table;
      this.pollIndex = pollIndex;
   }

   @Override
   public Object invoke(Object view) {
      Intrinsics.checkNotNullParameter((View) view, "view");
      PollQuestionsTable table = this.table;
      // The cast truncates toward zero: a pollIndex of 2.9 submits index 2.
      int index = (int) this.pollIndex;
      if (table.getPoll().canSubmit()) {
         // The index is captured before launch, so the coroutine uses the value read at click
         // time.
         BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SubmitAnswerAction(table, index).invoke(continuation));
      } else {
         table.context.getAlertDialogController().showMessageDialog(AlertParams.Companion.formAlreadyFilled(table.getStrings()), null);
      }

      return Unit.INSTANCE;
   }
}
