/*
 * Binds a settings view model to a coordinator layout that holds a table and an included
 * collapsing navbar. The table's sections come from a LiveData observed as local field 0. An
 * emission sets bit 0x1, a new view model sets 0x2, and invalidateAll sets 0x4. executeBindings
 * registers the LiveData again and refreshes the sections on any bit. It changes the background
 * and the navbar's view model only on 0x6, and always runs the included binding's pending work at
 * the end.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.settings.SettingsTable;
import app.settings.SettingsViewModel2;
import app.table.TableSection;
import app.table.TableStyle;

import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

public class CollapsingTableBinding3 extends BaseCoordinatorBinding {
    /**
     * Three binding slots: slot 0 includes default_collapsing_navbar at slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    public final AppBarBinding2 collapsingNavbar;
    public long mDirtyFlags;
    public final TableView tableView;
    static {
        sIncludes.setIncludes(0, new String[]{"default_collapsing_navbar"}, new int[]{2}, new int[]{R.layout.default_collapsing_navbar});
    }

    public CollapsingTableBinding3(DataBindingComponent viewModel, View view) {
        this(viewModel, view, mapBindings(viewModel, view, 3, sIncludes, null));
    }

    private CollapsingTableBinding3(DataBindingComponent viewModel, View view, Object[] bindings) {
        // Local field count 1 reserves the slot used for the sections LiveData.
        super(viewModel, view, 1, (CoordinatorLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.coordinatorRoot.setTag(null);
        this.collapsingNavbar = (AppBarBinding2) bindings[2];
        AppBarBinding2 viewModel2 = this.collapsingNavbar;
        if (viewModel2 != null) {
            // Registers the navbar as a child binding of this one.
            setContainedBinding(viewModel2);
        }
        this.tableView = (TableView) bindings[1];
        this.tableView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind refreshes the whole tree.
        this.collapsingNavbar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the navbar binding uses the same lifecycle owner as this one.
        collapsingNavbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the navbar also counts, because executeBindings runs it.
        if (collapsingNavbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and any other id returns false.
        if (2 == variableId) {
            setViewModel((SettingsViewModel2) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SettingsViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int field, Object obj2, int fieldId) {
        // Only local field 0, the sections LiveData, is observed, and any other field id is
        // ignored.
        return field != 0 ? false : onChangeTableSectionsList((LiveData) obj2, fieldId);
    }
    private boolean onChangeTableSectionsList(LiveData<List<TableSection>> tableSectionsList, int fieldId) {
        // Field id 0 means the LiveData value changed. It marks 0x1, so the next executeBindings
        // refreshes the sections.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TableStyle tableStyle = null;
        int backgroundColor = 0;
        List<TableSection> tableSections = null;
        SettingsTable settingsTable = null;

        final SettingsViewModel2 viewModel = this.viewModel;
        long tableDirtyFlags = dirtyFlags & 0x7L;

        // Example: a LiveData emission sets only 0x1, so the sections are read and set again while
        // the style lookup and the background are skipped.
        if (tableDirtyFlags != 0) {
            if (viewModel != null) {settingsTable = viewModel.getPreferences();}

            LiveData<List<TableSection>> tableSectionsList = null;
            if (settingsTable != null) {
                tableSectionsList = settingsTable.items;
            }
            // Moves the observation to the current items LiveData, or drops it when that is null,
            // so emissions from an earlier settings table no longer mark this binding dirty.
            updateLiveDataRegistration(0, tableSectionsList);
            if (tableSectionsList != null) {tableSections = tableSectionsList.getValue();}
            if ((dirtyFlags & 0x6L) != 0) {
                if (settingsTable != null) {tableStyle = settingsTable.getStyle();}
                if (tableStyle != null) {backgroundColor = tableStyle.getBackgroundColor();}
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            collapsingNavbar.setViewModel(viewModel);
            // With no style the color stays 0, which gives a transparent background.
            tableView.setBackground(new ColorDrawable(backgroundColor));
        }

        if (tableDirtyFlags != 0) {tableView.setSections(tableSections);}

        // Runs the navbar's pending bindings after this binding has pushed the view model into it.
        executeBindingsOn(collapsingNavbar);
    }

}
