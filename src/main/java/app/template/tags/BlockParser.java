/*
 * Parses {% block name %} ... {% endblock [name] %} into a BlockNode. The name is pushed on the
 * parser's block stack for the body's subparse and popped right after it.
 */
package app.template.tags;

import com.mitchellbosecke.pebble.error.ParserException;

import com.mitchellbosecke.pebble.node.BlockNode;
import com.mitchellbosecke.pebble.node.BodyNode;
import com.mitchellbosecke.pebble.node.RenderableNode;

import com.mitchellbosecke.pebble.parser.StoppingCondition;
import com.mitchellbosecke.pebble.parser.Parser;

import com.mitchellbosecke.pebble.lexer.Token;
import com.mitchellbosecke.pebble.lexer.TokenStream;

public class BlockParser extends TagParser {
    @Override
    public RenderableNode parse(Token token, Parser parser) {
        TokenStream tokenStream = parser.getStream();
        int lineNumber = token.getLineNumber();
        // next returns the token after the tag name, which must be a NAME or a STRING holding the
        // block name.
        Token parserToken = tokenStream.next();

        if (!parserToken.test(Token.Type.NAME) && !parserToken.test(Token.Type.STRING)) {
            // Raises the parser's expected-token error when the block name is neither kind.
            tokenStream.expect(Token.Type.NAME);
        }
        String blockName = parserToken.getValue();

        tokenStream.next();

        tokenStream.expect(Token.Type.EXECUTE_END);
        parser.pushBlockStack(blockName);

        BodyNode bodyNode = parser.subparse(new StoppingCondition() {
            @Override
            public boolean evaluate(Token token) {
                return token.test(Token.Type.NAME, "endblock");
            }
        });

        parser.popBlockStack();

        // Any other token here means the body ended without endblock, and the error cites the
        // block tag's line.
        if (tokenStream.current().test(Token.Type.NAME, "endblock")) {
            tokenStream.next();

            Token endblockName = tokenStream.current();
            // A trailing name is consumed only if it equals the block name, so {% endblock header
            // %} closes block header, while a different name stays in place and fails the
            // closing-bracket check.
            if (endblockName.test(Token.Type.NAME, blockName) || endblockName.test(Token.Type.STRING, blockName)) {
                tokenStream.next();
            }

        } else {
            throw new ParserException(null, "endblock tag should be present with block tag starting line number ", token.getLineNumber(), tokenStream.getFilename());
        }

        tokenStream.expect(Token.Type.EXECUTE_END);
        return new BlockNode(lineNumber, blockName, bodyNode);
    }

    @Override
    public String getTag() {
        return "block";
    }

}
