/*
 * Renders a tweet as a twitter-tweet blockquote holding the data's content. It is followed, on a
 * new line, by an async script tag whose src is the twitterEmbedScript value from the media config
 * section. If the content, the media config or the script URL is missing, the result is null
 * instead of partial markup.
 */
package app.html2;

import java.util.Map;

import app.config2.ConfigSection;
import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.style.StyleAttribute;
import kotlin.jvm.internal.Intrinsics;
import json.RawJsonKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class TwitterEmbed extends MediaItem {
  public TwitterEmbed(Map<String, ?> data, MediaType mediaType) {
    super(data, mediaType);
  }

  @Override public String renderHtml(ArticleContext articleContext) {
    Intrinsics.checkNotNullParameter(articleContext, "articleContext");
    final String content = RawJsonKt.getJsonValue(data, "content", true).asType(String.class, true);

    // The checks run in the order content, config, script; each missing value returns null before
    // any markup is built.
    if (content == null) return null;

    final Map strings =
        articleContext.getAppConfig().getConfig(ConfigSection.MEDIA).asType(Map.class, true);
    if (strings == null) return null;
    final StyleAttribute twitterEmbedScript = StyleAttribute.TWITTER_EMBED_SCRIPT;

    final String twitterEmbedScriptValue =
        RawJsonKt.getJsonValue(strings, "twitterEmbedScript", true).asType(String.class, true);
    if (twitterEmbedScriptValue == null) {
      return null;
    }
    // The blockquote's lang is fixed to en, and the script's async attribute has a null value.
    return (new HtmlElement(HtmlTag.BLOCKQUOTE, MapsKt.mutableMapOf(
            new Pair("class", "twitter-tweet"),
            new Pair("lang", "en")
        ), content)).render()
        + "\n"
        + (new HtmlElement(HtmlTag.SCRIPT, MapsKt.mutableMapOf(
            new Pair("async", null),
            new Pair("src", twitterEmbedScriptValue),
            new Pair("charset", "utf-8")
        ))).render();
  }
}
