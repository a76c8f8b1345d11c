package template;

import com.mitchellbosecke.pebble.error.ParserException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Provides a stream of {@link Token}s of a template source.
 */
public class TokenStream {

    public ArrayList<Token> tokens;
    public int index;
    public String source;

    /**
     * Create a token stream from the given tokens.
     *
     * @param source Template source, used in error messages.
     */
    public TokenStream(Collection<Token> tokens, String source) {
        // Copies the tokens, so later changes to the given collection do not affect this stream.
        this.tokens = new ArrayList<Token>();
        this.tokens.addAll(tokens);
        this.index = 0;
        this.source = source;
    }

    /**
     * Get the current token.
     */
    public Token current() {
        return tokens.get(index);
    }

    /**
     * Move to the next token.
     */
    public Token advance() {
        // The index moves before the lookup, so it is already past the end when the lookup throws.
        index++;
        return tokens.get(index);
    }

    /**
     * Check that the current token matches the given type and value.  If so, advance
     * one place, if not, throws an error.
     *
     * @return the checked token
     */
    public Token expect(Token.TokenType type, String value) {
        Token token = tokens.get(index);
        // With a value, both type and value must match; with null, only the type is checked.
        if (value != null && !token.matches(type, value)) {
            throw new ParserException(null,
                    String.format("Unexpected token of value \"%s\" and type %s, expected token of type %s", token.value, token.type.toString(), type),
                    token.position,
                    source
            );
        } else if (!token.matches(type)) {
            throw new ParserException(null,
                    String.format("Unexpected token of value \"%s\" and type %s, expected token of type %s", token.value, token.type.toString(), type),
                    token.position,
                    source
            );
        }

        // The matched token must not be the last one, since advancing reads the next token.
        advance();

        return token;
    }

    /**
     * Look at the next token in the stream.
     */
    public Token peekNext() {
        // Does not move the index; throws when the current token is the last.
        return tokens.get(index + 1);
    }

    @Override
    public String toString() {
        return tokens.toString();
    }

}
