/*
 * Turns the repository's cached schedule map into Insert objects for a screen context. Each method
 * re-reads the schedule, takes the list under "schedule.inserts" (plus "schedule.ads" for active
 * inserts) and builds each entry with Insert.create. It then filters the results: skippable
 * inserts without dismissed forms, a form chosen by id, or an identified insert matching a key.
 */
package app.schedule

import androidx.lifecycle.LiveData
import app.context.ScreenContext
import app.insert.IdentifiedInsert
import app.insert.Insert
import app.survey.ui.FormModel
import app.survey.ui.FormType
import json.getJsonValue

class InsertFinder(private val repository: ScheduleRepository) {
    val scheduleLiveData: LiveData<Map<String, Any>?> = repository.scheduleLiveData

    open fun getActiveInserts(context: ScreenContext): List<Insert> {
        val dismissedForms = (context.getCurrentState()?.dismissedForms) ?: emptyList()

        val scheduleInserts = getScheduleInserts() ?: emptyList()

        val schedule = repository.getSchedule() ?: emptyMap()
        // Ad entries are appended after the schedule inserts, so they come later in the result.
        val adSchedule = schedule.getJsonValue("schedule.ads")
            .asType(List::class.java, true) as? List<Map<String, Any>> ?: emptyList()

        val inserts = mutableListOf<Insert>()
        (scheduleInserts + adSchedule).forEach { params ->
            Insert.create(params, context)?.let { inserts.add(it) }
        }

        // Dismissed ids only hide forms; other insert types pass this check whatever their id.
        return inserts.filter { it.isSkippable() && (it !is FormModel || it.insertId !in dismissedForms) }
    }

    open fun findFormSuite(i: Int, context: ScreenContext): FormModel? {
        context.getCurrentState()?.dismissedForms

        val inserts = (getScheduleInserts() ?: emptyList()).filter { params ->
            val type = params.getJsonValue("type").asType(String::class.java, true)
            type != null && FormType.values().any { it.value == type }
        }.map { Insert.create(it, context) as FormModel }

        // If several forms share the id, the first in schedule order wins; an unknown id gives
        // null.
        return inserts.firstOrNull { it.insertId == i }
    }

    private fun getScheduleInserts(): List<Map<String, Any>>? {
        val schedule = repository.getSchedule() ?: emptyMap()
        return schedule.getJsonValue("schedule.inserts")
            .asType(List::class.java, true) as? List<Map<String, Any>>
    }

    /**
     * Return [IdentifiedInsert] from the current schedule that has the same key
     * as the [IdentifiedInsert] passed in
     */
    fun findMatchingInsert(insert: IdentifiedInsert): IdentifiedInsert? {
        // Null is returned both when the inserts list is absent and when no entry builds an
        // identified insert with the same key.
        val inserts = getScheduleInserts() ?: return null

        val identifiedInserts = inserts.mapNotNull { identifiedInsertCandidate ->
            Insert.create(identifiedInsertCandidate, insert.context) as? IdentifiedInsert
        }

        return identifiedInserts.firstOrNull { it.key == insert.key }
    }
}
