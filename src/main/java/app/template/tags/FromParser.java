package app.template.tags;

import java.util.ArrayList;
import java.util.List;

import error.ParserException;

import expression.Expression;

import node.ImportNode;
import node.Node;

import parser.Parser;
import parser.TemplateParser;

import template.Token;
import template.TokenStream;

import app.io.Pair;

public class FromParser extends TagParser {
    @Override
    public Node parse(Token token, Parser parser) {
        TemplateParser templateParser = (TemplateParser) parser;
        TokenStream tokenStream = templateParser.tokenStream;
        int lineNumber = token.position;

        tokenStream.advance();
        Expression file = templateParser.stateMachine.parseExpression();

        Token.TokenType nameToken = Token.TokenType.NAME;
        List<Pair<String, String>> names = new ArrayList<>();

        // The import keyword must directly follow the file expression.
        tokenStream.expect(nameToken, "import");

        // An empty list, with nothing between import and the closing delimiter, is accepted and
        // yields no names.
        while (!tokenStream.current().type.equals(Token.TokenType.EXECUTE_END)) {
            Token importToken = tokenStream.expect(nameToken, null);

            String name;
            String alias;

            // With "as", the first name becomes alias and the second becomes name, so "a as b"
            // gives name b and alias a.
            if (tokenStream.current().matches(nameToken, "as")) {
                tokenStream.advance();
                alias = importToken.value;
                name = tokenStream.expect(nameToken, null).value;
            } else {
                name = alias = importToken.value;
            }

            names.add(new Pair<>(name, alias));

            Token separator = tokenStream.current();
            // Names are separated by commas; a trailing comma just before the closing delimiter is
            // accepted.
            if (separator.matches(Token.TokenType.PUNCTUATION, ",")) {
                tokenStream.advance();
            } else if (!separator.type.equals(Token.TokenType.EXECUTE_END)) {
                throw new ParserException(null, String.format("Unexpected token of value \"%s\" and type %s, expected token of type %s or ',' ", separator.value, separator.type.toString(), Token.TokenType.EXECUTE_END), separator.position, tokenStream.source);
            }
        }

        tokenStream.expect(Token.TokenType.EXECUTE_END, null);

        return new ImportNode(lineNumber, file, names);
    }

    @Override
    public String getTag() {
        return "from";
    }

}
