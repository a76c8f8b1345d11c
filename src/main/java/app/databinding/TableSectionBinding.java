/*
 * Abstract binding base for a table section layout, holding its container layout, its section view
 * and the table variable that setTable binds.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.table.TableSection;

import com.renmetix.androidcore.engine.table.TableSectionView;

public abstract class TableSectionBinding extends ViewDataBinding {
  public final LinearLayout containerLayout;

  public final TableSectionView sectionView;

  public TableSection table;

  public TableSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, TableSectionView sectionView) {
    // The local field count tells the base class how many observables a subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.sectionView = sectionView;
  }

  public abstract void setTable(TableSection table);
}
