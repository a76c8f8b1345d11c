/*
 * Base for a table screen. It holds the table id, the root context and a theme read from the
 * "main" remote config entry, and it exposes the table's sections as LiveData backed by
 * itemsMutable, which subclasses fill. getItems flattens all sections into one row list, and
 * findItem returns the first section that contains a given row; both read the current value and
 * return null while no sections are set. A loading flag starting at false, a single-shot integer
 * event stream and a lazily built TableStyle make up the rest of the shared state, and bindItem
 * and refresh do nothing at this level.
 */
package app.table;

import android.view.View;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import app.context.RootContext;
import app.i18n.Translator;
import app.style.Theme;
import app.ui.SingleLiveEvent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Unit;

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
        this.theme = Theme.Companion.fromRemoteConfig("main",context.getAppConfig());
        // items and itemsMutable refer to the same LiveData, so anything set through itemsMutable
        // is what getItemsData and items observers see.
        this.items = this.itemsMutable = new MutableLiveData<>();
    }
    public final String localizedTitle(){
        String id = this.tableId;
        // A null table id gives a null title instead of a lookup.
        return id == null ? null : this.getStrings().lookupProject(id);
    }


    /**
     * Default-argument helper: when bit value 4 is set in mask, process is treated as omitted and
     * becomes false. The marker argument is ignored.
     */
    public static void bindItem$default(TableController controller, TableRow item, View onView, boolean process, int mask, Object marker) {
        if((mask & 4) != 0) {
            process = false;
        }
        controller.bindItem(item, onView, process);
    }

    /**
     * The base version only rejects null arguments and does nothing else.
     */
    public void  bindItem(TableRow item, View onView, boolean process){
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(onView, "onView");
    }

    public LiveData<List<TableSection>> getItemsData(){
        return this.items;
    }
    public MutableLiveData<List<TableSection>> itemsMutable;
    public final LiveData<List<TableSection>> items;

    public final List<TableRow> getItems(){
        List<TableSection> sections = (List) this.getItemsData().getValue();
        ArrayList rows = null;
        if(sections != null) {
            rows = new ArrayList();
            Iterator iterator = sections.iterator();

            while(iterator.hasNext()) {
                TableSection section = (TableSection)iterator.next();
                // Rows keep section order and their order within each section; for example,
                // sections of 2 and 3 rows give a 5-row list. Sections with no rows add nothing,
                // so an empty list means the sections hold no rows.
                kotlin.collections.CollectionsKt.addAll(rows, section.getItems());
            }
        }
        return rows;
    }
    public final TableSection findItem(TableRow item) {
        List<TableSection> sections = (List) this.getItemsData().getValue();
        TableSection findingItem = null;
        if(sections != null) {
            Iterator iterator = sections.iterator();

            while(iterator.hasNext()) {
                Object next = iterator.next();
                TableSection section = (TableSection)next;
                // contains uses the rows' equals, and the loop stops at the first match, so a row
                // present in two sections resolves to the earlier section.
                if(section.getItems().contains(item)) {
                    findingItem = (TableSection)next;
                    break;
                }
            }
        }
        return findingItem;
    }


    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final SingleLiveEvent<Integer> events = new SingleLiveEvent();

    /**
     * The style is built on the first getStyle call from the controller's context with no style
     * map, and the same instance is returned afterwards.
     */
    public final kotlin.Lazy styleLazy = LazyKt.lazy(new TableController.StyleProvider());
    public TableStyle getStyle() {
        return (TableStyle) this.styleLazy.getValue();
    }

    /**
     * The base version does no work and returns Unit at once, without suspending.
     */
    public Object refresh(kotlin.coroutines.Continuation<? super Unit> continuation){
        return Unit.INSTANCE;
    }

    private class StyleProvider extends Lambda implements kotlin.jvm.functions.Function0 {

        @Override
        public Object invoke() {
            return new TableStyle(TableController.this.context, (Map)null);
        }

        StyleProvider() {
            super(0);
        }

    }
}
