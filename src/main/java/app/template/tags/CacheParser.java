/*
 * Parses {% cache keyExpression %} ... {% endcache %} into a CacheNode holding the key expression
 * and the body parsed up to endcache.
 */
package app.template.tags;

import com.mitchellbosecke.pebble.node.expression.Expression;

import com.mitchellbosecke.pebble.node.BodyNode;
import com.mitchellbosecke.pebble.node.CacheNode;
import com.mitchellbosecke.pebble.node.RenderableNode;

import com.mitchellbosecke.pebble.parser.StoppingCondition;
import com.mitchellbosecke.pebble.parser.Parser;

import com.mitchellbosecke.pebble.lexer.Token;
import com.mitchellbosecke.pebble.lexer.TokenStream;

public class CacheParser extends TagParser {
    @Override
    public RenderableNode parse(Token token, Parser parser) {
        TokenStream tokenStream = parser.getStream();
        int lineNumber = token.getLineNumber();

        tokenStream.next();

        // The key is kept as an expression here, not evaluated.
        Expression cacheKeyExpression = parser.getExpressionParser().parseExpression();

        // Moves past the opening tag's closing bracket so the body starts at the next token.
        tokenStream.next();

        BodyNode bodyNode = parser.subparse(new StoppingCondition() {
            @Override
            public boolean evaluate(Token token) {
                return token.test(Token.Type.NAME, "endcache");
            }
        });

        // Steps over the endcache name; the closing bracket must follow it or expect throws.
        tokenStream.next();
        tokenStream.expect(Token.Type.EXECUTE_END);

        return new CacheNode(lineNumber, cacheKeyExpression, bodyNode);
    }

    @Override
    public String getTag() {
        return "cache";
    }

}
