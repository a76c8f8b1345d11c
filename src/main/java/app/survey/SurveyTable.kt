/*
 * Builds the table for a survey insert: raw question JSON becomes typed question objects, and the
 * table shows optional section headers, each listed question's section in survey order, and a
 * submit button. The `questions` initializer runs before the `init` block because it is declared
 * first, so `init` can look up each question's section by id. Tapping submit checks that the
 * survey can still be submitted and validates the answers. It then reports the first error, or
 * sends the answers as an analytics event off the main thread and shows a thanks dialog.
 * `bindItem` toggles check rows and clears the other options of a radio group.
 */
package app.survey

import android.util.Log
import android.view.View
import alerts.AlertParams
import analytics.AnalyticsEventBuilder
import analytics.PageViewEvent
import analytics.PageViewEventData
import app.content.DialogActionListener
import app.context.RootContext
import app.i18n.UiStringKey
import app.survey.ui.SurveyInsert
import app.table.Keyed
import app.table.TableController
import app.table.TableRow
import app.table.TableSection
import app.ui.hideKeyboard
import app.ui.setValueSafely
import app.ui.table.BaseCheckItem
import app.ui.table.ButtonItem
import com.renmetix.androidcore.engine.analytics.AnalyticsContentType
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import json.asType

/**
 * Table controller for a survey: lists its sections and questions, followed by a submit button
 * that validates the answers and sends them.
 */
class SurveyTable(val survey: SurveyInsert, context: RootContext): TableController(survey.insertId?.toString(), context) {

    /**
     * Key of the single submit button row, so taps on it can be told apart from question rows.
     */
    enum class SurveyButton(val code: String): Keyed {
        SUBMIT("submit");

        override fun getKey(): String = code
    }

    private var questions = survey.questions?.mapNotNull { item ->
        val typeCode = item.getJsonValue("type")?.asType<Double>()?.toInt()
        val type = typeCode?.let { code -> QuestionType.values().find { it.code == code } }
        val id = item.getJsonValue("id")?.asType<Double>()?.toInt()

        // An entry missing either a recognised type or an id is logged and dropped, so `questions`
        // holds only fully built question objects.
        if (null != type && null != id) {
            when(type) {
                QuestionType.TEXT -> TextQuestion(id, item, type, this)
                QuestionType.RADIO -> ChoiceQuestion(id, item, type, this)
                QuestionType.RATING -> ScaleQuestion(id, item, type, this)
                QuestionType.CHECKBOX -> ChoiceQuestion(id, item, type, this)
                else -> {
                    Log.w("SurveyQuestion", "This question type is not supported (yet): $type")
                    null
                }
            }
        } else {
            Log.e("SurveyQuestion", "Unknown question type: $typeCode or no id")
            null
        }
    }?: listOf()


    init {
        val tableSections = ArrayList<TableSection>()

        survey.sections?.forEach { sectionData ->
            val title = sectionData.getJsonValue("title")?.asType<String>()
            val intro = sectionData.getJsonValue("intro")?.asType<String>()
            // A header section is added only when there is a title or an intro; it has no rows of
            // its own.
            if (title != null || intro != null) {
                tableSections.add(TableSection(
                    items = emptyList(),
                    title = title,
                    subtitle = intro,
                    table = this
                ))
            }
            // Each listed id is matched against the built questions. Ids with no question or no
            // section are skipped, and an id listed twice adds its section twice.
            sectionData.getJsonValue("questions")?.asType<List<Number>>()?.forEach { qNumber ->
                questions.firstOrNull {  q -> q.id == qNumber.toInt()}?.section?.let {
                    tableSections.add(it)
                }
            }
        }
        // With no sections the table items stay unset and no submit button is shown.
        if (tableSections.isNotEmpty()) {
            val buttonItem = ButtonItem(SurveyButton.SUBMIT, this, ::handleTap)

            val label = context.strings.translate(UiStringKey.SURVEY_SUBMIT_BUTTON)
            buttonItem.secondaryText.set(label)
            tableSections.add(TableSection(items = listOf(buttonItem), table = this))

            itemsMutable.setValueSafely(tableSections.toList())
        }

        // The page view is logged on the IO dispatcher whether or not any sections were built.
        GlobalScope.launch(Dispatchers.IO) {
            context.analytics.add(AnalyticsEventBuilder.`buildPageViewEvent$default`(
                AnalyticsEventBuilder.INSTANCE,
                PageViewEvent(
                    AnalyticsScreen.SURVEY,
                    PageViewEventData(
                        AnalyticsContentType.FORM,
                        survey.insertId?.toString() ?: ""
                    )
                ),
                null, 2
            ))
        }
    }

