/*
 * Reacts to comments-screen LiveData values for a fragment and its PagedListBinding, with kind
 * picking the handler. Kind 0 compares a new reply count with viewModel.replyCount and marks the
 * grid for a cell update when it grows. Kind 1 inserts a mention or clears the input's focus, and
 * kind 2 focuses the input and shows the keyboard. Kind 3 attaches a picked link to the input
 * text. Any other kind makes a one-time delayed scroll to viewModel.pendingReplyCount, the
 * position that CommentTransform kind 1 stores.
 */
package app.comments;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.util.Log;

import androidx.lifecycle.Observer;

import app.context.CommentContext;
import app.context.ScreenContext;
import app.databinding.PagedListBinding;
import app.model.link.Entity;
import app.model.link.UidLink;
import app.model.link.UrlLink;
import app.ui.LiveDataUtilsKt;
import app.ui.KeyboardActionKt;

import com.renmetix.androidcore.content.comments.CommentsFragment;
import com.renmetix.androidcore.grid.PagedGridView;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.List;

import runnables.SpannableRunnable;

/**
 * Observer for the comments screen; kind selects which value it handles.
 */
public final class CommentsObserver implements Observer {
  public final int kind;
  public final CommentsFragment fragment;
  public final PagedListBinding binding;

  @Override
  public final void onChanged(Object value) {
    switch (kind) {
      case 0:
        {
          // Reply count changed.
          CommentsFragment fragment = this.fragment;
          PagedListBinding binding = this.binding;
          Integer replyCount = (Integer) value;
          CommentsViewModel viewModel = fragment.viewModel;
          // Unboxing fails with NullPointerException if a null count is posted.
          int newCount = replyCount;
          boolean shouldUpdate = false;
          Integer oldCount = viewModel.replyCount;
          // With a known old count the new one is always stored, and an update is flagged only on
          // growth: 5 to 7 flags it, 5 to 3 does not.
          if (oldCount != null) {
            if (newCount <= oldCount.intValue()) {
              viewModel.replyCount = newCount;
            } else {
              viewModel.replyCount = newCount;
              shouldUpdate = true;
            }
          } else {
            // With no old count, an expanded CommentContext host flags an update without storing
            // the count, so replyCount stays null and the next value takes this branch again; any
            // other host just stores it.
            ScreenContext host = viewModel.getHost();
            if (!(host instanceof CommentContext) || !((CommentContext) host).expanded) {
              viewModel.replyCount = newCount;
            } else {
              shouldUpdate = true;
            }
          }
          if (shouldUpdate) {
            PagedGridView view = binding.gridView;
            // The scroll reset is requested only for reply views, while the cells update is
            // requested in both cases.
            view.setPendingScrollReset(fragment.viewModel.isReply());
            view.setPendingCellsUpdate(true);
          }
          return;
        }
      case 1:
        {
          // Mention text to insert, or null to leave the input.
          PagedListBinding binding = this.binding;
          CommentsFragment fragment = this.fragment;
          Spannable spannable = (Spannable) value;
          if (spannable != null) {
            binding.postContentText.requestFocus();
            // Posting defers the insertion to the input's message queue, so it runs after the
            // focus request above.
            binding.postContentText.post(new SpannableRunnable(binding, spannable));
            // Each non-null mention shows the keyboard for the input again.
            KeyboardActionKt.showKeyboard(fragment.viewModel.getHost().getRootContext().source.app.navigationState, binding.postContentText);
          } else {
            binding.postContentText.clearFocus();
          }
          return;
        }
      case 2:
        {
          PagedListBinding binding = this.binding;
          CommentsFragment fragment = this.fragment;
          binding.postContentText.requestFocus();
          // The posted value is not read; any emission focuses the input.
          KeyboardActionKt.showKeyboard(fragment.viewModel.getHost().getRootContext().source.app.navigationState, binding.postContentText);
          return;
        }
      case 3:
        {
          // Link picked for the input text.
          PagedListBinding binding = this.binding;
          CommentsFragment fragment = this.fragment;
          app.link.Link linkItem = (app.link.Link) value;
          if (linkItem != null) {
            // Link types other than UidLink and UrlLink are ignored.
            if (linkItem instanceof UidLink) {
              binding.postContentText.insertMention((com.linkedin.android.spyglass.mentions.Mentionable) linkItem);
            } else if (linkItem instanceof UrlLink) {
              List<Entity> entities = fragment.viewModel.getTextProcessor().getMetaEntities();
              String url = ((UrlLink) linkItem).getUrl();
              // Pattern.quote makes the URL match literally, so characters such as '.' or '?' in
              // it are not treated as regex syntax.
              kotlin.text.Regex urlRegex = new kotlin.text.Regex(java.util.regex.Pattern.quote(url));
              Editable text = binding.postContentText.getText();
              kotlin.sequences.Sequence<kotlin.text.MatchResult> matches = urlRegex.findAll(text, 0);
              java.util.Iterator<kotlin.text.MatchResult> iterator = matches.iterator();
              while (iterator.hasNext()) {
                kotlin.text.MatchResult match = iterator.next();
                try {
                  int start = match.getRange().getFirst();
                  // The range end is inclusive while setSpan takes an exclusive end, so a URL at
                  // characters 10 through 29 is spanned from 10 to 30.
                  int end = match.getRange().getLast() + 1;
                  if (entities != null && !entities.isEmpty()) {
                    // Skip matches that already start an entity.
                    boolean alreadyLinked = false;
                    for (Entity entity : entities) {
                      // Only each entity's first index is compared, so a match counts as linked
                      // when some entity starts at the same offset.
                      if (((Number) kotlin.collections.CollectionsKt.first(entity.getIndices())).intValue() == start) {
                        alreadyLinked = true;
                        break;
                      }
                    }
                    if (alreadyLinked) {
                      continue;
                    }
                  }
                  Editable spanText = binding.postContentText.getText();
                  com.linkedin.android.spyglass.mentions.MentionSpanConfig style = fragment.viewModel.getTextProcessor().getMentionSpanConfig();
                  spanText.setSpan(new com.linkedin.android.spyglass.mentions.MentionSpan(linkItem, style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Throwable e) {
                  Log.e("CommentsFragment", "Error creating url mention span", e);
                }
              }
            }
          }
          return;
        }
      default:
        {
          // List loaded: scroll once to the pending position.
          CommentsFragment fragment = this.fragment;
          PagedListBinding binding = this.binding;
          if (!fragment.scrollRequested) {
            // The flag is set before the null check, so a missing position still uses up the
            // single scroll.
            fragment.scrollRequested = true;
            Number pendingPosition = fragment.viewModel.pendingReplyCount;
            if (pendingPosition != null) {
              int position = pendingPosition.intValue();
              // ScrollRunnable's PagedListBinding constructor selects a smooth scroll of gridView,
              // run 500 ms after posting.
              binding.gridView.postDelayed(new ScrollRunnable(binding, position), 500L);
            }
          }
          return;
        }
    }
  }

  public CommentsObserver(CommentsFragment fragment, PagedListBinding binding, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.binding = binding;
  }

  /**
   * Sets the same fields as the other constructor, with binding and fragment in the opposite
   * order; both branches assign them the same way.
   */
  public CommentsObserver(PagedListBinding binding, CommentsFragment fragment, int kind) {
    this.kind = kind;
    if (kind != 2) {
      this.binding = binding;
      this.fragment = fragment;
      return;
    }
    this.binding = binding;
    this.fragment = fragment;
  }
}
