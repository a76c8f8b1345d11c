package app.collect;

public final class LogInitializer {
    public static LogInitializer instance;

    /**
     * Synchronized, so concurrent first calls still create just one instance.
     */
    public static synchronized LogInitializer getInstance() {
        if (instance == null) {
            instance = new LogInitializer();
        }
        return instance;
    }
}
