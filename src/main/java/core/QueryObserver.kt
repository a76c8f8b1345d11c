/*
 * Stores each non-null query in the fragment's query field and scrolls the list to row 0 when it
 * differs from the stored one.
 */
package core

import androidx.lifecycle.Observer
import app.databinding.FragmentContainerBinding
import com.renmetix.androidcore.content.obvavex.birthdays.BirthdaysFragment

/**
 * Observes the birthdays search query: when a new query replaces an earlier one the list goes back
 * to its top row (as the people finder does); the first emission leaves the position unchanged.
 */
class QueryObserver(
  private val fragment: BirthdaysFragment,
  private val binding: FragmentContainerBinding
) : Observer<String?> {

  override fun onChanged(value: String?) {
    // Null values are ignored.
    value ?: return
    // Example: null then "m" only stores, "m" then "ma" scrolls, and a repeated "ma" does nothing.
    if (fragment.query != null && fragment.query != value) {
      binding.containerHeader.rowsView.scrollToPosition(0)
    }
    fragment.query = value
  }
}
