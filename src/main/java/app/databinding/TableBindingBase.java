/*
 * Abstract base for the notification center's data binding. It holds the root coordinator, a
 * content frame, a table view and a swipe-refresh layout, and leaves binding a
 * NotificationCenterViewModel to subclasses through setViewModel. The static inflate creates the
 * concrete binding from the fragment_notification_center layout using the default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmetix.androidcore.engine.table.TableView;

import notifications.NotificationCenterViewModel;

public abstract class TableBindingBase
  extends ViewDataBinding
{
  public static final int NO_ID = 0;
  public final FrameLayout contentFrame;
  public final CoordinatorLayout rootLayout;
  public final TableView tableView;
  public final SwipeRefreshLayout swipeRefresh;
  public NotificationCenterViewModel viewModel;
  
  public TableBindingBase(Object bindingComponent, View view, int localFieldCount, CoordinatorLayout rootLayout, FrameLayout contentFrame, TableView tableView, SwipeRefreshLayout swipeRefresh)
  {
    super(bindingComponent, view, localFieldCount);
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
    this.tableView = tableView;
    this.swipeRefresh = swipeRefresh;
  }
  
  public abstract void setViewModel(NotificationCenterViewModel viewModel);

  /**
   * With attachToRoot false, the inflated view is not added to root, and root only supplies layout
   * parameters, as with LayoutInflater.
   */
  public static TableBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TableBindingBase>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_notification_center, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
