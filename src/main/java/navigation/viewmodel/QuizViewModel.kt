/*
 * Drives a quiz screen that shows a list of cells from the QuizForm one at a time, picked by
 * currentIndex. Each Next press stores the selected answer of a question cell and moves on. Past
 * the last cell, the answers become response maps, which are sent through the analytics queue on
 * an IO thread. On success the list is replaced with result cells built from the form's results. A
 * later Next past the end either rebuilds the quiz, when the form allows another submission, or
 * navigates up.
 */
package navigation.viewmodel

import alerts.AlertParams
import analytics.AnalyticsEventBuilder
import analytics.PageViewEventData
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.context.ScreenContext
import androidx.lifecycle.viewModelScope
import app.i18n.UiStringKey
import app.navbar.TopBarModel
import app.scanner.result.ExtendedScanResult
import app.scanner.result.QuizScreenViewModel
import app.scanner.result.ScanResult
import app.scanner.result.ScanResultType
import app.survey.ui.HeaderThemeStyle
import app.survey.ui.QuizForm
import app.survey.ui.ResultThemeStyle
import app.ui.AnalyticsViewModel
import androidx.navigation.findNavController
import app.ui.mapLiveData
import app.ui.setValueSafely
import com.renmetix.androidcore.engine.analytics.AnalyticsContentType
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuizViewModel(
    private val appContainer: ScreenContext,
    dataSource: Map<String, Any?>?,
    private val quizInsert: QuizForm,
) : AnalyticsViewModel() {
    var syncEnabled: Boolean = false
    /**
     * Tells the first pass past the end (submit) apart from a later one (restart or leave); it is
     * set only after a successful submission, on the main thread.
     */
    private var quizCompleted = false
    private val quizContent = HeaderThemeStyle(appContainer)
    val quizDataSource = ResultThemeStyle(appContainer.rootContext,
        dataSource?.let { it.getJsonValue("style").asType(Map::class.java, true) as Map<String, Any?>? }
    )
    val questions = MutableLiveData(quizInsert.buildCells())
    val questionsData: LiveData<List<ScanResult>> = questions
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    private val currentIndex = MutableLiveData(0)
    val currentIndexData: LiveData<Int> = currentIndex
    /**
     * Keyed by question cell id; answering the same question again overwrites its entry, so size
     * counts distinct answered questions.
     */
    val answers: MutableMap<Int, Int> = mutableMapOf()
    /**
     * Counts only QUESTION cells, so other cell types never enlarge the denominator of the header
     * count or the progress.
     */
    private val questionCount = lazy {
        quizInsert.buildCells().count { it.type == ScanResultType.QUESTION }
    }
    /**
     * Recomputed only when currentIndex changes, reading answers.size at that moment;
     * onNextClicked stores the answer before moving the index, so the count already includes the
     * question just left.
     */
    val headerTitle = mapLiveData(currentIndex) { index ->
        val current = questions.value?.getOrNull(index)
        when (current) {
            is QuizScreenViewModel -> appContainer.strings.translate(UiStringKey.QUIZ_QUESTION_HEADER_TITLE) + " ${answers.size}/${questionCount.value}"
            is ExtendedScanResult -> appContainer.strings.translate(UiStringKey.QUIZ_RESULT_HEADER_TITLE)
            else -> null
        }
    }
    /**
     * Example: 3 of 4 questions answered gives 3f / 4 * 100 = 75. With no question cells, 0f / 0
     * is NaN, which toInt turns into 0.
     */
    val progress = mapLiveData(currentIndex) { _ ->
        return@mapLiveData (answers.size.toFloat() / questionCount.value * 100).toInt()
    }
    override val analyticsTracker = AnalyticsScreen.QUIZ
    /**
     * A form with no insertId is tracked with an empty content id.
     */
    override val trackingInfo = PageViewEventData(AnalyticsContentType.FORM, quizInsert.insertId?.toString() ?: "")

    fun becameVisible() {
        appContainer.applicationModel.hideLoginScreen()
        // The title is looked up only when the form has one; otherwise null is passed.
        mutableState.setValueSafely(
            TopBarModel.create(
                quizDataSource,
                quizInsert.title?.let { appContainer.strings.lookupProject(it) },
                false,
                null, quizContent, false, 20, null
            )
        )
        // Track screen analytics
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            trackPageView(appContainer.analytics)
        }
    }

    /**
     * Has three outcomes: advance to the next cell, submit once at the end, or, after completion,
     * restart or leave.
     */
    fun onNextClicked(view: View) {
        questions.value?.let { cells ->
            val index = currentIndex.value ?: 0
            val item = questions.value?.get(index)
            // Only question cells record an answer; with no selection nothing is stored, but the
            // index still advances.
            if (item is QuizScreenViewModel) {
                item.selectedAnswer?.let {
                    answers[item.id] = it
                }
            }

            if (index + 1 < cells.size) {
                currentIndex.setValueSafely(index + 1)
            } else if (!quizCompleted) {
                questions.value?.let {
                    val list = answers.map {
                        mapOf<String, Any?>(
                            "id" to it.key,
                            "response" to it.value,
                            "type" to 3
                        )
                    }

                    // With no answers nothing is sent and quizCompleted stays false, so every Next
                    // on the last cell repeats this check.
                    if (list.isNotEmpty()) {
                        GlobalScope.launch {
                            isLoading.setValueSafely(true)
                            // Any Throwable from the send or the schedule refresh turns into false
                            // instead of escaping. The finally clears isLoading on both paths.
                            val success = withContext(Dispatchers.IO) {
                                try {
                                    appContainer.analytics.add(
                                        AnalyticsEventBuilder.`buildQuizResponseEvent$default`(AnalyticsEventBuilder.INSTANCE, quizInsert, list, syncEnabled, null, 8),
                                        true
                                    )
                                    appContainer.applicationModel.refreshSchedule()
                                    true
                                } catch (e: Throwable) {
                                    Log.e("QuizViewModel", "Error syncing events", e)
                                    false
                                } finally {
                                    isLoading.setValueSafely(false)
                                }
                            }

                            withContext(Dispatchers.Main) {
                                if (success) {
                                    // Keeps only result entries whose numeric "type" matches a
                                    // ScanResultType of TEXT or RESULTS. Entries without a numeric
                                    // type are dropped, and a null results list ends as an empty
                                    // list.
                                    val results = quizInsert.results
                                        ?.asSequence()
                                        ?.mapNotNull { resultData ->
                                            resultData.getJsonValue("type")
                                                .asDouble()
                                                ?.toInt()
                                                ?.let {
                                                    ScanResultType.values().find { type -> type.typeId == it }
                                                }?.takeIf { type -> type === ScanResultType.TEXT || type === ScanResultType.RESULTS }
                                                ?.let { resultType ->
                                                    ScanResult.create(
                                                        data = resultData,
                                                        type = resultType,
                                                        context = appContainer,
                                                        quizForm = quizInsert,
                                                        idMap = answers
                                                    )
                                                }
                                        }?.toList()
                                    questions.setValueSafely(results ?: emptyList())
                                    // Reset after the new cells are published, so the header title
                                    // is worked out from them.
                                    currentIndex.setValueSafely(0)
                                    // Set last, so the flag is raised only once the result cells
                                    // are in place.
                                    quizCompleted = true
                                } else {
                                    // On failure the question list and answers stay as they were,
                                    // so a later Next on the last cell tries the submission again.
                                    appContainer.alertDialogController.showMessageDialog(
                                        AlertParams.unknownError(appContainer.strings), null
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                if (quizInsert.canSubmit())
                {
                    // Answers are cleared before the index is reset, so the header and progress
                    // recomputed on that change start from zero.
                    answers.clear()
                    questions.setValueSafely(quizInsert.buildCells())
                    currentIndex.setValueSafely(0)
                    quizCompleted = false
                } else {
                    // Leaves the screen when the form allows no further submission.
                    view.findNavController().navigateUp()
                }
            }
        }
    }
}
