/*
 * Shared stateless function that turns a font name into an indented CSS @font-face rule whose
 * source is a resource URL naming that font.
 */
package app.context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FontFaceCssBuilder extends Lambda implements Function1 {

    public static final FontFaceCssBuilder INSTANCE = new FontFaceCssBuilder();

    public FontFaceCssBuilder() {
        super(1);
    }

    @Override
    public Object invoke(Object fontName) {
        String str = (String) fontName;
        Intrinsics.checkNotNullParameter(str, "fontName");

        // trimIndent strips the literal's common leading whitespace and blank edge lines, then
        // prependIndent puts four spaces before each line of the rule.
        return kotlin.text.StringsKt.prependIndent(
                kotlin.text.StringsKt.trimIndent(
                        "@font-face {\n        " +
                                "font-family: " + str + ";\n" +
                                "        src: url('o4c-html-resource://?name=" + str + "&type=font')\n" +
                                "      }\n      "
                ),
                "    "
        );
    }
}
