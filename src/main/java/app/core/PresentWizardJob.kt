/*
 * Asks the application model to present the wizard named wizardName.
 */
package app.core

internal class PresentWizardJob(private val appModel: CoreApplicationModel,
                                 private val wizardName: String)
{
    suspend operator fun invoke() {
        appModel.presentWizard(wizardName)
    }
}
