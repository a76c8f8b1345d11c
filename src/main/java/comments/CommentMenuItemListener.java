/*
 * Turns a popup-menu choice on a comment into a call on the comment item's listener, passing the
 * item's context cast to CommentContext.
 */
package comments;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.context.CommentContext;
import items.CommentItem;

/**
 * Handles the Edit/Delete popup of a comment cell: both items share id 0, so the choice is told
 * apart by its order (0 edits, 1 deletes) and handed to the cell's listener.
 */
public final class CommentMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final CommentItem item;

    public CommentMenuItemListener(CommentItem item) {
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        CommentContext context = (CommentContext) item.getContext();
        // Any order other than 0 deletes, passing along the context's expanded flag. Returning
        // true always marks the click as handled.
        if (menuItem.getOrder() == 0) {
            item.getListener().onCommentClicked(context);
        } else {
            item.getListener().deleteComment(context, context.expanded);
        }
        return true;
    }
}
