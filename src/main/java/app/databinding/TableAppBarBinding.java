/*
 * Abstract base for a generated binding of an app bar holding a toolbar, a background view and a
 * table view, with a NewGroupConversationViewModel variable that subclasses store through
 * setAppBarModel. Static inflate methods build the binding from the
 * fragment_new_group_conversation_properties layout.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.newgroup.NewGroupConversationViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.engine.table.TableView;

/**
 * Base binding for an app bar with a toolbar, backgroundView and table view, bound to a SearchViewModel
 * header model.
 */
public abstract class TableAppBarBinding extends ViewDataBinding {

    /**
     * Stores the four views as given and passes localFieldCount on to ViewDataBinding.
     */
    public TableAppBarBinding(Object bindingComponent, View rootView, final int localFieldCount
            , AppBarLayout appBarLayout, View backgroundView, Toolbar toolbar, TableView sectionsView
            ) {
        super(bindingComponent, rootView, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.backgroundView = backgroundView;
        this.toolbar = toolbar;
        this.sectionsView = sectionsView;
    }

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TableView sectionsView;

    @Nullable
    public NewGroupConversationViewModel viewModel;

    public static final int layoutId = 0;

    /**
     * Implemented by the concrete binding, which assigns viewModel.
     */
    public abstract void setAppBarModel(@Nullable NewGroupConversationViewModel viewModel);

    public static TableAppBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set for DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TableAppBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout into root and returns the binding created for it.
        return ViewDataBinding.<TableAppBarBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_new_group_conversation_properties, root, attachToRoot, component);
    }
}
