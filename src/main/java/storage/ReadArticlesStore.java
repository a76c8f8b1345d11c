/*
 * Caches the set of read article IDs from the encrypted "readArticles" entry and publishes each
 * saved set through LiveData.
 */
package storage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.LiveDataUtilsKt;

import java.util.Set;

import kotlin.collections.CollectionsKt;

/** Stores IDs of read articles. */
public final class ReadArticlesStore {
    public final Set<String> getReadArticles() {
        if (this.cachedReadArticles != null) { return this.cachedReadArticles; }

        final var readArticles = this.prefs.delegate.getStringSet("readArticles", (Set)null);
        // The stored set is kept as a separate set via toSet. When nothing is stored the cache
        // stays null, and the next call reads storage again.
        this.cachedReadArticles = readArticles != null ? CollectionsKt.toSet(readArticles) : null;
        return this.cachedReadArticles;
    }

    public final void setReadArticles(Set<String> set) {
        this.prefs.edit().putStringSet("readArticles", set).apply();
        // The cache is cleared before publishing, so the LiveData receives the set read back from
        // storage.
        this.cachedReadArticles = null;
        LiveDataUtilsKt.setValueSafely((MutableLiveData)this.mutableReadArticles, getReadArticles());
    }

    public final EncryptedPreferences prefs;

    /** Read article IDs cached locally on the device. */
    public Set<String> cachedReadArticles;
    public final MutableLiveData<Set<String>> mutableReadArticles;
    public final LiveData<Set<String>> readArticles;

    public ReadArticlesStore(EncryptedPreferences prefs) {
        this.prefs = prefs;
        // The LiveData starts with the stored set, or null when none exists yet.
        this.mutableReadArticles = new MutableLiveData(this.getReadArticles());
        // The same object, exposed under the read-only LiveData type.
        this.readArticles = (LiveData)this.mutableReadArticles;
    }
}
