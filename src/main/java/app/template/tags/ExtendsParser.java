package app.template.tags;

import expression.Expression;

import node.ExpressionNode;
import node.Node;

import parser.Parser;
import parser.TemplateParser;

import template.Token;
import template.TokenStream;

public class ExtendsParser extends TagParser {
    @Override
    public Node parse(Token token, Parser parser) {
        TokenStream tokenStream = ((TemplateParser) parser).tokenStream;
        int lineNumber = token.position;
        tokenStream.advance();

        // The parent template is read as any expression, so it may be computed rather than a
        // literal name.
        Expression extendsExpression = ((TemplateParser) parser).stateMachine.parseExpression();
        tokenStream.expect(Token.TokenType.EXECUTE_END, null);

        // No body is parsed after extends.
        return new ExpressionNode(lineNumber, extendsExpression);
    }

    @Override
    public String getTag() {
        return "extends";
    }

}
