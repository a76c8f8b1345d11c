/*
 * Holds the translated texts of a simple alert, plus presets for common cases. create turns
 * UiStringKey values into strings through the Translator when the object is built, so an
 * AlertParams carries only plain strings. Each named factory calls create with a fixed title and
 * message key and the default OK confirm, and leaves cancel null.
 */
package alerts

import app.i18n.Translator
import app.i18n.UiStringKey

data class AlertParams(
    val title: String,
    val message: String,
    val confirm: String,
    val cancel: String? = null,
    val confirmIsDestructive: Boolean = false
) {
    companion object {
        /**
         * cancel is translated only when a key is given; a null key keeps cancel null.
         * confirmIsDestructive is never set here and stays false.
         */
        fun create(
            localize: Translator,
            title: UiStringKey,
            message: UiStringKey,
            confirm: UiStringKey = UiStringKey.OK,
            cancel: UiStringKey? = null
        ) = AlertParams(
            title = localize.translate(title),
            message = localize.translate(message),
            confirm = localize.translate(confirm),
            cancel = cancel?.let { localize.translate(it) }
        )

        fun unknownError(localize: Translator) = create(
            localize = localize,
            title = UiStringKey.UNKNOWN_ERROR_TITLE,
            message = UiStringKey.UNKNOWN_ERROR_MESSAGE
        )

        fun articleNotFound(localize: Translator) = create(
            localize = localize,
            title = UiStringKey.ARTICLE_NOT_FOUND_TITLE,
            message = UiStringKey.ARTICLE_NOT_FOUND_MESSAGE
        )

        fun commentStoredNotSynced(localize: Translator) = create(
            localize = localize,
            title = UiStringKey.COMMENT_STORED_BUT_NOT_SYNCED_TITLE,
            message = UiStringKey.COMMENT_STORED_BUT_NOT_SYNCED_MESSAGE
        )

        /**
         * Reuses the thanks title but pairs it with the already-filled message.
         */
        fun formAlreadyFilled(localize: Translator) = create(
            localize = localize,
            title = UiStringKey.FORM_THANKS_TITLE,
            message = UiStringKey.FORM_ALREADY_FILLED_IN_MESSAGE
        )

        fun formThanks(localize: Translator) = create(
            localize = localize,
            title = UiStringKey.FORM_THANKS_TITLE,
            message = UiStringKey.FORM_THANKS_MESSAGE
        )
    }
}
