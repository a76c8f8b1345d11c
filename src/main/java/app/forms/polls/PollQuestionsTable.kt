/*
 * Shows a poll as a single table section in one of two modes: tappable answer buttons, or result
 * rows with each answer's vote percentage. The constructor picks the mode from
 * `poll.isAlreadyCompleted` and then records a page view on the IO dispatcher. Tapping an answer
 * starts `SubmitAnswerAction` through `DelayedClickAction`. In result mode, a "vote again" button
 * appears only while `poll.canSubmit()` holds, and it switches back to buttons through
 * `HideClickAction`. `poll` is a `var` so a submit can swap in a newer copy before the table is
 * rebuilt.
 */
package app.forms.polls

import com.renmetix.androidcore.engine.analytics.AnalyticsContentType
import analytics.AnalyticsEventBuilder
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import analytics.PageViewEvent
import analytics.PageViewEventData
import app.i18n.UiStringKey
import app.table.Keyed
import app.table.TableController
import app.table.TableSection
import app.ui.table.ButtonItem
import items.ProgressItem
import android.view.View
import app.context.ScreenContext
import app.survey.ui.PollInsert
import app.ui.setValueSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import json.getAs
import json.getJsonValue
import app.table.TableStyle

class PollQuestionsTable(var poll: PollInsert, context: ScreenContext, val hideTitles: Boolean) :
    TableController(poll.title, context.rootContext) {

    init {
        // Fills the items before the analytics job starts, so the table has content no matter how
        // long the report takes.
        refreshItems(poll.isAlreadyCompleted)
        // Reports the poll page view in the background
        GlobalScope.launch(Dispatchers.IO) {
            context.analytics.add(
                AnalyticsEventBuilder.`buildPageViewEvent$default`(
                    AnalyticsEventBuilder.INSTANCE,
                    PageViewEvent(
                        AnalyticsScreen.POLL,
                        PageViewEventData(AnalyticsContentType.FORM, this@PollQuestionsTable.poll.insertId?.toString() ?: "")
                    ),
                    null, 2
                )
            )
        }
    }

    /**
     * These keys identify item kinds to the table, and both modes use `POLL_ANSWER` for their
     * answer rows.
     */
    enum class PollItemType(private val keyName: String) : Keyed {
        POLL_BUTTON("pollButton"), POLL_ANSWER("pollAnswer");
        override fun getKey(): String = keyName
    }

    override fun getStyle(): TableStyle = ColorStyleProvider(context)

    /**
     * When `hide` is true the answers are shown as results, and when it is false they are shown as
     * vote buttons; a null answer list gives an empty section, and any answer without a numeric
     * "id" is dropped.
     */
    fun refreshItems(hide: Boolean) {
        itemsMutable.setValueSafely(listOf(TableSection(
            if (hide) {
                (poll.answers?.mapNotNull { answerJson ->
                    val id = answerJson.getJsonValue("id").getAs<Double>()?.toInt() ?: return@mapNotNull null
                    ProgressItem(PollItemType.POLL_ANSWER, this).apply {
                        // A row with no "text" is still added, but its label and progress keep
                        // their defaults.
                        answerJson.getJsonValue("text").getAs<String>()?.let { text ->
                            label.set(text)
                            // The vote share is scaled by 100, so 0.25 becomes 25.0.
                            progress.setValueSafely(poll.votePercentage(id) * 100)
                        }
                    }
                } ?: listOf()).plus(
                    listOfNotNull(
                        if (poll.canSubmit()) {
                            // Appended after all the answer rows, and clicking it rebuilds the
                            // table in button mode without submitting anything.
                            ButtonItem(PollItemType.POLL_BUTTON, this, HideClickAction(this)).apply {
                                secondaryText.set(context.strings.translate(UiStringKey.POLL_VOTE_AGAIN_BUTTON))
                            }
                        } else null
                    )
                ).toList()
            } else {
                poll.answers?.mapNotNull { answerJson ->
                    val id = answerJson.getJsonValue("id").getAs<Double>() ?: return@mapNotNull null
                    // The id is kept as a `Double` here, and `DelayedClickAction` converts it when
                    // clicked.
                    ButtonItem(PollItemType.POLL_ANSWER, this, DelayedClickAction(this, id)).apply {
                        answerJson.getJsonValue("text").getAs<String>()?.let { secondaryText.set(it) }
                    }
                } ?: listOf()
            },
            if (!hideTitles) poll.title?.let { context.strings.lookupProject(it) } else null,
            if (!hideTitles) poll.text?.let { context.strings.lookupProject(it) } else null,
            null,
            this
        )))
    }

    private class HideClickAction(private val table: PollQuestionsTable) : (View) -> Unit {
        override fun invoke(view: View) {
            table.refreshItems(false)
        }
    }

    /**
     * The submit runs in `GlobalScope` on the default dispatcher, so the click handler returns at
     * once; `toInt()` truncates, so 2.0 becomes 2.
     */
    private class DelayedClickAction(private val table: PollQuestionsTable, private val answerIndex: Double) : (View) -> Unit {
        override fun invoke(view: View) {
            GlobalScope.launch { SubmitAnswerAction(table, answerIndex.toInt()).invoke() }
        }
    }
}
