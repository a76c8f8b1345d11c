/*
 * Shows configured preference options as sections of check rows, writes each tap back to the
 * current user and keeps a validity flag. loadSections builds the sections from component data and
 * the user's current values. A tap reaches bindItem, which adjusts the enabled flags, rewrites the
 * user's preferences for each selectedValue group and saves the user only when its checksum
 * changed. Both paths end in updateValidity, which sets valid from the selection counts. refresh
 * runs willDisappear to prepare sync events when the table is left.
 */
package app.settings

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.context.RootContext
import app.table.TableController
import app.table.TableRow
import app.table.TableSection
import app.ui.table.BaseCheckItem
import app.ui.setValueSafely
import engine.user.User
import json.getByPath
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * syncOnDisappear lets willDisappear start a full refresh when sync preparation asks for one.
 * clearPreferencesOnChange turns on clearing of the preferences listed under
 * preferencesToClearOnChange on every tap.
 */
class PreferenceOptionsTable(tableId: String?, context: RootContext, val syncOnDisappear: Boolean, val clearPreferencesOnChange: Boolean): TableController(tableId, context) {

    /**
     * Starts false and is set only by updateValidity.
     */
    val valid = MutableLiveData<Boolean>(false)

    override fun bindItem(item: TableRow, onView: View, highlight: Boolean) {
        val checkItem = item as BaseCheckItem

        // An item outside every section leaves the flags untouched, but the write-back and
        // validity steps below still run.
        findItem(checkItem)?.let { sectionItem ->
            val preferenceData = sectionItem.tag as PreferenceData

            // find associated axes
            val associatedSections = (sectionItem.tag as? PreferenceData)?.let { prefData ->
                val selectedValue = prefData.selectedValue
                (itemsMutable.value?.filter { otherSection ->
                        otherSection != sectionItem && (otherSection.tag as? PreferenceData)?.selectedValue == selectedValue })
            } ?: null

            // if only single select for this attribute value then just enable respective item id, but if
            // there is more than one option, then toggle the enabled state
            (ArrayList<TableSection>().apply {
                addAll(listOf(sectionItem))
                associatedSections?.let { addAll(it) }
            }).forEach { associatedSection ->
                val associatedPrefData = associatedSection.tag as PreferenceData
                // In single-choice sections only an item equal to the tapped one stays enabled, so
                // every item in an associated section is disabled and one option stays chosen
                // across sections that share a selectedValue.
                if(associatedPrefData.isSingleSelect || associatedPrefData.maxSelected == 1) {
                    associatedSection.items.forEach { otherItem -> otherItem.enabled.set(otherItem == checkItem)}
                } else if (associatedSection == sectionItem) {
                    // With several allowed choices the tapped item only flips its own state. This
                    // runs only for the tapped item's own section, so the state flips once.
                    checkItem.enabled.set(!checkItem.enabled.get())
                }
            }

            if(clearPreferencesOnChange) {
                // Each listed preference is set to null on the user; nothing happens when the list
                // is missing or empty, or when the state is not a User.
                preferenceData.data.getByPath<List<String>>("preferencesToClearOnChange", false)?.let { prefListToClear ->
                    if (prefListToClear.isNotEmpty()) {
                        prefListToClear.forEach { pref ->
                            val user = context.stateLiveData.value as? User
                            if(user != null) {
                                user.setPreferenceAndAddToUpdate(pref, null)
                            }
                        }
                    }
                }
            }
        }

        context.stateLiveData.value?.let { user ->
            val hash = user.calculateChecksum()
            items.value?.let { sections ->
                // convert data back to attributes, this should only ever be a single section but just in case...

                sections.groupBy {it.tag?.let {tag -> (tag as? PreferenceData)?.selectedValue}  }.forEach {group ->
                    val prefData = group.value.firstOrNull()?.tag as? PreferenceData ?: return@forEach
                    // Every option row in the group goes into exactly one list, by option tag:
                    // enabled rows to trackSelected and the rest to trackUnselected. Rows without
                    // an option are skipped.
                    val trackSelected = ArrayList<String>()
                    val trackUnselected = ArrayList<String>()

                    group.value.flatMap { section ->
                        section.items.map { item -> item }
                    }.forEach { item ->
                        (item as? BaseCheckItem)?.let { checkItem ->
                            checkItem.option?.let { option ->
                                if (item.enabled.get()) trackSelected.add(option.tag)
                                else trackUnselected.add(option.tag)
                            }
                        }
                    }

                    // A single-select value not stored as an array is written as one value, which
                    // is the first selected tag, or null when none is enabled.
                    if(prefData.isSingleSelect && prefData.storeInArray != true) {
                        user.setPreferenceAndAddToUpdate(prefData.preference, trackSelected.firstOrNull())
                    } else {
                        user.updateValuesAndAddToUpdate(prefData.preference, trackSelected, trackUnselected)
                    }
                }
            }

            val currentHash = context.stateLiveData.value?.calculateChecksum()
            if (hash != currentHash) {
                context.userRepository.update(user)
            }
        } ?: run {
            // With no user nothing is written, but validity is still recomputed.
            Log.e("PreferenceOptionsTable", "User profile not found")
        }

        updateValidity()
    }

