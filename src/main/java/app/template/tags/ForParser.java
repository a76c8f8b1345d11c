package app.template.tags;

import error.ParserException;

import expression.Expression;

import node.BodyNode;
import node.ForNode;
import node.Node;

import parser.BlockTerminator;
import parser.Parser;
import parser.TemplateParser;

import template.Token;
import template.TokenStream;

public class ForParser extends TagParser {

    public BlockTerminator elseEndMatcher = new BlockTerminator() {
        @Override
        public boolean matches(Token token) {
            return token.matches(Token.TokenType.NAME, "else", "endfor");
        }
    };

    public BlockTerminator endMatcher = new BlockTerminator() {
        @Override
        public boolean matches(Token token) {
            return token.matches(Token.TokenType.NAME, "endfor");
        }
    };

    @Override
    public Node parse(Token token, Parser parser) {
        TemplateParser templateParser = (TemplateParser) parser;
        TokenStream tokenStream = templateParser.tokenStream;
        int lineNumber = token.position;
        tokenStream.advance();

        // Only one loop variable name is read before the "in" keyword.
        String varName = templateParser.stateMachine.parseIdentifier();
        tokenStream.expect(Token.TokenType.NAME, "in");
        Expression iterable = templateParser.stateMachine.parseExpression();
        tokenStream.expect(Token.TokenType.EXECUTE_END, null);

        // The loop body ends at else or endfor, whichever comes first.
        BodyNode body = templateParser.parse(elseEndMatcher);

        BodyNode elseBody = null;
        // The else section is optional and ends only at endfor; a second else inside it is not a
        // terminator.
        if (tokenStream.current().matches(Token.TokenType.NAME, "else")) {
            tokenStream.advance();
            tokenStream.expect(Token.TokenType.EXECUTE_END, null);
            elseBody = templateParser.parse(endMatcher);
        }

        // A null value means the template ended before endfor was found.
        if (tokenStream.current().value == null) {
            throw new ParserException(null, "Unexpected end of template. Pebble was looking for the \"endfor\" tag", tokenStream.current().position, tokenStream.source);
        }

        // Skips endfor, then requires the closing delimiter.
        tokenStream.advance();
        tokenStream.expect(Token.TokenType.EXECUTE_END, null);

        return new ForNode(lineNumber, varName, iterable, body, elseBody);
    }

    @Override
    public String getTag() {
        return "for";
    }

}
