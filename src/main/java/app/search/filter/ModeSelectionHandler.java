package app.search.filter;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.context.RootContext;

import app.search2.SearchTimeFilter;

import app.table.TableController;
import app.table.TableRow;

import app.ui.table.BaseCheckItem;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;

import kotlin.Unit;

/**
 * Single-choice table of time filters; selecting a row unchecks all others and reports the filter.
 */
public final class ModeSelectionHandler extends TableController {

    public final LiveData<SearchTimeFilter> initValue;
    public final l_2<SearchTimeFilter, n_2> onSelected;

    @Override
    public void bindItem(TableRow tableRow, View view, boolean z) {
        di.h_2.e(tableRow, "item");
        di.h_2.e(view, "onView");
        super.bindItem(tableRow, view, z);
        Iterable rows = this.getItems();
        if (rows != null) {
            Iterator iterator = rows.iterator();

            while (iterator.hasNext()) {
                TableRow row = (TableRow) iterator.next();
                // Compares rows by equality, not by key, unlike the channel table.
                row.enabled.i(di.h_2.a(row, tableRow));
            }

        }

        String code = ((BaseCheckItem) tableRow).option.key;
        di.h_2.e(code, "str");
        SearchTimeFilter[] filters = SearchTimeFilter.values();
        int length = filters.length;

        SearchTimeFilter selectedFilter = null;
        for (int i = 0; i < length; ++i) {
            SearchTimeFilter filter = filters[i];
            if (di.h_2.a(filter.apiValue, code)) {
                selectedFilter = filter;
                break;
            }
        }

        // An unknown code reports nothing; ANY reports null, meaning no time restriction.
        if (selectedFilter != null) {
            if (selectedFilter == SearchTimeFilter.ANY) {
                this.onSelected.i(null);
            } else {
                this.onSelected.i(selectedFilter);
            }
        }
    }

    public ModeSelectionHandler(RootContext context, LiveData<SearchTimeFilter> initValue, l_2<? super SearchTimeFilter, n_2> onSelected) {
        di.h_2.e(context, "context");
        di.h_2.e(initValue, "initValue");
        super(null, context);
        this.initValue = initValue;
        this.onSelected = (l_2<SearchTimeFilter, n_2>) onSelected;
    }
}
