package app.template.tags;

import java.util.ArrayList;

import expression.BinaryExpression;
import expression.BodyExpression;
import expression.Expression;
import expression.FilterExpression;

import node.BodyNode;
import node.ExpressionNode;
import node.Node;

import parser.BlockTerminator;
import parser.Parser;
import parser.TemplateParser;

import template.Token;
import template.TokenStream;

public class FilterParser extends TagParser {

    /**
     * Stateless matcher shared by all parse calls.
     */
    public BlockTerminator endTagMatcher = new BlockTerminator() {
        @Override
        public boolean matches(Token token) {
            return token.matches(Token.TokenType.NAME, "endfilter");
        }
    };

    @Override
    public Node parse(Token token, Parser parser) {
        TemplateParser templateParser = (TemplateParser) parser;
        TokenStream tokenStream = templateParser.tokenStream;
        int lineNumber = token.position;
        tokenStream.advance();

        ArrayList<Expression> filterInvocationExpressions = new ArrayList<>();
        // Reads one or more filters separated by "|"; at least one filter is always parsed.
        while (true) {
            filterInvocationExpressions.add(templateParser.stateMachine.parseFilterInvocation());

            if (!tokenStream.current().matches(Token.TokenType.OPERATOR, "|")) {
                break;
            }

            tokenStream.advance();
        }

        tokenStream.expect(Token.TokenType.EXECUTE_END, null);
        BodyNode body = templateParser.parse(endTagMatcher);
        tokenStream.advance();
        tokenStream.expect(Token.TokenType.EXECUTE_END, null);

        // The position comes from the token after the end tag, not from the filter tag itself.
        Expression chain = new BodyExpression(body, tokenStream.current().position);

        // Each filter wraps the result of the previous one.
        for (Expression filterInvocationExpression : filterInvocationExpressions) {
            // Example: {% filter upper | trim %} builds trim(upper(body)), so filters apply from
            // left to right.
            BinaryExpression binaryExpression = new FilterExpression();
            binaryExpression.left = chain;
            binaryExpression.right = filterInvocationExpression;
            chain = binaryExpression;
        }

        return new ExpressionNode(chain, lineNumber);
    }

    @Override
    public String getTag() {
        return "filter";
    }
}
