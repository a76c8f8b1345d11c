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
import app.ui.table.Selector
import app.ui.table.WarningBannerItem
import app.ui.AnalyticsViewModel
import com.renmetix.androidcore.content.reporter.ReporterField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditPostViewModel(
    val host: ScreenContext,
    osmMapConfigMapper: Map<String, Any>,
    savedState: SavedStateHandle,
) : AnalyticsViewModel() {
    private val navBarBuilder = TopBarModel(host, osmMapConfigMapper)
    val loading = ObservableBoolean(false)

    private val screenTitle: String = host.strings.translate(
        if (host is ArticleContext) UiStringKey.SOCIAL_WALL_EDIT_ARTICLE_TITLE
        else UiStringKey.SOCIAL_WALL_CREATE_ARTICLE_TITLE
    )
    /**
     * The apply block fills this editor's rows in viewModelScope. Title, content and image
     * listeners are stored on it so release() can detach them later.
     */
    private val state6 = ArticleEditViewModel(screenTitle, host, savedState).apply {
        this@EditPostViewModel.viewModelScope.launch {
            val items = mutableListOf<TableRow>()
            val sections = mutableListOf<TableSection>()
            val article = article
            // Content stored as HTML gets a warning banner at the top of the first section.
            if (article?.contentType == "html") {
                val text = host.strings.translate(UiStringKey.SOCIAL_WALL_EDIT_HTML_CONTENT_WARNING);
                items.add(WarningBannerItem(text = text, listener = this@apply))
            }
            // The title row appears only when "userCanSetTitle" is explicitly true. A missing flag
            // or missing data hides it.
            val canEditTitle: Boolean =
                helper.data?.getJsonValue("userCanSetTitle")?.getAs<Boolean>() == true
            if (canEditTitle) {
                val title = Selector(
                    ReporterField.TITLE,
                    hint = host.strings.translate(UiStringKey.SOCIAL_WALL_TITLE_PLACEHOLDER),
                    listener = this@apply
                ).apply {
                    // A value from savedState wins over the article's title, so text typed before
                    // the process was recreated is restored. The field stays unset when both are
                    // null.
                    val st = savedState.get<String>("titleText")
                    (st ?: article?.title)?.also { primaryText.set(it) }
                }
                titleTextField = title
                items.add(title)
                titleTextFieldListener = object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        // Every edit is written to savedState before validation runs. That lets
                        // the text survive process recreation.
                        savedState.set("titleText", (sender as ObservableField<*>).get());
                        requestContentValidation()
                    }
                }.also {
                    title.primaryText.addOnPropertyChangedCallback(it)
                }
            }
            // Unlike the title, content stays editable unless "userCanSetContent" is explicitly
            // false. A missing flag or missing data still shows the row.
            val canEditContent =
                helper.data?.getJsonValue("userCanSetContent")?.getAs<Boolean>() != false
            if (canEditContent) {
                val content = MultilineValueItem(
                    ReporterField.CONTENT,
                    hint = host.strings.translate(UiStringKey.SOCIAL_WALL_CONTENT_PLACEHOLDER),
                    listener = this@apply,
                ).apply {
                    // Same rule as the title: saved text first, then the article's descr, else
                    // nothing.
                    val st = savedState.get<String>("contentText")
                    (st ?: article?.descr)?.also { primaryText.set(it) }
                }
                contentTextArea = content
                items.add(content)
                mediaCallback = object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        savedState.set("contentText", (sender as ObservableField<*>).get());
                        requestContentValidation()
                    }
                }.also {
                    content.primaryText.addOnPropertyChangedCallback(it)
                }
            }
            // The first section is always added, even when neither title nor content is editable
            // and it holds only the optional banner, or nothing.
            sections.add(TableSection(items = items, listener = this@apply))

            // The image section is added as a separate second section, and only if either helper
            // check allows images.
            if (helper.showImage() || helper.isImageEnabled()) {
                val image = ImagePickerTableItem(
                    ReporterField.MEDIA,
                    image = article?.mediaItemForCell,
                    localPath = savedState.get<String>("localImageUri"),
                    deleteImageMedia = savedState.get<Boolean>("deleteImage") ?: false,
                    helper,
                    this@apply,
                )
                imagePickerTableItem = image
                imagePickerListener = object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        savedState.set("localImageUri", image.row.localPath)
                        // A false delete flag is stored as null, which leaves the key absent. The
                        // constructor above reads it back with "?: false", so both cases restore
                        // the same way.
                        savedState.set("deleteImage", if (image.row.delete) true else null)
                        state6.updateNextStateProgressIcon()
                    }
                }.also {
                    // One listener watches all four image observables, so any change to the image,
                    // delete flag, status or label re-saves the state and refreshes the progress
                    // icon.
                    image.row.imageObservable.addOnPropertyChangedCallback(it)
                    image.row.deleteObservable.addOnPropertyChangedCallback(it)
                    image.row.statusObservable.addOnPropertyChangedCallback(it)
                    image.row.labelObservable.addOnPropertyChangedCallback(it)
                }
                sections.add(TableSection(items = listOf(image), listener = this@apply))
            }

            val rows = mutableListOf<TableRow>()
            withContext(Dispatchers.Default) {
                showSections(rows, sections)
            }
        }
    }
    /**
     * Besides mirroring contentExists, each change shows or hides the publish button as a side
     * effect.
     */
    val canPublish: LiveData<Boolean> = mapLiveData(state6.contentExists) {
        publishButton.visible.set(it)
        it
    }

    fun publishButtonHandler(v: View) {
        viewModelScope.launch {
            val strings = host.strings
            hideKeyboard(host.rootContext.source.app.navigationState)
            loading.set(true)
            // navBarConfig is lateinit and only set by updateNavBar, so it is checked before use
            // here.
            if (::navBarConfig.isInitialized) navBarConfig.runButtons()
            // With no extra items, the rebuilt bar has no publish button while the upload runs.
            updateNavBar()
            try {
                // ReporterWorker runs off the main thread. If it throws, navigateUp is skipped and
                // the error dialog is shown instead.
                withContext(Dispatchers.Default) {
                    ReporterWorker(state6)
                }
                findNavController(v).navigateUp()
            } catch (e: Throwable) {
                try {
                    host.router.showMessageDialog(
                        AlertParams(
                            strings.translate(UiStringKey.UNKNOWN_ERROR_TITLE),
                            e.cause?.localizedMessage ?: e.localizedMessage
                            ?: strings.translate(UiStringKey.UNKNOWN_ERROR_MESSAGE),
                            strings.translate(UiStringKey.OK),
                            null
                        ),
                        null
                    )
                    // The publish button is restored only after a failure, so the user can retry.
                    updateNavBar(publishButton)
                } finally {
                    loading.set(false)
                }
            }
            // Reached on success, and also after a failure has been handled.
            loading.set(false)
        }
    }
    /**
     * Assigned on the first updateNavBar call. Readers check isInitialized before that.
     */
    lateinit var navBarConfig: NavigationBarConfig
    private val publishButton = IconButton(
        IconType.SEND,
        id = "post",
        onClick = ::publishButtonHandler,
        enabled = false
    )

    fun updateNavBar(vararg items: BarButton) {
        val base = navBarBuilder.create(null)
        // Right buttons are the builder's defaults followed by any extra items, in the order
        // given.
        navBarConfig = base.copy(defaultTitle = screenTitle, rightButtons = base.rightButtons + items)
        mutableState.setValueSafely(navBarConfig)
    }

    override fun detachListeners() {
        state6.titleTextField?.primaryText?.addOnPropertyChangedCallback(state6.titleTextFieldListener!!)
        state6.mediaCallback?.let { state6.contentTextArea?.primaryText?.addOnPropertyChangedCallback(it) }
        state6.imagePickerListener?.let { listener ->
            state6.imagePickerTableItem?.row?.apply {
                imageObservable.addOnPropertyChangedCallback(listener)
                deleteObservable.addOnPropertyChangedCallback(listener)
                statusObservable.addOnPropertyChangedCallback(listener)
                labelObservable.addOnPropertyChangedCallback(listener)
            }
        }
        state6.sourceCallback?.let { state6.introTextArea?.primaryText?.addOnPropertyChangedCallback(it) }
        state6.tagCallback?.let { state6.descriptionTextArea?.primaryText?.addOnPropertyChangedCallback(it) }
        updateNavBar(publishButton)
        // The image loader is resumed after the nav bar is rebuilt with the publish button.
        host.imageLoader.resume()
    }

    override fun release() {
        // Each callback is removed only if it was created, and only from the row it was attached
        // to.
        state6.titleTextFieldListener?.let { state6.titleTextField?.primaryText?.removeOnPropertyChangedCallback(it) }
        state6.mediaCallback?.let { state6.contentTextArea?.primaryText?.removeOnPropertyChangedCallback(it) }
        state6.imagePickerListener?.let { listener ->
            state6.imagePickerTableItem?.row?.apply {
                imageObservable.removeOnPropertyChangedCallback(listener)
                deleteObservable.removeOnPropertyChangedCallback(listener)
                statusObservable.removeOnPropertyChangedCallback(listener)
                labelObservable.removeOnPropertyChangedCallback(listener)
            }
        }
        state6.sourceCallback?.let { state6.introTextArea?.primaryText?.removeOnPropertyChangedCallback(it) }
        state6.tagCallback?.let { state6.descriptionTextArea?.primaryText?.removeOnPropertyChangedCallback(it) }
        if (::navBarConfig.isInitialized) navBarConfig.runButtons()
        // Tracking is switched off once listeners are released.
        trackingEnabled = false
    }
}
