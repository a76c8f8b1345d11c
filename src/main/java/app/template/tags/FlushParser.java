package app.template.tags;

import node.FlushNode;
import node.Node;

import parser.Parser;
import parser.TemplateParser;

import template.Token;
import template.TokenStream;

/**
 * Parses a bare flush tag; any token between the name and the closing delimiter is rejected by
 * expect.
 */
public class FlushParser extends TagParser {
    @Override
    public Node parse(Token token, Parser parser) {
        TokenStream tokenStream = ((TemplateParser) parser).tokenStream;
        int lineNumber = token.position;
        tokenStream.advance();
        tokenStream.expect(Token.TokenType.EXECUTE_END, null);

        return new FlushNode(lineNumber);
    }

    @Override
    public String getTag() {
        return "flush";
    }

}
