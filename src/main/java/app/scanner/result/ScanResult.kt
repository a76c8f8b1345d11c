/*
 * Turns a parsed JSON map into one concrete ScanResult, or into null when the map lacks a usable
 * id or type. create reads id, type, title and text from the map and then picks the subclass by
 * ScanResultType. Each subclass receives the raw map and the screen context, and only RESULTS also
 * gets the quiz form and the id map.
 */
package app.scanner.result

import app.context.ScreenContext
import app.survey.ui.QuizForm
import json.getJsonValue

abstract class ScanResult internal constructor(
    @JvmField val id: Int,
    @JvmField val type: ScanResultType,
    @JvmField val title: String?,
    @JvmField val text: String?,
    @JvmField val data: Map<String, Any?>,
    @JvmField val context: ScreenContext,
) {
    abstract fun kind(): Int

    companion object Factory {
        fun create(
            data: Map<String, Any?>,
            type: ScanResultType? = null,
            context: ScreenContext,
            quizForm: QuizForm? = null,
            idMap: Map<Int, Int>? = null,
        ): ScanResult? {
            // The id is read as a number and truncated, so 3.0 and 3.7 both become 3; a missing or
            // non-numeric id returns null.
            val messageId = data.getJsonValue("id").asDouble()?.toInt() ?: return null

            // Without an explicit type, the numeric "type" entry selects it
            val messageType = type ?: ScanResultType.entries.find {
                // The map's type is truncated the same way before comparing, and create returns
                // null when no typeId matches.
                it.typeId == data.getJsonValue("type").asDouble()?.toInt()
            } ?: return null

            val messageTitle = data.getJsonValue("title").asType(String::class.java, true)

            val messageText = data.getJsonValue("text").asType(String::class.java, true)

            // The when is exhaustive over the enum, so a new ScanResultType needs a branch here.
            return when (messageType) {
                ScanResultType.TEXT -> ValidScanResult(
                    messageId, messageType, messageTitle, messageText, data, context,
                )
                ScanResultType.QUESTION -> QuizScreenViewModel(
                    messageId, messageType, messageTitle, messageText, data, context,
                )
                ScanResultType.OPTIN -> ExpiredScanResult(
                    messageId, messageType, messageTitle, messageText, data, context,
                )
                ScanResultType.RESULTS -> ExtendedScanResult(
                    messageId, messageType, messageTitle, messageText, data, context,
                    quizForm, idMap,
                )
            }
        }
    }
}
