/*
 * Carries an integer version beside a VersionParams value, and follows the same shape as
 * SettingsEnvelope. Static setters write the fields in place, and getParams substitutes the
 * VersionParams default when nothing was set. A default instance created during class
 * initialization is the starting point for builders and for parseFrom. The o method maps each
 * requested ordinal to a result and throws UnsupportedOperationException for any ordinal it does
 * not handle.
 */
package app.kv;

import b8.d1_2;
import b8.h_2;
import b8.p_2;
import b8.x_2;
import b8.z0_2;

/** Holds a versioned instance of {@link VersionParams}. */
public final class VersionedSettings extends b8.x_2<VersionedSettings, VersionedSettings.Builder> implements b8.r0_2 {
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    /**
     * No validation is done, so callers must supply whatever version range they rely on.
     */
    public static void setVersion(VersionedSettings settings, int value) {
        settings.version_ = value;
    }

    public static final int PARAMS_FIELD_NUMBER = 2;
    private VersionParams params_;

    public static void setParams(VersionedSettings settings, VersionParams value) {
        // A null value fails here with NullPointerException, and params_ is left unchanged.
        value.getClass();
        settings.params_ = value;
    }

    @Override
    public final Object o(x_2.f_2 method, Object arg0, Object arg1) {
        // Dispatches on the ordinal of the requested operation.
        switch (method.ordinal()) {
            case 5:
                return DEFAULT_INSTANCE;
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                // Names appear in field-number order, with version_ (1) followed by params_ (2).
                Object[] objects = new Object[]{
                        "version_",
                        "params_",
                };
                String info = "";
                return new d1_2(DEFAULT_INSTANCE, info, objects);
            }
            case 3:
                return new VersionedSettings();
            case 4:
                return new Builder();
            case 6: {
                // Double-checked creation: the lock is taken only while PARSER is still null, and
                // later calls return the cached parser without synchronizing.
                z0_2<VersionedSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new x_2.b_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    /** Builder for {@link VersionedSettings}. */
    public static final class Builder extends x_2.a_2<
            VersionedSettings, Builder> implements b8.r0_2 {
        public Builder() {
            super(VersionedSettings.getDefaultInstance());
        }
    }

    private static final VersionedSettings DEFAULT_INSTANCE;

    static {
        // Because the default is created in this static block, the Builder constructor can call
        // getDefaultInstance safely.
        VersionedSettings defaultInstance = new VersionedSettings();
        DEFAULT_INSTANCE = defaultInstance;
        x_2.v(
                VersionedSettings.class, defaultInstance);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.n();
    }

    public static VersionedSettings parseFrom(h_2 data, p_2 extensionRegistry) {
        return x_2.s(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VersionedSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile z0_2<VersionedSettings> PARSER;

    public int getVersion() {
        return version_;
    }

    public VersionParams getParams() {
        // A single read of params_ feeds both the null test and the result, and when the field is
        // unset the shared VersionParams default is returned.
        VersionParams versionParams = params_;
        return versionParams == null ? VersionParams.getDefaultInstance() : versionParams;
    }
}
