package app.article.model;

import app.article.ContactProfile;

import di.h_2;

import java.util.List;

import rh.o_2;

/**
 * The first profile, if any, is treated as the author's; no profiles yields null from
 * getAuthorsProfile.
 */
public final class ArticleDetailsWithProfiles extends ArticleDetails {
    public List<ContactProfile> profiles;

    public final ContactProfile getAuthorsProfile() {
        return o_2.F0(this.getProfiles());
    }

    public final List<ContactProfile> getProfiles() {
        List<ContactProfile> list = this.profiles;
        if (list != null) {
            return list;
        }
        // Reading profiles before they are set throws rather than returning null.
        h_2.l("profiles");
        throw null;
    }

    public final void setProfiles(List<ContactProfile> list) {
        h_2.e(list, "<set-?>");
        this.profiles = list;
    }
}
