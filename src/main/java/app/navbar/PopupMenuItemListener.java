/*
 * Handles a tap on an entry of the source filter popup menu. The tapped item's order indexes the
 * list of sources, and that one source is passed in a singleton list, with the channel context and
 * anchor view, to openChannelArticles on a newly created view model.
 */
package app.navbar;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.context.ChannelContext;
import app.context.ScreenContext;

import java.util.List;

public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final List items;
    public final ScreenContext context;
    public final ChannelContext target;
    public final View anchor;

    public PopupMenuItemListener(List items, ScreenContext context, ChannelContext target, View anchor) {
        this.items = items;
        this.context = context;
        this.target = target;
        this.anchor = anchor;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        List items = this.items;
        ScreenContext context = this.context;
        ChannelContext target = this.target;
        View anchor = this.anchor;
        // The item's order is its index in the list of menu entries
        if (item.getOrder() < items.size()) {
            context.createViewModel().openChannelArticles(target, kotlin.collections.CollectionsKt.listOf((app.article.Source) items.get(item.getOrder())), anchor);
        }
        return true;
    }
}
