/*
 * Grouping granularity; each key is matched against configured strings.
 */
package lordador;

public enum GroupByMode
{
    DAY("day"), 
    MONTH("month");
    
    public final String key;
    
    private GroupByMode(final String key) {
        this.key = key;
    }
}
