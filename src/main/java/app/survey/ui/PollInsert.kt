/*
 * Models a poll insert whose data is the first entry of the form's questions. The answers, text
 * and title getters all read from that entry and return null when it is missing. votePercentage
 * works out one answer's share of all votes, and submit records a chosen response as a form
 * analytics event.
 */
package app.survey.ui

import analytics.AnalyticsEventData
import app.context.ScreenContext
import app.ui.action.CellItem
import json.getJsonValue
import java.util.TimeZone

class PollInsert(json: Map<String, Any?>, context: ScreenContext) : FormModel("inserts", json, context) {
    override fun getType(): FormType = FormType.POLL

    val pollData: Map<String, Any?>?
        get() = questions?.firstOrNull()

    @Suppress("UNCHECKED_CAST", "MemberVisibilityCanBePrivate")
    val answers: List<Map<String, Any?>>?
        get() {
            val pollData = pollData ?: return null
            // Worked out again on every read, since nothing here caches it.
            return (pollData.getJsonValue("answers").asType(List::class.java, false) as List<Map<String, Any?>>?)
        }

    val text: String?
        get() {
            val pollData = pollData ?: return null
            return (pollData.getJsonValue("text").asType(String::class.java, false))
        }

    override fun createItem(): CellItem {
        return PollCell(this, context)
    }

    val pollTitle: String?
        get() {
            val pollData = pollData ?: return null
            return (pollData.getJsonValue("title").asType(String::class.java, false))
        }

    fun votePercentage(questionId: Int): Double {
        val selectedAnswer = answers?.firstOrNull { answer ->
            val id = answer.getJsonValue("id").asType(Double::class.java, false)
            // Ids are read as Double and then truncated, so an id of 2.0 matches questionId 2.
            id?.toInt() == questionId
        }
        val selectedAnswerVotes = selectedAnswer?.getJsonValue("votes")?.asType(Double::class.java, false)?.toInt() ?: 0
        var totalVotes = 0
        answers?.forEach {
            totalVotes += it.getJsonValue("votes").asType(Double::class.java, false)?.toInt() ?: 0
        }
        // For example, 3 votes out of 10 gives 0.3, while a missing answer or no votes at all
        // gives 0.0 instead of dividing by zero.
        return if (selectedAnswerVotes <= 0 || totalVotes <= 0) 0.0 else {
            selectedAnswerVotes / totalVotes.toDouble()
        }
    }

    suspend fun submit(question: Int) {
        // Nothing is recorded when the poll data has no id.
        pollData?.getJsonValue("id")?.asType(Double::class.java, false)?.toInt()?.let { questionId ->
            val responses = """
      "formId": $insertId,
       "responses": [{
        "id": $questionId,
        "response": $question,
        "type": 3
       }]
    """.trimIndent()
            context.analytics.add(AnalyticsEventData(0, """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "form",
    "online": "{online}",
${responses.prependIndent("    ")}
  }
""".trimIndent()), true)
        }
    }
}
