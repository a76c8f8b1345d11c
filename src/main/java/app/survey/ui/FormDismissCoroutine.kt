/*
 * Asks the current screen state, if one exists, to dismiss the owner's form.
 */
package app.survey.ui

internal class FormDismissCoroutine(private val owner: FormCell) {
    suspend fun run() {
        owner.context.currentState?.dismissForm(owner.form, owner.context)
    }
}
