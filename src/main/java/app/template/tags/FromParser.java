/*
 * Parses {% from expression import a, b as c %} into a FromNode holding the template expression
 * and a list of name pairs. Names are read until the closing bracket and are separated by commas.
 * Any other separator throws a ParserException that names the unexpected token.
 */
package app.template.tags;

import java.util.ArrayList;
import java.util.List;

import com.mitchellbosecke.pebble.error.ParserException;

import com.mitchellbosecke.pebble.node.expression.Expression;

import com.mitchellbosecke.pebble.node.FromNode;
import com.mitchellbosecke.pebble.node.RenderableNode;

import com.mitchellbosecke.pebble.parser.Parser;

import com.mitchellbosecke.pebble.lexer.Token;
import com.mitchellbosecke.pebble.lexer.TokenStream;

import com.mitchellbosecke.pebble.utils.Pair;

public class FromParser extends TagParser {
    @Override
    public RenderableNode parse(Token token, Parser parser) {
        TokenStream tokenStream = parser.getStream();
        int lineNumber = token.getLineNumber();

        tokenStream.next();
        Expression file = parser.getExpressionParser().parseExpression();

        Token.Type nameToken = Token.Type.NAME;
        List<Pair<String, String>> names = new ArrayList<>();

        tokenStream.expect(nameToken, "import");

        // An empty list after import yields no pairs, and a trailing comma before the closing
        // bracket is accepted.
        while (!tokenStream.current().getType().equals(Token.Type.EXECUTE_END)) {
            Token importToken = tokenStream.expect(nameToken);

            String name;
            String alias;

            // With as, the pair's first element is the token after as and its second the token
            // before it, so b as c stores (c, b); without as, a stores (a, a).
            if (tokenStream.current().test(nameToken, "as")) {
                tokenStream.next();
                alias = importToken.getValue();
                name = tokenStream.expect(nameToken).getValue();
            } else {
                name = alias = importToken.getValue();
            }

            names.add(new Pair<>(name, alias));

            Token separator = tokenStream.current();
            if (separator.test(Token.Type.PUNCTUATION, ",")) {
                tokenStream.next();
            } else if (!separator.getType().equals(Token.Type.EXECUTE_END)) {
                throw new ParserException(null, String.format("Unexpected token of value \"%s\" and type %s, expected token of type %s or ',' ", separator.getValue(), separator.getType().toString(), Token.Type.EXECUTE_END), separator.getLineNumber(), tokenStream.getFilename());
            }
        }

        // Consumes the closing bracket the loop stopped at.
        tokenStream.expect(Token.Type.EXECUTE_END);

        return new FromNode(lineNumber, file, names);
    }

    @Override
    public String getTag() {
        return "from";
    }

}
