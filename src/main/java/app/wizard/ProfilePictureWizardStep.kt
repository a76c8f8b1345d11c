/*
 * Builds a wizard step that shows a profile-picture editor and saves it when the step loads. The
 * editor table is created lazily from the step's "params" map, merged with a single section that
 * holds an intro and a picture field. Each load runs the save as a coroutine, guarded by the busy
 * flag. While saving, the view is hidden and marked busy; both flags are restored in every
 * outcome.
 */
package app.wizard

import android.util.Log
import alerts.AlertParams
import app.context.ScreenContext
import app.i18n.UiStringKey
import app.settings.EditUserProfileTable
import app.ui.setValueSafely
import app.ui.table.TitleStyle
import app.wizard2.WizardStep
import com.renmetix.androidcore.engine.wizard.WizardStep as WizardAction
import com.ortec.ess7.R
import json.getByPath
import json.mergeAll
import kotlin.Lazy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class ProfilePictureWizardStep(data: Map<String, Any?>, screenContext: ScreenContext)
  : WizardStep(data, screenContext) {

  @JvmField val pageLazy : Lazy<EditUserProfileTable> = lazy {
    val authorData = data.getByPath<Map<String, Any?>>("params")
    // The intro is looked up only when the path exists, so a missing intro stays null.
    val intro = data.getByPath<String>("params.intro")?.let(screenContext.strings::lookupProject)

    val title = getTitle() ?: screenContext.strings.greeting() // Use title if provided
    val sectionData = mapOf(
      "intro" to intro,
      "fields" to listOf(mapOf("field" to "picture", "renderer" to "wizard_picture", "title" to title))
    )
    // listOfNotNull drops a missing params map, leaving just the section map to merge.
    EditUserProfileTable(listOfNotNull(authorData, mapOf("sections" to listOf(sectionData))).mergeAll(), null, screenContext.rootContext, false)
  }

  override fun getActions() = listOf(WizardAction.PROFILE)

  init {
    TitleStyle(screenContext)
  }

  override fun getLayoutId(): Int = R.layout.wizard_profile_picker_step

  /**
   * Adapts the continuation-based hook to the suspend function; a suspended save returns the
   * coroutine-suspended marker.
   */
  override fun onLoad(continuation: Continuation<in Unit>): Any? = suspend { syncDataIfNeeded() }.startCoroutineUninterceptedOrReturn(continuation)

  suspend fun syncDataIfNeeded() {
    // A null busy value also returns early, so saving needs busy to be explicitly false.
    if (busy.value != false) return
    setValueSafely(visible, false)
    setValueSafely(busy, true)
    try {
      pageLazy.value.save()
    } catch (e: Throwable) {
      Log.e("ProfileWizardStep", "Error saving image", e)
      val router = localizer.alertDialogController
      val strings = localizer.strings
      router.showMessageDialog(
        AlertParams(
          title = strings.translate(UiStringKey.UNKNOWN_ERROR_TITLE),
          message = (e.cause?.localizedMessage ?: e.localizedMessage) ?: strings.translate(UiStringKey.UNKNOWN_ERROR_MESSAGE),
          confirm = strings.translate(UiStringKey.OK)
        ),
        null
      )
    } finally {
      // Runs after success or failure, so a later load is not blocked by a stuck busy flag.
      setValueSafely(busy, false)
      setValueSafely(visible, true)
    }
  }

}
