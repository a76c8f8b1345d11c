/*
 * Tests whether a tag-name token closes the block that TemplateParser.parse is currently reading.
 */
package parser;

import lexer.Token;

public interface BlockTerminator {

    boolean matches(Token token);
}
