package app.template.tags;

import error.ParserException;

import node.BlockNode;
import node.BodyNode;
import node.Node;

import parser.BlockTerminator;
import parser.Parser;
import parser.TemplateParser;

import template.Token;
import template.TokenStream;

public class BlockParser extends TagParser {
    @Override
    public Node parse(Token token, Parser parser) {
        TemplateParser templateParser = (TemplateParser) parser;
        TokenStream tokenStream = templateParser.tokenStream;
        int lineNumber = token.position;
        // advance returns the token after the tag name, which holds the block name.
        Token parserToken = tokenStream.advance();

        // A block name may be bare or quoted; any other token is passed to expect to reject.
        if (!parserToken.matches(Token.TokenType.NAME) && !parserToken.matches(Token.TokenType.STRING)) {
            tokenStream.expect(Token.TokenType.NAME, null);
        }
        String blockName = parserToken.value;

        tokenStream.advance();

        tokenStream.expect(Token.TokenType.EXECUTE_END, null);
        // The name stays on openTags only while the body is parsed.
        templateParser.openTags.push(blockName);

        BodyNode bodyNode = templateParser.parse(new BlockTerminator() {
            @Override
            public boolean matches(Token token) {
                return token.matches(Token.TokenType.NAME, "endblock");
            }
        });

        templateParser.openTags.pop();

        // The body stops at endblock or at the end of input; only endblock is accepted here.
        if (tokenStream.current().matches(Token.TokenType.NAME, "endblock")) {
            tokenStream.advance();

            Token endblockName = tokenStream.current();
            // Repeating the name after endblock is optional; a different name is left in place, so
            // the expect below rejects it.
            if (endblockName.matches(Token.TokenType.NAME, blockName) || endblockName.matches(Token.TokenType.STRING, blockName)) {
                tokenStream.advance();
            }

        } else {
            throw new ParserException(null, "endblock tag should be present with block tag starting line number ", token.position, tokenStream.source);
        }

        tokenStream.expect(Token.TokenType.EXECUTE_END, null);
        return new BlockNode(lineNumber, blockName, bodyNode);
    }

    @Override
    public String getTag() {
        return "block";
    }

}
