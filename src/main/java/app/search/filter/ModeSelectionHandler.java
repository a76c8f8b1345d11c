/*
 * Drives a single-choice table of search time filters. The constructor builds one checkable row
 * per SearchTimeFilter and publishes the rows as one section. Binding a row then checks only that
 * row and reports the matching filter through onSelected, with ANY reported as null.
 */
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

public final class ModeSelectionHandler extends TableController {

    /**
     * Read in the constructor to pick the row that starts checked; later changes to it are not
     * followed in this class.
     */
    public final LiveData<SearchTimeFilter> initValue;
    public final Function1<SearchTimeFilter, Unit> onSelected;

    /**
     * Binding a row counts as selecting it. Every row's enabled flag is set to whether it equals
     * the bound row, so only the bound row stays on.
     */
    @Override
    public void bindItem(TableRow tableRow, View view, boolean z) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tableRow, "item");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "onView");
        super.bindItem(tableRow, view, z);
        Iterable rows = this.getItems();
        if (rows != null) {
            Iterator iterator = rows.iterator();

            while (iterator.hasNext()) {
                TableRow row = (TableRow) iterator.next();
                row.enabled.set(kotlin.jvm.internal.Intrinsics.areEqual(row, tableRow));
            }

        }

        // The row's tag is the filter's apiValue, so looking the tag up maps the row back to its
        // filter. The cast assumes every row is a BaseCheckItem, which is how the constructor
        // builds them.
        String code = ((BaseCheckItem) tableRow).option.tag;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "str");
        SearchTimeFilter[] filters = SearchTimeFilter.values();
        int length = filters.length;

        SearchTimeFilter selectedFilter = null;
        for (int i = 0; i < length; ++i) {
            SearchTimeFilter filter = filters[i];
            if (kotlin.jvm.internal.Intrinsics.areEqual(filter.apiValue, code)) {
                selectedFilter = filter;
                break;
            }
        }

        // A tag that matches no filter reports nothing. ANY is passed on as null, mirroring the
        // constructor, where a null initial value checks the ANY row.
        if (selectedFilter != null) {
            if (selectedFilter == SearchTimeFilter.ANY) {
                this.onSelected.invoke(null);
            } else {
                this.onSelected.invoke(selectedFilter);
            }
        }
    }

    public ModeSelectionHandler(RootContext context, LiveData<SearchTimeFilter> initValue, Function1<? super SearchTimeFilter, Unit> onSelected) {
        super(null, context);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(initValue, "initValue");
        this.initValue = initValue;
        this.onSelected = (Function1<SearchTimeFilter, Unit>) onSelected;
        // One row per time filter, its tag the filter's API value; the chosen one (ANY while none is) starts checked.
        java.util.List<TableRow> rows = new java.util.ArrayList<>();
        for (SearchTimeFilter filter : SearchTimeFilter.values()) {
            rows.add(new BaseCheckItem(null, null, new app.settings.PreferenceOption(filter.apiValue, filter.toLabel(getStrings()), filter.apiValue),
                filter == (initValue.getValue() == null ? SearchTimeFilter.ANY : initValue.getValue()), this, null));
        }
        // All rows go into a single TableSection owned by this controller, published through
        // setValueSafely.
        app.ui.LiveDataUtilsKt.setValueSafely(itemsMutable, kotlin.collections.CollectionsKt.listOf(new app.table.TableSection(rows, null, null, null, this)));
    }
}
