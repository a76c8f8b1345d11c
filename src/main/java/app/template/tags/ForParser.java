/*
 * Parses {% for item in items %} ... [{% else %} ...] {% endfor %} into a ForNode. The loop body
 * is parsed until else or endfor. A second body is parsed until endfor only when else was reached;
 * otherwise the else body stays null.
 */
package app.template.tags;

import com.mitchellbosecke.pebble.error.ParserException;

import com.mitchellbosecke.pebble.node.expression.Expression;

import com.mitchellbosecke.pebble.node.BodyNode;
import com.mitchellbosecke.pebble.node.ForNode;
import com.mitchellbosecke.pebble.node.RenderableNode;

import com.mitchellbosecke.pebble.parser.StoppingCondition;
import com.mitchellbosecke.pebble.parser.Parser;

import com.mitchellbosecke.pebble.lexer.Token;
import com.mitchellbosecke.pebble.lexer.TokenStream;

public class ForParser extends TagParser {

    /**
     * Used for the loop body, so that body may stop at either else or endfor.
     */
    public StoppingCondition elseEndMatcher = new StoppingCondition() {
        @Override
        public boolean evaluate(Token token) {
            return token.test(Token.Type.NAME, "else", "endfor");
        }
    };

    /**
     * Stops the else body at endfor only.
     */
    public StoppingCondition endMatcher = new StoppingCondition() {
        @Override
        public boolean evaluate(Token token) {
            return token.test(Token.Type.NAME, "endfor");
        }
    };

    @Override
    public RenderableNode parse(Token token, Parser parser) {
        TokenStream tokenStream = parser.getStream();
        int lineNumber = token.getLineNumber();
        tokenStream.next();

        // The loop variable must be a new variable name followed by the word in.
        String varName = parser.getExpressionParser().parseNewVariableName();
        tokenStream.expect(Token.Type.NAME, "in");
        Expression iterable = parser.getExpressionParser().parseExpression();
        tokenStream.expect(Token.Type.EXECUTE_END);

        BodyNode body = parser.subparse(elseEndMatcher);

        BodyNode elseBody = null;
        if (tokenStream.current().test(Token.Type.NAME, "else")) {
            tokenStream.next();
            tokenStream.expect(Token.Type.EXECUTE_END);
            elseBody = parser.subparse(endMatcher);
        }

        // A token with no value here means the stream ended before endfor was found.
        if (tokenStream.current().getValue() == null) {
            throw new ParserException(null, "Unexpected end of template. Pebble was looking for the \"endfor\" tag", tokenStream.current().getLineNumber(), tokenStream.getFilename());
        }

        // Skips the endfor name; the closing bracket must follow it.
        tokenStream.next();
        tokenStream.expect(Token.Type.EXECUTE_END);

        return new ForNode(lineNumber, varName, iterable, body, elseBody);
    }

    @Override
    public String getTag() {
        return "for";
    }

}
