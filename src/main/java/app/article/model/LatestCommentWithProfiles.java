/*
 * Holds the latest comment together with its profile list and exposes the first profile. The
 * getters throw UninitializedPropertyAccessException until their setters have run, and the setters
 * refuse null.
 */
package app.article.model;

import app.article.ContactProfile;
import app.article.LatestComment2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LatestCommentWithProfiles {
    /**
     * Public fields can be reassigned directly, which skips those null checks.
     */
    public LatestComment2 latestComment;
    public List<ContactProfile> profiles;

    public final LatestComment2 getLatestComment() {
        LatestComment2 latestComment = this.latestComment;
        if (latestComment==null) {
            Intrinsics.throwUninitializedPropertyAccessException("latestComment");
            throw null;
        }
        return latestComment;
    }

    public final ContactProfile getProfile() {
        // An empty list yields null instead of an exception; a list that was never set still
        // throws through getProfiles.
        return CollectionsKt.firstOrNull(this.getProfiles());
    }

    public final List<ContactProfile> getProfiles() {
        List<ContactProfile> profiles = this.profiles;
        if (profiles==null) {
            Intrinsics.throwUninitializedPropertyAccessException("profiles");
            throw null;
        }
        return profiles;
    }

    public final void setLatestComment(LatestComment2 comment) {
        Intrinsics.checkNotNullParameter(comment, "<set-?>");
        this.latestComment = comment;
    }

    public final void setProfiles(List<ContactProfile> profiles) {
        Intrinsics.checkNotNullParameter(profiles, "<set-?>");
        this.profiles = profiles;
    }
}
