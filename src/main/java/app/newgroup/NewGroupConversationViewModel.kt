/*
 * Backs the new-group screen. Tapping a profile toggles that profile's link to the screen's
 * collection in the database. One nav-bar value follows whether the collection currently has any
 * contacts. CreateGroupJob reads the group name from the lazily created repository and reports
 * progress through creatingState. If the fragment is destroyed before a conversation is created,
 * the collection is deleted in the background.
 */
package app.newgroup

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.channel.CollectionProfiles
import app.context.ProfileCollectionContext
import app.context.ProfileContext
import app.context.ScreenContext
import app.i18n.UiStringKey
import app.navbar.DefaultNavBarStyle
import app.navbar.WizardNavBarConfig
import app.obvavex.ObvaVexViewModel
import app.ui.hideKeyboard
import app.ui.SingleLiveEvent
import app.ui.mapLiveData
import app.ui.setValueSafely
import grid.messenger.conversations.SelectableConversation
import ui.grid.GridFeedConfig
import json.asType
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The view model for the new group conversation screen.
 */
class NewGroupConversationViewModel(
    context: ProfileCollectionContext,
    arguments: Map<String, Any?>?
) : ObvaVexViewModel(context, arguments) {

    /**
     * Each tap flips membership: a linked profile is removed from the collection and an unlinked
     * one is inserted. The database work runs on the IO dispatcher, and the navigation event below
     * is sent straight away without waiting for that work.
     */
    override fun getProfileClickHandlerProperty(): ((View, ScreenContext) -> Unit)? = { _, profileContext ->
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            // If a non-profile screen context is passed, this cast throws ClassCastException
            // inside the coroutine.
            profileContext as ProfileContext

            // The same collection-id and profile-uid pair is used for both the lookup and the
            // resulting write.
            val collectionProfile = CollectionProfiles(context.collection.id, profileContext.profile.uid)
            val isContact = context.database.profileDao().isContactLinked(collectionProfile.profileId, collectionProfile.collectionId)
            if (isContact) {
                context.database.collectionProfilesDao().deleteProfile(collectionProfile)
            } else {
                context.database.collectionProfilesDao().insert(collectionProfile)
            }
        }

        navigationEvents.setValue(null)
    }

    override fun usesCurrentUserFilter() = true

    override fun getIsConnectionsTypeProperty() = true

    override fun buildStyleContext(): GridFeedConfig = SelectableConversation(context, arguments?.getJsonValue("style")?.asType<Map<String, Any?>>())

    /**
     * Receives a null value on every profile tap.
     */
    val navigationEvents = SingleLiveEvent<Any?>()

    /** Whether a conversation has been created from this screen. */
    var createdConversation = false

    // region properties
    val creatingState = MutableLiveData<Boolean>(false)
    /**
     * Read-only view for observers. Writers, such as CreateGroupJob, go through creatingState.
     */
    val creatingStateLive: LiveData<Boolean>
        get() = creatingState

    /**
     * This is forced during construction because navBarState is initialized from it. Its second
     * value is recomputed as contacts in the collection are added or removed.
     */
    val initialState by lazy {
        WizardNavBarConfig(
            false,
            mapLiveData(context.database.profileDao().observeContactsInAccount(context.collection.id)) { contacts -> contacts.isNotEmpty() },
            null,
            NewGroupPropertiesNavigator(context),
            NavigateUpAction.INSTANCE,
            context.strings.translate(UiStringKey.MESSAGING_NEW_GROUP_CONVERSATION),
            false,
            null,
            DefaultNavBarStyle(context),
            4 or 128
        )
    }

    val navBarState = MutableLiveData<WizardNavBarConfig>(initialState)
    val navBarStateLive: LiveData<WizardNavBarConfig>
        get() = navBarState

    /**
     * Created on first access. CreateGroupJob reads the group's name from its nameField.
     */
    val repository by lazy { NewGroupViewModel("", context) }
    // endregion

    override fun onFragmentDestroy() {
        // The keyboard is hidden before the parent teardown runs.
        hideKeyboard(context.rootContext.source.app.navigationState)
        // The parent teardown runs before the decision below about keeping the collection.
        super.onFragmentDestroy()

        // Without a created conversation the collection is no longer needed
        if (createdConversation) {
            return
        }

        // The deletion is launched outside viewModelScope, so it is not tied to this view model's
        // coroutine scope.
        GlobalScope.launch {
            context.database.profileCollectionDao().deleteCollection(context.collection)
        }
    }

    override fun becameVisible() {
        // Each time this screen becomes visible, the application model is asked to hide the login
        // screen.
        context.applicationModel.hideLoginScreen()
    }
}
