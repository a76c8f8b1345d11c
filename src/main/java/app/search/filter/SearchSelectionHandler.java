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

import tk.d0_2;

/**
 * Single-choice table of channels: choosing a row checks only rows with its key and reports the
 * matching channel, or null when none matches.
 */
public final class SearchSelectionHandler extends TableController {

    public final SearchConfig searchConfig;
    public final d0_2 scope;
    public final LiveData<ChannelContext> initContext;
    public final l_2<ChannelContext, n_2> onSelected;
    public final ChannelContext selected;

    /**
     * Starts empty, so until it is filled every selection reports null.
     */
    public List<ChannelContext> items2;

    @Override
    public void bindItem(TableRow tableRow, View view, boolean z) {
        di.h_2.e(tableRow, "item");
        di.h_2.e(view, "onView");
        super.bindItem(tableRow, view, z);
        BaseCheckItem item = (BaseCheckItem) tableRow;
        Iterable items = getItems();
        if (items != null) {
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                TableRow next = (TableRow) iterator.next();
                // Compares by option key, so rows sharing a key are checked together.
                next.enabled.i(di.h_2.a(((BaseCheckItem) next).option.key, item.option.key));
            }
        }
        l_2<ChannelContext, n_2> viewCallback = onSelected;
        Iterator<ChannelContext> contexts = items2.iterator();

        Object found;
        while (true) {
            if (!contexts.hasNext()) {
                found = null;
                break;
            }

            found = contexts.next();
            // Option keys are matched against channel ids in decimal string form.
            if (di.h_2.a(item.option.key, String.valueOf(((ChannelContext) found).channel.getId()))) {
                break;
            }
        }

        ((l_2) viewCallback).i(found);
    }

    public SearchSelectionHandler(ScreenContext _context, SearchConfig searchConfig, d0_2 scope, LiveData<ChannelContext> initContext, l_2<? super ChannelContext, n_2> onSelected) {
        di.h_2.e(_context, "_context");
        di.h_2.e(searchConfig, "searchConfig");
        di.h_2.e(initContext, "initContext");
        super(null, _context.getRootContext());

        ChannelContext channelContext = null;
        this.searchConfig = searchConfig;
        this.scope = scope;
        this.initContext = initContext;
        this.onSelected = (l_2<ChannelContext, n_2>) onSelected;
        // With useRootContext set, or when the root context is not a channel, no channel starts
        // selected.
        if (!searchConfig.isUseRootContext()) {
            RootContext sc = this.context;
            if (sc instanceof ChannelContext) {
                channelContext = (ChannelContext) sc;
            }
        }

        this.selected = channelContext;
        this.items2 = rh.q_2.g;
    }
}
