package app.navbar;

public final class NullStringCheck extends di.i_2 implements ci.l_2 {
    public static final NullStringCheck INSTANCE = new NullStringCheck();

    @Override
    public Object i(Object p1) {
        // Returns true only for null. An empty string gives false.
        return Boolean.valueOf(((String) p1) == null);
    }

    public NullStringCheck() {
        super(1);
    }
}
