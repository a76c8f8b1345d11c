/*
 * Declares contact-profile access scoped by accountId, with uid naming a single contact. Results
 * come in three forms: paged DataSource.Factory results for lists, LiveData for values a caller
 * keeps watching, and suspend calls for one-off reads and writes. The many paged and observe
 * variants differ mainly in which of groupId, query and tagIds they accept, so a caller picks the
 * variant that matches the filters it holds.
 */
package app.article.dao

import androidx.lifecycle.LiveData
import app.article.ContactProfile

/**
 * Room data access for contact profiles, scoped by accountId; uid is the per-contact key.
 */
interface ContactDao {
    /**
     * tagIds narrows the paged results; query and groupId, where present, further filter them.
     */
    fun pagedQuery(accountId: Long, query: String, tagIds: List<String>): androidx.paging.DataSource.Factory<Int, ContactProfile>

    fun observeContactsByAccount(accountId: Long): LiveData<List<ContactProfile>>

    /**
     * Emits plain string values rather than profiles for the given tags.
     */
    fun observeValuesByTags(accountId: Long, tagIds: List<String>): LiveData<List<String>>

    /**
     * Scoped to one accountId, unlike deleteAllContacts, which clears every account.
     */
    suspend fun clearAccount(accountId: Long)

    /**
     * Takes no accountId, and the result is nullable, so callers must handle an absent contact.
     */
    suspend fun findContactByUid(uid: String): ContactProfile?

    fun pagedSearchFiltered(accountId: Long, groupId: Long, query: String, tagIds: List<String>): androidx.paging.DataSource.Factory<Int, ContactProfile>

    fun observeContact(uid: String): LiveData<ContactProfile>

    /**
     * Emits whether the uid exists under the given account, updating as the table changes.
     */
    fun observeContactExists(uid: String, accountId: Long): LiveData<Boolean>

    /**
     * One-shot counterpart of observeContactExists, taking the same uid and accountId pair.
     */
    suspend fun isContactLinked(uid: String, accountId: Long): Boolean

    /**
     * Checks the uid across all accounts, unlike isContactLinked.
     */
    suspend fun hasContact(uid: String): Boolean

    /**
     * Delivered as LiveData, so a shown total can follow inserts and deletes without polling.
     */
    fun observeCount(accountId: Long): LiveData<Int>

    fun observeContactsInAccount(accountId: Long): LiveData<List<ContactProfile>>

    fun observeValuesInGroup(accountId: Long, tagIds: List<String>): LiveData<List<String>>

    fun observeValuesInGroupFiltered(accountId: Long, groupId: Long, query: String, tagIds: List<String>): LiveData<List<String>>

    fun observeValuesFiltered(accountId: Long, groupId: Long, query: String, tagIds: List<String>): LiveData<List<String>>

    fun observeValues(accountId: Long, query: String, tagIds: List<String>): LiveData<List<String>>

    fun observeValuesWithText(accountId: Long, query: String, tagIds: List<String>): LiveData<List<String>>

    /**
     * Suspend snapshots of an account's rows, for callers that need one reading rather than an
     * observer.
     */
    suspend fun listContactsForAccount(accountId: Long): List<ContactProfile>

    suspend fun listValuesForAccount(accountId: Long): List<String>

    fun pagedSearchAll(accountId: Long, groupId: Long, query: String, tagIds: List<String>): androidx.paging.DataSource.Factory<Int, ContactProfile>

    fun pagedSearchInGroup(accountId: Long, groupId: Long, query: String, tagIds: List<String>): androidx.paging.DataSource.Factory<Int, ContactProfile>

    fun pagedSearchByGroup(accountId: Long, groupId: Long, query: String, tagIds: List<String>): androidx.paging.DataSource.Factory<Int, ContactProfile>

    fun pagedQueryWithText(accountId: Long, query: String, tagIds: List<String>): androidx.paging.DataSource.Factory<Int, ContactProfile>

    fun pagedSearchWithText(accountId: Long, query: String, tagIds: List<String>): androidx.paging.DataSource.Factory<Int, ContactProfile>

    /**
     * Neither this nor pagedQueryByTags takes a query or groupId, so only the account and the tags
     * narrow their pages.
     */
    fun pagedQueryFlat(accountId: Long, tagIds: List<String>): androidx.paging.DataSource.Factory<Int, ContactProfile>

    fun pagedQueryByTags(accountId: Long, tagIds: List<String>): androidx.paging.DataSource.Factory<Int, ContactProfile>

    fun pagedQueryByAccount(accountId: Long, query: String, tagIds: List<String>): androidx.paging.DataSource.Factory<Int, ContactProfile>

    /**
     * Looks up by a list of uids with no accountId, so matches can come from any account.
     */
    suspend fun findContactsByIds(uids: List<String>): List<ContactProfile>

    /**
     * Bulk write; completes with no useful value.
     */
    suspend fun insertContacts(list: List<ContactProfile>)

    /**
     * Single-row form of updateContacts below.
     */
    suspend fun updateContact(profile: ContactProfile)

    suspend fun updateContacts(profiles: List<ContactProfile>)

    /**
     * Removes contacts for every account, not just one.
     */
    suspend fun deleteAllContacts()
}
