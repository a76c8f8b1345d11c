/*
 * Drives a single-choice table of channels for scoping a search. The constructor fixes the
 * starting channel: the screen's own ChannelContext, unless searchConfig says to use the root
 * context. Binding a row checks every row whose tag equals the bound row's tag. It then reports
 * through onSelected the ChannelContext in items2 whose channel id matches that tag, or null when
 * none does.
 */
package app.search.filter;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.context.ChannelContext;
import app.context.RootContext;
import app.context.ScreenContext;

import app.feature.SearchConfig;

import app.table.TableController;
import app.table.TableRow;

import app.ui.table.BaseCheckItem;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

public final class SearchSelectionHandler extends TableController {

    public final SearchConfig searchConfig;
    public final CoroutineScope scope;
    public final LiveData<ChannelContext> initContext;
    public final Function1<ChannelContext, Unit> onSelected;
    /**
     * The starting channel, fixed at construction and never reassigned.
     */
    public final ChannelContext selected;

    /**
     * The candidate channels matched against row tags in bindItem. It starts empty, so until it is
     * replaced every selection reports null.
     */
    public List<ChannelContext> items2;

    @Override
    public void bindItem(TableRow tableRow, View view, boolean z) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tableRow, "item");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "onView");
        super.bindItem(tableRow, view, z);
        // Rows are compared by tag rather than by identity, so rows that share a tag are checked
        // together.
        BaseCheckItem item = (BaseCheckItem) tableRow;
        Iterable items = getItems();
        if (items != null) {
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                TableRow next = (TableRow) iterator.next();
                next.enabled.set(kotlin.jvm.internal.Intrinsics.areEqual(((BaseCheckItem) next).option.tag, item.option.tag));
            }
        }
        Function1<ChannelContext, Unit> viewCallback = onSelected;
        // Linear search where the first context whose channel id, as a string, equals the tag
        // wins. For example, the tag "12" matches a channel with id 12.
        Iterator<ChannelContext> contexts = items2.iterator();

        Object found;
        while (true) {
            if (!contexts.hasNext()) {
                found = null;
                break;
            }

            found = contexts.next();
            if (kotlin.jvm.internal.Intrinsics.areEqual(item.option.tag, String.valueOf(((ChannelContext) found).channel.getId()))) {
                break;
            }
        }

        ((Function1) viewCallback).invoke(found);
    }

    public SearchSelectionHandler(ScreenContext _context, SearchConfig searchConfig, CoroutineScope scope, LiveData<ChannelContext> initContext, Function1<? super ChannelContext, Unit> onSelected) {
        super(null, _context.getRootContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(_context, "_context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchConfig, "searchConfig");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(initContext, "initContext");

        ChannelContext channelContext = null;
        this.searchConfig = searchConfig;
        this.scope = scope;
        this.initContext = initContext;
        this.onSelected = (Function1<ChannelContext, Unit>) onSelected;
        // With useRootContext set, or when the screen the search was opened from is not a
        // channel, no channel starts selected.
        if (!searchConfig.isUseRootContext()) {
            ScreenContext sc = _context;
            if (sc instanceof ChannelContext) {
                channelContext = (ChannelContext) sc;
            }
        }

        this.selected = channelContext;
        // Starts as an empty list rather than null, so bindItem can iterate it before any channels
        // are supplied.
        this.items2 = kotlin.collections.CollectionsKt.emptyList();
    }
}
