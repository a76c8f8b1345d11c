/*
 * Flags the master-detail grid for a pending update whenever the fragment's view model reports
 * that the observed row id was newly inserted.
 */
package core

import androidx.lifecycle.Observer
import app.databinding.FragmentHostBinding2
import com.renmetix.androidcore.content.masterdetail.MasterDetailFragment

class MasterDetailArticleObserver(
  private val fragment: MasterDetailFragment,
  private val binding: FragmentHostBinding2
) : Observer<Long?> {

  override fun onChanged(value: Long?) {
    // Null values are ignored.
    value ?: return
    // A new row makes the next cells update scroll the list back to the top.
    if (fragment.viewModel.wasNewRowInserted(value))
      binding.contentHost.gridView.setPendingUpdate(true)
  }
}
