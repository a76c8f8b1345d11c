/*
 * Shows the debug table: the view model's debug model supplies a LiveData of sections and a style.
 * executeBindings pushes the sections and the style's background colour into the TableView and
 * passes the view model on to the included navbar binding. Setters and LiveData changes only set
 * dirty bits and request a rebind. The bits decide which parts are redone, and the navbar's own
 * pending work runs last.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.debug.AppDebugTable;
import app.debug.AppDebugViewModel;
import app.table.TableSection;
import app.table.TableStyle;

import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

/**
 * Binding of fragment_app_debug: the debug view model's table (its rows: user id, user name, buttons) under the
 * collapsing navbar, which shows the view model's top bar. Bit 0x1 is the sections LiveData, 0x2 the view model,
 * 0x4 is set by invalidateAll.
 */
public class FragmentAppDebugBinding extends CoordinatorBinding {
    /**
     * 3 is the number of bound views: root, table view and included navbar.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    public final AppBarBinding2 collapsingNavbar;
    public final TableView tableView;
    public long mDirtyFlags = -1L;

    static {
        // The navbar layout is included under view 0 and takes binding slot 2, which the
        // constructor reads back.
        sIncludes.setIncludes(0, new String[]{"default_collapsing_navbar"}, new int[]{2}, new int[]{R.layout.default_collapsing_navbar});
    }

    public FragmentAppDebugBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private FragmentAppDebugBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the sections LiveData, observed in slot 0.
        super(bindingComponent, root, 1, (CoordinatorLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.collapsingNavbar = (AppBarBinding2) bindings[2];
        // Makes the navbar a child of this binding, so its rebind requests are routed through this
        // one.
        setContainedBinding(this.collapsingNavbar);
        this.tableView = (TableView) bindings[1];
        this.tableView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The included navbar is invalidated too, so a full invalidate redraws it as well.
        collapsingNavbar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The navbar gets the same owner, so its LiveData observers follow the same lifecycle.
        collapsingNavbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the navbar also counts as pending for this binding.
        return collapsingNavbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (2 == variableId) {
            setViewModel((AppDebugViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AppDebugViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of the LiveData in slot 0 counts; it sets 0x1, so the next pass re-reads
        // the sections.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AppDebugViewModel viewModel = this.viewModel;
        AppDebugTable table = viewModel != null ? viewModel.getDebugModel() : null;
        List<TableSection> sections = null;
        // Stays 0 when there is no table or style, which gives a fully transparent ColorDrawable.
        int backgroundColor = 0;
        // Example: a new view model sets 0x2, so this block re-registers the LiveData and reads
        // both sections and colour. A LiveData change sets only 0x1, so the sections are re-read
        // while the colour and navbar steps are skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<List<TableSection>> items = table != null ? table.items : null;
            // Registering in slot 0 replaces any LiveData observed for a previous view model; a
            // null table observes nothing.
            updateLiveDataRegistration(0, items);
            if (items != null) {
                sections = items.getValue();
            }
            if ((dirtyFlags & 0x6L) != 0 && table != null) {
                TableStyle style = table.getStyle();
                if (style != null) {
                    backgroundColor = style.getBackgroundColor();
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            collapsingNavbar.setViewModel(viewModel);
            tableView.setBackground(new ColorDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            tableView.setSections(sections);
        }
        // Runs last so that the navbar binds with the view model passed to it above.
        executeBindingsOn(collapsingNavbar);
    }
}
