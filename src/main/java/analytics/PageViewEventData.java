/*
 * Identifies the viewed content by type and id. buildPageViewEvent sends contentType.value and
 * contentId only when an event carries one of these.
 */
package analytics;

import com.renmetix.androidcore.engine.analytics.AnalyticsContentType;

import kotlin.jvm.internal.Intrinsics;

public final class PageViewEventData {
    public final AnalyticsContentType contentType;
    public final String contentId;

    public PageViewEventData(AnalyticsContentType contentType, String contentId) {
        // Only contentId is null-checked; contentType is stored as given, and hashCode
        // dereferences it.
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        this.contentType = contentType;
        this.contentId = contentId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageViewEventData)) {
            return false;
        }
        PageViewEventData pageViewEventData = (PageViewEventData) obj;
        // contentType is compared by reference, and contentId with areEqual.
        if (this.contentType != pageViewEventData.contentType) {
            return false;
        }
        return Intrinsics.areEqual(this.contentId, pageViewEventData.contentId);
    }

    public int hashCode() {
        // Combines the two hashes with the usual multiplier 31, contentType first.
        int hashCode = this.contentType.hashCode() * 31;
        String str = this.contentId;
        return hashCode + str.hashCode();
    }

    public String toString() {
        AnalyticsContentType analyticsContentType = this.contentType;
        String str = this.contentId;
        return "PageViewEventData(contentType=" + analyticsContentType + ", contentId=" + str + ")";
    }
}
