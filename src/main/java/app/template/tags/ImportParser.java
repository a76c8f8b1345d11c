package app.template.tags;

import expression.Expression;

import node.ImportNode;
import node.Node;

import parser.Parser;
import parser.TemplateParser;

import template.Token;
import template.TokenStream;

public class ImportParser extends TagParser {

    @Override
    public Node parse(Token token, Parser parser) {
        TokenStream tokenStream = ((TemplateParser) parser).tokenStream;
        int lineNumber = token.position;
        tokenStream.advance();

        Expression importedFileFile = ((TemplateParser) parser).stateMachine.parseExpression();
        Token asToken = tokenStream.current();
        String macroNamespace = null;

        // The "as" clause is optional; without it macroNamespace stays null.
        if (asToken.type.equals(Token.TokenType.NAME) && asToken.value.equals("as")) {
            tokenStream.advance();
            Token namespaceToken = tokenStream.expect(Token.TokenType.NAME, null);
            macroNamespace = namespaceToken.value;
        }
        tokenStream.expect(Token.TokenType.EXECUTE_END, null);

        // Uses the same node type as from, but with a namespace instead of a list of names.
        return new ImportNode(lineNumber, importedFileFile, macroNamespace);
    }

    @Override
    public String getTag() {
        return "import";
    }

}
