package app.table;

import android.view.View;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.j0_2;
import app.context.RootContext;
import app.i18n.Translator;
import app.style.Theme;
import app.ui.SingleLiveEvent;
import di.h_2;
import di.i_2;
import e6.t2_2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import qh.n_2;

/**
 * Base controller holding the sections of a table as LiveData; subclasses fill itemsMutable.
 */
public class TableController {

    public final RootContext context;
    public final String tableId;

    public final Theme theme;

    public final Translator getStrings() {
        return this.context.getStrings();
    }
    public TableController(String tableId, RootContext context){
        this.tableId = tableId;
        this.context = context;
        // Theme is always read from the "main" remote config entry.
        this.theme = Theme.factory.fromRemoteConfig("main",context.getComponentRegistry());
        // items and itemsMutable point to the same LiveData, so writes to itemsMutable reach
        // observers of items.
        this.items = this.itemsMutable = new j0_2<>();
    }
    public final String localizedTitle(){
        String id = this.tableId;
        // A null table id gives a null title instead of a lookup.
        return id == null ? null : this.getStrings().localize(id);
    }


    /**
     * Default-argument helper: bit 4 in mask sets process to false.
     */
    public static void bindItem$default(TableController controller, TableRow item, View onView, boolean process, int mask, Object marker) {
        if((mask & 4) != 0) {
            process = false;
        }
        controller.bindItem(item, onView, process);
    }

    public void  bindItem(TableRow item, View onView, boolean process){
        h_2.e(item, "item");
        h_2.e(onView, "onView");
    }

    public LiveData<List<TableSection>> getItemsData(){
        return this.items;
    }
    public j0_2<List<TableSection>> itemsMutable;
    public final LiveData<List<TableSection>> items;

    /**
     * Flattens all sections into one row list in section order; returns null, not an empty list,
     * when no sections are set.
     */
    public final List<TableRow> getItems(){
        List<TableSection> sections = (List) this.getItemsData().getValue();
        ArrayList rows = null;
        if(sections != null) {
            rows = new ArrayList();
            Iterator iterator = sections.iterator();

            while(iterator.hasNext()) {
                TableSection section = (TableSection)iterator.next();
                rh.m_2.u0(rows, section.items);
            }
        }
        return rows;
    }
    /**
     * Returns the first section containing the row, or null when none does or no sections are set.
     */
    public final TableSection findItem(TableRow item) {
        List<TableSection> sections = (List) this.getItemsData().getValue();
        TableSection findingItem = null;
        if(sections != null) {
            Iterator iterator = sections.iterator();

            while(iterator.hasNext()) {
                Object next = iterator.next();
                TableSection section = (TableSection)next;
                if(section.items.contains(item)) {
                    findingItem = (TableSection)next;
                    break;
                }
            }
        }
        return findingItem;
    }


    public final j0_2<Boolean> loading = new j0_2<>(false);
    public final SingleLiveEvent<Integer> events = new SingleLiveEvent();

    /**
     * Style is built on first access and reused afterwards.
     */
    public final qh.d_2 styleLazy = t2_2.z(new TableController.StyleProvider());
    public TableStyle getStyle() {
        return (TableStyle) this.styleLazy.getValue();
    }

    /**
     * Does nothing in this class and returns at once.
     */
    public Object refresh(uh.d_2<? super n_2> continuation){
        return n_2.a;
    }

    private class StyleProvider extends i_2 implements ci.a_2 {

        @Override
        public Object invoke() {
            return new TableStyle(TableController.this.context, (Map)null);
        }

        StyleProvider() {
            super(0);
        }

    }
}
