/*
 * Pairs the screen being viewed with optional content details and supplies value equality.
 * AnalyticsEventBuilder reads both fields to build the page_view body.
 */
package analytics;

import com.renmetix.androidcore.engine.analytics.AnalyticsScreen;

import kotlin.jvm.internal.Intrinsics;

public final class PageViewEvent {
    public final AnalyticsScreen type;
    public final PageViewEventData data;

    public PageViewEvent(AnalyticsScreen type, PageViewEventData data) {
        this.type = type;
        this.data = data;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageViewEvent)) {
            return false;
        }
        PageViewEvent pageViewEvent = (PageViewEvent) obj;
        // type is compared by reference, while data goes through areEqual, which treats two nulls
        // as equal.
        if (this.type != pageViewEvent.type) {
            return false;
        }
        return Intrinsics.areEqual(this.data, pageViewEvent.data);
    }

    public int hashCode() {
        int hashCode = this.type.hashCode() * 31;
        PageViewEventData pageViewEventData = this.data;
        // A null data contributes 0, so events with and without data still hash without error.
        return hashCode + (pageViewEventData == null ? 0 : pageViewEventData.hashCode());
    }

    public String toString() {
        AnalyticsScreen analyticsScreen = this.type;
        PageViewEventData pageViewEventData = this.data;
        return "PageViewEvent(type=" + analyticsScreen + ", data=" + pageViewEventData + ")";
    }
}
