package app.html2;

import java.util.Map;

import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.style.StyleAttribute;
import core.extensions.a_2;
import di.Intrinsics;
import json.RawJsonKt;
import qh.Pair;
import rh.MapsKt;

public final class TwitterEmbed extends MediaItem {
  public TwitterEmbed(Map<String, ?> data, MediaType mediaType) {
    super(data, mediaType);
  }

  /**
   * Returns null when the tweet content or the embed script setting is missing, so nothing is
   * rendered.
   */
  @Override public String renderHtml(ArticleContext articleContext) {
    Intrinsics.e(articleContext, "articleContext");
    final String content = RawJsonKt.getJsonValue(data, "content", false, 2).getAs(String.class, true);

    if (content == null) return null;

    final Map strings =
        (Map) articleContext.getComponentRegistry().getStrings().values;
    final StyleAttribute twitterEmbedScript = StyleAttribute.TWITTER_EMBED_SCRIPT;

    // The script source comes from the component registry strings, not from the item data.
    final String twitterEmbedScriptValue =
        RawJsonKt.getJsonValue(strings, "twitterEmbedScript", false, 2).getAs(String.class, true);
    if (twitterEmbedScriptValue == null) {
      return null;
    }
    // The blockquote and the loader script are joined with a newline; the script turns the
    // blockquote into a rendered tweet.
    return a_2.a(
        (new HtmlElement(HtmlTag.BLOCKQUOTE, MapsKt.M(
            new Pair("class", "twitter-tweet"),
            new Pair("lang", "en")
        ), content)).render(),
        "\n",
        (new HtmlElement(HtmlTag.SCRIPT, MapsKt.M(
            new Pair("async", null),
            new Pair("src", twitterEmbedScriptValue),
            new Pair("charset", "utf-8")
        ))).render());
  }
}
