/*
 * Parses {% import expression [as name] %} into an ImportNode holding the template expression and
 * an optional macro namespace.
 */
package app.template.tags;

import com.mitchellbosecke.pebble.node.expression.Expression;

import com.mitchellbosecke.pebble.node.ImportNode;
import com.mitchellbosecke.pebble.node.RenderableNode;

import com.mitchellbosecke.pebble.parser.Parser;

import com.mitchellbosecke.pebble.lexer.Token;
import com.mitchellbosecke.pebble.lexer.TokenStream;

public class ImportParser extends TagParser {

    @Override
    public RenderableNode parse(Token token, Parser parser) {
        TokenStream tokenStream = parser.getStream();
        int lineNumber = token.getLineNumber();
        tokenStream.next();

        Expression importedFileFile = parser.getExpressionParser().parseExpression();
        Token asToken = tokenStream.current();
        String macroNamespace = null;

        // Only the word as starts a namespace: {% import "m.peb" as m %} sets it to m, and without
        // as it stays null.
        if (asToken.getType().equals(Token.Type.NAME) && asToken.getValue().equals("as")) {
            tokenStream.next();
            // The namespace must be a single NAME token.
            Token namespaceToken = tokenStream.expect(Token.Type.NAME);
            macroNamespace = namespaceToken.getValue();
        }
        // Any other token after the expression fails here.
        tokenStream.expect(Token.Type.EXECUTE_END);

        return new ImportNode(lineNumber, importedFileFile, macroNamespace);
    }

    @Override
    public String getTag() {
        return "import";
    }

}
