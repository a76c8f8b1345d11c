/*
 * Configures an onboarding wizard of three welcome steps, the middle one limited to guests.
 * Presenting it must clear the listed preference, hand its arguments to a new WizardHostViewModel
 * and show only the steps whose conditions hold. An unknown wizard name must leave both the
 * pending arguments and the navigation state untouched.
 */
package forms

import app.wizard2.WizardHostViewModel
import app.wizard2.WizardStepViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 14: the app model presents the configured onboarding wizard, and its screens show the visible steps. */
@RunWith(RobolectricTestRunner::class)
class WizardTest : AppGraph() {

    /**
     * The configured wizard clears language before it starts, which the first test checks on the
     * user's preferences.
     */
    override fun conf(conf: MutableMap<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        (conf["wizards"] as MutableMap<String, Any?>)["onboarding"] = parse("""{"preferencesToClearBeforeStart":["language"],"steps":[
            {"type":"welcome","params":{"title":"Hello"}},{"type":"welcome","params":{"title":"Guests only"},"condition":{"user":{"loggedIn":false}}},
            {"type":"welcome","params":{"title":"Ready"}}]}""")
    }

    @Test
    fun presentedWizardShowsItsVisibleStepsFromTheFirst() {
        // The user chose a language, which the wizard clears before it starts.
        @Suppress("UNCHECKED_CAST")
        val user = signedInUser { (this["preferences"] as MutableMap<String, Any?>)["language"] = "nl" }
        assertEquals("nl", user.getPreference("language").asType(String::class.java, true))
        val before = engine.navigationState.stateLiveData.value
        // presentWizard suspends, so runBlocking waits for it before the navigation state is
        // compared.
        runBlocking { model.presentWizard("onboarding") }
        // The wizard screen is opened on the activity's navigation host.
        assertNotSame(before, engine.navigationState.stateLiveData.value)

        val host = WizardHostViewModel()
        // Constructing the host takes the pending arguments, which leaves pendingArgs null.
        assertNull(WizardHostViewModel.pendingArgs)
        val wizard = host.args!!
        // The step whose condition fails (for guests only) is skipped.
        assertEquals(listOf("Hello", "Ready"), wizard.visibleSteps().map { it.title })
        assertNull(user.getPreference("language").asType(String::class.java, true))

        val step = WizardStepViewModel()
        // A step view model built afterwards picks up the first visible step without being given
        // it.
        assertSame(wizard.visibleSteps()[0], step.step)
        step.showStep()
        val bar = wizard.uiState.get()!!
        // The first step of the initial wizard, not yet completed, has no way back and is not the last.
        assertTrue(bar.hideUpNavigationIcon)
        // forwardNavigationIsFinal is LiveData, so it gets an observer before its value is read.
        bar.forwardNavigationIsFinal.observeForever {}
        assertEquals(false, bar.forwardNavigationIsFinal.value)
        assertFalse(wizard.canBeDismissed())
    }

    @Test
    fun unknownWizardIsNotPresented() {
        val before = engine.navigationState.stateLiveData.value
        runBlocking { model.presentWizard("nothing") }
        assertNull(WizardHostViewModel.pendingArgs)
        assertSame(before, engine.navigationState.stateLiveData.value)
    }
}
