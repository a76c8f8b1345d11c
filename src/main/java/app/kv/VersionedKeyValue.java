/*
 * A message holding an int version and a byte-string key-value payload, built on the same base
 * class as EmptyMessage. Static setters write fields directly into a given instance, and getters
 * read them back. The o method answers operation requests by ordinal in the same way as in
 * EmptyMessage, but it also passes the two field names along with the message info. A default
 * instance is created and registered when the class loads, and the parser is created lazily on
 * first request.
 */
package app.kv;

import b8.d1_2;
import b8.z0_2;

import java.util.Objects;

public final class VersionedKeyValue extends b8.x_2<VersionedKeyValue, VersionedKeyValue.VersionedKeyValueBuilder> implements b8.r0_2 {
    /**
     * No constant for field number 2 is declared here.
     */
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private static volatile z0_2<VersionedKeyValue> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedKeyValue DEFAULT_INSTANCE = new VersionedKeyValue();
    private int version_;
    /**
     * Starts as h_2.h rather than null, and setKeyValue rejects null, so getKeyValue on an
     * instance touched only by these setters never yields null.
     */
    private b8.h_2 keyValue_ = b8.h_2.h;

    /**
     * Any int is stored unchecked, including zero and negatives. The change is made in place, so
     * calling this on the shared default instance would change what every getDefaultInstance
     * caller sees.
     */
    public static void setVersion(VersionedKeyValue message, int version) {
        message.version_ = version;
    }

    public static void setKeyValue(VersionedKeyValue message, b8.h_2 keyValue) {
        // Both checks run before the assignment, so a null argument throws NullPointerException
        // and leaves the message unchanged.
        Objects.requireNonNull(message);
        Objects.requireNonNull(keyValue);
        message.keyValue_ = keyValue;
    }

    @Override
    public final Object o(b8.x_2.f_2 op, Object obj, Object obj2) {
        switch (op.ordinal()) {
            case 0: // get memoized is-initialized
                return (byte) 1;
            case 1: // set memoized is-initialized
                return null;
            case 2: // build message info
                // Names the two fields in the order they are declared in the class.
                java.lang.Object[] objects = new java.lang.Object[] {
                        "version_",
                        "keyValue_"
                };
                String info = "";
                return new d1_2(DEFAULT_INSTANCE, info, objects);
            case 3: // new mutable instance
                return new VersionedKeyValue();
            case 4: // new builder
                return new VersionedKeyValue.VersionedKeyValueBuilder();
            case 5: // get default instance
                return DEFAULT_INSTANCE;
            case 6: // get parser, created lazily
                // Same double-checked locking as EmptyMessage, guarded by this class's own
                // monitor.
                b8.z0_2<app.kv.VersionedKeyValue> parser = PARSER;
                if (parser == null) {
                    synchronized (app.kv.VersionedKeyValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new b8.x_2.b_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }

        throw new UnsupportedOperationException();

    }

    public static VersionedKeyValueBuilder newBuilder() {
        // The cast throws ClassCastException if n returns anything other than a
        // VersionedKeyValueBuilder.
        return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.n();
    }

    public static VersionedKeyValue parseFrom(b8.h_2 data, b8.p_2 extensionRegistry) {
        return s(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VersionedKeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getVersion() {
        return version_;
    }

    public b8.h_2 getKeyValue() {
        return keyValue_;
    }

    static {
        // DEFAULT_INSTANCE is declared above this block, so it is already non-null when passed
        // here.
        b8.x_2.v(VersionedKeyValue.class, DEFAULT_INSTANCE);
    }

    public static final class VersionedKeyValueBuilder extends b8.x_2.a_2<VersionedKeyValue, VersionedKeyValueBuilder>
            implements b8.r0_2 {
        public VersionedKeyValueBuilder() {
            super(VersionedKeyValue.getDefaultInstance());
        }
    }


}