    /**
     * Starts willDisappear on the caller's continuation without interception and returns its
     * result directly, or COROUTINE_SUSPENDED if it suspends. This lets refresh act as a suspend
     * call.
     */
    override fun refresh(continuation: Continuation<in Unit>): Any? = suspend { willDisappear() }.startCoroutineUninterceptedOrReturn(continuation)

    suspend fun willDisappear() {
        // Any Throwable is logged and swallowed, so callers never see a failure.
        withContext(Dispatchers.IO) {
            try {
                // prepareUpdateSyncEvents runs in both branches; only here does a true result
                // start a full refresh.
                if(syncOnDisappear) {
                    context.currentState?.let {
                        val triggeredReload = it.prepareUpdateSyncEvents(context.analytics)
                        if (triggeredReload) {
                            context.applicationModel.initiateFullRefresh()
                        }
                    }
                } else {
                    context.currentState?.let {
                        it.prepareUpdateSyncEvents(context.analytics)
                    }
                }
            } catch (t: Throwable) {
                Log.e("PreferencesOptionsTable", "Error in willDisappear", t)
            }
        }
    }

    fun loadSections(componentData: Map<String, Any?>?) {
        // Sections whose condition fails the visibility rules are dropped before PreferenceData is
        // built.
        val sectionData = componentData?.getByPath<List<Map<String, *>>>("sections", false)?.let { sections ->
            val preferences: ArrayList<PreferenceData> = sections.mapNotNull { section ->
                if(context.visibilityRules.isVisible(section.getJsonValue("condition", false))) {
                    section
                } else {
                    null
                }
            }.mapNotNull {
                PreferenceData(it)
            }.toCollection(ArrayList())

            val sections = ArrayList<TableSection>()
            preferences.forEach { preferenceData ->
                val isSelect = preferenceData.isSingleSelect || preferenceData.maxSelected == 1
                // Only single-choice sections give their rows selectedValue as section tag.
                val sectionTag = if(isSelect) preferenceData.selectedValue else null
                // With no current state the let yields null and the section is not added.
                context.currentState?.let { user ->
                    val ctx = context
                    val refPref = preferenceData.preference
                    // optionsTagType is either a plain type string or a map with prefix and field.
                    // For the map, the user's profile string for field is appended, so prefix "p"
                    // with profile value "v" gives "p_v". Any missing part leaves the type null,
                    // and the literal options list is used instead.
                    val optionTypeData = preferenceData.data.getByPath<String>("optionsTagType", false)
                        ?: ctx.currentState?.let { profileUser ->
                            preferenceData.data.getByPath<Map<String, *>>("optionsTagType", false)?.let { tag ->
                                val prefix = tag.getByPath<String>("prefix", false)
                                val field = tag.getByPath<String>("field", false)
                                (if (prefix != null && field != null) Pair(prefix, field) else null)?.let { tagId ->
                                    profileUser.getProfileString(tagId.second)?.let { value ->
                                        "${tagId.first}_${value}"
                                    }
                                }
                            }
                        }

                    // Typed options come from the taxonomy with translated labels, and literal
                    // keys are translated without a label. Both are ordered by sortOptions, and a
                    // missing source leaves the section empty.
                    val options: List<PreferenceOption>? = if (optionTypeData != null) {
                        ctx.taxonomy?.filterByType(optionTypeData)?.let { optionData ->
                            preferenceData.sortOptions(optionData.map { PreferenceOption(it.tag, ctx.strings.translateGroup(it.tag, it.label), refPref) })
                        }
                    } else {
                        preferenceData.data.getByPath<List<String>>("options", false)?.let { optionKeys ->
                            preferenceData.sortOptions(optionKeys.map { PreferenceOption(it, ctx.strings.translateGroup(it, null), refPref) })
                        }
                    }
                    // A row starts checked when the user has the option for this preference. It is
                    // hidden when the user already holds the option as an attribute value.
                    val rowItems = options?.map { option ->
                        BaseCheckItem(null, sectionTag,
                            option,
                            user.has(option.tag, preferenceData.preference),
                            this@PreferenceOptionsTable, null).apply {
                            visible.set(!user.hasAttributeValue(option.tag, preferenceData.preference))
                        }
                    }

                    TableSection(rowItems ?: emptyList(),
                        preferenceData.data.getByPath<String>("title", false)?.let {
                            context.strings.lookupProject(it)
                        },
                        preferenceData.data.getByPath<String>("intro", false)?.let {
                            context.strings.lookupProject(it)
                        },
                        preferenceData,
                        this@PreferenceOptionsTable)

                }?.let {
                    sections.add(it)
                }

            }

            // With no sections the result is null, so the previous items stay and validity is not
            // recomputed.
            if(sections.isNotEmpty()) {
                sections
            } else null
        }

        sectionData?.let {
            setValueSafely(itemsMutable, it)
            updateValidity()
        }
    }

