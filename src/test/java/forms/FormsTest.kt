/*
 * Runs the form flows on the app graph from AppGraph: opening a form by id from the fetched
 * schedule, following a form link embedded in an article, voting in a poll, and answering a quiz.
 * The recording navigator of viewInContentGraph captures the screens, and what the app uploads is
 * read back from the server's inbox. The poll and quiz screens are driven through their view
 * models and items, not through views.
 */
package forms

import android.view.View
import androidx.lifecycle.ViewModel
import agenda.ViewModelFactory
import app.article.detail.ArticleDetailViewModel
import app.context.ArticleContext
import app.context.ChannelContext
import com.renmetix.androidcore.android.NavDestinationVariables
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.forms.polls.PollQuestionsTable
import app.scanner.result.ExtendedScanResult
import app.scanner.result.QuizScreenViewModel
import app.scanner.result.QuizState
import app.settings.BasicTableViewModel
import app.survey.ui.QuizForm
import app.i18n.UiStringKey
import app.ui.table.ButtonItem
import com.ortec.ess7.R
import com.renmetix.androidcore.content.settings.PollTableParcelable
import items.ProgressItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import navigation.viewmodel.QuizViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 34-36: a form opened by its id, answering a poll, and stepping through a quiz. */
@RunWith(RobolectricTestRunner::class)
class FormsTest : AppGraph() {

    // This test's own quiz: two questions and a result of an unknown type, which the seed's one-question quiz has not.
    private val quiz = """{"type":"quiz","id":7,"title":"Safety quiz","config":{"allowMultipleSubmissions":true},
        "questions":[{"id":71,"type":3,"title":"Exits?","answers":[{"id":1,"text":"Two"},{"id":2,"text":"Four"}]},
                     {"id":72,"type":3,"title":"Alarm?","answers":[{"id":1,"text":"Bell"},{"id":2,"text":"Siren"}]}],
        "results":[{"id":79,"type":8,"title":"Your score"},{"id":80,"type":99}]}"""

    /**
     * The form is opened on the IO dispatcher, and await keeps running the main looper until the
     * job completes.
     */
    private fun openForm(id: Int, view: View) {
        val job = GlobalScope.launch(Dispatchers.IO) { root.createViewModel().openFormWithId(id, view) }
        await("form $id") { job.isCompleted }
    }

    /** The seed's schedule holds the poll (id 5), the quiz (7) and the survey (9). */
    @Test
    fun formByIdFetchesTheScheduleAndOpensThePoll() {
        val screens = Screens()
        openForm(5, viewInContentGraph(screens))
        // Opening by id requested the schedule from the server.
        assertTrue(server.requests.contains("POST schedule.mpl"))
        // single fails unless exactly one screen was opened.
        val (destination, args) = screens.opened.single()
        assertEquals(R.id.basicTableFragment, destination)
        val table = args!!.getParcelable<PollTableParcelable>("BASIC_TABLE_PARCELABLE")!!
        // Rebuilds the insert from the parcel in the arguments and checks that it is a PollInsert
        // for form 5.
        assertEquals(5, app.insert.Insert.fromParcelable(table.parcelableInsert, root).let { (it as app.survey.ui.PollInsert).insertId })
    }

    /**
     * An article that embeds a form shows its button, a link to the form on the app's web domain (https://DOMAIN/form/ID),
     * which the app routes by its path to the form.
     */
    @Test
    fun formEmbeddedInAnArticleLinksToTheForm() {
        // No seed article embeds a form: the welcome article embeds the seed's quiz (7) here.
        @Suppress("UNCHECKED_CAST")
        synchronized(server) { server.list("articles").single { it["id"] == "1001" }["media"] = """[{"type":"o4c-form","formId":7,"formType":"quiz"}]""" }
        // The config, the timeline and the schedule are fetched again, so the stored article
        // carries the changed media and the quiz is known.
        runBlocking {
            engine.configLoader.refresh()
            engine.timelineClient.refresh(engine.database.channelDao().getPlatformChannels())
            model.refreshSchedule()
        }
        // The news channel, id 10, holds the welcome article 1001.
        val news = ChannelContext(runBlocking { engine.database.channelDao().getPlatformChannels() }.single { it.id == 10L }, root)
        val article = ArticleContext.createWithProfiles(runBlocking { engine.database.articleDao().findArticleWithSource(1001, 10, news.channel.category)!! }, news)
        val page = ViewModelFactory(NavDestinationVariables(article.toParcelable(), null), root, 2).create(ViewModel::class.java) as ArticleDetailViewModel
        var html: String? = null
        // Observing activates the title live data; await then waits for its first value, the
        // page's HTML.
        page.getTitleLiveData().observeForever { html = it }
        await("the page") { html != null }
        val link = "https://news.example/form/7"
        assertTrue(html!!, "href=\"$link\"" in html!!)

        val screens = Screens()
        val view = viewInContentGraph(screens)
        // The link is handled on the IO dispatcher and awaited the same way as in openForm.
        val job = GlobalScope.launch(Dispatchers.IO) { root.createViewModel().handleSelectOnExternalUrl(link.toHttpUrl(), view) }
        await("the link") { job.isCompleted }
        // Exactly one screen is opened for the link: the quiz.
        assertEquals(listOf(R.id.quizFragment), screens.opened.map { it.first })
    }

