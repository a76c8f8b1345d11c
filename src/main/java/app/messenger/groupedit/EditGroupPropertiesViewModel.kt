package app.messenger.groupedit

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.context.ConversationContext
import app.context.ProfileCollectionContext
import app.navbar.BarButton.IconButton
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
    val inProgress = MutableLiveData(false)

    val isInProgress: LiveData<Boolean> = inProgress

    /**
     * Creates the table for this conversation, the first time it is needed.
     */
    inner class EditStateFactory: () -> EditGroupConversationPropertiesTable {
        override fun invoke() = EditGroupConversationPropertiesTable(conversationParams)
    }

    /**
     * Built on first access; the init block's load job is normally what triggers it.
     */
    private val editState by lazy { EditStateFactory().invoke() }

    /**
     * Property initializers run in declaration order, so publishState() here runs before
     * addMembersButton and saveButton below are assigned.
     */
    init {
        publishState()
        // Perform initial load.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            InitialLoadJob(editState).run()
        }

    }

    /**
     * Auto conversations get neither button, so listOfNotNull leaves the top bar empty.
     */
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

    var profileCollectionContext: ProfileCollectionContext? = null

    override fun publishState() {
        val buttons = listOfNotNull(
            addMembersButton,
            saveButton
        )

        val state = stateFactory.create(
            conversationParams.headerText
        ).copy(buttons = buttons)

        mutableState.setValueSafely(state)
        conversationParams.services().refresh()
    }

    /**
     * When set, discardChanges() leaves the members as they are.
     */
    var membersLoaded = false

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
                addMembersFromButton(v)
            }

        }
    }

    inner class SaveClickHandler: (View)->Unit {
        override fun invoke(v: View) {
            // Ignores taps while a save is running; a null value also blocks saving.
            if (inProgress.value == false) {
                inProgress.setValueSafely(true)
                viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                    saveChanges(v)
                }
            }
        }
    }

    override fun discardChanges() {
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
                // Launched on GlobalScope so the restore can still finish after viewModelScope is
                // cancelled when the screen is cleared.
                GlobalScope.launch(Dispatchers.IO) {
                    DiscardChangesJob(table).run()
                }
            }
        }
    }

    fun getEditState(): EditGroupConversationPropertiesTable {
        return editState
    }
}
