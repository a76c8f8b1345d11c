package app.collect;

public final class LogTreeAdapter {
    public final LogRecordSource primary;
    public final InnerLayoutBindingBase secondary;
    public final EventRecord tertiary;

    /**
     * Each holder slot is cast on copy, so a slot holding another type throws ClassCastException
     * here.
     */
    public LogTreeAdapter(LogRequestHolder logRequestHolder) {
        this.primary = (LogRecordSource) logRequestHolder.primary;
        this.secondary = (InnerLayoutBindingBase) logRequestHolder.secondary;
        this.tertiary = (EventRecord) logRequestHolder.tertiary;
    }
}
