/*
 * Wraps one user profile, given as a JSON-style map, and reads and writes its "preferences" and
 * "attributes" sub-maps by dotted path, with preferences read first and attributes as the
 * fallback. Writers change the nested map in place and then queue a preference event on an
 * Analytics instance. The setPreferenceAndPrepareSync overloads queue that event at once. The
 * setPreferenceAndAddToUpdate overloads only record the key in keysToSave, and
 * prepareUpdateSyncEvents later turns those keys into events and clears them. Consent, wizard,
 * seen-alert and dismissed-form state are stored as preferences under fixed keys from the
 * companion object.
 */
package engine.user

import alerts.AlertButton
import alerts.AlertDialogParams
import analytics.Analytics
import analytics.AnalyticsEventBuilder
import analytics.AnalyticsEventData
import app.article.ArticleModel
import app.util.toNavParams
import app.context.ScreenContext
import util.normalize
import app.profile.ProfileField
import app.survey.ui.FormModel
import app.ui.nullIfEmpty
import app.ui.setValueSafely
import androidx.lifecycle.MutableLiveData
import app.util.isSameDayOfYear
import json.JsonKt
import json.JsonValue
import json.asType
import json.deepCopy
import json.getJsonValue
import json.jsonQuoted
import json.mapType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import taxonomy.TaxonomyIndex

/**
 * Construct this only with raw data whose "preferences" and "attributes" entries are mutable maps,
 * because the setters cast those entries to MutableMap.
 */
class User(val rawData: Map<String, Any>) {

    enum class PreferenceType {
        BOOLEAN,
        STRING,
        LIST
    }

    /**
     * Read once at construction, so later edits to data do not change uid.
     */
    val uid: String? = rawData.getJsonValue("uid").asType<String>()



    /**
     * toMutableMap copies only the top level, so nested maps such as "preferences" are the same
     * objects in rawData and data, and edits made through either map show up in both.
     */
    val data: MutableMap<String, Any> = rawData.toMutableMap()

    fun setPreference(profileKey: String, s: String?) {
        setPreferenceAny(profileKey, s)
    }

    private fun setAttribute(field: ProfileField, s: String?) {
        if (s != null) (data["attributes"] as MutableMap<String, Any?>)[field.apiKey()] = s
    }

    // Dotted keys are stored as nested maps below "preferences".
    internal fun setPreferenceAny(profileKey: String, s: Any?) {
        val prefs = data["preferences"] as MutableMap<String, Any?>
        if (s != null) {
            val path = profileKey.split(".")
            if (path.count() > 1) {
                val keyChain = path.subList(0, path.count() - 1)
                getNestedMapPath(prefs, keyChain)[path.last()] = s
            } else prefs[profileKey] = s
        } else run {
            val path = profileKey.split(".")
            if (path.count() > 1) {
                val keyChain = path.subList(0, path.count() - 1)
                getNestedMapPath(prefs, keyChain).remove(path.last())
            } else prefs.remove(profileKey)
        }
    }

    private fun setPreference(field: ProfileField, s: String?) {
        setPreference(field.apiKey(), s)
    }

    fun getTicketById(ticketId: String): String? {
        // Reads the nested map at tickets.<id> and returns its "ticket" string, falling back to a
        // plain string stored at that same path in preferences or attributes.
        return (getPreference("tickets.$ticketId").asType<Map<String, Any?>>())?.getJsonValue("ticket")?.asType<String>() ?: getProfileString("tickets.$ticketId")
    }

    fun getPreference(field: ProfileField): String? {
        return getPreference(field.apiKey()).asType<String>()?.nullIfEmpty()
    }

    fun getProfileValue(key: String): Any? {
        // Returns the preference value when one is present, and otherwise the attribute at the
        // same path.
        return getPreference(key).asType<Any>() ?: getAttribute(key).asType<Any>()
    }

    fun getProfileString(key: String): String? {
        // Applies the same fallback to strings: a missing or empty preference string defers to the
        // attribute.
        return getPreference(key).asType<String>()?.nullIfEmpty() ?: getAttribute(key).asType<String>()?.nullIfEmpty()
    }

