/*
 * Abstract binding for the edit-group properties layout. It holds the layout's coordinator and
 * table view, and its static inflate helpers create the concrete binding through the data binding
 * library.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.messenger.groupedit.EditGroupPropertiesViewModel;

import com.renmetix.androidcore.engine.table.TableView;

public abstract class TableViewBinding extends ViewDataBinding {

    /**
     * fieldCount is passed on to ViewDataBinding, and the two views are stored in final fields.
     */
    public TableViewBinding(Object bindings, View view, int fieldCount, CoordinatorLayout item, TableView item2) {
        super(bindings, view, fieldCount);
        this.coordinator = item;
        this.tableView = item2;
    }

    public abstract void setViewModel(EditGroupPropertiesViewModel value);

    public final CoordinatorLayout coordinator;
    public EditGroupPropertiesViewModel viewModel;
    public final TableView tableView;
    public static final int NO_ID = 0;

    

    /**
     * Uses the DataBindingComponent registered as default with DataBindingUtil.
     */
    public static TableViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates fragment_edit_group_conversation_properties into root, attaching it only when
     * attachToRoot is true, and returns the binding created for that layout.
     */
    public static TableViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<TableViewBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_edit_group_conversation_properties, root, attachToRoot, component);
    }
}
