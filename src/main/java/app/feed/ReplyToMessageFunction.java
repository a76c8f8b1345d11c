package app.feed;

import kotlin.jvm.functions.Function2;

import di.g_2;

import entity.Message;
import entity.Profile;

import kotlin.Pair;
import kotlin.Unit;

import app.ui.LiveDataUtilsKt;

/**
 * Function reference to ConversationViewModel.replyToMessage taking two arguments; the bound
 * receiver is held in the h field.
 */
public final class ReplyToMessageFunction extends g_2 implements p_2 {
   public ReplyToMessageFunction(Object receiver) {
      super(2, receiver, ConversationViewModel.class, "replyToMessage", "replyToMessage(Lcom/renmetix/androidcore/engine/database/entity/Message;Lcom/renmetix/androidcore/engine/database/entity/Profile;)V", 0);
   }

   @Override
   public Object h(Object messageArg, Object profileArg) {
      Message message = (Message)messageArg;
      Profile profile = (Profile)profileArg;
      ConversationViewModel viewModel = (ConversationViewModel)this.h;
      // The message and its sender profile are stored as one pair, so observers always see both
      // together.
      LiveDataUtilsKt.setValueSafely(viewModel.originalMessageSource, new f_2<>(message, profile));
      // Navigation is signalled only after the reply source is set, so the next screen finds the
      // original message ready.
      viewModel.navigationEvents.l(null);
      return n_2.a;
   }
}
