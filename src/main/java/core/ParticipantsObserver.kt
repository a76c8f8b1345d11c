/*
 * Stores each non-null query in the fragment's groupName and scrolls the grid to row 0 when the
 * query differs from the stored one.
 */
package core

import androidx.lifecycle.Observer
import app.databinding.SearchGridBinding3
import com.renmetix.androidcore.content.messenger.conversations.group.edit.AddGroupConversationParticipantsFragment

/**
 * Observes the participant search query: when a new query replaces an earlier one the grid goes
 * back to its top row; the first emission leaves the position unchanged.
 */
class ParticipantsObserver(
  private val fragment: AddGroupConversationParticipantsFragment,
  private val binding: SearchGridBinding3
) : Observer<String?> {

  override fun onChanged(value: String?) {
    // Null values are ignored.
    value ?: return
    // Example: null then "an" only stores, "an" then "ann" scrolls, and "ann" again does nothing.
    if (fragment.groupName != null && fragment.groupName != value) {
      binding.pagedGridView.scrollToPosition(0)
    }
    fragment.groupName = value
  }
}