    /**
     * When items exist, valid becomes true only if every recorded selectedValue is valid, and also
     * true when none are recorded. With no items, valid is left unchanged.
     */
    fun updateValidity() {
        itemsMutable.value?.let { items ->
            val selectedPerPref: MutableMap<String?, Int> = HashMap()
            val validPerPref: MutableMap<String?, Boolean> = HashMap()
            items.forEach { group ->
                val prefData: PreferenceData = (group.tag as? PreferenceData) ?: return@forEach
                var isValid = true
                if (prefData.isSingleSelect || prefData.minSelected != null  || prefData.maxSelected != null) {
                    // The first enabled row also marks its selectedValue in selectedPerPref, and
                    // that mark carries over to later sections with the same key.
                    val selectedCount: Int = group.items.mapNotNull { it as? BaseCheckItem }
                        .filter { it.enabled.get() }
                        .sumOf { item ->
                            if (!selectedPerPref.containsKey(prefData.selectedValue)) {
                                selectedPerPref[prefData.selectedValue] = 1;
                            }
                            1.toInt()
                        }
                    isValid = when {
                        // A single-select section passes with exactly one enabled row or once the
                        // mark is set. For example, two enabled rows give a count of 2 and a mark
                        // of 1, so the section passes unless maxSelected is below 2.
                        prefData.isSingleSelect -> (selectedCount == 1 || selectedPerPref.get(prefData.selectedValue) == 1)

                        else -> true
                    }
                    // Bounds use this section's own count, so minSelected 1 and maxSelected 3
                    // accept 1 to 3 enabled rows.
                    isValid = isValid && (prefData.minSelected?.let {
                        selectedCount >= prefData.minSelected!!
                    } ?: true) && (prefData.maxSelected?.let {
                        selectedCount <= prefData.maxSelected!!
                    } ?: true)
                }
                // A later section with the same selectedValue overwrites this entry.
                validPerPref[prefData.selectedValue] = isValid
            }
            if (validPerPref.isNotEmpty()) {
                setValueSafely(valid, validPerPref.all { it.value })
            }
            else {
                setValueSafely(valid, true)
            }
        }
    }
}
