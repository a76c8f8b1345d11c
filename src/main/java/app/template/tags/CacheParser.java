package app.template.tags;

import expression.Expression;

import node.BodyNode;
import node.CacheNode;
import node.Node;

import parser.BlockTerminator;
import parser.Parser;
import parser.TemplateParser;

import template.Token;
import template.TokenStream;

public class CacheParser extends TagParser {
    @Override
    public Node parse(Token token, Parser parser) {
        TokenStream tokenStream = ((TemplateParser) parser).tokenStream;
        int lineNumber = token.position;

        tokenStream.advance();

        // The key may be any expression, not only a literal.
        Expression cacheKeyExpression = ((TemplateParser) parser).stateMachine.parseExpression();

        // Consumes one token after the key without checking it; the body starts after that token.
        tokenStream.advance();

        BodyNode bodyNode = ((TemplateParser) parser).parse(new BlockTerminator() {
            @Override
            public boolean matches(Token token) {
                return token.matches(Token.TokenType.NAME, "endcache");
            }
        });

        // Skips the endcache name, then requires the closing delimiter.
        tokenStream.advance();
        tokenStream.expect(Token.TokenType.EXECUTE_END, null);

        return new CacheNode(lineNumber, cacheKeyExpression, bodyNode);
    }

    @Override
    public String getTag() {
        return "cache";
    }

}
