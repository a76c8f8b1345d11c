package app.feed

import kotlinx.coroutines.CoroutineScope

/**
 * The send started by the send button (MessengerBinding launches it in the view model scope).
 */
class SendMessageCoroutine(
    private val viewModel: ConversationViewModel,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.sendMessageInnerCoroutine(text)
}
