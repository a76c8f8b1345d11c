/*
 * A message type with no fields. A single shared default instance is created when the class loads
 * and handed to the base class's static v in the static block. The o method answers operation
 * requests by ordinal: it returns a constant initialized flag, a fresh instance or builder, the
 * default instance, or a parser created on first use. parseFrom and the builder both start from
 * that shared default.
 */
package app.kv;

import b8.d1_2;
import b8.z0_2;

public final class EmptyMessage extends b8.x_2<EmptyMessage, EmptyMessage.EmptyMessageBuilder> implements b8.r0_2 {

    @Override
    public final Object o(b8.x_2.f_2 op, Object obj, Object obj2) {

        // Branches are chosen by the ordinal of the f_2 constant, so reordering that enum's
        // constants changes which case runs.
        switch (op.ordinal()) {
            case 0: // get memoized is-initialized
                // Nothing in a field-less message can leave it uninitialized, so the answer is
                // constant and case 1 has nothing to store.
                return (byte) 1;
            case 1: // set memoized is-initialized
                return null;
            case 2: // build message info
                String info = "\0\0";
                return new d1_2(DEFAULT_INSTANCE, info, (java.lang.Object[]) null);
            case 3: // new mutable instance
                return new EmptyMessage();
            case 4: // new builder
                return new EmptyMessageBuilder();
            case 5: // get default instance
                return DEFAULT_INSTANCE;
            case 6: // get parser, created lazily
                // Double-checked locking: PARSER is volatile, so the unlocked read sees a fully
                // built parser, and the second read under the lock stops two racing threads from
                // each creating one.
                b8.z0_2<app.kv.EmptyMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (app.kv.EmptyMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new b8.x_2.b_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }

        // Reached for any ordinal above 6.
        throw new UnsupportedOperationException();

    }

    public static EmptyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EmptyMessage parseFrom(b8.h_2 data, b8.p_2 extensionRegistry) {
        return s(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    private static volatile z0_2<EmptyMessage> PARSER = null;
    /**
     * Static initializers run in textual order, so this is set before the static block below
     * passes it on.
     */
    private static final EmptyMessage DEFAULT_INSTANCE = new EmptyMessage();

    static {
        b8.x_2.v(EmptyMessage.class, DEFAULT_INSTANCE);
    }

    public static final class EmptyMessageBuilder extends b8.x_2.a_2<EmptyMessage, EmptyMessageBuilder>
            implements b8.r0_2 {
        public EmptyMessageBuilder() {
            // A builder made here starts from the same shared default as one returned by case 4.
            super(EmptyMessage.getDefaultInstance());
        }
    }
}
