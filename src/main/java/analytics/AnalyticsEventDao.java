/*
 * Stores analytics events: insert one, delete a batch, or read all or up to a limit.
 */
package analytics;

import java.util.List;

public interface AnalyticsEventDao {
    void insert(AnalyticsEventData analyticsEvent);

    void delete(List<AnalyticsEventData> events);

    List<AnalyticsEventData> getAll();

    List<AnalyticsEventData> get(int limit);
}
