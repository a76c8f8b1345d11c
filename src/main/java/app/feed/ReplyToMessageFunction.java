/*
 * Bound function reference that replies to a message on a ConversationViewModel. Given a message
 * and its sender's profile, it stores the pair in the view model's original message source and
 * then sets the navigation events value to null.
 */
package app.feed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.article.ContactProfile;
import app.article.Message2;

import kotlin.Pair;
import kotlin.Unit;

import app.ui.LiveDataUtilsKt;

/**
 * Function reference to ConversationViewModel.replyToMessage taking two arguments; the bound
 * receiver is held in the receiver field.
 */
public final class ReplyToMessageFunction extends FunctionReferenceImpl implements Function2 {
   public ReplyToMessageFunction(Object receiver) {
      super(2, receiver, ConversationViewModel.class, "replyToMessage", "replyToMessage(Lapp/article/Message2;Lapp/article/ContactProfile;)V", 0);
   }

   @Override
   public Object invoke(Object messageArg, Object profileArg) {
      // These casts throw ClassCastException if the arguments are not a Message2 and a
      // ContactProfile.
      Message2 message = (Message2)messageArg;
      ContactProfile profile = (ContactProfile)profileArg;
      ConversationViewModel viewModel = (ConversationViewModel)this.receiver;
      LiveDataUtilsKt.setValueSafely(viewModel.originalMessageSource, new Pair<>(message, profile));
      viewModel.getNavigationEvents().setValue(null);
      return Unit.INSTANCE;
   }
}
