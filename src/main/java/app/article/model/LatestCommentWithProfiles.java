package app.article.model;

import app.article.ContactProfile;
import app.article.LatestComment2;

import di.h_2;

import java.util.List;

import rh.o_2;

/**
 * getProfile gives the first profile or null when the list is empty.
 */
public final class LatestCommentWithProfiles {
    public LatestComment2 latestComment;
    public List<ContactProfile> profiles;

    public final LatestComment2 getLatestComment() {
        LatestComment2 latestComment = this.latestComment;
        // Throws when read before being set.
        if (latestComment==null) {
            h_2.l("latestComment");
            throw null;
        }
        return latestComment;
    }

    public final ContactProfile getProfile() {
        return o_2.F0(this.getProfiles());
    }

    public final List<ContactProfile> getProfiles() {
        List<ContactProfile> profiles = this.profiles;
        if (profiles==null) {
            h_2.l("profiles");
            throw null;
        }
        return profiles;
    }

    public final void setLatestComment(LatestComment2 comment) {
        h_2.e(comment, "<set-?>");
        this.latestComment = comment;
    }

    /**
     * The setter rejects null; an empty list is allowed and makes getProfile return null.
     */
    public final void setProfiles(List<ContactProfile> profiles) {
        h_2.e(profiles, "<set-?>");
        this.profiles = profiles;
    }
}
