/*
 * Common base for the tag parsers; it adds nothing to Pebble's TokenParser.
 */
package app.template.tags;

import com.mitchellbosecke.pebble.tokenParser.TokenParser;

public abstract class TagParser implements TokenParser {
}
