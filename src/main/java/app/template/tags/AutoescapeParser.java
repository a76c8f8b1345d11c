/*
 * Parses {% autoescape [flag] ["strategy"] %} ... {% endautoescape %} into an AutoEscapeNode that
 * carries the body, the on/off flag and the optional strategy name.
 */
package app.template.tags;

import com.mitchellbosecke.pebble.node.AutoEscapeNode;
import com.mitchellbosecke.pebble.node.BodyNode;
import com.mitchellbosecke.pebble.node.RenderableNode;

import com.mitchellbosecke.pebble.parser.StoppingCondition;
import com.mitchellbosecke.pebble.parser.Parser;

import com.mitchellbosecke.pebble.lexer.Token;
import com.mitchellbosecke.pebble.lexer.TokenStream;

public class AutoescapeParser extends TagParser {
    @Override
    public RenderableNode parse(Token token, Parser parser) {
        TokenStream tokenStream = parser.getStream();
        int lineNumber = token.getLineNumber();
        // Skips the tag name so the optional arguments can be tested.
        tokenStream.next();

        // With no arguments, escaping stays on and the strategy is null.
        boolean active = true;
        String strategy = null;
        if (tokenStream.current().test(Token.Type.NAME)) {
            // Boolean.parseBoolean gives true only for "true" in any letter case, so false or any
            // other name turns escaping off.
            active = Boolean.parseBoolean(tokenStream.current().getValue());
            tokenStream.next();
        }

        if (tokenStream.current().test(Token.Type.STRING)) {
            strategy = tokenStream.current().getValue();
            tokenStream.next();
        }

        tokenStream.expect(Token.Type.EXECUTE_END);
        BodyNode body = parser.subparse(new StoppingCondition() {
            @Override
            public boolean evaluate(Token token) {
                return token.test(Token.Type.NAME, "endautoescape");
            }
        });
        // Steps over the endautoescape name; the closing bracket must follow it or expect throws.
        tokenStream.next();
        tokenStream.expect(Token.Type.EXECUTE_END);
        return new AutoEscapeNode(lineNumber, body, active, strategy);
    }

    @Override
    public String getTag() {
        return "autoescape";
    }

}
