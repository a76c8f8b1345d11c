/*
 * Drives the screen for editing a group conversation. Construction publishes a top bar and loads
 * the lazily created properties table on the IO dispatcher. The add-members and save buttons
 * launch their work in viewModelScope, and neither button exists for an auto conversation.
 * discardChanges reverts membership through DiscardChangesJob, but only while membersLoaded is
 * false and the table already holds its initial member set.
 */
package app.messenger.groupedit

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.context.ConversationContext
import app.context.ProfileCollectionContext
import app.navbar.BarButton.IconButton
import app.navbar.NavigationBarConfig
import app.navbar.TopBarModel
import app.style.IconType
import app.ui.AnalyticsViewModel
import app.ui.setValueSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A view model for editing the properties of a group conversation.
 */
class EditGroupPropertiesViewModel(
    val conversationParams: ConversationContext,
    private val stateFactory: TopBarModel,
    savedStateHandle: SavedStateHandle
): AnalyticsViewModel() {
    /**
     * When the save button is clicked, we should return in progress.
     */
    @JvmField
    val inProgress = MutableLiveData(false)

    val isInProgress: LiveData<Boolean> = inProgress

    /**
     * Creates the table for this conversation, the first time it is needed.
     */
    inner class EditStateFactory: () -> EditGroupConversationPropertiesTable {
        override fun invoke() = EditGroupConversationPropertiesTable(conversationParams)
    }

    /**
     * Lazy, so the table is created on first access, which the init block's load triggers during
     * construction.
     */
    private val table by lazy { EditStateFactory().invoke() }

    private val addMembersButton = if (!conversationParams.conversation.auto) {
        IconButton(
            model=IconType.PLUS,
            text="add members",
            onClick=AddMembersClickHandler()
        )
    } else {
        null
    }

    private val saveButton = if (!conversationParams.conversation.auto) {
        IconButton(
            model=IconType.SAVE,
            text="save",
            onClick=SaveClickHandler()
        )
    } else {
        null
    }

    /**
     * This runs after the button fields above are initialized, so publishState sees them; placed
     * earlier, both would still be null and the bar would show no buttons.
     */
    init {
        publishState()
        // Perform initial load.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            InitialLoadJob(table).run()
        }

    }

    var profilesCollectionContext: ProfileCollectionContext? = null

    fun publishState() {
        // listOfNotNull drops the buttons that are null for auto conversations, leaving an empty
        // list when both are absent.
        val buttons = listOfNotNull(
            addMembersButton,
            saveButton
        )

        val state = NavigationBarConfig.copy(TopBarModel.create(stateFactory,
            conversationParams.headerText, false, null, null, false, 30, null
        ), null, null, null, false, buttons, null, false, null, null, null, false, 2047 - 16)

        mutableState.setValueSafely(state)
        // Republishing state also calls hideLoginScreen or showLoginScreen on the application
        // model, chosen by hidesTabBar.
        conversationParams.applicationModel.run { if (conversationParams.hidesTabBar) hideLoginScreen() else showLoginScreen() }
    }

    /**
     * When set, discardChanges() leaves the members as they are.
     */
    var membersLoaded = false

    /**
     * Wraps table.initialize() so the init block can launch it on the IO dispatcher.
     */
    class InitialLoadJob(
        private val table: EditGroupConversationPropertiesTable
    ) {
        suspend fun run() {
            table.initialize()
        }
    }

    inner class AddMembersClickHandler: (View)->Unit {
        override fun invoke(v: View) {
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                addMembersButtonContinuation(this@EditGroupPropertiesViewModel, v)
            }

        }
    }

    inner class SaveClickHandler: (View)->Unit {
        override fun invoke(v: View) {
            // The flag is set before launching, so a second click sees true and starts no second
            // save; a null value also starts nothing.
            if (inProgress.value == false) {
                inProgress.setValueSafely(true)
                viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                    saveButtonContinuation(this@EditGroupPropertiesViewModel, v)
                }
            }
        }
    }

    fun discardChanges() {
        if (!membersLoaded) {
            val table = getEditState()
            // The initial members are only there once the table has loaded them.
            val hasInitialMembers = try {
                table.initialSetOfMemberIds
                true
            } catch (e: UninitializedPropertyAccessException) {
                false
            }
            if (hasInitialMembers) {
                // GlobalScope rather than viewModelScope, so clearing the view model does not
                // cancel the revert.
                GlobalScope.launch(Dispatchers.IO) {
                    DiscardChangesJob(table).run()
                }
            }
        }
    }

    fun getEditState(): EditGroupConversationPropertiesTable {
        return table
    }
}
