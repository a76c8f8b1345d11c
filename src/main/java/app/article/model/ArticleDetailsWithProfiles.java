/*
 * Extends the article details with a list of contact profiles and treats the first profile as the
 * author's.
 */
package app.article.model;

import app.article.ContactProfile;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ArticleDetailsWithProfiles extends ArticleDetails {
    public List<ContactProfile> profiles;

    public final ContactProfile getAuthorsProfile() {
        // firstOrNull returns null for an empty profile list instead of throwing, unlike getSource
        // in the parent class. A list that was never set still throws through getProfiles.
        return CollectionsKt.firstOrNull(this.getProfiles());
    }

    public final List<ContactProfile> getProfiles() {
        List<ContactProfile> list = this.profiles;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("profiles");
        throw null;
    }

    public final void setProfiles(List<ContactProfile> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.profiles = list;
    }
}
