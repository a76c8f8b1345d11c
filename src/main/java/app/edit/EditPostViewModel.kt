/*
 * Builds and drives a screen for writing a new post or editing an existing one. Construction
 * starts a coroutine that fills the table state: an optional HTML warning banner, title and
 * content rows gated by flags in the helper's data, and an image picker when the helper allows
 * images. Each row takes its text from SavedStateHandle first and the article second, and its
 * property callback writes edits back to saved state and calls refreshContentExists. contentExists
 * drives canPublish, which shows or hides the publish button. publishButtonHandler posts off the
 * main thread, then navigates up or shows an error dialog, and release unregisters the stored
 * callbacks.
 */
package app.edit

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.context.ArticleContext
import app.context.ScreenContext
import alerts.AlertParams
import app.i18n.UiStringKey
import app.navbar.BarButton
import app.navbar.BarButton.IconButton
import app.navbar.NavigationBarConfig
import app.navbar.TopBarModel
import app.style.IconType
import app.table.TableRow
import app.table.TableSection
import app.ui.findNavController
import app.ui.hideKeyboard
import app.ui.mapLiveData
import app.ui.setValueSafely
import app.ui.table.ImagePickerTableItem
import app.ui.table.MultilineValueItem
import app.ui.table.BaseTextItem
import app.ui.table.WarningBannerItem
import app.ui.AnalyticsViewModel
import json.getAs
import json.getJsonValue
import com.renmetix.androidcore.content.reporter.ReporterField
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditPostViewModel(
    val host: ScreenContext,
    osmMapConfigMapper: Map<String, Any>?,
    savedState: SavedStateHandle,
) : AnalyticsViewModel() {
    private val navBarBuilder = TopBarModel(host, osmMapConfigMapper)
    /**
     * True while a publish is in flight; it is set back to false on both the success and the
     * failure path.
     */
    @JvmField val loading = ObservableBoolean(false)

    /**
     * An ArticleContext host gets the edit title key and any other host gets the create title key.
     */
    private val screenTitle: String = host.strings.translate(
        if (host is ArticleContext) UiStringKey.SOCIAL_WALL_EDIT_ARTICLE_TITLE
        else UiStringKey.SOCIAL_WALL_CREATE_ARTICLE_TITLE
    )
    /**
     * The rows are built in a launched coroutine, so construction returns before they exist, and
     * titleTextArea, contentTextArea and imagePickerTableItem can still be null right after init.
     */
    val state6 = ArticleEditViewModel(screenTitle, host, savedState).apply {
        this@EditPostViewModel.viewModelScope.launch {
            val items = mutableListOf<TableRow>()
            val sections = mutableListOf<TableSection>()
            // Copying article into a local val keeps the null checks below valid for the whole
            // block.
            val article = article
            if (article?.contentType == "html") {
                val text = host.strings.translate(UiStringKey.SOCIAL_WALL_EDIT_HTML_CONTENT_WARNING);
                items.add(WarningBannerItem(null, text, null, this@apply, null, 4))
            }
            // The title row appears only when the flag is exactly true, so a missing key or any
            // non-true value hides it.
            val canEditTitle: Boolean =
                helper.data?.getJsonValue("userCanSetTitle")?.getAs<Boolean>() == true
            if (canEditTitle) {
                val title = BaseTextItem(
                    ReporterField.TITLE,
                    host.strings.translate(UiStringKey.SOCIAL_WALL_TITLE_PLACEHOLDER),
                    null, this@apply, null
                ).apply {
                    // Saved text wins over the article's title, so edits survive recreation. If
                    // both are null, the field is left unset.
                    val st = savedState.get<String>("titleText")
                    (st ?: article?.title)?.also { primaryText.set(it) }
                }
                titleTextArea = title
                items.add(title)
                // The callback is kept in a field so release can later remove it from the same
                // observable.
                contentCallback = object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        savedState.set("titleText", (sender as ObservableField<*>).get());
                        ArticleEditViewModel.refreshContentExists(this@apply)
                    }
                }.also {
                    title.primaryText.addOnPropertyChangedCallback(it)
                }
            }
            // This default is the reverse of the title's: the content row is shown unless the flag
            // is explicitly false, so a missing key still shows it.
            val canEditContent =
                helper.data?.getJsonValue("userCanSetContent")?.getAs<Boolean>() != false
            if (canEditContent) {
                val content = MultilineValueItem(
                    ReporterField.CONTENT,
                    host.strings.translate(UiStringKey.SOCIAL_WALL_CONTENT_PLACEHOLDER),
                    null, this@apply, null, 0
                ).apply {
                    val st = savedState.get<String>("contentText")
                    (st ?: article?.descr)?.also { primaryText.set(it) }
                }
                contentTextArea = content
                items.add(content)
                mediaCallback = object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        savedState.set("contentText", (sender as ObservableField<*>).get());
                        ArticleEditViewModel.refreshContentExists(this@apply)
                    }
                }.also {
                    content.primaryText.addOnPropertyChangedCallback(it)
                }
            }
            // The text section is always added, even when neither text row was created and items
            // is empty.
            sections.add(TableSection(items = items, table = this@apply))

            if (helper.showImage() || helper.isImageEnabled()) {
                val image = ImagePickerTableItem(
                    ReporterField.MEDIA,
                    article?.getMediaItemForCell(),
                    savedState.get<String>("localImageUri"),
                    savedState.get<Boolean>("deleteImage") ?: false,
                    helper,
                    this@apply,
                )
                imagePickerTableItem = image
                coverCallback = object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        savedState.set("localImageUri", image.mediaItem.uri.get()?.toString())
                        // deleteImage is stored only as true or null, and the constructor call
                        // above reads null back as false.
                        savedState.set("deleteImage", if (image.mediaItem.selected) true else null)
                        ArticleEditViewModel.refreshContentExists(this@apply)
                    }
                }.also {
                    // One listener watches both image observables, so a newly picked or a stored image
                    // re-saves the state and re-evaluates whether the post has content.
                    image.mediaItem.uri.addOnPropertyChangedCallback(it)
                    image.mediaItem.imageUrl.addOnPropertyChangedCallback(it)
                }
                sections.add(TableSection(items = listOf(image), table = this@apply))
            }

            // rows starts empty and is handed, together with the built sections, to the
            // continuation, which finishes setup on the Default dispatcher.
            val rows = mutableListOf<TableRow>()
            withContext(Dispatchers.Default) {
                EditPostInitContinuation(this@apply, rows, sections).invokeSuspend()
            }
        }
    }
    /**
     * Each emission of contentExists also sets the publish button's visibility as a side effect,
     * so the button follows whether the post has content.
     */
    val canPublish: LiveData<Boolean> = mapLiveData(state6.contentExists) {
        publishButton.visible.set(it)
        it
    }

    fun publishButtonHandler(v: View) {
        viewModelScope.launch {
            val strings = host.strings
            // The keyboard is hidden and loading is set before the network work starts, so the
            // screen shows its busy state first.
            hideKeyboard(host.rootContext.source.app.navigationState)
            loading.set(true)
            // navBarConfig is lateinit and is assigned only by updateNavBar, so this check
            // prevents an access before the first build.
            if (::navBarConfig.isInitialized) navBarConfig.runButtons()
            updateNavBar()
            try {
                // The post runs off the main thread. If it throws, navigateUp is skipped and
                // the error dialog is shown instead.
                withContext(Dispatchers.Default) {
                    PostArticleContinuation(state6).invokeSuspend()
                }
                findNavController(v).navigateUp()
            } catch (e: Throwable) {
                // Cancellation is rethrown so that leaving the scope is not reported to the user
                // as an error.
                if (e is CancellationException) throw e
                try {
                    // The message falls back from the cause's message, to the exception's own
                    // message, to the generic text. For example, a wrapper exception whose cause
                    // has no message shows the wrapper's message.
                    host.alertDialogController.showMessageDialog(
                        AlertParams(
                            strings.translate(UiStringKey.UNKNOWN_ERROR_TITLE),
                            e.cause?.localizedMessage ?: e.localizedMessage
                            ?: strings.translate(UiStringKey.UNKNOWN_ERROR_MESSAGE),
                            strings.translate(UiStringKey.OK),
                            null
                        ),
                        null
                    )
                    // After a failure the nav bar is rebuilt with the publish button, so the user
                    // can try again.
                    updateNavBar(publishButton)
                } finally {
                    // The finally block clears loading even if showing the dialog itself throws.
                    loading.set(false)
                }
            }
            loading.set(false)
        }
    }
    lateinit var navBarConfig: NavigationBarConfig
    /**
     * The button starts disabled, and its click is bound to publishButtonHandler.
     */
    private val publishButton = IconButton(
        IconType.SEND,
        text = "post",
        onClick = ::publishButtonHandler,
        enabled = false
    )

    fun updateNavBar(vararg items: BarButton) {
        val base = TopBarModel.create(navBarBuilder, null, false, null, null, false, 30, null)
        // Buttons are the builder's defaults followed by any extra items, in the order
        // given.
        navBarConfig = NavigationBarConfig.copy(base, screenTitle, null, null, false, base.buttons + items, null, false, null, null, null, false, 2047 - 1 - 16)
        // Each rebuild replaces navBarConfig and pushes it to mutableState.
        mutableState.setValueSafely(navBarConfig)
    }

    /**
     * Calls addOnPropertyChangedCallback for each stored callback on its row, then rebuilds the
     * nav bar with the publish button and sets the tab bar.
     */
    fun detachListeners() {
        // The !! argument is evaluated only when titleTextArea is non-null, and that row and
        // contentCallback are assigned together in the init block.
        state6.titleTextArea?.primaryText?.addOnPropertyChangedCallback(state6.contentCallback!!)
        state6.mediaCallback?.let { state6.contentTextArea?.primaryText?.addOnPropertyChangedCallback(it) }
        state6.coverCallback?.let { listener ->
            state6.imagePickerTableItem?.mediaItem?.apply {
                uri.addOnPropertyChangedCallback(listener)
                imageUrl.addOnPropertyChangedCallback(listener)
            }
        }
        state6.sourceCallback?.let { state6.introTextArea?.primaryText?.addOnPropertyChangedCallback(it) }
        state6.tagCallback?.let { state6.descriptionTextArea?.primaryText?.addOnPropertyChangedCallback(it) }
        updateNavBar(publishButton)
        // The tab bar follows the screen's setting after the nav bar is rebuilt with the publish button.
        if (host.hidesTabBar) host.applicationModel.hideLoginScreen() else host.applicationModel.showLoginScreen()
    }

    /**
     * Each callback is removed only when both the callback and its row exist, so rows that were
     * never built are skipped.
     */
    fun release() {
        state6.contentCallback?.let { state6.titleTextArea?.primaryText?.removeOnPropertyChangedCallback(it) }
        state6.mediaCallback?.let { state6.contentTextArea?.primaryText?.removeOnPropertyChangedCallback(it) }
        state6.coverCallback?.let { listener ->
            state6.imagePickerTableItem?.mediaItem?.apply {
                uri.removeOnPropertyChangedCallback(listener)
                imageUrl.removeOnPropertyChangedCallback(listener)
            }
        }
        state6.sourceCallback?.let { state6.introTextArea?.primaryText?.removeOnPropertyChangedCallback(it) }
        state6.tagCallback?.let { state6.descriptionTextArea?.primaryText?.removeOnPropertyChangedCallback(it) }
        // The same lateinit guard as in publishButtonHandler; after it, tracking is turned off for
        // this view model.
        if (::navBarConfig.isInitialized) navBarConfig.runButtons()
        trackingEnabled = false
    }
}