    val variationLanguage: String?
        get() = getProfileString(ProfileField.VARIATION_LANGUAGE.apiKey())

    fun getVariationLanguageLabel(taxonomy: TaxonomyIndex): String? {
        val vlTag = variationLanguage ?: return null
        // Matches the stored tag against the taxonomy's "variationLanguage" entries and returns
        // the first match's label, or null when no entry matches.
        return taxonomy.filterByType("variationLanguage").find { it.tag == vlTag }?.let { it.label }
    }

    var profileImageUrl: String?
        get() = getProfileString(ProfileField.PICTURE)
        set(value) { setPreference(ProfileField.PICTURE, value) }

    fun getProfileString(field: ProfileField): String? {
        return getPreference(field.apiKey()).asType<String>()?.nullIfEmpty() ?: getAttribute(field.apiKey()).asType<String>()?.nullIfEmpty()
    }

    /**
     * Walks or creates one nested map per key in keyChain and returns the innermost one; an empty
     * chain returns map itself. An existing non-map value at an intermediate key makes the cast
     * fail with ClassCastException.
     */
    private fun getNestedMapPath(map: MutableMap<String, Any?>, keyChain: List<String>): MutableMap<String, Any?> {
        var current: MutableMap<String, Any?> = map
        if (keyChain.count() > 0) {
            if (!current.containsKey(keyChain.first())) {
                current[keyChain.first()] = mutableMapOf<String, Any?>()
            }
            current = getNestedMapPath(current[keyChain.first()] as MutableMap<String, Any?>, keyChain.subList(1, keyChain.count()))
        }
        return current
    }



    /**
     * Picks a display form for each field: LANGUAGE turns a tag such as "de" into its display name
     * in the default locale, for example "German". DATE_OF_BIRTH uses formattedBirthday.
     */
    fun getFormattedProfileValue(field: ProfileField): String? {
        return when (field) {
            ProfileField.FULL_NAME -> fullName
            ProfileField.LANGUAGE -> getProfileString(ProfileField.LANGUAGE)?.let { Locale.forLanguageTag(it).displayLanguage }
            ProfileField.DATE_OF_BIRTH -> formattedBirthday
            else -> getProfileString(field)
        }
    }



    fun getAttribute(field: ProfileField): JsonValue {
        // Looks up by field.key, whereas the other ProfileField readers use apiKey().
        return getAttribute(field.key)
    }

    fun getAttribute(path: String): JsonValue {
        return  data.getJsonValue("attributes.$path")
    }

    fun getPreference(path: String): JsonValue {
        return data.getJsonValue("preferences.$path")
    }

    /**
     * Matches either membership in a stored list or equality with a single stored value. This lets
     * the boolean setters skip writes that would change nothing.
     */
    private fun hasPreferenceValue(value: Any, field: String): Boolean {
        val p = getPreference(field)
        val list = p.asType<List<String>>()
        return if (list != null) {
            list.contains(value)
        } else {
            p.asType<Any>() == value
        }
    }

    /**
     * String variant used by the String setters. It gives true when the stored list contains the
     * value or the stored string equals it.
     */
    private fun hasPreferenceValue(value: String, field: String): Boolean {
        val p = getPreference(field)
        val list = p.asType<List<Any>>()
        return if (list != null) {
            list.contains(value)
        } else {
            p.asType<String>() == value
        }
    }

    fun hasAttributeValue(value: String, field: String): Boolean {
        val p = getAttribute(field)
        val list = p.asType<List<Any>>()
        return if (list != null) {
            list.contains(value)
        } else {
            p.asType<String>() == value
        }
    }

    /**
     * True when the value matches in preferences or in attributes, so a match in either source is
     * enough.
     */
    fun has(value: String, field: String): Boolean {
        return hasPreferenceValue(value, field) || hasAttributeValue(value, field)
    }

