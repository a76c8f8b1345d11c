/*
 * Remembers the id of the last conversation it was given. When a different one arrives while the
 * messenger fragment is still added, it flags the paged rows so that their next update is marked
 * pending.
 */
package core

import androidx.lifecycle.Observer
import app.article.Conversation2
import app.databinding.ContainerBinding
import com.renmetix.androidcore.content.messenger.MessengerFragment

/**
 * Observes the latest conversation (the one with the newest message) for the messenger list:
 * when another conversation becomes the latest, the list's next update scrolls back to the top
 * so the re-ordered row is in view, as MagazineArticleObserver refreshes the magazine grid.
 * Written from its caller (MessengerFragment).
 */
class CurrentConversationObserver(
    private val fragment: MessengerFragment,
    private val binding: ContainerBinding
) : Observer<Conversation2?> {

    /**
     * Stays null until the first non-null emission, so the first conversation only records its id.
     * Example: ids a, a, b flag once, on b.
     */
    private var latestId: String? = null

    override fun onChanged(value: Conversation2?) {
        // Null (no conversations) changes nothing; the same conversation staying latest keeps the
        // scroll position.
        value ?: return
        if (latestId != null && latestId != value.id && fragment.isAdded) {
            binding.content.pagedRows.setPendingUpdate(true)
        }
        latestId = value.id
    }
}
