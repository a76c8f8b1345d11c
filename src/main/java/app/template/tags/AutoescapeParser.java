package app.template.tags;

import node.AutoescapeNode;
import node.BodyNode;
import node.Node;

import parser.BlockTerminator;
import parser.Parser;
import parser.TemplateParser;

import template.Token;
import template.TokenStream;

public class AutoescapeParser extends TagParser {
    @Override
    public Node parse(Token token, Parser parser) {
        TokenStream tokenStream = ((TemplateParser) parser).tokenStream;
        int lineNumber = token.position;
        tokenStream.advance();

        boolean active = true;
        String strategy = null;
        // An optional NAME toggles escaping: any text other than "true", ignoring case, turns it
        // off. Without it escaping stays on.
        if (tokenStream.current().matches(Token.TokenType.NAME)) {
            active = Boolean.parseBoolean(tokenStream.current().value);
            tokenStream.advance();
        }

        // An optional quoted strategy; when it is absent, strategy stays null.
        if (tokenStream.current().matches(Token.TokenType.STRING)) {
            strategy = tokenStream.current().value;
            tokenStream.advance();
        }

        tokenStream.expect(Token.TokenType.EXECUTE_END, null);
        TemplateParser templateParser = (TemplateParser) parser;
        BodyNode body = templateParser.parse(new BlockTerminator() {
            @Override
            public boolean matches(Token token) {
                return token.matches(Token.TokenType.NAME, "endautoescape");
            }
        });
        // Skips the endautoescape name before requiring the closing delimiter.
        tokenStream.advance();
        tokenStream.expect(Token.TokenType.EXECUTE_END, null);
        return new AutoescapeNode(lineNumber, body, active, strategy);
    }

    @Override
    public String getTag() {
        return "autoescape";
    }

}
