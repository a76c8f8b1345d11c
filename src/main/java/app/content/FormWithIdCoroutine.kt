package app.content

import android.view.View
import alerts.AlertParams
import app.i18n.UiStringKey
import app.survey.ui.FormModel
import com.renmetix.androidcore.engine.inserts.forms.FormType
import com.renmetix.androidcore.engine.inserts.forms.PollInsert
import com.renmetix.androidcore.engine.inserts.forms.QuizInsert
import com.renmetix.androidcore.engine.inserts.forms.SurveyInsert
import kotlin.jvm.internal.Ref

/**
 * Opens the form held in the reference, or shows a not-found dialog when the reference is empty.
 */
class FormWithIdCoroutine(
    private val formRef: Ref.ObjectRef<FormModel?>,
    private val contentNavigation: ContentNavigation,
    private val view: View,
) {
    suspend operator fun invoke() {
        val form = formRef.element
        if (form != null) {
            // Each cast assumes the form type matches its insert class; a mismatch throws
            // ClassCastException.
            when (form.type) {
                // Forms always open against the root context, not the caller's context.
                FormType.POLL -> contentNavigation.openPoll( formRef.element as PollInsert, contentNavigation.rootContext, view)
                FormType.SURVEY -> contentNavigation.openSurvey(formRef.element as SurveyInsert, contentNavigation.rootContext, view)
                FormType.QUIZ -> contentNavigation.openQuiz(formRef.element as QuizInsert, contentNavigation.rootContext, view)
            }
        } else {
            // The dialog has no negative button and no completion callback.
            contentNavigation.dialogs.showMessageDialog(
                AlertParams(
                    title = contentNavigation.localizer.translate(UiStringKey.FORM_NOT_FOUND_TITLE),
                    text = contentNavigation.localizer.translate(UiStringKey.FORM_NOT_FOUND_MESSAGE),
                    positiveText = contentNavigation.localizer.translate(UiStringKey.OK),
                    null
                ),
                null
            )
        }
    }
}
