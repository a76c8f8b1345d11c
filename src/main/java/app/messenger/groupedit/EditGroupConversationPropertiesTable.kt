/*
 * Builds an editing table for a group conversation and later sends the user's edits to the server.
 * initialize adds a section with the image picker and name field, a members section when the
 * profile collection is found, and a leave button for non-auto conversations, and records the
 * member ids at that moment. save sends a property update only if the name or image changed, then
 * diffs the recorded member ids against the current ones and sends removals, then additions. save
 * does nothing until initialize has set all three lateinit fields.
 */
package app.messenger.groupedit

import alerts.AlertParams
import android.net.Uri
import android.view.View
import app.content.DialogClickListener
import app.context.ConversationContext
import app.context.ProfileCollectionContext
import app.i18n.UiStringKey
import app.media.upload.PlatformImageUploader
import app.table.TableController
import app.table.TableSection
import app.ui.setValueSafely
import app.ui.table.BaseTextItem
import app.ui.table.ButtonItem
import app.ui.table.GroupImagePickerItem
import app.ui.table.ParticipantsGridItem
import com.renmetix.androidcore.engine.messenger.json.ConversationMembersBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProperties
import grid.messenger.conversations.RowsConversationList
import group.GroupField
import json.getJsonValue
import app.net.rethrow as safeApiCall
import app.messenger.updateConversationProperties

