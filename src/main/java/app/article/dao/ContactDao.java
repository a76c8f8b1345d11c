package app.article.dao;

import androidx.lifecycle.LiveData;

import app.article.ContactProfile;

import java.util.List;

/**
 * Room data access for contact profiles, scoped by accountId; uid is the per-contact key.
 */
public interface ContactDao {
    /**
     * tagIds narrows the paged results; query and groupId, where present, further filter them.
     */
    androidx.paging.DataSource.Factory<Integer, ContactProfile> pagedQuery(long accountId, String query, List<String> tagIds);

    LiveData<List<ContactProfile>> observeContactsByAccount(long accountId);

    /**
     * Emits plain string values rather than profiles for the given tags.
     */
    LiveData<List<String>> observeValuesByTags(long accountId, List<String> tagIds);

    Object clearAccount(long accountId, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object findContactByUid(String uid, kotlin.coroutines.Continuation<? super ContactProfile> continuation);

    androidx.paging.DataSource.Factory<Integer, ContactProfile> pagedSearchFiltered(long accountId, long groupId, String query, List<String> tagIds);

    LiveData<ContactProfile> observeContact(String uid);

    /**
     * Emits whether the uid exists under the given account, updating as the table changes.
     */
    LiveData<Boolean> observeContactExists(String uid, long accountId);

    Object isContactLinked(String uid, long accountId, kotlin.coroutines.Continuation<? super Boolean> continuation);

    /**
     * Checks the uid across all accounts, unlike isContactLinked.
     */
    Object hasContact(String uid, kotlin.coroutines.Continuation<? super Boolean> continuation);

    LiveData<Integer> observeCount(long accountId);

    LiveData<List<ContactProfile>> observeContactsInAccount(long accountId);

    LiveData<List<String>> observeValuesInGroup(long accountId, List<String> tagIds);

    LiveData<List<String>> observeValuesInGroupFiltered(long accountId, long groupId, String query, List<String> tagIds);

    LiveData<List<String>> observeValuesFiltered(long accountId, long groupId, String query, List<String> tagIds);

    LiveData<List<String>> observeValues(long accountId, String query, List<String> tagIds);

    LiveData<List<String>> observeValuesWithText(long accountId, String query, List<String> tagIds);

    Object listContactsForAccount(long accountId, kotlin.coroutines.Continuation<? super List<ContactProfile>> continuation);

    Object listValuesForAccount(long accountId, kotlin.coroutines.Continuation<? super List<String>> continuation);

    androidx.paging.DataSource.Factory<Integer, ContactProfile> pagedSearchAll(long accountId, long groupId, String query, List<String> tagIds);

    androidx.paging.DataSource.Factory<Integer, ContactProfile> pagedSearchInGroup(long accountId, long groupId, String query, List<String> tagIds);

    androidx.paging.DataSource.Factory<Integer, ContactProfile> pagedSearchByGroup(long accountId, long groupId, String query, List<String> tagIds);

    androidx.paging.DataSource.Factory<Integer, ContactProfile> pagedQueryWithText(long accountId, String query, List<String> tagIds);

    androidx.paging.DataSource.Factory<Integer, ContactProfile> pagedSearchWithText(long accountId, String query, List<String> tagIds);

    androidx.paging.DataSource.Factory<Integer, ContactProfile> pagedQueryFlat(long accountId, List<String> tagIds);

    androidx.paging.DataSource.Factory<Integer, ContactProfile> pagedQueryByTags(long accountId, List<String> tagIds);

    androidx.paging.DataSource.Factory<Integer, ContactProfile> pagedQueryByAccount(long accountId, String query, List<String> tagIds);

    Object findContactsByIds(List<String> uids, kotlin.coroutines.Continuation<? super List<ContactProfile>> continuation);

    /**
     * Bulk write; completes with no useful value.
     */
    Object insertContacts(List<ContactProfile> list, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object updateContact(ContactProfile profile, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object updateContacts(List<ContactProfile> profiles, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * Removes contacts for every account, not just one.
     */
    Object deleteAllContacts(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

}