    private fun handleTap(view: View) {
        // The keyboard is hidden first, whichever branch follows.
        hideKeyboard(context.source.app.navigationState)

        // A survey that can no longer be submitted gets the already-filled dialog, and no
        // validation is run.
        if (!survey.canSubmit()) {
            context.alertDialogController.showMessageDialog(AlertParams.formAlreadyFilled(strings), null)
        } else {
            // Clears every row's actions before validation, so no earlier action stays attached.
            getItems()?.forEach { it.actions.set(null) }

            // Pairs each question's error message with the question. Questions whose
            // `errorMessage` is null count as valid.
            questions.mapNotNull {
                it.errorMessage?.let { message -> message to it }
            }.let {  errorData ->
                // Only the first invalid answer is reported; its dialog listener handles the
                // follow-up.
                if (errorData.isNotEmpty()) {
                    val param = errorData.first()
                    val message = param.first
                    // Falls back to a generic error title when the failing question has none.
                    val dialogTitle = param.second.title ?:
                        strings.translate(UiStringKey.UNKNOWN_ERROR_TITLE)
                    val alertParams = AlertParams(
                        dialogTitle,
                        message,
                        strings.translate(UiStringKey.OK)
                    )
                    context.alertDialogController.showMessageDialog(
                        alertParams,
                        DialogActionListener(param.second, param.first, this)
                    )
                } else {
                    // Unanswered questions (null `answerText`) are left out. Each response carries
                    // the question id, its type code and the answer text.
                    val responses = questions.mapNotNull {
                        it.answerText?.let { response ->
                            mapOf(
                                "id" to it.id,
                                "type" to it.type.code,
                                "response" to response,
                            )
                        }
                    }
                    // Nothing is sent when no question has an answer.
                    if (responses.isNotEmpty()) {
                        // Runs on the default dispatcher, so `loading` is set with
                        // `setValueSafely` rather than a main-thread setter.
                        GlobalScope.launch {
                            loading.setValueSafely(true)
                            // Sending and the schedule refresh run on IO. Any throwable is logged
                            // and turned into `false` instead of ending the coroutine.
                            val submitted = withContext(Dispatchers.IO) {
                                try {
                                    context.analytics.add(AnalyticsEventBuilder.`buildSurveyResponseEvent$default`(
                                        AnalyticsEventBuilder.INSTANCE,
                                        survey,
                                        responses,
                                        null, 4
                                    ), true)
                                    // Reached only when adding the event did not throw.
                                    context.applicationModel.refreshSchedule()
                                    true
                                } catch (err: Throwable) {
                                    Log.e("SurveyTable", "Error syncing events", err)
                                    false
                                }
                            }
                            // Switches to the main thread so the dialog is shown there after
                            // loading is cleared.
                            withContext(Dispatchers.Main) {
                                loading.setValueSafely(false)
                                context.alertDialogController.showMessageDialog(
                                    AlertParams.formThanks(strings),
                                    ClickHandler(view)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun bindItem(item: TableRow, onView: View, bindValues: Boolean) {

        if (item is BaseCheckItem) {
            // Each bind flips the row's checked state. Tapping a checked checkbox unchecks it.
            item.enabled.set(!item.enabled.get())

            // If the item is a part of a "radio" question we need to disable/un-mark all other
            // items
            if (item.option.preferenceField == "radio") {
                // Example: tapping option B in a radio group of A, B and C flips B, then sets A
                // and C to false because their tags differ from B's.
                findItem(item)?.items?.filter {
                    (it as? BaseCheckItem)?.option?.tag != item.option.tag
                }?.forEach {
                    it.enabled.set(false)
                }
            }
        }
    }
}
