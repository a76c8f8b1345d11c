/*
 * Stores an integer version and a ClientParams value, with static setters that write the fields
 * directly and getters that fall back to defaults. One shared default instance is built at class
 * load, and newBuilder, parseFrom and the Builder constructor all start from it. The o method
 * answers requests by ordinal, returning that default, new instances, builders, field metadata or
 * a parser that is created lazily.
 */
package app.kv;

import b8.d1_2;
import b8.h_2;
import b8.p_2;
import b8.x_2;
import b8.z0_2;

/** Holds a version number and {@link ClientParams}. */
public final class SettingsEnvelope extends b8.x_2<SettingsEnvelope, SettingsEnvelope.Builder> implements b8.r0_2 {
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    /**
     * Any int is stored as given, including zero and negative values, because no range check is
     * made.
     */
    public static void setVersion(SettingsEnvelope envelope, int value) {
        envelope.version_ = value;
    }

    public static final int PARAMS_FIELD_NUMBER = 2;
    private ClientParams params_;

    public static void setParams(SettingsEnvelope envelope, ClientParams value) {
        // getClass throws NullPointerException on null before the assignment, so params_ stays
        // null only if it was never set.
        value.getClass();
        envelope.params_ = value;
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
                Object[] objects = new Object[]{
                        "version_",
                        "params_",
                };
                String info = "";
                return new d1_2(DEFAULT_INSTANCE, info, objects);
            }
            case 3:
                return new SettingsEnvelope();
            case 4:
                return new Builder();
            case 6: {
                // The volatile PARSER is read once into a local and read again under the class
                // lock, so concurrent first calls create just one parser.
                z0_2<SettingsEnvelope> parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsEnvelope.class) {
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

    /** Builder for {@link SettingsEnvelope}. */
    public static final class Builder extends x_2.a_2<
            SettingsEnvelope, Builder> implements b8.r0_2 {
        public Builder() {
            super(SettingsEnvelope.getDefaultInstance());
        }
    }

    private static final SettingsEnvelope DEFAULT_INSTANCE;

    static {
        // This runs once when the class is initialized, before any static method here can run, so
        // getDefaultInstance does not return null.
        SettingsEnvelope defaultInstance = new SettingsEnvelope();
        DEFAULT_INSTANCE = defaultInstance;
        x_2.v(
                SettingsEnvelope.class, defaultInstance);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.n();
    }

    public static SettingsEnvelope parseFrom(h_2 data, p_2 extensionRegistry) {
        return x_2.s(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SettingsEnvelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile z0_2<SettingsEnvelope> PARSER;

    public int getVersion() {
        return version_;
    }

    public ClientParams getParams() {
        // The field is read once so the check and the return use the same value, and an unset
        // field yields ClientParams.getDefaultInstance() instead of null.
        ClientParams clientParams = params_;
        return clientParams == null ? ClientParams.getDefaultInstance() : clientParams;
    }
}
