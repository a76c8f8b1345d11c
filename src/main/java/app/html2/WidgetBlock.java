/*
 * Renders a widget as an empty div carrying its type and instance id from the block's JSON. The
 * type goes into the class list and the data-type attribute, and the id into data-id. When either
 * "widgettype" or "instance" is absent, renderHtml returns null instead of markup.
 */
package app.html2;

import java.util.Map;

import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.jvm.internal.Intrinsics;
import json.RawJsonKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class WidgetBlock extends MediaItem {

    @Override
    public String renderHtml(final ArticleContext articleContext) {
        Intrinsics.checkNotNullParameter(articleContext, "articleContext");
        String html = null;
        // Each getter reads the JSON again on every call; the type is read up to three times here.
        if (this.getWidgetType() != null && this.getInstanceId() != null) {
            html = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
                    new Pair<>("class", "o4c-widget " + this.getWidgetType()),
                    new Pair<>("data-id", this.getInstanceId()),
                    new Pair<>("data-type", this.getWidgetType())
            ), null, 4).render();
        }

        return html;
    }

    public final String getInstanceId() {
        return RawJsonKt.getJsonValue(data, "instance", true).asType(String.class, false);
    }

    public final String getWidgetType() {
        return RawJsonKt.getJsonValue(data, "widgettype", true).asType(String.class, false);
    }

    public WidgetBlock(final Map data, final MediaType type) {
        super(data, type);
    }
}
