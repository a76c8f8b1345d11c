/*
 * Adapts comment data for the comments list, and kind, fixed at construction, picks the mapping.
 * Kinds 0 and 2 both turn a CommentWithProfiles into a CommentItem bound to owner, and record the
 * commenter's uid in owner.pendingUserIds. Kind 1 and any other kind return the list unchanged,
 * but first consume owner.needsRefresh. Kind 1 stores the selected comment's position in
 * owner.pendingReplyCount. The others post owner.refreshEvent for a one-item list. Both list paths
 * call owner.syncProfiles: kind 1 before the refresh check, the others after it.
 */
package app.comments;

import java.util.Iterator;
import java.util.List;

import app.article.model.CommentWithProfiles;
import app.context.CommentContext;
import app.ui.action.CellItem;

import items.CommentItem;

import json.RawJsonKt;

public final class CommentTransform implements androidx.arch.core.util.Function {
  public final int kind;
  public final CommentsViewModel owner;

  @Override
  public final Object apply(Object x) {
    switch (kind) {
      case (0):
        CommentsViewModel owner = this.owner;
        CommentWithProfiles it = (CommentWithProfiles)x;
        CommentItem commentItem;
        // A null input yields a null item and leaves pendingUserIds untouched.
        if (it == null) {
          commentItem = null;
        } else {
          String uid = it.getComment().getUid();
          if (uid != null) {
            owner.pendingUserIds.add(uid);
          }
          Object commentContext = new CommentContext(it.getComment(), it.getProfile(), owner.getHost());
          commentItem = new CommentItem((CommentContext)commentContext, owner.isReply(), owner, null);
        }
        return commentItem;
      case (1):
        owner = this.owner;
        List items = (List)x;
        owner.syncProfiles();
        // needsRefresh is cleared before the search, so the selected comment is looked up only on
        // the first list after the flag is set.
        if (owner.needsRefresh) {
          owner.needsRefresh = false;
          if (owner.params != null) {
            Double selectedId = RawJsonKt.getJsonValue(owner.params, "selectedCommentId", true).asDouble();
            if (selectedId != null) {
              // The JSON number is truncated to a long id, so 42.0 becomes 42 for comparison with
              // getId().
              long it_commentId = (long)(double)selectedId;
              int index = 0;
                Iterator iterator = items.iterator();

              while (iterator.hasNext()) {
                  int nextIndex = index + 1;
                Object element = iterator.next();
                  // index only turns negative if the counter wraps past Integer.MAX_VALUE.
                  if (index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                  }

                CellItem item = (CellItem)element;
                  boolean isMatchingComment = false;
                  if (item instanceof CommentItem && ((CommentItem) item).getComment() != null) {
                    CommentItem ia = (CommentItem) item;
                    if (ia.getComment().getId() == it_commentId) {
                      isMatchingComment = true;
                    }
                  }

                  // The loop never stops early, so if several items match, the last matching index
                  // is kept.
                  if (isMatchingComment) {
                    owner.pendingReplyCount = index;
                  }
                  index = nextIndex;
                }
            }
          }
        }
        return items;
      case (2):
        owner = this.owner;
        it = (CommentWithProfiles)x;
        commentItem = null;
        if (it != null) {
          String uid = it.getComment().getUid();
          if (uid != null) {
            owner.pendingUserIds.add(uid);
          }
          commentItem = new CommentItem(
            new CommentContext(it.getComment(),
              it.getProfile(),
              owner.getHost()),
            owner.isReply(),
            owner,
            null
          );
        }
        return commentItem;
      default:
        owner = this.owner;
        items = (List)x;
        if (owner.needsRefresh) {
          owner.needsRefresh = false;
          // A null or multi-item list consumes the flag without posting the event.
          if (items != null && items.size() == 1) {
            owner.refreshEvent.postValue(null);
          }
        }
        owner.syncProfiles();
        return items;
    }
  }

  public CommentTransform(CommentsViewModel viewModel, int item) {
    this.kind = item;
    this.owner = viewModel;
  }
}
