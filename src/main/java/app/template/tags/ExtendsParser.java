/*
 * Parses {% extends expression %} into an ExtendsNode. The parent template is kept as an
 * unevaluated expression, so either a literal or a variable may name it, and no body is read.
 */
package app.template.tags;

import com.mitchellbosecke.pebble.node.expression.Expression;

import com.mitchellbosecke.pebble.node.ExtendsNode;
import com.mitchellbosecke.pebble.node.RenderableNode;

import com.mitchellbosecke.pebble.parser.Parser;

import com.mitchellbosecke.pebble.lexer.Token;
import com.mitchellbosecke.pebble.lexer.TokenStream;

public class ExtendsParser extends TagParser {
    @Override
    public RenderableNode parse(Token token, Parser parser) {
        TokenStream tokenStream = parser.getStream();
        int lineNumber = token.getLineNumber();
        tokenStream.next();

        Expression extendsExpression = parser.getExpressionParser().parseExpression();
        // The tag must close right after the expression.
        tokenStream.expect(Token.Type.EXECUTE_END);

        return new ExtendsNode(lineNumber, extendsExpression);
    }

    @Override
    public String getTag() {
        return "extends";
    }

}
