/*
 * Runs the last-seen update in a nested coroutine scope that waits for its children.
 */
package app.feed

import app.article.Message2
import kotlinx.coroutines.coroutineScope

internal suspend fun ConversationViewModel.updateLastSeenDateCoroutine(
    conversation: Message2
) = coroutineScope { updateLastSeenDateInnerCoroutine(conversation) }
