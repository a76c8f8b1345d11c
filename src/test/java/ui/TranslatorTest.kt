package ui

import app.i18n.StringUtilsKt
import app.i18n.Translator
import app.i18n.UiStringKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Every screen's texts go through the Translator: the user's strings win over the project's,
 * the project's over the build's, English is the last resort, and a missing key is humanized.
 */
class TranslatorTest {

    private val build = mapOf("i18n" to mapOf("nl" to mapOf("ok" to "Oké (build)"), "en" to mapOf("cancel" to "Cancel")))
    private val project = mapOf("nl" to mapOf("ok" to "Oké (project)"))

    @Test
    fun userStringsWinOverProjectAndBuild() {
        val translator = Translator(mapOf("ok" to "Prima"), build, project, "nl")
        assertEquals("Prima", translator.lookup("ok"))
    }

    @Test
    fun fallsBackFromProjectToBuildToEnglish() {
        assertEquals("Oké (project)", Translator(null, build, project, "nl").lookup("ok"))
        assertEquals("Oké (build)", Translator(null, build, emptyMap<String, Any>(), "nl").lookup("ok"))
        assertEquals("Cancel", Translator(null, build, project, "nl").lookup("cancel"))
        assertNull(Translator(null, build, project, "nl").lookup("missing"))
    }

    @Test
    fun missingKeyIsHumanized() {
        assertEquals("Forgot Password", StringUtilsKt.humanize("forgot.password"))
        val translator = Translator(null, emptyMap<String, Any>(), emptyMap<String, Any>(), "en")
        assertEquals(StringUtilsKt.humanize(UiStringKey.OK.key), translator.translate(UiStringKey.OK))
    }
}
