package app.html2;

import java.util.Map;

import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import core.extensions.TwoPartConcat;
import di.h_2;
import json.RawJsonKt;
import qh.f_2;
import rh.y_2;

public final class WidgetBlock extends MediaItem {

    @Override
    public String renderBody(final ArticleContext articleContext) {
        h_2.e(articleContext, "articleContext");
        String html = null;
        // Markup is built only when both the type and the instance id are present. Otherwise this
        // returns null, not an empty string.
        if (this.getWidgetType() != null && this.getInstanceId() != null) {
            // A widget type "poll" gives the class "o4c-widget poll".
            html = new HtmlElement(HtmlTag.DIV, y_2.M(
                    new f_2<>("class", TwoPartConcat.concat("o4c-widget ", this.getWidgetType())),
                    new f_2<>("data-id", this.getInstanceId()),
                    new f_2<>("data-type", this.getWidgetType())
            ), null, 4).render();
        }

        return html;
    }

    public final String getInstanceId() {
        return RawJsonKt.getJsonValue(data, "instance", false, 2).valueAs(String.class, false);
    }

    public final String getWidgetType() {
        return RawJsonKt.getJsonValue(data, "widgettype", false, 2).valueAs(String.class, false);
    }

    public WidgetBlock(final Map data, final MediaType type) {
        super(data, type);
    }
}
