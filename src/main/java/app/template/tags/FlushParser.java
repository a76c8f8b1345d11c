/*
 * Parses a bare {% flush %} tag into a FlushNode that records only the tag's line.
 */
package app.template.tags;

import com.mitchellbosecke.pebble.node.FlushNode;
import com.mitchellbosecke.pebble.node.RenderableNode;

import com.mitchellbosecke.pebble.parser.Parser;

import com.mitchellbosecke.pebble.lexer.Token;
import com.mitchellbosecke.pebble.lexer.TokenStream;

public class FlushParser extends TagParser {
    @Override
    public RenderableNode parse(Token token, Parser parser) {
        TokenStream tokenStream = parser.getStream();
        int lineNumber = token.getLineNumber();
        tokenStream.next();
        // The tag takes no arguments, so the closing bracket must follow the name directly.
        tokenStream.expect(Token.Type.EXECUTE_END);

        return new FlushNode(lineNumber);
    }

    @Override
    public String getTag() {
        return "flush";
    }

}
