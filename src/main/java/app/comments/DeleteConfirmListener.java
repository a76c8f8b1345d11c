package app.comments;

import android.content.DialogInterface;

import th.a_2;

import tk.n0_2;
import tk.z0_2;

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
    a_2.E(z0_2.g, n0_2.d, 0, new DeleteCommentCoroutine(viewModel, comment, removeReplies, null), 2, null);
  }
}
