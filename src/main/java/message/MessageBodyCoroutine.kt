/*
 * Emits a message cell's trimmed text into LiveData, and emits nothing when the text is null or
 * blank.
 */
package message

import androidx.lifecycle.LiveDataScope

suspend fun LiveDataScope<String>.loadMessageBody(m:MessageCellItem) {
    val s=m.message.getMessageText(m.conversationContext.database, m.conversationContext.strings,m.user)
    if (!s.isNullOrBlank()) {
        emit(s.trim())
    }
}
