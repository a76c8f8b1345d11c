/*
 * Renders a form insert that the article context's insert finder looks up by formId. A missing
 * form yields a paragraph with the translated thanks message. A survey or quiz yields a form-box
 * div holding a container with an optional heading, an optional body paragraph and either a link
 * to the web form or the thanks message. Any other form type yields an empty form-box div tagged
 * with data-formid.
 */
package app.html2;

import android.net.Uri;

import java.util.Map;

import app.context.ArticleContext;
import app.core.PluginConstants;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.i18n.UiStringKey;
import app.survey.ui.FormModel;
import app.survey.ui.FormType;
import kotlin.jvm.internal.Intrinsics;
import json.RawJsonKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public final class FormEmbed extends MediaItem {
  public final int formId;

  public FormEmbed(int formId,
                       FormType formType,
                       Map<String, ?> data,
                       MediaType mediaType) {
    super(data, mediaType);

    this.formId = formId;
  }

  @Override
  public String renderHtml(ArticleContext articleContext) {
    Intrinsics.checkNotNullParameter(articleContext, "articleContext");

    FormModel it = articleContext.getInsertFinder().findFormSuite(formId, articleContext);

    HtmlElement element;

    if (it == null) {
      String finishedFormText = articleContext.getStrings().translate(UiStringKey.FORM_THANKS_MESSAGE);
      element = new HtmlElement(HtmlTag.PARAGRAPH, finishedFormText);
    } else {
      switch (it.getType()) {
        case SURVEY:
        case QUIZ: {
          String str;
          element = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
              new Pair("class", "form-box")
          ));
          HtmlElement container = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(new Pair(
              "class",
              "container"
          )));

          final String title = it.getTitle();
          if (title != null) {
            // The double negation leaves isBlank unchanged, so a blank or whitespace-only title
            // sets str to null and no heading is added.
            if (!!StringsKt.isBlank(title)) {
              str = null;
            } else {
              str = title;
            }
            if (str != null) {
              container.addElement(new HtmlElement(HtmlTag.HEADING3, title));
            }
          }

          // The body gets the same non-blank test as the title, but it is read from the form's own
          // data rather than from this embed's data.
          final String body = RawJsonKt.getJsonValue(it.data, "body", true).asType(String.class, false);
          if (body != null) {
            if (!!StringsKt.isBlank(body)) {
              str = null;
            } else {
              str = body;
            }
            if (str != null) {
              container.addElement(new HtmlElement(HtmlTag.PARAGRAPH, body));
            }
          }

          // Only forms that can still be submitted get a link button; the others show the thanks
          // message inside the container.
          if (it.canSubmit()) {
            String url = null;
            String domain = ArraysKt.firstOrNull(PluginConstants.domains);
            if (domain != null) {
              Uri.Builder withDomain =
                  Uri.parse(new StringBuilder().append("https://").append(domain).append('/').toString()).buildUpon();
              withDomain.appendPath("form");
              withDomain.appendPath(String.valueOf(it.insertId));
              url = withDomain.build().toString();
            }

            UiStringKey buttonStringKey =
                it.getType() == FormType.QUIZ
                ? UiStringKey.QUIZ_SHOW_BUTTON
                : UiStringKey.SURVEY_SHOW_BUTTON;
            HtmlElement a = new HtmlElement(HtmlTag.ANCHOR, MapsKt.mutableMapOf(new Pair(
                "href",
                url
            )), articleContext.getStrings().translate(buttonStringKey));
            container.addElement(a);
          } else {
            String finishedFormText =
                articleContext.getStrings().translate(UiStringKey.FORM_THANKS_MESSAGE);
            container.addElement(new HtmlElement(HtmlTag.PARAGRAPH, finishedFormText));
          }
          element.addElement(container);
          break;
        }
        default:
          // Forms of any other type get an empty form-box div carrying data-formid, with no title,
          // body or button.
          element = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(new Pair[] {
              new Pair("class", "form-box"),
              new Pair("data-formid", formId)
          }));
      }
    }

    return element.render();
  }
}
