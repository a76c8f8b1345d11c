/*
 * Turns a token stream into a tree of nodes. Text becomes TextNodes, print blocks become
 * PrintNodes through the state machine's expression parser, and tags go to registered TagHandlers.
 * A handler gets this parser back and can call parse again with its own terminator to read a
 * nested body. That call returns when a matching tag name appears. The token stream and state
 * machine are shared across these recursive calls.
 */
package parser;

import errors.TemplateSyntaxException;
import lexer.Token;
import lexer.TokenStream;
import node.BlockNode;
import node.Node;
import node.PrintNode;
import node.TextNode;
import expression.Expression;
import extension.Filter;
import extension.Function;
import engine.ScriptEngine;
import tags.TagHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TemplateParser implements Parser {

    public final Map<String, Filter> filters;
    public final Map<String, Function> functions;
    public final Map<String, TagHandler> tagHandlers;
    public LinkedList<String> openTags;
    /**
     * The constructor does not set tokenStream or stateMachine, and parse reads both, so they must
     * be assigned before parse is called.
     */
    public TokenStream tokenStream;
    public StateMachine stateMachine;
    public ScriptEngine scriptEngine;

    public TemplateParser(Map<String, Function> functions, Map<String, Filter> filters,
                          Map<String, TagHandler> tagHandlers, ScriptEngine scriptEngine) {

        this.filters = filters;
        this.functions = functions;
        this.tagHandlers = tagHandlers;
        this.scriptEngine = scriptEngine;
    }

    /**
     * Collects sibling nodes until the terminator matches a tag name or the stream reaches EOF.
     * With a null terminator, only EOF ends the loop. Reaching EOF also returns normally when a
     * terminator was given.
     */
    public BlockNode parse(BlockTerminator terminator) {
        List<Node> children = new ArrayList<>();
        Token token;

        while (!tokenStream.tokens.get(tokenStream.index).type.equals(Token.Type.EOF)) {
            switch (tokenStream.current().type) {
                case TEXT_DATA:
                    token = tokenStream.current();
                    children.add(new TextNode(token.text, token.position));
                    tokenStream.next();
                    break;
                case PRINT_BEGIN:
                    // Steps past PRINT_BEGIN; the token returned by next() supplies the
                    // PrintNode's position.
                    token = tokenStream.next();
                    Expression expression = stateMachine.parseExpression();
                    children.add(new PrintNode(expression, token.position));
                    token = tokenStream.current();
                    // After the expression, the stream must sit on PRINT_END; any other token
                    // raises a syntax error at its position.
                    if (!Token.Type.PRINT_END.equals(token.type)) {
                        throw new TemplateSyntaxException(null, "A print expression must be closed.", token.position, tokenStream.lastPosition);
                    }
                    tokenStream.next();
                    break;
                case TAG_BEGIN:
                    // Consumes TAG_BEGIN so the current token should be the tag name.
                    tokenStream.next();

                    token = tokenStream.current();

                    if (!Token.Type.NAME.equals(token.type)) {
                        throw new TemplateSyntaxException(null, "A block must start with a tag name.", token.position, tokenStream.lastPosition);
                    }

                    // On a match, the stream is left on the terminating name token, not consumed,
                    // so the caller's handler can read the closing tag itself.
                    if (terminator != null && terminator.matches(token)) {
                        return new BlockNode(token.position, children);
                    }

                    TagHandler handler = tagHandlers.get(token.text);
                    if (handler != null) {
                        // The handler reads its own tokens through this parser, and a null result
                        // adds nothing to the children.
                        Node node = handler.parse(token, this);
                        if (node != null) children.add(node);
                    } else {
                        // An unregistered tag name is a syntax error, not ignored text.
                        throw new TemplateSyntaxException(null, String.format("Unexpected tag name \"%s\"", token.text), token.position, tokenStream.lastPosition);
                    }
                    break;
                // Any other token type at block level, for example a stray PRINT_END, ends parsing
                // with an error.
                default:
                    throw new TemplateSyntaxException(null,
                            "Parser ended in undefined state.",
                            tokenStream.current().position,
                            tokenStream.lastPosition);
            }
        }

        // The block's position is that of the token where the loop stopped, the EOF token.
        return new BlockNode(tokenStream.current().position, children);
    }

}