class EditGroupConversationPropertiesTable(
    private val _context: app.context.ConversationContext) : app.table.TableController(null,_context.rootContext)
{
    private lateinit var groupImagePicker: GroupImagePickerItem
    private lateinit var groupNameField: BaseTextItem
    /**
     * Baseline for the member diff in updateConversationMembers; it is set once in initialize and
     * never refreshed, so a second save diffs against the same starting list.
     */
    lateinit var initialSetOfMemberIds: List<String>
    val conversation = _context.conversation

    suspend fun initialize()
    {
        initialSetOfMemberIds = _context.database.profileDao().listValuesForAccount(conversation.profileCollectionId)
        val sections : MutableList<app.table.TableSection> = mutableListOf()
        val picker = GroupImagePickerItem(GroupField.GROUP_IMAGE,this)
        // Seeding the picker with the current URL lets updateImage return it unchanged when no new
        // image is picked, so an untouched picker causes no property update.
        _context.getImageUrl()?.let { picker.settings.imageUrl.set(it) }
        // Auto conversations hide the picker and name field, but both stay in the section, so save
        // still reads them.
        if (_context.conversation.auto)
        {
            picker.visible.set(false)
        }
        groupImagePicker = picker

        val groupNameLabel = _context.strings.translate(UiStringKey.MESSAGING_NEW_GROUP_CONVERSATION_NAME)
        val groupName = BaseTextItem(GroupField.GROUP_NAME,null,
            groupNameLabel,this,null)
        groupName.primaryText.set(_context.headerText)
        if (_context.conversation.auto)
        {
            groupName.visible.set(false)
        }
        groupNameField = groupName

        sections.add(app.table.TableSection(
            listOf(groupImagePicker,groupName),table = this))

        // If no collection is found, the members section is left out, yet save still compares
        // member ids from the profile table.
        val collection = context.database.profileCollectionDao().getCollectionById(conversation.profileCollectionId)
        collection?.let()
        {
            val gridContext = ProfileCollectionContext(it,_context)
            val grid = RowsConversationList(gridContext,null)
            val membersGrid = ParticipantsGridItem(_context,grid,GroupField.MEMBERS,this)
            val memPrompt = context.strings.translate(UiStringKey.MESSAGING_GROUP_MEMBERS)
            sections.add(app.table.TableSection(
                listOf(membersGrid),memPrompt,table = this))
        }
        if (!_context.conversation.auto)
        {
            val leaveBtn = ButtonItem(GroupField.LEAVE_GROUP,this,::leaveGroupButtonHandler)
            leaveBtn.secondaryText.set(context.strings.translate(UiStringKey.MESSAGING_LEAVE_GROUP_BUTTON_LABEL))

            sections.add(app.table.TableSection(listOf(leaveBtn),table = this))
        }
        // The sections replace the table's items in one assignment.
        itemsMutable.setValueSafely(sections)
    }

    suspend fun save()
    {
        // Guards against save running before initialize finishes, which would otherwise throw on
        // an unset lateinit field.
        if (false == ::groupImagePicker.isInitialized
            || false == ::groupNameField.isInitialized
            || false == ::initialSetOfMemberIds.isInitialized)
        {
            return
        }

        // The image is resolved first because the property update needs its URL; a newly picked
        // image is uploaded even if the name is unchanged.
        val imageUrl = updateImage()
        // Example: header "Team", field still "Team", no new image: both checks are equal and no
        // property request is sent.
        val name = groupNameField.primaryText.get() as String?
        if (name != _context.headerText || imageUrl != _context.getImageUrl())
        {
            context.applicationModel.alertsModel.updateConversationProperties(conversation,
                ConversationProperties(name,imageUrl))
        }

        updateConversationMembers()
    }

    private suspend fun updateConversationMembers()
    {
        val currMembers = _context.database.profileDao().listValuesForAccount(conversation.profileCollectionId)
        // List equality depends on order, so the same ids in another order pass this check, but
        // both diffs then come out empty and nothing is sent.
        if (currMembers == initialSetOfMemberIds)
        {
            return
        }

        // Example: initial [a, b, c] and current [b, c, d] give removeIds [a] here and addIds [d]
        // below.
        val removeIds : MutableList<String> = mutableListOf()
        for (id in initialSetOfMemberIds)
        {
            if (!currMembers.contains(id))
            {
                removeIds.add(id)
            }
        }

        // Removals are sent before additions; safeApiCall rethrows a failure wrapped, so a failed
        // removal stops the save before the additions are sent.
        if (removeIds.isNotEmpty())
        {
            safeApiCall()
            {
                context.applicationModel.alertsModel.removeConversationMembers(removeIds,conversation)

                // Removing the current user marks the conversation locally
                context.currentState?.uid?.let()
                {
                    if (removeIds.contains(it))
                    {
                        context.database.conversationDao().deleteConversation(conversation.copy(isRemovedByUser=true))
                    }
                }
            }
        }

        val addIds : MutableList<String> = mutableListOf()
        for (id in currMembers)
        {
            if (!initialSetOfMemberIds.contains(id))
            {
                addIds.add(id)
            }
        }

        if (addIds.isNotEmpty())
        {
            safeApiCall()
            {
                // Additions are posted through the messenger service with the "add" operation and
                // this conversation's id, unlike removals, which go through the alerts model.
                val addRequest = ConversationMembersBody("add",addIds)
                context.applicationModel.alertsModel.getMessengerService().addMembers(conversation.id,addRequest)
            }
        }

    }

    /**
     * Only shows a confirm dialog with translated title, message, leave and cancel labels; the
     * response goes to DialogClickListener, built with this table and the clicked view.
     */
    private fun leaveGroupButtonHandler(v: View)
    {
        val clickListener = DialogClickListener(this,v)
        context.alertDialogController.showMessageDialog(
            AlertParams(
            context.strings.translate(UiStringKey.MESSAGING_LEAVE_GROUP_TITLE),
                context.strings.translate(UiStringKey.MESSAGING_LEAVE_GROUP_MESSAGE),
            context.strings.translate(UiStringKey.MESSAGING_LEAVE_GROUP_BUTTON),
                context.strings.translate(UiStringKey.CANCEL),true),clickListener)
    }

    // Uploads a newly picked image; without one the current URL is kept
    private suspend fun updateImage(): String?
    {
        val source = groupImagePicker.settings
        // A non-null uri means a new image was picked in this session and must be uploaded to get
        // a URL.
        val uri = source.uri.get() as Uri?
        if (null == uri)
        {
            return source.imageUrl.get() as String?
        }
        else
        {
            // The picker's flag is passed to uploadImage as the isAccount argument.
            val isAccount = source.flag
            val uploader = PlatformImageUploader(context.source.app.preferences,
                context.source.app.serviceFactory)
            val imageMediaItem = safeApiCall()
            {
                uploader.uploadImage(uri,context.source.app.appContext,isAccount)
            }
            // If the upload fails, safeApiCall rethrows it wrapped and the save stops; a response
            // that cannot be parsed gives null, which sends a null image.
            return imageMediaItem?.let()
            {
                // The URL is read from the "url" field of the upload response.
                it.getJsonValue("url").asType(String::class.java,true) as String?
            }
        }
    }
}
