/*
 * Reusable predicate that returns Boolean true exactly when its String argument is null; an
 * argument that is not a String fails the cast.
 */
package app.navbar;

public final class NullStringCheck extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NullStringCheck INSTANCE = new NullStringCheck();

    @Override
    public Object invoke(Object p1) {
        return Boolean.valueOf(((String) p1) == null);
    }

    public NullStringCheck() {
        super(1);
    }
}
