package template;

import java.util.Arrays;

public class Token {

    public TokenType type;
    public String value;
    public int position;

    @Override
    public String toString() {
        return "Token[" + type + "](" + value + ")";
    }

    public Token(TokenType type, String value, int position) {
        this.type = type;
        this.value = value;
        this.position = position;
    }

    /**
     * With no values, only the type must match; otherwise the token value must also equal one of
     * them.
     */
    public boolean matches(TokenType type, String... values) {
        boolean valueMatched = true;
        if (values.length > 0) {
            valueMatched = Arrays.asList(values).contains(value);
        }
        // Comparison is exact and case-sensitive; a null value matches only if null is among the
        // given values.
        return valueMatched && this.type.equals(type);
    }

    public enum TokenType {
        // The end of the token stream.
        EOF,

        // A section of text.
        TEXT,

        // Start of an execution block.
        EXECUTE_START,

        EXECUTE_END,

        // Start of a print block.
        PRINT_START,

        PRINT_END,

        NAME,

        // An expression number.
        NUMBER,

        LONG,

        STRING,

        // An operator.
        OPERATOR,

        // A punctuation token.
        PUNCTUATION
    }

}