    var firstName: String?
        get() = getProfileString(ProfileField.FIRST_NAME)
        set(value) { setPreference(ProfileField.FIRST_NAME, value) }
    var middleName: String?
        get() = getProfileString(ProfileField.MIDDLE_NAME)
        set(value) { setPreference(ProfileField.MIDDLE_NAME, value) }
    var lastName: String?
        get() = getProfileString(ProfileField.LAST_NAME)
        set(value) { setPreference(ProfileField.LAST_NAME, value) }
    /**
     * Falls back to joining the non-null first, middle and last names with single spaces, for
     * example "Ada", null, "Lovelace" gives "Ada Lovelace".
     */
    val fullName: String?
        get() = getProfileString(ProfileField.FULL_NAME) ?: listOfNotNull(firstName, middleName, lastName).joinToString(" ").nullIfEmpty()
    var company: String?
        get() = getProfileString(ProfileField.COMPANY)
        set(value) { setPreference(ProfileField.COMPANY, value) }
    var department: String?
        get() = getProfileString(ProfileField.DEPARTMENT)
        set(value) { setPreference(ProfileField.DEPARTMENT, value) }

    /**
     * With an article, stores a map holding the current epoch-millis string and the article's id
     * and mdate (formatted as UTC seconds). Without one, stores only the millis string. Either way
     * the result goes under the key from consentKeyForKey.
     */
    suspend fun giveConsent(analytics: Analytics, consentKey: String, article: ArticleModel?) {

        if (article != null) {
            val json = mapOf(
                "timestamp" to System.currentTimeMillis().toString(),
                "article" to mapOf(
                    "id"    to article.id,
                    "mdate" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).also { it.timeZone = TimeZone.getTimeZone("UTC") }.format(article.mdate)
                )
            )

            setPreferenceAndPrepareSync(analytics, consentKeyForKey(consentKey), json)
        } else {
            val dateString = System.currentTimeMillis().toString()
            setPreferenceAndPrepareSync(analytics, consentKeyForKey(consentKey), dateString)
        }
    }

    /**
     * With an article, this is true only when the stored map has no timestamp. Without one, it is
     * the negation of gaveConsent.
     */
    fun consentForKeyIsNull(consentKey: String, article: ArticleModel?): Boolean {
        return if (article != null) {
            val json = getPreference(consentKeyForKey(consentKey)).asType<Map<String, Any?>>()
            val date = json?.getJsonValue("timestamp")?.asType<String>()?.let {
                Date(it.toLong())
            }
            date == null
        } else !gaveConsent(consentKey, article)
    }
    fun gaveConsent(consentKey: String, article: ArticleModel?): Boolean {
        return if (article != null) {
            val json = getPreference(consentKeyForKey(consentKey)).asType<Map<String, Any?>>()
            val date = json?.getJsonValue("timestamp")?.asType<String>()?.let {
                Date(it.toLong())
            }
            // The id may come back as Long or as Double, depending on how the number was parsed,
            // so both are tried.
            val id = json?.getJsonValue("article.id")?.asType<Long>() ?:  json?.getJsonValue("article.id")?.asType<Double>()?.toLong()
            val cdate = json?.getJsonValue("article.mdate")?.asType<String>()?.let {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).also { it.timeZone = TimeZone.getTimeZone("UTC") }.parse(it)
            }
            // Consent counts only when a timestamp exists and both the article id and the mdate,
            // reparsed from the stored UTC text, equal the given article's values.
            date != null && id == article.id && cdate == article.mdate
        } else consentDate(consentKey) != null
    }

    suspend fun revokeConsent(analytics: Analytics, consentKey: String) {
        // The String? cast picks the public String overload, which removes the key and queues an
        // unset event.
        setPreferenceAndPrepareSync(analytics, consentKeyForKey(consentKey), null as String?)
    }

    private fun consentKeyForKey(consentKey: String): String {
        // Builds CONSENT_KEY plus the given key, or "consent" when the key is empty; for example
        // "terms" gives "app.consent.terms", stored as nested maps app → consent → terms.
        return listOf(CONSENT_KEY, consentKey.nullIfEmpty() ?: "consent").joinToString(".")
    }

    private fun consentDate(consentKey: String): Date? {
        // Works only for the article-less form, where the stored value is a millis string; the map
        // form gives null here.
        return getPreference(consentKeyForKey(consentKey)).asType<String>()?.let {
            Date(it.toLong())
        }
    }

    var mobilePhone: String?
        get() = getProfileString(ProfileField.PHONE_MOBILE)
        set(value) { setPreference(ProfileField.PHONE_MOBILE, value) }
    var workPhone: String?
        get() = getProfileString(ProfileField.PHONE_WORK)
        set(value) { setPreference(ProfileField.PHONE_WORK, value) }
    val phoneNumbers: Map<String, String>
        get() {
            // Blank or non-string values are dropped, so only usable numbers are kept.
            val fromAttributes = getAttribute("phone").asType<Map<String, String>>()?.mapNotNull { entry ->
                val v = (entry.value as? String)?.nullIfEmpty() ?: return@mapNotNull null
                entry.key to v
            }
            val fromPreferences = getPreference("phone").asType<Map<String, String>>()?.mapNotNull { entry ->
                val v = (entry.value as? String)?.nullIfEmpty() ?: return@mapNotNull null
                entry.key to v
            }
            // Attribute pairs come first and preference pairs second, and toMap keeps the last
            // value for a key, so a preference number overrides an attribute number with the same
            // label.
            return ((fromAttributes ?: listOf()) + (fromPreferences ?: listOf())).toMap()
        }
    var workEmail: String?
        get() = getProfileString(ProfileField.EMAIL)
        set(value) { setPreference(ProfileField.EMAIL, value) }
    val emailAddresses: Map<String, String>
        get() {
            // Same filtering as phoneNumbers: entries whose value is not a non-empty string are
            // skipped.
            val fromAttributes = getAttribute("email").asType<Map<String, String>>()?.mapNotNull { entry ->
                val v = (entry.value as? String)?.nullIfEmpty() ?: return@mapNotNull null
                entry.key to v
            }
            val fromPreferences = getPreference("email").asType<Map<String, String>>()?.mapNotNull { entry ->
                val v = (entry.value as? String)?.nullIfEmpty() ?: return@mapNotNull null
                entry.key to v
            }
            // As in phoneNumbers, a preference address wins over an attribute address with the
            // same key.
            return ((fromAttributes ?: listOf()) + (fromPreferences ?: listOf())).toMap()
        }

    var jobTitle: String?
        get() = getProfileString(ProfileField.JOB_TITLE)
        set(value) { setPreference(ProfileField.JOB_TITLE, value) }
    val birthday: Date?
        get() = getProfileString(ProfileField.DATE_OF_BIRTH)?.let {
            // Parses "yyyy-MM-dd" as UTC, and any parse failure gives null instead of throwing.
            runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).also { f -> f.timeZone = TimeZone.getTimeZone("UTC") }.parse(it) }.getOrNull()
        }
    val formattedBirthday: String?
        get() = birthday?.let { bday ->
            SimpleDateFormat("MMMM d", Locale.getDefault()).also { f -> f.timeZone = TimeZone.getTimeZone("UTC") }.format(bday)

        }
    val displayName: String?
        get() = fullName
    val profileChecksum: String?
        get() = data.getJsonValue("checksum").asType<String>()

    val canPostComments: Boolean
        get() = displayName != null

    fun calculateChecksum(): String {
        // Derives the checksum from the string form of a deep copy of data, passed through
        // normalize. It is separate from the stored profileChecksum.
        return data.deepCopy().toString().normalize()
    }



    /**
     * Records the key only when the stored value differs, so an unchanged boolean queues nothing.
     */
    fun setPreferenceAndAddToUpdate(key: String, z: Boolean) {
        if (!hasPreferenceValue(z, key)) {
            setPreferenceAny(key, z)
            addToKeysToSave(key, PreferenceType.BOOLEAN)
        }
    }

    /**
     * A null always goes through, which removes the key and marks it to be sent as an unset.
     */
    fun setPreferenceAndAddToUpdate(key: String, s: String?) {
        if (s == null || !hasPreferenceValue(s, key)) {
            setPreference(key, s)
            addToKeysToSave(key, PreferenceType.STRING)
        }
    }

    /**
     * Lists are written and recorded without comparison.
     */
    fun setPreferenceAndAddToUpdate(key: String, list: List<String>) {
        setPreferenceAny(key, list)
        addToKeysToSave(key, PreferenceType.LIST)
    }

    /**
     * Applies a set-style diff: with stored [a,b], toAdd [b,c] and toRemove [a,x], the removals
     * are {a}, the additions {c} and the result [b,c]. A stored single string is treated as a
     * one-item list.
     */
    fun updateValuesAndAddToUpdate(key: String, toAdd: List<String>, toRemove: List<String>) {
        val strings = getPreference(key).asType<MutableList<String>>() ?: mutableListOf()
        if (strings.isEmpty()) {
            getPreference(key).asType<String>()?.let {
                strings.add(it)
            }
        }
        val removals = toRemove intersect strings
        val additions = toAdd subtract strings

        val updated = strings - removals + additions
        // Order is ignored, so the same items in a new order write nothing.
        if (updated.toSet() != strings.toSet()) {
            setPreferenceAndAddToUpdate(key, updated)
        }
    }

    /**
     * Uses the same diff as updateValuesAndAddToUpdate but queues the event immediately instead of
     * recording the key.
     */
    suspend fun updateValuesAndPrepareSync(analytics: Analytics, key: String, toAdd: List<String>, toRemove: List<String>) {
        val strings = getPreference(key).asType<MutableList<String>>() ?: mutableListOf()
        if (strings.isEmpty()) {
            getPreference(key).asType<String>()?.let {
                strings.add(it)
            }
        }
        val removals = toRemove intersect strings
        val additions = toAdd subtract strings
        val updated = strings - removals + additions
        if (updated.toSet() != strings.toSet()) {
            setPreferenceAndPrepareSync(analytics, key, updated)
        }
    }

    private fun addToKeysToSave(key: String, type: PreferenceType) {
        // keysToSave is a map, so marking a key twice keeps only its latest type.
        keysToSave[key] = type
    }

    private val keysToSave: MutableMap<String, PreferenceType> by lazy {
        mutableMapOf()
    }

    /**
     * Turns each pending key into an event from its current stored value and then empties the
     * queue. Returns false when nothing was pending.
     */
    suspend fun prepareUpdateSyncEvents(analytics: Analytics): Boolean {
        if (this.keysToSave.isEmpty()) return false
        for (key in this.keysToSave) {
            val value = getPreference(key.key)
            when (key.value) {
                PreferenceType.BOOLEAN -> {
                    // A missing boolean skips the key through continue, with no unset event, and
                    // the key is still dropped by the clear below.
                    analytics.add(AnalyticsEventBuilder.INSTANCE.buildSetBooleanPreference(key.key, value.asBoolean() ?: continue))
                }
                PreferenceType.STRING -> {
                    value.asType<String>()?.let {
                        analytics.add(AnalyticsEventBuilder.INSTANCE.buildSetPreference(key.key, it.jsonQuoted()))
                    } ?: run {
                        analytics.add(AnalyticsEventBuilder.INSTANCE.buildUnsetPreference(key.key))
                    }
                }
                PreferenceType.LIST -> {
                    // Sends the list as a JSON array of quoted strings, or an unset when the
                    // stored value is not a list.
                    analytics.add(value.asType<List<String>>()?.joinToString(",", "[", "]") { it.jsonQuoted() }?.let {
                        AnalyticsEventBuilder.INSTANCE.buildSetPreference(key.key, it)
                    } ?: AnalyticsEventBuilder.INSTANCE.buildUnsetPreference(key.key))
                }
            }
        }
        this.keysToSave.clear()
        return true
    }

    /**
     * A null value removes the key and queues an unset. A non-null value is written only when it
     * differs, and is sent JSON-quoted.
     */
    suspend fun setPreferenceAndPrepareSync(analytics: Analytics, key: String, value: String?) {
        if (value == null || !hasPreferenceValue(value, key)) {
            setPreference(key, value)
            analytics.add(value?.let { AnalyticsEventBuilder.INSTANCE.buildSetPreference(key, it.jsonQuoted()) } ?: AnalyticsEventBuilder.INSTANCE.buildUnsetPreference(key), false)
        }
    }

    /**
     * Writes without comparing to the stored value; null removes the key and queues an unset.
     */
    private suspend fun setPreferenceAndPrepareSync(analytics: Analytics, key: String, list: List<String>?) {
        setPreferenceAny(key, list)
        analytics.add(list?.joinToString(",", "[", "]") { it.jsonQuoted() }?.let { AnalyticsEventBuilder.INSTANCE.buildSetPreference(key, it) } ?:AnalyticsEventBuilder.INSTANCE.buildUnsetPreference(key), false)
    }

    /**
     * Used by giveConsent with an article. The map is serialized through toNavParams for the set
     * event.
     */
    private suspend fun setPreferenceAndPrepareSync(analytics: Analytics, key: String, map: Map<String, Any?>?) {
        setPreferenceAny(key, map)

        if (map == null) {
            analytics.add(AnalyticsEventBuilder.INSTANCE.buildUnsetPreference(key), false)
            return
        } else {
            map.toNavParams().let { analytics.add(AnalyticsEventBuilder.INSTANCE.buildSetPreference(key, it), false) }
        }
    }
    suspend fun setPreferenceAndPrepareSync(analytics: Analytics, key: String, z: Boolean) {
        if (!hasPreferenceValue(z, key)) {
            setPreferenceAny(key, z)
            analytics.add(AnalyticsEventBuilder.INSTANCE.buildSetBooleanPreference(key, z), false)
        }
    }

    fun didSeeInAppAlertId(alertId: String): Boolean {
        return getPreference(SEEN_IN_APP_ALERTS_KEY).asType<List<String>>()?.contains(alertId) ?: false
    }

    fun hasNotificationEnabledForChannelId(channelId: Long): Boolean? {
        // Reads preference <NOTIFICATIONS_CENTER_KEY>.channels.<id>. The result is Boolean?, so
        // callers must handle null.
        return getPreference(listOf(NOTIFICATIONS_CENTER_KEY, "channels", channelId.toString()).joinToString(".")).asBoolean()
    }

    fun hasCompletedWizard(name: String): Boolean {
        return getPreference(COMPLETED_WIZARDS_KEY).asType<List<String>>()?.contains(name) ?: false
    }

    fun hasCompletedAnyWizards(): Boolean {

        return !getPreference(COMPLETED_WIZARDS_KEY).asType<List<String>>().isNullOrEmpty()
    }

    suspend fun markWizardAsCompleted(analytics: Analytics, name: String) {
        val completed = getPreference(COMPLETED_WIZARDS_KEY).asType<List<String>>() ?: listOf()
        if (!completed.contains(name)) {
            // Appends the name and syncs the whole list, but only once for each name.
            setPreferenceAndPrepareSync(analytics, COMPLETED_WIZARDS_KEY, completed + name)
        }
    }

    suspend fun resetCompletedWizards(analytics: Analytics) {
        // The String? cast picks the overload that removes the key and queues an unset.
        setPreferenceAndPrepareSync(analytics, COMPLETED_WIZARDS_KEY, null as String?)
    }

    fun hasBirthdayToday(): Boolean {
        return (birthday ?: return false).let {
            // Compares the stored birthday with the current date through isSameDayOfYear; no
            // birthday means false.
            isSameDayOfYear(Date(), it)
        }
    }

    fun toJson(): String {
        // Serializes rawData, so top-level keys changed in data are not included, while nested
        // edits made through data are.
        return JsonKt.moshi().adapter<Map<String, Any?>>(mapType ).toJson(rawData)
    }

    companion object {
        const val DISMISSED_FORMS_KEY = "dismissedForms"
        private const val CONSENT_KEY = "app.consent"
        private const val COMPLETED_WIZARDS_KEY = "completedWizards"
        const val SEEN_IN_APP_ALERTS_KEY = "seenInAppAlerts"
        const val GROUPS_KEY = "groups"
        const val NOTIFICATIONS_CENTER_KEY = "renmetixNotifications"
    }

    suspend fun setAppPreference(analytics: Analytics, value: Boolean, key: String, section: AppPreferenceSection = AppPreferenceSection.GENERAL) {
        // Stores a boolean at "app.<section key>.<key>", which is written as nested maps and
        // synced at once.
        setPreferenceAndPrepareSync(analytics, listOf("app", section.key, key).joinToString("."), value)
    }
    fun getAppPreference(key: String, section: AppPreferenceSection = AppPreferenceSection.GENERAL): Any? {
        // Reads the same "app.<section key>.<key>" path, with preferences first and attributes as
        // the fallback.
        return getProfileValue(listOf("app", section.key, key).joinToString("."))
    }
    suspend fun markInAppAlertAsSeen(alertParams: AlertDialogParams, button: AlertButton, analytics: Analytics) {

        // The alert title serves as its identifier, so two alerts with the same title count as
        // one.
        val alertId = alertParams.title

        val seenAlerts = getPreference(SEEN_IN_APP_ALERTS_KEY).asType<List<String>>() ?: listOf()

        // Returns early for an alert already seen, so neither the list update nor the click event
        // repeats.
        if (seenAlerts.contains(alertId)) return

        setPreferenceAndPrepareSync(analytics, SEEN_IN_APP_ALERTS_KEY, seenAlerts.toMutableList().apply { this.add(alertId) })

        // The JSON event body is built as text with the values inserted as they are. It is then
        // indented and spliced into the envelope below.
        val alertEventData = """
      "type": "message_click",
      "item": "$alertId",
      "extra": {
        "label": "${button.label}",
        "action": "${button.action}",
        "url": "${button.url ?: ""}"   
      }
    """.trimIndent()
        val eventData = alertEventData.prependIndent("    ")
        val dataForm = """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
$eventData
  }
""".trimIndent()
        analytics.add(AnalyticsEventData(0L, dataForm))
    }

    /**
     * Runs on the IO dispatcher, removes the dismissed-forms preference and queues an unset. It
     * then re-posts the current state value so observers of stateLiveData are notified.
     */
    suspend fun resetDismissedForms(screenContext: ScreenContext) {
        withContext(Dispatchers.IO) {
            setPreference(DISMISSED_FORMS_KEY, null)
            screenContext.analytics.add(AnalyticsEventBuilder.INSTANCE.buildUnsetPreference(DISMISSED_FORMS_KEY))
            (screenContext.stateLiveData as MutableLiveData<User?>).setValueSafely(screenContext.stateLiveData.value)
        }
    }
    val dismissedForms: List<Int>
        get() = getPreference(DISMISSED_FORMS_KEY).asType<List<Number>>()?.map { it.toDouble().toInt() } ?: listOf()

    /**
     * Returns null when the form has no insert id and Unit otherwise, whether or not the form was
     * already dismissed.
     */
    suspend fun dismissForm(form: FormModel, screenContext: ScreenContext): Unit? = withContext(Dispatchers.IO) {
        val id = form.getInsertId() ?: return@withContext null
        val dismissedForms = dismissedForms

        if (!dismissedForms.contains(id)) {
            val newDismissedForms = dismissedForms.toMutableList()
            newDismissedForms += id
            setPreferenceAny(DISMISSED_FORMS_KEY, newDismissedForms)
            // The list's toString, such as "[3, 7]", is already a JSON array, and the whole #set
            // object is quoted into a string value for "data".
            val eventData = ("\"data\": " + """{"#set": { "$DISMISSED_FORMS_KEY": $newDismissedForms } }""".jsonQuoted()).prependIndent("    ")
            val dataForm = """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "userPreferences",
    "online": "{online}",
$eventData
  }
""".trimIndent()
            // This handcrafted event replaces the builder path used by the other setters. The
            // state re-post then notifies observers.
            screenContext.analytics.add(AnalyticsEventData(0L, dataForm))
            (screenContext.stateLiveData as MutableLiveData<User?>).setValueSafely(screenContext.stateLiveData.value)
        }
        Unit
    }
}
