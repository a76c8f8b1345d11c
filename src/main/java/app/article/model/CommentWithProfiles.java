/*
 * Holds a comment together with its profile list and exposes the first profile as the comment's
 * profile. The getters throw UninitializedPropertyAccessException until the setters, which reject
 * null, have run.
 */
package app.article.model;

import app.article.Comment2;
import app.article.ContactProfile;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CommentWithProfiles {
    /**
     * Public fields let callers bypass the setters' null checks.
     */
    public Comment2 comment;
    public List<ContactProfile> profiles;

    public final Comment2 getComment() {
        Comment2 comment = this.comment;
        if (comment==null) {
            Intrinsics.throwUninitializedPropertyAccessException("comment");
            throw null;
        }
        return comment;
    }

    public final ContactProfile getProfile() {
        // Returns null when the list is empty rather than throwing; a list that was never set
        // still throws through getProfiles.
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

    public final void setComment(Comment2 comment) {
        Intrinsics.checkNotNullParameter(comment, "<set-?>");
        this.comment = comment;
    }

    public final void setProfiles(List<ContactProfile> profiles) {
        Intrinsics.checkNotNullParameter(profiles, "<set-?>");
        this.profiles = profiles;
    }
}