    @Test
    fun unknownFormIdShowsNotFound() {
        val screens = Screens()
        // Form 6 is not in the schedule, so no screen opens and a dialog is queued instead.
        openForm(6, viewInContentGraph(screens))
        assertTrue(screens.opened.isEmpty())
        assertTrue(showQueuedDialog()!!.isShowing)
    }

    @Test
    fun pollAnswerIsSentThenResultsAreShown() {
        runBlocking { model.refreshSchedule() }
        // The poll is looked up by id 5 in the schedule refreshed just above.
        val insert = root.insertFinder.findFormSuite(5, root) as app.survey.ui.PollInsert
        val screen = BasicTableViewModel(root, null, PollTableParcelable(parcelableInsert = insert.toParcelable()))
        val table = screen.getTable() as PollQuestionsTable
        val salad = table.getItems().filterIsInstance<ButtonItem>().single { it.secondaryText.get() == "Salad" }
        salad.onClick.invoke(View(engine.appContext))
        // The vote is done when the table shows progress rows and has stopped loading.
        await("vote") { table.getItems().any { it is ProgressItem } && table.loading.value == false }

        val form = inbox().single { it["msgtype"] == "form" }
        assertEquals(5L, (form["formId"] as Number).toLong())
        val response = (form["responses"] as List<*>).single() as Map<*, *>
        // The single response is compared as id, response and type, in that order.
        assertEquals(listOf(51L, 2L, 3L), listOf(response["id"], response["response"], response["type"]).map { (it as Number).toLong() })
        // The poll now shows each answer's share of the votes, the user's own counted (the seed's 3 and 1, and Salad's).
        val shares = table.getItems().filterIsInstance<ProgressItem>().associate { it.label.get() to it.progress.value }
        // Soup keeps its 3 votes and Salad has 1 plus the user's vote, 2, out of 5 in all: 3/5 is
        // 60 and 2/5 is 40.
        assertEquals(mapOf("Soup" to 60.0, "Salad" to 40.0), shares)
    }

    @Test
    fun quizSendsTheChosenAnswersOnceThenShowsResultsAndRestarts() {
        val view = View(engine.appContext)
        val screen = QuizViewModel(root, null, QuizForm(parse(quiz), root))
        // An empty observer keeps the header title live data active, so its value stays current.
        screen.headerTitle.observeForever { }
        // Picks answer 2 for question 71 and answer 1 for question 72, moving on after each; the
        // upload must carry the same pairs.
        for (pick in listOf(2, 1)) {
            val question = screen.questionsData.value!![screen.currentIndexData.value!!] as QuizScreenViewModel
            val answers = question.questionModel.value as QuizState
            // Binding the chosen answer item records it as the answer to the current question.
            answers.bindItem(answers.getItems().single { (it as app.ui.table.QuizAnswerItem).answerIndex == pick }, view, false)
            screen.onNextClicked(view)
        }
        // After the last question the list is replaced by results, the first of which is an
        // ExtendedScanResult.
        await("results") { screen.questionsData.value!!.firstOrNull() is ExtendedScanResult }
        // Only known result types are shown.
        assertEquals(1, screen.questionsData.value!!.size)
        assertEquals(root.strings.translate(UiStringKey.QUIZ_RESULT_HEADER_TITLE), screen.headerTitle.value)
        // The upload runs in the background, so its message is awaited before it is read.
        await("upload") { inbox().any { it["msgtype"] == "form" } }
        val form = inbox().single { it["msgtype"] == "form" }
        assertEquals(7L, (form["formId"] as Number).toLong())
        val responses = (form["responses"] as List<*>).map { r -> (r as Map<*, *>).let { (it["id"] as Number).toInt() to (it["response"] as Number).toInt() } }
        assertEquals(listOf(71 to 2, 72 to 1), responses)

        // The quiz allows more submissions: next restarts it with no answers kept.
        screen.onNextClicked(view)
        // Every entry is a question again, the index is back at 0 and no answers are held.
        assertTrue(screen.questionsData.value!!.all { it is QuizScreenViewModel })
        assertEquals(0, screen.currentIndexData.value)
        assertTrue(screen.answers.isEmpty())
        // The header counts 0 answered out of the quiz's 2 questions.
        assertEquals(root.strings.translate(UiStringKey.QUIZ_QUESTION_HEADER_TITLE) + " 0/2", screen.headerTitle.value)
    }
}
