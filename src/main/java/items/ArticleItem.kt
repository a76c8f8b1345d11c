/*
 * Wraps one profile context as a people-list cell. The cell's style comes from the list's grid
 * config map. When the style marks the list as selectable, selection state is mirrored from a
 * database query that checks whether the profile is linked to the list's collection; otherwise
 * selection is a plain false flag. The list fills in the section fields after building the cells.
 * Diffing matches cells by uid and redraws them only when the basic-info checksum changes.
 */
package items

import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.article.ContactProfile
import app.context.ProfileCollectionContext
import app.context.ProfileContext
import app.context.ScreenContext
import app.style.CardStyle
import app.ui.action.CellItem
import com.ortec.ess7.R
import grid.messenger.conversations.SelectableConversation
import ui.grid.AvatarHeaderStyle
import ui.grid.GridFeedConfig

/**
 * The cell of one profile in a people list (ProfileContext.createView): styled by the list's grid
 * config; the list marks the first cell of each initial (or birthday) group as a section start.
 */
open class ArticleItem(
    context: ProfileContext,
    template: Map<String, Any?>?,
    val style: GridFeedConfig,
    clickListener: ((View, ScreenContext) -> Unit)?
) : CellItem(context, template as Map<String, Any>?, clickListener) {

    /**
     * Read once from the context at construction, and used by both diff callbacks.
     */
    val profile: ContactProfile = context.profile

    /**
     * In a selectable list (its style SelectableConversation: the new group's and a group's add participants) the row is
     * selected while its profile is linked in the list's member collection, which a tap toggles.
     */
    override val selectedState: MutableLiveData<Boolean> = (context.parent as? ProfileCollectionContext)?.takeIf { style is SelectableConversation }
        ?.let { list -> MediatorLiveData<Boolean>().apply { addSource(list.database.profileDao().observeContactExists(profile.uid, list.collection.id)) { value = it } } }
        ?: MutableLiveData(false)

    /**
     * This is a plain flag, set alongside the observable sectionStart but not linked to it here.
     */
    var isSectionStart: Boolean = false

    /** Whether the section header is shown above this cell. */
    val sectionStart = MutableLiveData(false)

    /** The header text of the section this cell starts (the initial the list groups by). */
    @JvmField var sectionTitle: String? = null

    /**
     * The layout resource id doubles as the view type.
     */
    override val viewType: Int = R.layout.cell_profile

    // The cell bindings (cell_profile, its placeholder, cell_birthday_profile) take an AvatarHeaderStyle built from the list's style map.
    override fun createStyle(): CardStyle = AvatarHeaderStyle(context, style.configMap, null)

    /**
     * A profile is identified by its uid, so a re-sorted list moves existing cells rather than
     * rebuilding them.
     */
    override fun isSameItem(other: CellItem): Boolean {
        return other is ArticleItem && profile.uid == other.profile.uid
    }

    override fun isSameContent(other: CellItem): Boolean {
        // Only the checksum is compared, so changes to a profile that the checksum does not cover
        // leave the cell as it is.
        return other is ArticleItem && profile.basicInfoChecksum == other.profile.basicInfoChecksum
    }
}
