package app.article.model;

import app.article.Comment2;
import app.article.ContactProfile;

import di.h_2;

import java.util.List;

import rh.o_2;

/**
 * getProfile gives the first profile, or null when the list is empty.
 */
public final class CommentWithProfiles {
    public Comment2 comment;
    public List<ContactProfile> profiles;

    public final Comment2 getComment() {
        Comment2 comment = this.comment;
        if (comment==null) {
            h_2.l("comment");
            throw null;
        }
        return comment;
    }

    public final ContactProfile getProfile() {
        return o_2.F0(this.getProfiles());
    }

    /**
     * Throws if read before setProfiles; the setter rejects null.
     */
    public final List<ContactProfile> getProfiles() {
        List<ContactProfile> profiles = this.profiles;
        if (profiles==null) {
            h_2.l("profiles");
            throw null;
        }
        return profiles;
    }

    public final void setComment(Comment2 comment) {
        h_2.e(comment, "<set-?>");
        this.comment = comment;
    }

    public final void setProfiles(List<ContactProfile> profiles) {
        h_2.e(profiles, "<set-?>");
        this.profiles = profiles;
    }
}
