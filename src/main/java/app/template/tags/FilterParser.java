/*
 * Parses {% filter f1 | f2 %} ... {% endfilter %} into a PrintNode whose expression applies the
 * listed filters to the rendered body, leftmost first. The filter list is read first, then the
 * body up to endfilter, and last the filters are folded into nested FilterExpressions around the
 * body.
 */
package app.template.tags;

import java.util.ArrayList;

import com.mitchellbosecke.pebble.node.expression.BinaryExpression;
import com.mitchellbosecke.pebble.node.expression.RenderableNodeExpression;
import com.mitchellbosecke.pebble.node.expression.Expression;
import com.mitchellbosecke.pebble.node.expression.FilterExpression;

import com.mitchellbosecke.pebble.node.BodyNode;
import com.mitchellbosecke.pebble.node.PrintNode;
import com.mitchellbosecke.pebble.node.RenderableNode;

import com.mitchellbosecke.pebble.parser.StoppingCondition;
import com.mitchellbosecke.pebble.parser.Parser;

import com.mitchellbosecke.pebble.lexer.Token;
import com.mitchellbosecke.pebble.lexer.TokenStream;

public class FilterParser extends TagParser {

    /**
     * Shared by every parse call on this instance; it stops the body at the endfilter name.
     */
    public StoppingCondition endTagMatcher = new StoppingCondition() {
        @Override
        public boolean evaluate(Token token) {
            return token.test(Token.Type.NAME, "endfilter");
        }
    };

    @Override
    public RenderableNode parse(Token token, Parser parser) {
        TokenStream tokenStream = parser.getStream();
        int lineNumber = token.getLineNumber();
        tokenStream.next();

        ArrayList<Expression> filterInvocationExpressions = new ArrayList<>();
        while (true) {
            filterInvocationExpressions.add(parser.getExpressionParser().parseFilterInvocationExpression());

            // A pipe means another filter follows, and anything else ends the list, so the list
            // always holds at least one filter.
            if (!tokenStream.current().test(Token.Type.OPERATOR, "|")) {
                break;
            }

            tokenStream.next();
        }

        tokenStream.expect(Token.Type.EXECUTE_END);
        BodyNode body = parser.subparse(endTagMatcher);
        tokenStream.next();
        tokenStream.expect(Token.Type.EXECUTE_END);

        // The body expression takes its line number from the token after the closing tag, not from
        // the filter tag.
        Expression chain = new RenderableNodeExpression(body, tokenStream.current().getLineNumber());

        // Each filter wraps the result of the previous one.
        for (Expression filterInvocationExpression : filterInvocationExpressions) {
            // For filters [upper, escape] the result is escape(upper(body)): the first pass wraps
            // the body, and the second pass wraps that.
            BinaryExpression binaryExpression = new FilterExpression();
            binaryExpression.setLeft(chain);
            binaryExpression.setRight(filterInvocationExpression);
            chain = binaryExpression;
        }

        return new PrintNode(chain, lineNumber);
    }

    @Override
    public String getTag() {
        return "filter";
    }
}
