/*
 * Shows the current user's profile as an editable table and writes the user's selected edits back
 * to that profile. ProfileSections supplies the section layout, either from the SECTIONS style
 * attribute or from a built-in default. items3 rebuilds one editor row per field on every
 * user-state emission. save() reads the selected rows, writes each value onto the current state
 * object and persists it only when its checksum changed. save is a suspend function, so it must
 * run in a coroutine.
 */
package app.settings

import android.net.Uri
import androidx.lifecycle.LiveData
import app.context.RootContext
import app.media.upload.PlatformImageUploader
import app.profile.ProfileField
import app.profile.config.ProfileDetailSection
import app.profile.config.ProfileFieldItem
import app.profile.config.ProfileFieldType
import app.profile.config.ProfileSectionProvider
import app.style.StyleAttribute
import app.table.StringKey
import app.table.TableController
import app.table.TableRow
import app.table.TableSection
import app.table.TableStyle
import app.ui.table.BaseProfileItem
import app.ui.table.DetailViewModel
import app.ui.table.EditKeyValueItem
import app.ui.table.MultilineValueItem
import app.ui.table.ProfilePictureItem
import app.ui.table.SourcePickerItem
import app.ui.table.BaseAppItem
import app.ui.mapLiveData
import app.ui.nullIfEmpty
import json.getJsonValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * clearOnSave decides whether a save that changed the profile is followed by an event sync.
 */
