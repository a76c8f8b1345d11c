/*
 * When a dialog button wired to this listener is clicked, starts deletion of a comment and passes
 * along a removeReplies flag.
 */
package app.comments;

import android.content.DialogInterface;


import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import app.context.CommentContext;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
  public final CommentsViewModel viewModel;
  public final CommentContext comment;
  public final boolean removeReplies;

  public DeleteConfirmListener(CommentsViewModel viewModel, CommentContext comment, boolean removeReplies) {
    this.viewModel = viewModel;
    this.comment = comment;
    this.removeReplies = removeReplies;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    CommentsViewModel viewModel = this.viewModel;
    CommentContext comment = this.comment;
    boolean removeReplies = this.removeReplies;
    // Deletes the comment in a background coroutine.
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteCommentCoroutine(viewModel, comment, removeReplies, null));
  }
}
