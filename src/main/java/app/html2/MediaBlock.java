/*
 * Describes a video block for an article and turns it into HTML. The constructor fixes the block's
 * pixel size from its JSON data. It tries the top-level "w" and "h" first, then "cover.w" and
 * "cover.h". If either is still missing it uses 1280 by 720. buildMarkup nests a video element in
 * a placeholder whose spacer keeps that aspect ratio. It wraps them in an outer div, which both
 * render methods output. getUrl separately gives the cover image address.
 */
package app.html2;

import android.net.Uri;

import java.util.Map;

import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.jvm.internal.Intrinsics;
import app.detection.FormatDecimalKt;
import json.RawJsonKt;
import app.net.DateHelper;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Video media markup
 *
 */
public class MediaBlock extends DimensionedEmbed {

	public final String videoUrl;
	public final int width;
	public final int height;
	public final long artVersion;

	@Override
	public String getUrl() {
		// The cover may be a plain string or an object; the string form is tried first, then its
		// "url" field.
		var url = RawJsonKt.getJsonValue(data, "cover", true).asType(String.class, true);
		if (url == null) {
			url = RawJsonKt.getJsonValue(data, "cover.url", true).asType(String.class, true);
		}
		if (url != null) {
			// Local covers are returned unchanged; other covers get artVersion appended as the
			// "o4c_art" query parameter.
			if (!isLocal()) {
				var uri = Uri.parse(url);
				uri = uri.buildUpon()
					.appendQueryParameter("o4c_art", String.valueOf(artVersion))
					.build();

				url = uri == null ? null : uri.toString();
			}
		}
		return url;
	}

	public HtmlElement buildMarkup(final ArticleContext articleContext) {
		// With the default size this is 720 / 1280 = 0.5625, so the spacer below gets
		// "padding-top: 56.25%" and the box keeps a 16:9 shape at any width.
		final double heightRatio = (double) height / (double) width; // ratio of vertical space this block occupies to keep its aspect

		var embedUrl = videoUrl;

		// spacer whose top padding keeps the aspect ratio
		final var spacer = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
			new Pair<>("style", "padding-top: " + FormatDecimalKt.formatDecimal(heightRatio * 100) + "%")), null, 4);

		final var placeHolder = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
			new Pair<>("class", "placeholder")), null, 4);
		placeHolder.children.add(spacer);

		// The source is passed through DateHelper.resolveUrl with the article context rather than
		// used as stored.
		final HtmlElement video = new HtmlElement(HtmlTag.VIDEO, MapsKt.mutableMapOf(
			new Pair<>("src", DateHelper.resolveUrl(embedUrl, articleContext)),
			new Pair<>("controls", null),
			new Pair<>("controlsList", "nodownload"),
			new Pair<>("class", "html video")), null, 4);

		placeHolder.children.add(video);

		// The outer div is the returned root, so renderFeatured adds its extra class here, on the
		// wrapper rather than on the video.
		final var sizer = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
			new Pair<>("class", "mediaItem video")), null, 4);
		sizer.children.add(placeHolder);

		return sizer;
	}

	public MediaBlock(final String videoUrl, final Map<String, ?> data, final MediaType type, final long artVersion) {
		super(data, type);

		// ['w'], ['cover']['w']
		this.videoUrl = videoUrl;
		this.artVersion = artVersion;

		// get dimensions from top level or cover dimensions...
		Integer height;
		Integer width;

		{
			// JSON numbers arrive as doubles and are truncated by the int cast, so 1279.9 becomes
			// 1279.
			Double values = RawJsonKt.getJsonValue(data, "w", true).asType(Double.class, true);
			width = values == null ? null : (int) (double) values;
			if (width == null) {
				values = RawJsonKt.getJsonValue(data, "cover.w", true).asType(Double.class, true);
				width = values == null ? null : (int) (double) values;
			}

			values = RawJsonKt.getJsonValue(data, "h", true).asType(Double.class, true);
			height = values == null ? null : (int) (double) values;
			if (height == null) {
				values = RawJsonKt.getJsonValue(data, "cover.h", true).asType(Double.class, true);
				height = values == null ? null : (int) (double) values;
			}
		}

		// default values in case something is missing
		if (height == null || width == null) {
			// Both sides are replaced together even when only one was missing, so a width of 640
			// with no height still ends up as 1280 by 720.
			height = 720;
			width = 1280;
		}

		this.width = width;
		this.height = height;
	}

	@Override
	public String renderFeatured(final ArticleContext articleContext) {
		final HtmlElement markup = buildMarkup(articleContext);
		markup.addClass("featured");
		return markup.render();
	}

	@Override
	public String renderHtml(final ArticleContext articleContext) {
		Intrinsics.checkNotNullParameter(articleContext, "articleContext");
		return buildMarkup(articleContext).render();
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}
}
