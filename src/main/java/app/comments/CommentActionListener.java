package app.comments;

import app.context.CommentContext;

/**
 * Callbacks raised from a comment cell for a click and for a change in its expanded or replying
 * state.
 */
public interface CommentActionListener {
  void onCommentClicked(CommentContext commentContext);
  void onExpandChanged(CommentContext commentContext, boolean isReplying);
}
