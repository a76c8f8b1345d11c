/*
 * Scrolls a target to a fixed position when run, and the constructor overload picks the target
 * type and kind. A PagedListBinding gets a smooth scroll of its gridView, a BaseScreenBinding an
 * immediate jump of its rowsView, and a PagedRowsView an immediate jump of itself.
 */
package app.comments;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.androidcore.grid.PagedRowsView;

import app.databinding.BaseScreenBinding;
import app.databinding.PagedListBinding;

/**
 * Runnable that scrolls a list to the given position.
 */
public final class ScrollRunnable implements Runnable {
  public final int kind;
  /**
   * Held as Object and cast back in run according to kind, so kind and target type must match as
   * the constructors set them.
   */
  public final Object target;
  public final int position;

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          PagedListBinding binding = (PagedListBinding) target;
          binding.gridView.smoothScrollToPosition(position);
          return;
        }
      case 1:
        {
          BaseScreenBinding binding = (BaseScreenBinding) target;
          binding.rowsView.scrollToPosition(position);
          return;
        }
      default:
        {
          RecyclerView view = (PagedRowsView) target;
          view.scrollToPosition(position);
          return;
        }
    }
  }

  public ScrollRunnable(PagedRowsView target, int position) {
    kind = 2;
    this.target = target;
    this.position = position;
  }

  public ScrollRunnable(PagedListBinding target, int position) {
    kind = 0;
    this.target = target;
    this.position = position;
  }

  public ScrollRunnable(BaseScreenBinding target, int position) {
    kind = 1;
    this.target = target;
    this.position = position;
  }
}
