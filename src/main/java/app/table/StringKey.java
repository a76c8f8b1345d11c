package app.table;

import di.h_2;

/**
 * Keyed row id backed by a non-null code string.
 */
public  final class StringKey implements Keyed {

    public StringKey(String code) {
        super();
        h_2.e(code, "code");
        this.code = code;
    }

    @Override
    public String getKey() {
        return this.code;
    }

    public final String code;
}
