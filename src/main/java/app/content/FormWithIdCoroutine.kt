/*
 * Opens the form held in the shared reference, picking the poll, survey or quiz screen from its
 * type, or shows a not-found alert when the reference is empty. Each screen opens against the
 * ContentNavigation root context, and the alert text comes from its translator.
 */
package app.content

import android.view.View
import alerts.AlertParams
import app.i18n.UiStringKey
import app.survey.ui.FormModel
import app.survey.ui.FormType
import app.survey.ui.PollInsert
import app.survey.ui.QuizForm as QuizInsert
import app.survey.ui.SurveyInsert
import kotlin.jvm.internal.Ref

class FormWithIdCoroutine(
    private val formRef: Ref.ObjectRef<FormModel?>,
    private val contentNavigation: ContentNavigation,
    private val view: View,
) {
    suspend operator fun invoke() {
        // A null element leads to the not-found alert instead of any screen.
        val form = formRef.element
        if (form != null) {
            when (form.type) {
                FormType.POLL -> contentNavigation.openPoll( formRef.element as PollInsert, contentNavigation.rootContext, view)
                FormType.SURVEY -> contentNavigation.openSurvey(formRef.element as SurveyInsert, contentNavigation.rootContext, view)
                FormType.QUIZ -> contentNavigation.openQuiz(formRef.element as QuizInsert, contentNavigation.rootContext, view)
            }
        } else {
            // The alert offers only a confirm button, since cancel is null.
            contentNavigation.findFragmentContext().showMessageDialog(
                AlertParams(
                    title = contentNavigation.translator().translate(UiStringKey.FORM_NOT_FOUND_TITLE),
                    message = contentNavigation.translator().translate(UiStringKey.FORM_NOT_FOUND_MESSAGE),
                    confirm = contentNavigation.translator().translate(UiStringKey.OK),
                    cancel = null
                ),
                null
            )
        }
    }
}
