/*
 * Stores each non-null query in the fragment's recipientName and scrolls the grid to row 0 when it
 * differs from the stored one.
 */
package core

import androidx.lifecycle.Observer
import app.databinding.SearchGridBinding
import com.renmetix.androidcore.content.messenger.conversations.personal.NewPersonalConversationFragment

/**
 * Observes the recipient search query: when a new query replaces an earlier one the grid goes back
 * to its top row; the first emission leaves the position unchanged.
 */
class PersonalConversationObserver(
  private val fragment: NewPersonalConversationFragment,
  private val binding: SearchGridBinding
) : Observer<String?> {

  override fun onChanged(value: String?) {
    // Null values are ignored.
    value ?: return
    // Example: null then "jo" only stores, "jo" then "joe" scrolls, and "joe" again does nothing.
    if (fragment.recipientName != null && fragment.recipientName != value) {
      binding.pagedGrid.scrollToPosition(0)
    }
    fragment.recipientName = value
  }
}
