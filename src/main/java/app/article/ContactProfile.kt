/*
 * Holds a contact's profile as flattened name, job and contact fields next to the raw JSON content
 * they were taken from, and carries it through Android Parcels. fromProfile parses a Profile's
 * JSON and passes the map to create, which extracts each field through findField; a value under
 * preferences wins over the same key under attributes. Instance lookups such as getAttribute,
 * getEmailAddresses and birthDate parse content again on first use and cache that map per
 * instance. writeToParcel and createFromParcel must keep the same field order.
 */
package app.article

import android.os.Parcel
import android.os.Parcelable
import app.profile.ProfileField
import json.JsonKt
import json.mapType
import app.util.toNavParams
import app.ui.nullIfEmpty
import util.normalize
import app.util.isSameDayOfYear
import com.renmetix.androidcore.engine.profiles.json.Profile
import json.getJsonValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class ContactProfile constructor(
    val uid: String,
    val fullName: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val prefix: String?,
    val jobTitle: String?,
    val company: String?,
    val department: String?,
    val picture: String?,
    val phone: String?,
    val email: String?,
    val sort: Int?,
    val sortInitial: Int?,
    val content: String?,
    val lastUpdated: Long?,
) : Parcelable {

  /**
   * This is not a constructor property, so it takes no part in equals, hashCode, copy or the
   * parcel. A copied or unparceled instance parses content again on first use.
   */
  private var cachedData: Map<String, Any?>? = null

  // Parsed JSON content, computed on first access.
  private val data: Map<String, Any?>
    get() = cachedData ?: (content?.let { JsonKt.moshi().adapter<Map<String, Any?>>(mapType).fromJson(it) } ?: emptyMap()).also { cachedData = it }

  /**
   * Looks up by field.key, whereas getProfileString(ProfileField) looks up by field.apiKey().
   */
  fun getAttribute(field: ProfileField) = findAttribute(field.key, data)

  fun getAttribute(key: String) = findAttribute(key, data)

  fun getPreference(field: ProfileField) = findPreference(field.key, data)

  fun getPreference(key: String) = findPreference(key, data)

  fun getProfileString(field: String) = findString(field, data)

  fun getProfileString(field: ProfileField) = findField(field, data)

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ContactProfile> = object : Parcelable.Creator<ContactProfile> {

      // Reads in exactly the order writeToParcel writes. A flag int comes before each nullable
      // number, with 0 meaning null. The !! throws if the uid slot holds null.
      override fun createFromParcel(parcel: Parcel) = with(parcel) {
        ContactProfile(
          readString()!!,
          readString(),
          readString(),
          readString(),
          readString(),
          readString(),
          readString(),
          readString(),
          readString(),
          readString(),
          readString(),
          readString(),
          if (readInt() == 0) null else readInt(),
          if (readInt() == 0) null else readInt(),
          readString(),
          if (readInt() == 0) null else readLong(),
        )
      }

      override fun newArray(size: Int): Array<ContactProfile?> = arrayOfNulls<ContactProfile?>(size)

    }

    fun fromProfile(profileJson: Profile, lastUpdated: Long?): ContactProfile {
      return create(
        uid = profileJson.uid,
        data = JsonKt.moshi().adapter<Map<String, Any?>>(mapType).fromJson(profileJson.content) ?: emptyMap(),
        contentString = profileJson.content,
        lastUpdated = lastUpdated,
      )
    }

    fun create(
      uid: String,
      data: Map<String, Any?>,
      contentString: String?,
      lastUpdated: Long?,
    ): ContactProfile {
      // Missing and blank parts are skipped and the rest are joined with single spaces. For
      // example, prefix "Dr", first "Ann", no middle name and last "Lee" give "Dr Ann Lee". With
      // no parts the joined string is empty before nullIfEmpty.
      val fullName = arrayOf(
        ProfileField.PREFIX,
        ProfileField.FIRST_NAME,
        ProfileField.MIDDLE_NAME,
        ProfileField.LAST_NAME,
      ).mapNotNull { findField(it, data) }.filter { it.isNotBlank() }
        .joinToString(" ")
        .nullIfEmpty

      val firstName = findField(ProfileField.FIRST_NAME, data)
      val middleName = findField(ProfileField.MIDDLE_NAME, data)
      val lastName = findField(ProfileField.LAST_NAME, data)
      val prefix = findField(ProfileField.PREFIX, data)
      val jobTitle = findField(ProfileField.JOB_TITLE, data)
      val company = findField(ProfileField.COMPANY, data)
      val department = findField(ProfileField.DEPARTMENT, data)
      val picture = findField(ProfileField.PICTURE, data)
      // The mobile number is used first, and the work number only when the mobile lookup yields
      // null.
      val phone = findField(ProfileField.PHONE_MOBILE, data)
        ?: findField(ProfileField.PHONE_WORK, data)
      val email = findField(ProfileField.EMAIL, data)
      // create never sets a sort position, so these stay null on every instance built here.
      val sort = null
      val sortInitial = null
      // When no raw string is given, content is rebuilt from the map so later attribute and
      // preference lookups still have data.
      val content = contentString ?: data.toNavParams()
      return ContactProfile(
        uid,
        fullName,
        firstName,
        middleName,
        lastName,
        prefix,
        jobTitle,
        company,
        department,
        picture,
        phone,
        email,
        sort,
        sortInitial,
        content,
        lastUpdated,
      )
    }

    fun findAttribute(key: String, data: Map<String, Any?>) = data.getJsonValue("attributes.$key")

    fun findPreference(key: String, data: Map<String, Any?>) = data.getJsonValue("preferences.$key")

    // The preference is read first. The attribute is read only when the preference step yields
    // null.
    fun findString(field: String, data: Map<String, Any?>): String? = findPreference(
      key = field,
      data = data,
    ).asType(String::class.java, true).nullIfEmpty
      ?: findAttribute(
        key = field,
        data = data,
      ).asType(String::class.java, false).nullIfEmpty

    fun findField(field: ProfileField, data: Map<String, Any?>) = findString(field.apiKey(), data)

  }

  val birthDate: Date?
    get() = getProfileString(ProfileField.DATE_OF_BIRTH)?.let {
      // A new formatter is built on each access because SimpleDateFormat instances keep mutable
      // state. A value that fails to parse gives null rather than an exception.
      val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
      }
      kotlin.runCatching { dateFormat.parse(it) }.getOrElse { null }
    }

  /**
   * Replaces each token found in format with the matching profile string, and a missing value with
   * an empty string. For example, "lastName, firstName" for Ann Lee gives "Lee, Ann". The raw
   * token names are passed to findString, not apiKey() values.
   */
  fun getDiplayName(format: String): String = arrayOf(
    "firstName",
    "lastName",
    "middleName",
    "prefix",
  ).fold(format) { value, it ->
    if (value.contains(it)) value.replace(it, getProfileString(it).orEmpty()) else value
  }

  /**
   * Merges the attribute map with the preference map, dropping entries whose value is not a
   * non-empty string. On a duplicate key the preference wins: attributes {work=a@x} plus
   * preferences {work=b@x} give {work=b@x}.
   */
  fun getEmailAddresses(): Map<String, String> = (getAttribute("email")
    .asType(Map::class.java, false) ?: emptyMap<String, Any?>())
    .mapNotNull { (key, value) -> (value as? String)?.nullIfEmpty?.let { key as String to it } }
    .toMap() + (getPreference("email")
    .asType(Map::class.java, false) ?: emptyMap<String, Any?>())
    .mapNotNull { (key, value) -> (value as? String)?.nullIfEmpty?.let { key as String to it } }
    .toMap()

  val hasEmailAddresses: Boolean
    get() = getEmailAddresses().isNotEmpty()

  /**
   * Merges the same way as getEmailAddresses, so a preference entry replaces an attribute entry
   * with the same key.
   */
  fun getPhoneNumbers(): Map<String, String> = (getAttribute("phone")
    .asType(Map::class.java, false) ?: emptyMap<String, Any?>())
    .mapNotNull { (key, value) -> (value as? String)?.nullIfEmpty?.let { key as String to it } }
    .toMap() + (getPreference("phone")
    .asType(Map::class.java, false) ?: emptyMap<String, Any?>())
    .mapNotNull { (key, value) -> (value as? String)?.nullIfEmpty?.let { key as String to it } }
    .toMap()

  val hasPhoneNumbers: Boolean
    get() = getPhoneNumbers().isNotEmpty()

  /**
   * Compares uid, fullName and picture only. jobTitle, which basicInfoChecksum includes, is
   * ignored here.
   */
  fun areBasicDetailsEqual(other: ContactProfile): Boolean {
    return uid == other.uid &&
        fullName == other.fullName &&
        picture == other.picture
  }

  /**
   * Null fields are dropped before joining with ", ". For example, uid "u1", fullName "Ann Lee",
   * no picture and jobTitle "CEO" give "u1, Ann Lee, CEO" before normalize.
   */
  val basicInfoChecksum: String
    get() = listOfNotNull(uid, fullName, picture, jobTitle).joinToString().normalize()

  /**
   * Returns false when there is no parseable birth date.
   */
  fun hasBirthdayToday() = birthDate?.let { isSameDayOfYear(Date(), it) } == true

  val formattedBirthday: String?
    get() = birthDate?.let {
      // birthDate is parsed as midnight UTC, so formatting in UTC keeps the same day. In a zone
      // behind UTC, 12 April would otherwise show as April 11.
      val formatter = SimpleDateFormat("MMMM d", Locale.getDefault())
      formatter.timeZone = TimeZone.getTimeZone("UTC")
      formatter.format(it)
    }

  // The text form names the type as "Profile".
  override fun toString(): String =
    "Profile(uid=$uid, fullName=$fullName, firstName=$firstName, middleName=$middleName, " +
        "lastName=$lastName, prefix=$prefix, jobTitle=$jobTitle, company=$company, " +
        "department=$department, picture=$picture, phone=$phone, email=$email, sort=$sort, " +
        "sortInitial=$sortInitial, content=$content, lastUpdated=$lastUpdated)"

  override fun describeContents(): Int = 0

  /**
   * Write order must mirror createFromParcel, because values are read back by position only.
   */
  override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
    writeString(uid)
    writeString(fullName)
    writeString(firstName)
    writeString(middleName)
    writeString(lastName)
    writeString(prefix)
    writeString(jobTitle)
    writeString(company)
    writeString(department)
    writeString(picture)
    writeString(phone)
    writeString(email)
    // The flag int lets the reader tell a null from a stored value.
    if (sort == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(sort)
    }
    if (sortInitial == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(sortInitial)
    }
    writeString(content)
    if (lastUpdated == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeLong(lastUpdated)
    }
  }
}