class EditUserProfileTable(
    map: Map<String, Any?>?,
    tableId: String?,
    context: RootContext,
    private val clearOnSave: Boolean
) : TableController(tableId, context) {

    /**
     * Kotlin initializes properties in declaration order, so this is set before items3's mapping
     * reads sections. getStyle returns the same object, so style and layout share one source.
     */
    private val sections: ProfileSections = ProfileSections(context, map)
    override fun getStyle(): TableStyle = sections

    inner class ProfileSections(context: RootContext, ma:Map<String,Any?>?) : ProfileSectionProvider(context, ma) {
        override fun getSections(): List<ProfileDetailSection> {
                // A missing SECTIONS attribute becomes an empty list, which selects the default
                // layout below.
                val got = (resolveProperty(StyleAttribute.SECTIONS).asType(List::class.java, true) as List<Map<String, Any?>>?).orEmpty()
                if(got.isNotEmpty())return parseSections(got)
                // The default layout is the picture in an untitled section, then Work, then
                // Personal, then the biography in its own untitled section.
                return listOf(
                    ProfileDetailSection(null, null, listOf(ProfileFieldItem(ProfileField.PICTURE, null, null, null, null, 30))),
                    ProfileDetailSection("Work", null, listOf(ProfileFieldItem(ProfileField.JOB_TITLE, null, null, null, null, 30), ProfileFieldItem(ProfileField.DEPARTMENT, null, null, null, null, 30))),
                    ProfileDetailSection("Personal", null, listOf(ProfileFieldItem(ProfileField.FIRST_NAME, null, null, null, null, 30), ProfileFieldItem(ProfileField.LAST_NAME, null, null, null, null, 30), ProfileFieldItem(ProfileField.EMAIL, null, null, null, null, 30), ProfileFieldItem(ProfileField.PHONE_WORK, null, null, null, null, 30), ProfileFieldItem(ProfileField.PHONE_MOBILE, null, null, null, null, 30), ProfileFieldItem(ProfileField.DATE_OF_BIRTH, null, null, null, null, 30))),
                    ProfileDetailSection(null, null, listOf(ProfileFieldItem(ProfileField.BIOGRAPHY, null, null, null, null, 30)))
                )
            }
    }


    /**
     * Each emission of the user state rebuilds all sections. A null user gives an empty table
     * rather than rows with blank values.
     */
    private val items3 = mapLiveData(context.stateLiveData) { user ->
        if (user == null) {
            listOf()
        } else {
            // mapNotNull drops any section whose fields produce no editor rows.
            sections.sections.mapNotNull { section ->
                val fields:List<TableRow> = section.fields.mapNotNull { itemMeta ->

                    val profileKey = itemMeta.profileField ?: StringKey(itemMeta.profilePath)
                    // The picture is read from profileImageUrl and the date of birth from
                    // birthday. Other fields come from preferences. Path-based values are read as
                    // String, with an empty string turned into null.
                    val rawPrefValue: Any? = itemMeta.profileField.let { field ->
                        if (field != null) {
                            when(field){
                                ProfileField.PICTURE -> user.profileImageUrl
                                ProfileField.DATE_OF_BIRTH -> user.birthday
                                else -> user.getPreference(field)
                            }
                        } else {
                            user.getPreference(itemMeta.profilePath).asType(String::class.java, true).nullIfEmpty()
                        }
                    }

                    // The title is the field's own string when a field is set, otherwise the
                    // project string looked up by path.
                    val title = itemMeta.run { profileField?.readFrom(context.strings)?: context.strings.lookupProject(profilePath) }
                    // The description tries the field's attribute first, then the path's
                    // attribute, then falls back to the title. A field with an empty attribute
                    // therefore still tries the path.
                    val desc = itemMeta.profileField?.let { user.getAttribute(it).asType(String::class.java, true).nullIfEmpty() }
                        ?: user.getAttribute(itemMeta.profilePath).asType(String::class.java, true)
                        .nullIfEmpty() ?: title
                    // Text rows are prefilled only when the stored value is a String. Any other
                    // value leaves the editor empty.
                    itemMeta.run { when(tableItemType){
                       ProfileFieldType.TEXT_FIELD -> EditKeyValueItem(profileKey, title, desc, this@EditUserProfileTable, null).also {
                           if (rawPrefValue is String) {
                                it.primaryText.set(rawPrefValue)
                            }
                        }
                        ProfileFieldType.DATE -> DetailViewModel( profileKey, rawPrefValue as Date?, title, this@EditUserProfileTable, null, 0)
                        ProfileFieldType.TEXT_AREA -> MultilineValueItem(profileKey, title, desc, this@EditUserProfileTable, null, 0).also {
                            if (rawPrefValue is String) {
                                it.primaryText.set(rawPrefValue)
                            }
                        }
                        // The renderer "wizard_picture" selects ProfilePictureItem. Any other
                        // renderer gets a BaseProfileItem.
                        ProfileFieldType.PROFILE_PICTURE -> when(renderer){
                            "wizard_picture"-> ProfilePictureItem(null, profileKey, this@EditUserProfileTable, true, 0)
                          else -> BaseProfileItem(profileKey, this@EditUserProfileTable, true)
                        }
                        // Plain rows get no editor item.
                        else -> null
                    } }
                }

                // Section title and intro are both looked up as project strings. A null title or
                // intro stays null.
                if (fields.isNotEmpty()) {
                    TableSection(fields, section.title?.let{context.strings.lookupProject(it)}, section.intro?.let{context.strings.lookupProject(it)}, table = this@EditUserProfileTable)
                } else {
                    null
                }
            }
        }
    }

    override fun getItemsData(): LiveData<List<TableSection>> = items3

    /**
     * previous is the live state object and is changed in place. Its checksum is taken before any
     * edit so the end of the method can tell whether anything changed.
     */
    suspend fun save(){
       var previous = context.currentState?:return
        var previousHash = previous.calculateChecksum()
        // The repository is invalidated before the selection check, so it happens even when
        // nothing is saved.
        context.userRepository.invalidate()
        // Only selected rows are written. With no current state or no selected rows, the method
        // returns without updating or syncing.
        val saved = getItems()?.filter{it.isSelected}?.takeIf{it.isNotEmpty()}?:return
        saved.forEach {
            if (it.key is ProfileField) {
                when (it.key as ProfileField) {
                    ProfileField.PICTURE -> {
                        val item: BaseProfileItem = it as? BaseProfileItem ?: return@forEach
                        // A row that is not a BaseProfileItem is skipped. The picked URI takes
                        // priority over the stored imageUrl.
                        val url: Uri = item.settings.uri.get()
                                ?: run {
                                    // Nothing picked and no image stored: clear the preference.
                                    if (item.settings.imageUrl.get() == null) {
                                        previous.setPreferenceAndPrepareSync(
                                            context.analytics,
                                            (it.key as ProfileField).apiKey(),
                                            ""
                                        )
                                    }
                                    return@forEach
                                }
                        val flag = item.settings.flag
                        // If the upload throws or its JSON has no "url" string, only this field is
                        // skipped and the other rows are still written.
                        val uploader = PlatformImageUploader(context.source.app.preferences, context.source.app.serviceFactory)
                        val result =
                            runCatching {
                                uploader.uploadImage(
                                    url,
                                    context.source.app.appContext,
                                    flag
                                )
                            }.getOrNull()
                                ?.getJsonValue("url")?.asType(String::class.java, true)
                                ?:return@forEach
                        // The uploaded image's URL is stored under the field's apiKey.
                        previous.setPreferenceAndPrepareSync(
                            context.analytics,
                            (it.key as ProfileField).apiKey(),
                            result
                        )
                    }

                    ProfileField.DATE_OF_BIRTH -> {
                        (it as? DetailViewModel)?.let { dateItem ->
                            if(!dateItem.isSelected) return@forEach
                            // The date is formatted in UTC, so a local midnight of 1 May 1990 in
                            // UTC+2 is 22:00 on 30 April UTC and saves as "1990-04-30". A null
                            // date writes null.
                            val dateText = dateItem.date?.let { dateVal ->
                                SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                                    .format(dateVal)
                            }
                            previous.setPreferenceAndPrepareSync(
                                context.analytics,
                                (it.key as ProfileField).apiKey(),
                                dateText
                            )
                        }
                    }

                    // The language row uses the picker's own key rather than the field's apiKey. A
                    // selection that is not a String is skipped.
                    ProfileField.VARIATION_LANGUAGE -> {
                        val picker = it as? SourcePickerItem?:return@forEach
                        val value = picker.selectedValue as? String ?: return@forEach
                        val key = picker.key?.getKey() ?: return@forEach
                        previous.setPreferenceAndPrepareSync(context.analytics, key, value)
                    }

                    else -> {
                        // Any other ProfileField row writes its primaryText under the field's
                        // apiKey.
                        val value = it.primaryText.get()
                        previous.setPreferenceAndPrepareSync(
                            context.analytics,
                            (it.key as ProfileField).apiKey(),
                            value
                        )
                    }

                }
            }else {
                // A path-based row writes its primaryText under the StringKey's key. A row without
                // a key is skipped.
                val key = it.key?.getKey()?:return@forEach
                val value = it.primaryText.get()
                previous.setPreferenceAndPrepareSync(
                    context.analytics,
                    key,
                    value
                )
            }
        }
        // Values that end up equal to what was stored leave the checksum unchanged, so the
        // repository is not updated and no sync runs.
        if (previousHash!=previous.calculateChecksum()){
            context.userRepository.update(previous)
            // The sync runs only when clearOnSave is set and the profile actually changed.
            if (clearOnSave) {
                // A failed sync does not fail the save.
                // Off the main thread (the save runs there): the events are read from the database.
                runCatching { withContext(Dispatchers.IO) { context.applicationModel.syncAllEventsIfNeeded() } }
            }
        }
    }

}
