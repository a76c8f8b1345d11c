/*
 * Base for the sections screen's data binding. The generated subclass hands its coordinator
 * layout, root constraint layout and table view to the constructor, which keeps them in public
 * fields. The subclass also implements setModel to bind an EditPostViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.edit.EditPostViewModel;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.renmetix.androidcore.engine.table.TableView;

/**
 * Base of SectionsBinding: each constructor stores the views that its binding hands over
 * (the int variant, where given, tells bindings with the same views apart).
 */
public abstract class SectionsBaseBinding extends ViewDataBinding {
    public CoordinatorLayout coordinatorLayout;
    public ConstraintLayout rootLayout;
    public TableView sectionsView;
    /**
     * No constructor here assigns it, so it stays null until something else sets it.
     */
    public EditPostViewModel model;

    /**
     * Passes the binding plumbing to ViewDataBinding first, then stores the three views in the
     * order they are given.
     */
    public SectionsBaseBinding(Object bindingComponent, View root, int localFieldCount, CoordinatorLayout view1, ConstraintLayout view2, TableView view3) {
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = view1;
        this.rootLayout = view2;
        this.sectionsView = view3;
    }

    public abstract void setModel(EditPostViewModel model);
}
