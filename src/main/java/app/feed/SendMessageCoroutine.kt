package app.feed

import kotlinx.coroutines.coroutineScope

/**
 * Wraps the send in its own scope so it suspends until any child work finishes.
 */
internal suspend fun ConversationViewModel.sendMessageCoroutine(
    text: String,
) = coroutineScope { sendMessageInnerCoroutine(text) }
