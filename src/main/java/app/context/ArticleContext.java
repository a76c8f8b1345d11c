/*
 * Represents one article as a screen context and serves what a screen needs about it. Static
 * factories pick a subclass from the parent channel and the source's post type. Each instance then
 * reads its article, source, tags and author profile from articleDetail, while config objects,
 * LiveData states and the comments repository are built lazily from the app config and database on
 * first use. buildTemplateData combines the article with an ArticleDetailModel's style flags into
 * the variable map for the HTML article template. Other methods derive the web and share links,
 * toolbar items and their visibility, the list cell for a card style, and optimistic like toggles.
 */
package app.context;

import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupMenu;

import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;
import com.renmetix.androidcore.engine.timeline.ArticleDetail;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolbarAction;

import kotlin.LazyKt;

import app.article.ArticleModel;
import app.article.ContactProfile;
import app.article.Source;
import app.ui.model.HeaderCard;
import carousel.ArticleCarouselItem;
import article.ArticleCell;
import article.ArticleListRowCell;
import article.ArticleStyle;
import article.ArticleThumbCell;
import article.CompactArticleCell;
import article.FlexArticleCell;
import article.BoxArticleRowCell;
import app.comments2.CommentsRepository;
import app.feature.BookmarksConfiguration;
import app.feature.CommentsConfig;
import app.feature.ContactHelper;
import app.feature.ListStyle;
import app.feature.ModeConfig;
import app.feature.ShareConfig;
import app.emptygrid.BookmarkGrid;
import app.emptygrid.GridBase;
import app.emptygrid.RowsGrid;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.i18n.UiStringKey;
import json.JsonValue;
import json.RawJsonKt;
import app.ui.LiveDataUtilsKt;
import app.ui.SingleLiveEvent;
import app.html2.MediaItem;
import app.html2.MediaType;
import notifications.MenuItemClickHandler;
import app.profile.ProfileField;
import app.article.dao.HashKt;
import social.posttype.PostType;
import app.article3.ArticleDetailModel;
import app.article3.MetaField;
import app.style.CardStyle;
import app.style.DimensionKey;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.Theme;
import app.article.model.ArticleDetails;
import app.article.model.ArticleDetailsWithProfiles;
import app.toolbar.ToolbarItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;


public class ArticleContext extends ScreenContext {
    public static final ArticleContext Companion = null;
    /**
     * Matches an inline media placeholder such as [imgzine:media=12] and captures the numeric id
     * as group 1; buildTemplateData scans the article content with it.
     */
    public static final kotlin.text.Regex MEDIA_PATTERN = new kotlin.text.Regex("\\[imgzine:media=(\\d+)]");
    /**
     * Backs getArticle, getSource, getTags and getAuthorProfile; the field is not final, so those
     * getters return whatever detail is stored here at the time of the call.
     */
    public ArticleDetail articleDetail;
    /**
     * Each kotlin.Lazy field below is assigned in the constructor but runs its factory only on the
     * first getValue, so database queries and config objects are created only for contexts that
     * use them.
     */
    public final kotlin.Lazy cardStyle;
    /**
     * LiveData from the article DAO keyed by article id, channel id and channel category;
     * feedState maps it.
     */
    public final kotlin.Lazy dataSource;
    /**
     * Null when the article has no author profile; otherwise LiveData of that contact from the
     * profile DAO.
     */
    public final kotlin.Lazy userState;
    /**
     * Mapped view of userState, and null whenever userState is null.
     */
    public final kotlin.Lazy userInfo;
    public final kotlin.Lazy feedState;
    /**
     * MutableLiveData seeded from the article's like count, or 0 when the count is absent;
     * toggleLike adjusts it locally.
     */
    public final kotlin.Lazy likesCountState;
    public final kotlin.Lazy likedState;
    public final kotlin.Lazy commentsCountState;
    /**
     * Holds the same object as commentsCountState, because the constructor fills it through
     * getCommentsCount.
     */
    public final LiveData<Integer> commentsCount;
    public final kotlin.Lazy commentsRepository;
    /**
     * Fallback for getLayoutType when the layout config names no known screen type; the
     * constructor sets it to ARTICLE_DETAIL.
     */
    public final ScreenType articleScreenType;
    public final String viewVariant;
    /**
     * Header text captured once during construction; later changes to the article do not update
     * it.
     */
    public final String title;
    public final kotlin.Lazy bookmarksConfig;
    public final kotlin.Lazy modeConfig;
    public final kotlin.Lazy commentsConfig;
    public final kotlin.Lazy contactHelper;
    public final kotlin.Lazy shareConfig;
    public final androidx.databinding.ObservableField<Boolean> likedObservable;
    public final SingleLiveEvent<Object> events;

    /**
     * Card style whose getColumnCount returns the fixed value set in its constructor; the
     * cardStyle field creates it lazily for its outer context.
     */
    public final class ArticleCardStyle extends CardStyle {
        public final int columnCount;

        public ArticleCardStyle(ArticleContext articleContext) {
            super(articleContext, null, null);
            this.columnCount = 60;
        }

        @Override
        public int getColumnCount() {
            return this.columnCount;
        }
    }

    /**
     * Chooses the context subclass for an article. A parent ChannelContext whose channel type is
     * "agenda" yields an AgendaItemContext. Otherwise the source's raw type is matched against
     * PostType.value, and the matched ordinal is translated through ContextSwitchMap into cases 1
     * to 8, each creating a specific subclass. A missing PostType or any other case value gives a
     * plain ArticleContext.
     */
    public static final ArticleContext create(ArticleDetail articleDetail, ScreenContext parent) {
        PostType postType = null;
        ChannelContext channelContext = parent instanceof ChannelContext ? (ChannelContext) parent : null;
        // The agenda check runs first, so the post type is not looked at inside agenda channels.
        if (channelContext == null || !kotlin.jvm.internal.Intrinsics.areEqual(channelContext.channel.getType(), "agenda")) {
            String rawType = articleDetail.getSource().getRawType();
            // Linear scan where the first PostType whose value equals the raw type wins; postType
            // stays null when none matches.
            for (PostType type : PostType.values()) {
                if (kotlin.jvm.internal.Intrinsics.areEqual(type.value, rawType)) {
                    postType = type;
                    break;
                }
            }
            ArticleContext context;
            // -1 sends a missing post type to the default branch, since no ordinal can be read
            // from null.
            switch (postType == null ? -1 : ContextSwitchMap.$SwitchMap$render$ElementType[postType.ordinal()]) {
                case 1:
                    context = new ArticleAuthorContext(articleDetail, parent);
                    break;
                case 2:
                    context = new TimelineArticleContext(articleDetail, parent);
                    break;
                case 3:
                    context = new TweetContext(articleDetail, parent);
                    break;
                case 4:
                    context = new ArticleAuthorContext2(articleDetail, parent);
                    break;
                case 5:
                    context = new SavedArticleContext(articleDetail, parent);
                    break;
                case 6:
                    context = new ShareArticleContext(articleDetail, parent);
                    break;
                case 7:
                    context = new SocialContext(articleDetail, parent);
                    break;
                case 8:
                    context = new AgendaItemContext(articleDetail, parent);
                    break;
                default:
                    context = new ArticleContext(articleDetail, parent);
                    break;
            }
            return context;
        }
        return new AgendaItemContext(articleDetail, parent);
    }

    /**
     * Keeps the author profile, so getAuthorProfile, userState and the author box work for
     * contexts built here.
     */
    public static final ArticleContext createWithProfiles(ArticleDetailsWithProfiles article, ScreenContext parent) {
        return create(new ArticleDetail(article.getArticle(), article.getSource(), article.getTags(), article.getAuthorsProfile()), parent);
    }

    /**
     * Passes null for the author profile, so these contexts have no userState, build no author
     * box, and take the author name from the article alone.
     */
    public static final ArticleContext createFromArticle(ArticleDetails article, ScreenContext parent) {
        return create(new ArticleDetail(article.getArticle(), article.getSource(), article.getTags(), null), parent);
    }

    /**
     * Forwards the style and, unless bit 2 of mask is set, the variant map; when that bit is set
     * the map is replaced by null. cellClickListener and marker are ignored, and createStyle
     * always receives a null listener.
     */
    public static ArticleCell createStyleDefault(ArticleContext context, CardStyle style, Map map, kotlin.jvm.functions.Function2 cellClickListener, int mask, Object marker) {
        return context.createStyle(style, (mask & 2) != 0 ? null : map, null);
    }

    @Override
    public ContextParcelable toParcelable() {
        // Serializes the parent chain recursively, so restoring this parcelable also restores
        // every ancestor context; a context without a parent stores null in that slot.
        ScreenContext baseContext;
        return new ContextParcelable(ContextType.ARTICLE, this.articleDetail, (baseContext = this.parent) == null ? null : baseContext.toParcelable(), this.hidesTabBar);
    }

    /**
     * Reads "articleCellType" from the layout config folder for this context and maps it through
     * ArticleStyle.code. A missing key, a non-string value or an unknown code all give NORMAL;
     * createStyle switches on the result for generic grids.
     */
    public ArticleStyle getCellType() {
        JsonValue value = ContextualLookupKt.lookup(getAppConfig(), this, app.config2.ConfigFolder.LAYOUT, "articleCellType");
        if (value != null) {
            String str = value.asType(String.class, true);
            if (str != null) {
                ArticleStyle articleStyle = null;
                for (ArticleStyle candidate : ArticleStyle.values()) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(candidate.code, str)) {
                        articleStyle = candidate;
                        break;
                    }
                }
                if (articleStyle != null) {
                    return articleStyle;
                }
            }
        }
        return ArticleStyle.NORMAL;
    }

    public final ChannelContext getParentSection() {
        // Walks the context chain and stops at the first ChannelContext; obj ends as null when the
        // chain holds none.
        Iterator<ScreenContext> it = new ContextChain(false, this).iterator();
        Object obj;
        do {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
        } while (!(obj instanceof ChannelContext));
        ChannelContext channelContext = (ChannelContext) obj;
        // When the channel found has category "filtered_channel", its parent is returned instead;
        // otherwise the channel found, or null, is returned as is.
        if (channelContext == null || !kotlin.jvm.internal.Intrinsics.areEqual(channelContext.channel.getCategory(), "filtered_channel")) {
            return channelContext;
        }
        return (ChannelContext) channelContext.parent;
    }

    /**
     * Looks up "type" in the layout config and matches it against ScreenType.routeName; an absent,
     * non-string or unmatched value falls back to articleScreenType.
     */
    public final ScreenType getLayoutType() {
        JsonValue value = ContextualLookupKt.lookup(getAppConfig(), this, app.config2.ConfigFolder.LAYOUT, "type");
        ScreenType screenType = null;
        if (value != null) {
            String str = value.asType(String.class, true);
            if (str != null) {
                for (ScreenType candidate : ScreenType.values()) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(candidate.routeName, str)) {
                        screenType = candidate;
                        break;
                    }
                }
            }
        }
        return screenType == null ? this.articleScreenType : screenType;
    }

    /**
     * Builds the variable map for the article template from the article, its detail and the style
     * model. Style booleans are three-valued: null means unset, and each flag has its own default,
     * true for intro, date, author and featured media, false for read-more, tags, source, reading
     * time, author box and related articles. Keys such as formattedDate, authorName,
     * featuredMedia, tags and authorDetailBox are added only when their block is enabled and has
     * content, so templates must allow them to be missing.
     */
    public Map<String, Object> buildTemplateData(ArticleDetailModel styleModel) {
        HtmlTag htmlTag = HtmlTag.DIV;
        Map<String, Object> map = new LinkedHashMap<>();
        Boolean showIntro = styleModel.resolveBoolean(StyleAttribute.SHOW_INTRO);
        map.put("showIntro", showIntro == null ? true : showIntro.booleanValue());
        map.put("article", getArticle());
        Map<String, Object> metaValues = null;
        // Root div for the body; the "content" key is set from its render whether or not the
        // article has content.
        HtmlElement htmlElement = new HtmlElement(htmlTag, null, null, 6);
        String content = getArticle().getContent();
        if (content != null) {
            kotlin.text.Regex pattern = MEDIA_PATTERN;
            MediaItemPlaceholderResolver replacer = new MediaItemPlaceholderResolver(this);
            // find starts at index 0 and match.next continues after the previous match, so matches
            // never overlap.
            kotlin.text.MatchResult match = pattern.find(content, 0);
            String replaced;
            if (match != null) {
                // Replaces every media placeholder in the content with its rendered markup
                int length = content.length();
                StringBuilder sb = new StringBuilder(length);
                int position = 0;
                do {
                    // Copies the text between the previous match and this one, then the resolver's
                    // markup. Example: for "a[imgzine:media=7]b" it appends "a" and the markup for
                    // id 7, moves position past the closing bracket to 18, and the tail "b" is
                    // added after the loop.
                    sb.append(content, position, match.getRange().getStart().intValue());
                    sb.append((CharSequence) replacer.invoke(match));
                    position = match.getRange().getLast() + 1;
                    match = match.next();
                } while (position < length && match != null);
                if (position < length) {
                    sb.append(content, position, length);
                }
                replaced = sb.toString();
            } else {
                // Without placeholders the content is used unchanged.
                replaced = content.toString();
            }
            // The processed text is wrapped as a child div of the root element.
            htmlElement.children.add(new HtmlElement(htmlTag, replaced));
        }
        map.put("content", htmlElement.render());
        String meta = getArticle().getMeta();
        if (meta != null) {
            try {
                // Parses the meta JSON string into a map; malformed JSON or a parse exception
                // leaves metaValues null, and the template then receives an empty map instead of
                // failing.
                metaValues = json.JsonKt.moshi().<Map<String, Object>>adapter(RawJsonKt.mapType).fromJson(meta);
            } catch (java.io.IOException | RuntimeException e) {
                metaValues = null;
            }
        }
        map.put("meta", metaValues == null ? kotlin.collections.MapsKt.emptyMap() : metaValues);
        // Four head fragments: resource links, font-face CSS, CSS custom properties and the
        // optional widget scripts; null slots are dropped when they are joined.
        String[] headParts = new String[4];
        // URLs in the app's o4c-html-resource scheme, each naming a bundled file through the name
        // query parameter.
        String coreCss = "o4c-html-resource" + "://?name=" + "core.css";
        String projectCss = "o4c-html-resource" + "://?name=" + "project.css";
        String observerJs = "o4c-html-resource" + "://?name=" + "intersection-observer.js";
        String jqueryJs = "o4c-html-resource" + "://?name=" + "jquery-3.4.1.min.js";
        String coreJs = "o4c-html-resource" + "://?name=" + "core.js";
        // trimIndent removes the common indentation and the blank first and last lines, leaving
        // one tag per line.
        headParts[0] = kotlin.text.StringsKt.trimIndent("\n      <meta name=\"viewport\" content=\"height=device-height, width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0\"/>\n      <meta charset=\"UTF-8\">\n      <link rel=\"stylesheet\" href=\""
                + coreCss + "\">\n      <link rel=\"stylesheet\" href=\"" + projectCss
                + "\">\n      <script type=\"text/javascript\" src=\"" + observerJs
                + "\"></script>\n      <script type=\"text/javascript\" src=\"" + jqueryJs
                + "\"></script>\n      <script type=\"text/javascript\" src=\"" + coreJs + "\"></script>\n    ");
        // One block per key of the font state map, produced by FontFaceCssBuilder and separated by
        // newlines; a limit of -1 means the list is never truncated.
        headParts[1] = kotlin.text.StringsKt.trimIndent("\n    <style>\n    /* Custom fonts */\n    "
                + kotlin.collections.CollectionsKt.joinToString(kotlin.collections.MapsKt.toMap((Map) getResourceAdapter().fontState.getValue()).keySet(), "\n    ", "", "", -1, "...",
                FontFaceCssBuilder.INSTANCE) + "\n    </style>\n  ");
        List<StyleAttribute> colorAttributes = Theme.Companion.getColorKeys();
        // Exact final size of variables: one hex and one RGB entry per color key, one per font
        // key, plus line height and corner radius. With 5 colors and 3 fonts that is 5*2+3+2 = 15.
        int capacity = Theme.Companion.getFontKeys().size() + colorAttributes.size() * 2 + 2;
        ArrayList<String> variables = new ArrayList<>(capacity);
        ArrayList<String> colorVariables = new ArrayList<>(colorAttributes.size());
        for (StyleAttribute attribute : colorAttributes) {
            // Masking with 0xffffff drops the alpha byte, so the CSS color always has six RGB
            // digits.
            String hex = Integer.toHexString(styleModel.resolveColor(attribute) & 0xffffff);
            // Left-pads the hex value with zeros to six digits
            CharSequence padded;
            if (6 <= hex.length()) {
                padded = hex.subSequence(0, hex.length());
            } else {
                StringBuilder sb = new StringBuilder(6);
                // Example: a resolved color of 0x0000FF gives "ff", which gets four zeros and is
                // written as "--key: #0000ff;".
                int missing = 6 - hex.length();
                for (int n = 1; n <= missing; n++) {
                    sb.append('0');
                }
                sb.append((CharSequence) hex);
                padded = sb;
            }
            colorVariables.add("--" + attribute.getKey() + ": #" + padded.toString() + ";");
        }
        variables.addAll(colorVariables);
        List<StyleAttribute> rgbAttributes = Theme.Companion.getColorKeys();
        ArrayList<String> rgbVariables = new ArrayList<>(rgbAttributes.size());
        for (StyleAttribute attribute : rgbAttributes) {
            int color = styleModel.resolveColor(attribute);
            // Writes the same color as comma-separated decimal channels; for example 0x336699
            // yields "51, 102, 153".
            rgbVariables.add("--rgb-" + attribute.getKey() + ": " + ((0xff0000 & color) >>> 16) + ", " + ((0xff00 & color) >>> 8) + ", "
                    + (color & 0xff) + ";");
        }
        variables.addAll(rgbVariables);
        List<StyleAttribute> fontAttributes = Theme.Companion.getFontKeys();
        ArrayList<String> fontVariables = new ArrayList<>(fontAttributes.size());
        for (StyleAttribute attribute : fontAttributes) {
            // Font families are written exactly as resolveFontFamily returns them.
            fontVariables.add("--" + attribute.getKey() + ": " + styleModel.resolveFontFamily(attribute) + ";");
        }
        variables.addAll(fontVariables);
        // Line height comes from the spacing padding for HTML_LINE_HEIGHT and is written without a
        // unit, while cornerRadius gets px.
        variables.add("--htmlLineHeight: " + styleModel.getSpacing().getPadding(DimensionKey.HTML_LINE_HEIGHT) + ";");
        variables.add("--cornerRadius: " + styleModel.getCornerRadius() + "px;");
        // trimMargin strips everything up to and including the leading | on each line, giving a
        // :root rule with one variable per line.
        headParts[2] = kotlin.text.StringsKt.trimMargin("\n        |<style>\n        |:root {\n        |"
                + kotlin.collections.CollectionsKt.joinToString(variables, "\n", "", "", -1, "...", null) + "\n        |}\n        |</style>\n        ",
                "|");
        String widgetScripts;
        // Widget support is added only when widgets are enabled in the general config and the
        // article has at least one WIDGET media item; otherwise the fourth head slot stays null.
        if (getAppConfig().getGeneral().isWidgetsEnabled() && getArticle().hasMediaOfType(MediaType.WIDGET)) {
            engine.user.User currentUser = getCurrentState();
            String uid;
            if (currentUser == null) {
                uid = null;
            } else {
                uid = currentUser.getUid();
            }
            // Without a signed-in user, the device's Settings.Secure ANDROID_ID is used as uid.
            if (uid == null) {
                uid = Settings.Secure.getString(getRootContext().source.app.appContext.getContentResolver(), "android_id");
            }
            // listOfNotNull drops null parts, so the hashed input is the uid and a fixed suffix
            // joined by "::"; equal inputs always give the same signature.
            String signature = HashKt.hash(kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.listOfNotNull(new String[]{null, uid, "WIDGET_SIGNATURE_SALT"}), "::", "", "", -1,
                    "...", null));
            // The uid and signature are serialized to JSON and embedded in a script tag with id
            // o4c-widget-profile, followed by the bundled widgets script; a null JSON result
            // leaves the widget slot empty.
            String profileJson = json.JsonKt.moshi().adapter(Object.class).toJson(kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("mag", null), new kotlin.Pair<>("uid", uid), new kotlin.Pair<>("sig", signature)));
            if (profileJson != null) {
                widgetScripts = kotlin.text.StringsKt.trimIndent("\n          <script type=\"application/json\" id=\"o4c-widget-profile\">" + profileJson
                        + "</script>\n          <script type=\"text/javascript\" charset=\"utf-8\" src=\"o4c-html-resource://?name=widgets.js\"></script>\n        ");
            } else {
                widgetScripts = null;
            }
        } else {
            widgetScripts = null;
        }
        headParts[3] = widgetScripts;
        // Head fragments are joined with newlines once null slots are removed.
        map.put("head", kotlin.collections.CollectionsKt.joinToString(kotlin.collections.ArraysKt.filterNotNull(headParts), "\n", "", "", -1, "...", null));
        Iterable mediaItems = getArticle().getMediaItems();
        ArrayList<MediaItem> expendableItems = new ArrayList<>();
        for (Object item : mediaItems) {
            MediaItem mediaItem = (MediaItem) item;
            // Only media with no mediaId that are not featured are rendered here; items that
            // render to null are skipped, and the rest are joined with newlines under
            // "expendables".
            if (mediaItem.mediaId == null && !mediaItem.isFeatured()) {
                expendableItems.add(mediaItem);
            }
        }
        ArrayList<String> expendables = new ArrayList<>();
        for (MediaItem mediaItem : expendableItems) {
            String rendered = mediaItem.renderHtml(this);
            if (rendered != null) {
                expendables.add(rendered);
            }
        }
        map.put("expendables", kotlin.collections.CollectionsKt.joinToString(expendables, "\n", "", "", -1, "...", null));
        String shareLink = getShareLink();
        // A missing link becomes an empty string, so the template always receives both link keys.
        map.put("shareLink", shareLink == null ? "" : shareLink);
        String shareLink2 = getShareLink();
        // Puts the share link into the o4c-external-link scheme as its url parameter; the link is
        // appended without URL encoding.
        String externalLink = shareLink2 == null ? "" : "o4c-external-link" + "://?url=" + shareLink2;
        map.put("externalLink", externalLink);
        Boolean h3 = styleModel.resolveBoolean(StyleAttribute.SHOW_READ_MORE_BUTTON);
        map.put("showReadMoreButton", h3 == null ? false : h3.booleanValue());
        map.put("readMoreButtonLabel", getRootContext().getStrings().translate(UiStringKey.READ_MORE));
        Boolean h4 = styleModel.resolveBoolean(StyleAttribute.SHOW_TAGS);
        map.put("showTags", h4 == null ? false : h4.booleanValue());
        Boolean h5 = styleModel.resolveBoolean(StyleAttribute.SHOW_DATE);
        // The date is shown unless explicitly disabled; formatDate receives the article's cdate.
        if (h5 == null ? true : h5.booleanValue()) {
            map.put("formattedDate", styleModel.formatDate(getArticle().getCdate()));
        }
        Boolean h6 = styleModel.resolveBoolean(StyleAttribute.SHOW_AUTHOR);
        if (h6 == null ? true : h6.booleanValue()) {
            ContactProfile authorProfile = getAuthorProfile();
            // authorName is set only when the profile or the article supplies a name, preferring
            // the profile's full name.
            if ((authorProfile == null ? null : authorProfile.getFullName()) != null || getArticle().getAuthorName() != null) {
                ContactProfile authorProfile2 = getAuthorProfile();
                String fullName = authorProfile2 == null ? null : authorProfile2.getFullName();
                String authorName = fullName == null ? getArticle().getAuthorName() : fullName;
                if (authorName == null) {
                    authorName = "";
                }
                map.put("authorName", authorName);
            }
        }
        Boolean h7 = styleModel.resolveBoolean(StyleAttribute.SHOW_SOURCE);
        if (h7 == null ? false : h7.booleanValue()) {
            // The source title is localized with this context's strings.
            map.put("sourceTitle", getSource().localizedTitle(getStrings()));
        }
        Boolean h8 = styleModel.resolveBoolean(StyleAttribute.SHOW_READING_TIME);
        if (h8 == null ? false : h8.booleanValue()) {
            // Estimated reading time at 240 words per minute, formatted in minutes for the default locale
            float minutes = (float) Math.ceil(getArticle().getNumberOfWords() / 240.0F);
            long amount = (long) minutes;
            // Time4J's PrettyTime formats the count as a wide, localized duration in minutes.
            String readingTime = net.time4j.PrettyTime.of(Locale.getDefault()).print(amount, net.time4j.ClockUnit.MINUTES, net.time4j.format.TextWidth.WIDE);
            map.put("sourceTitle", readingTime);
        }
        Boolean h9 = styleModel.resolveBoolean(StyleAttribute.SHOW_FEATURED_MEDIA);
        if (h9 == null ? true : h9.booleanValue()) {
            // The featuredMedia key is set only when a featured item exists and renders to
            // non-null HTML.
            MediaItem featuredMediaItem = getArticle().getFeaturedMediaItem();
            if (featuredMediaItem != null) {
                String renderFeatured = featuredMediaItem.renderFeatured(this);
                if (renderFeatured != null) {
                    map.put("featuredMedia", renderFeatured);
                }
            }
        }
        // Each meta field with a value becomes a paragraph whose background image is an o4c-icon
        // URL for the field's icon in the theme's icon color; fields with a null value are skipped
        // and the text is HTML-escaped. metaFields is set even when every field was skipped, then
        // holding an empty string.
        if (!styleModel.getMetaFields().isEmpty()) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (MetaField field : (Iterable<MetaField>) styleModel.getMetaFields()) {
                String value = field.getValue();
                String html;
                if (value == null) {
                    html = null;
                } else {
                    IconType icon = field.getType();
                    String iconName = icon == null ? null : icon.name;
                    // Uppercase six-digit hex without alpha: an ICON_COLOR of 0xFF1A2B3C becomes
                    // "1A2B3C".
                    String iconColor = String.format("%06X",
                            Arrays.copyOf(new Object[]{Integer.valueOf(styleModel.resolveColor(StyleAttribute.ICON_COLOR) & 0xffffff)}, 1));
                    html = "<p class=\"metaField\" style=\"background-image:url('o4c-icon://?name=" + iconName + "&color=" + iconColor
                            + "')\">" + TextUtils.htmlEncode(value) + "</p>";
                }
                if (html != null) {
                    arrayList.add(html);
                }
            }
            map.put("metaFields", kotlin.collections.CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", null));
        }
        Boolean h11 = styleModel.resolveBoolean(StyleAttribute.SHOW_AUTHOR_DETAIL_BOX);
        // The author box is built only when enabled and an author profile exists. It is an anchor
        // to the author's people page wrapping a div that holds a 50x50 avatar container and a
        // details div with name, job title and optional biography.
        if (h11 == null ? false : h11.booleanValue()) {
            HtmlTag htmlTag2 = HtmlTag.SPAN;
            ContactProfile authorProfile3 = getAuthorProfile();
            String render;
            if (authorProfile3 == null) {
                render = null;
            } else {
                String picture = authorProfile3.getPicture();
                String pictureUrl;
                if (picture == null) {
                    pictureUrl = null;
                } else {
                    // The picture URL is percent-encoded into the cached-image scheme; without a
                    // picture the avatar_fallback icon is used.
                    pictureUrl = "o4c-cached-image://?url=" + Uri.encode(picture) + "&originalWidth=50&originalHeight=50";
                }
                String imageSource = pictureUrl == null ? "o4c-icon://?name=avatar_fallback" : pictureUrl;
                Map imageContainerAttributes = kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("class", "author-img-div"));
                Object[] images = new Object[1];
                Map imageAttributes = kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("class", "author-img"), new kotlin.Pair<>("src", imageSource),
                        new kotlin.Pair<>("alt", "author-img"), new kotlin.Pair<>("width", "50"), new kotlin.Pair<>("height", "50"));
                images[0] = new HtmlElement(HtmlTag.IMAGE, imageAttributes, null, 4);
                List imageChildren = kotlin.collections.CollectionsKt.listOf(images);
                HtmlElement imageContainer = new HtmlElement(htmlTag, imageContainerAttributes, imageChildren);
                Map primaryAttributes = kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("class", "author-primary-details-div"));
                HtmlElement primaryDetails = new HtmlElement(htmlTag, primaryAttributes, null, 4);
                String fullName = authorProfile3.getFullName();
                if (fullName != null) {
                    HtmlElement nameElement = new HtmlElement(htmlTag2, fullName);
                    nameElement.addClass("author-name");
                    primaryDetails.children.add(nameElement);
                }
                String jobTitle = authorProfile3.getJobTitle();
                if (jobTitle != null) {
                    HtmlElement jobTitleElement = new HtmlElement(htmlTag2, jobTitle);
                    jobTitleElement.addClass("author-primary-details");
                    primaryDetails.children.add(jobTitleElement);
                }
                // Biography comes from the BIOGRAPHY profile field, then from the raw "bio" key;
                // without either, no secondary details div is added.
                String biography = authorProfile3.getProfileString(ProfileField.BIOGRAPHY);
                if (biography == null) {
                    biography = authorProfile3.getProfileString("bio");
                }
                HtmlElement secondaryDetails;
                if (biography == null) {
                    secondaryDetails = null;
                } else {
                    secondaryDetails = new HtmlElement(htmlTag, biography);
                    secondaryDetails.addClass("author-secondary-details-div");
                }
                Map detailsAttributes = kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("class", "author-details-div"));
                HtmlElement details = new HtmlElement(htmlTag, detailsAttributes, null, 4);
                details.children.add(primaryDetails);
                if (secondaryDetails != null) {
                    details.children.add(secondaryDetails);
                }
                Map boxAttributes = kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("class", "author-details"));
                List boxChildren = kotlin.collections.CollectionsKt.listOf(new Object[]{imageContainer, details});
                HtmlElement box = new HtmlElement(htmlTag, boxAttributes, boxChildren);
                // ArraysKt.first throws NoSuchElementException when PluginConstants.hosts is
                // empty, so building the box requires at least one host; the tag list below uses
                // firstOrNull and degrades instead.
                Object host = kotlin.collections.ArraysKt.first(app.core.PluginConstants.hosts);
                String uid = authorProfile3.getUid();
                String profileLink = "https://" + host + "/people/" + uid + "/";
                Map linkAttributes = kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("class", "author-detail-box-link"), new kotlin.Pair<>("href", profileLink));
                List linkChildren = kotlin.collections.CollectionsKt.listOf(new Object[]{box});
                render = new HtmlElement(HtmlTag.ANCHOR, linkAttributes, linkChildren).render();
            }
            if (render != null) {
                map.put("authorDetailBox", render);
            }
        }
        // Tags starting with an underscore are hidden
        Iterable distinctTags = kotlin.collections.CollectionsKt.distinct(getTags());
        ArrayList<String> visibleTags = new ArrayList<>();
        for (Object item : distinctTags) {
            String tag = (String) item;
            // Example: tags [b, _x, A, b] become [b, _x, A] after distinct, [b, A] after this
            // filter and [A, b] after the case-insensitive sort.
            if (kotlin.text.StringsKt.indexOf(tag, "_", 0, false) != 0) {
                visibleTags.add(tag);
            }
        }
        Comparator comparator = String.CASE_INSENSITIVE_ORDER;
        List sortedTags = kotlin.collections.CollectionsKt.sortedWith(visibleTags, new ComparatorAdapter<>(comparator));
        Boolean h10 = styleModel.resolveBoolean(StyleAttribute.SHOW_TAGS);
        // Tag markup is built only when tags are enabled and at least one visible tag remains;
        // otherwise no "tags" key is set.
        if ((h10 == null ? false : h10.booleanValue()) && !sortedTags.isEmpty()) {
            Iterator iterator = sortedTags.iterator();
            String tagsHtml = "<div id=\"tags-container\"><img src=\"o4c-html-resource://?name=icon_tag&type=asset\" class=\"tag\"><ul class=\"tags\">";
            while (iterator.hasNext()) {
                String tag = (String) iterator.next();
                // Tag text is HTML-escaped for display and percent-encoded with Uri.encode for the
                // link's query value.
                String tagText = TextUtils.htmlEncode(tag);
                String host = kotlin.collections.ArraysKt.firstOrNull(app.core.PluginConstants.hosts);
                String item;
                // With no configured host the tag is shown as an anchor without an href.
                if (host == null) {
                    item = null;
                } else {
                    item = "<li><a href=\"https://" + host + "/tag?tag=" + Uri.encode(tag) + "\">" + tagText + "</a></li>";
                }
                if (item == null) {
                    item = "<li><a>" + tagText + "</a></li>";
                }
                tagsHtml = tagsHtml + item;
            }
            map.put("tags", tagsHtml + "</ul></div>");
        }
        Boolean h12 = styleModel.resolveBoolean(StyleAttribute.SHOW_RELATED_ARTICLES);
        if (h12 == null ? false : h12.booleanValue()) {
            // Only an empty related-articles container is emitted here.
            map.put("relatedArticles", "<div id=\"related-articles\"></div>");
        }
        // Returns a read-only copy that keeps the insertion order of the LinkedHashMap.
        return kotlin.collections.MapsKt.toMap(map);
    }

    public final String getWebUrl() {
        String host = kotlin.collections.ArraysKt.firstOrNull(app.core.PluginConstants.hosts);
        Uri.Builder buildUpon;
        if (host == null) {
            buildUpon = null;
        } else {
            buildUpon = Uri.parse("https://" + host + "/").buildUpon();
        }
        if (buildUpon == null) {
            return null;
        }
        Map<String, Object> settings = getAppConfig().valuesFor(app.config2.ConfigFolder.SETTINGS);
        boolean includeMagazineId = true;
        boolean includeSourceId = false;
        if (settings != null) {
            Boolean value = RawJsonKt.getJsonValue(settings, "includeMagazineIdInUniversalLink").asType(Boolean.class, true);
            if (value != null) {
                includeMagazineId = value;
            }
        }
        if (includeMagazineId) {
            buildUpon.appendPath(null);
        }
        Map<String, Object> b2 = getAppConfig().valuesFor(app.config2.ConfigFolder.SETTINGS);
        Boolean channelValue;
        boolean includeChannelId;
        if (b2 != null && (channelValue = RawJsonKt.getJsonValue(b2, "includeChannelIdInArticleUniversalLink").asType(Boolean.class, true)) != null) {
            includeChannelId = channelValue;
        } else {
            includeChannelId = false;
        }
        if (includeChannelId) {
            buildUpon.appendPath("c").appendPath(String.valueOf(getArticle().getChannelId()));
        }
        Map<String, Object> b3 = getAppConfig().valuesFor(app.config2.ConfigFolder.SETTINGS);
        if (b3 != null) {
            Boolean sourceValue = RawJsonKt.getJsonValue(b3, "includeSourceIdInArticleUniversalLink").asType(Boolean.class, true);
            if (sourceValue != null) {
                includeSourceId = sourceValue;
            }
        }
        if (includeSourceId) {
            buildUpon.appendPath("s").appendPath(String.valueOf(getSource().getId()));
        }
        buildUpon.appendPath("a").appendPath(String.valueOf(getArticle().getId()));
        return buildUpon.toString();
    }

    /**
     * Opens the channel article list for this article's source, anchored on view; does nothing
     * unless the direct parent is a ChannelContext.
     */
    public final void onLikeClick(View view) {
        ScreenContext baseContext = this.parent;
        ChannelContext channelContext = baseContext instanceof ChannelContext ? (ChannelContext) baseContext : null;
        if (channelContext != null) {
            createViewModel().openChannelArticles(channelContext, kotlin.collections.CollectionsKt.listOf(getSource()), view);
        }
    }

    /**
     * Flips liked and adjusts likesCount locally, then persists the change in a GlobalScope
     * coroutine on the IO dispatcher; nothing happens when the mode config is disabled. The
     * coroutine is not awaited, so the local values do not depend on its outcome. Example: liked
     * false with 7 likes becomes liked true with 8; a null count becomes 1 on like and 0 on
     * unlike.
     */
    public final void toggleLike() {
        if (getModeConfig().isEnabled()) {
            // Only an exact TRUE counts as liked; null or FALSE takes the like branch.
            if (kotlin.jvm.internal.Intrinsics.areEqual(getLiked().getValue(), Boolean.TRUE)) {
                LiveDataUtilsKt.setValueSafely(getLiked(), Boolean.FALSE);
                androidx.lifecycle.MutableLiveData<Integer> likesCount = getLikesCount();
                Integer d = (Integer) getLikesCount().getValue();
                LiveDataUtilsKt.setValueSafely(likesCount, d == null ? 0 : d.intValue() - 1);
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ArticleLikesUpdateKt.updateArticleLikes(this, false, continuation));
            } else {
                LiveDataUtilsKt.setValueSafely(getLiked(), Boolean.TRUE);
                androidx.lifecycle.MutableLiveData<Integer> likesCount2 = getLikesCount();
                Integer d2 = (Integer) getLikesCount().getValue();
                LiveDataUtilsKt.setValueSafely(likesCount2, d2 == null ? 1 : d2.intValue() + 1);
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ArticleLikesUpdateKt.updateArticleLikes(this, true, continuation));
            }
        }
    }

    /**
     * Maps an action's ordinal to a visibility rule. Ordinals 0 to 4 need their feature config
     * enabled (share, bookmarks, comments, and mode for 3 and 4) and no work UUID; 5 to 7 are
     * always visible; 8 needs the current user to be the article's author, a source the contact
     * helper does not restrict, and no work UUID. Any other ordinal throws
     * NoWhenBranchMatchedException, so new enum constants need a case here.
     */
    public final boolean isToolbarItemVisible(ArticleToolbarAction itemType) {
        switch (itemType.ordinal()) {
            case 0:
                if (((ShareConfig) this.shareConfig.getValue()).isEnabled() && !hasWorkUuid()) {
                    break;
                }
                return false;
            case 1:
                if (getBookmarksConfig().isEnabled() && !hasWorkUuid()) {
                    break;
                }
                return false;
            case 2:
                if (getCommentsConfig().isEnabled() && !hasWorkUuid()) {
                    break;
                }
                return false;
            case 3:
            case 4:
                if (getModeConfig().isEnabled() && !hasWorkUuid()) {
                    break;
                }
                return false;
            case 5:
            case 6:
            case 7:
                break;
            case 8: {
                String authorId = getArticle().getAuthorId();
                engine.user.User currentUser = getCurrentState();
                // authorId must be non-null and equal the signed-in user's uid; a signed-out user
                // compares against null and fails.
                if (authorId != null && kotlin.jvm.internal.Intrinsics.areEqual(authorId, currentUser == null ? null : currentUser.getUid())
                        && !((ContactHelper) this.contactHelper.getValue()).isRestricted(getSource()) && !hasWorkUuid()) {
                    break;
                }
                return false;
            }
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return true;
    }

    /**
     * Keeps the order of actions and drops any action that is hidden or has no item of its own;
     * ordinals 4 to 7 never produce an item here even when visible. Ordinals 1 and 3 become
     * toggles, while 0, 2 and 8 become icon buttons.
     */
    public final List<ToolbarItem> buildToolbarItems(List<? extends ArticleToolbarAction> actions) {
        IconType like = IconType.LIKE;
        ArrayList<ToolbarItem> arrayList = new ArrayList<>();
        for (ArticleToolbarAction action : actions) {
            ToolbarItem toolbarItem = null;
            if (isToolbarItemVisible(action)) {
                int ordinal = action.ordinal();
                if (ordinal == 0) {
                    toolbarItem = new ToolbarItem.IconButton(IconType.SHARE.getImageResource(), null, action);
                } else if (ordinal == 1) {
                    toolbarItem = new ToolbarItem.Toggle(IconType.ADD_TO_BOOKMARKS, action);
                } else if (ordinal == 2) {
                    toolbarItem = new ToolbarItem.IconButton(IconType.COMMENTS.getImageResource(), null, action);
                } else if (ordinal == 3) {
                    // In classic list mode the toggle keeps the given action; in any other mode it
                    // carries LIKE_MODERN while still using the LIKE icon.
                    if (getModeConfig().getMode() == ListStyle.CLASSIC) {
                        toolbarItem = new ToolbarItem.Toggle(like, action);
                    } else {
                        toolbarItem = new ToolbarItem.Toggle(like, ArticleToolbarAction.LIKE_MODERN);
                    }
                } else if (ordinal == 8) {
                    toolbarItem = new ToolbarItem.IconButton(IconType.EDIT.getImageResource(), null, action);
                }
            }
            if (toolbarItem != null) {
                arrayList.add(toolbarItem);
            }
        }
        return arrayList;
    }

    /**
     * Chooses the cell for a card style. Rows and bookmark grids are checked before GridBase and
     * get a list-row cell; a HeaderCard gets a box row cell; any other non-grid style is logged
     * and falls back to a flex cell. For grids, types with ordinals 4 and 7 give carousel items, 5
     * and 6 thumb cells, and all others use getCellType, where ordinal 2 gives a compact cell and
     * anything else a flex cell. Carousel, thumb and box cells get no click listener.
     */
    public ArticleCell createStyle(CardStyle style, Map<String, ? extends Object> styleVariantMapping, kotlin.jvm.functions.Function2<? super View, ? super ScreenContext, kotlin.Unit> cellClickListener) {
        if ((style instanceof RowsGrid) || (style instanceof BookmarkGrid)) {
            return new ArticleListRowCell(this, styleVariantMapping, cellClickListener);
        }
        if (!(style instanceof GridBase)) {
            if (!(style instanceof HeaderCard)) {
                Log.e("ArticleContext", "Unknown StyleType");
                return new FlexArticleCell(this, styleVariantMapping, cellClickListener);
            }
            return new BoxArticleRowCell(this, styleVariantMapping);
        }
        int i2 = ((GridBase) style).getGridType().ordinal();
        if (i2 != 4) {
            if (i2 != 5) {
                if (i2 != 6) {
                    if (i2 != 7) {
                        switch (getCellType().ordinal()) {
                            case 2:
                                return new CompactArticleCell(this, styleVariantMapping, cellClickListener);
                            default:
                                return new FlexArticleCell(this, styleVariantMapping, cellClickListener);
                        }
                    }
                    return new ArticleCarouselItem(this, styleVariantMapping);
                }
                return new ArticleThumbCell(this, styleVariantMapping);
            }
            return new ArticleThumbCell(this, styleVariantMapping);
        }
        return new ArticleCarouselItem(this, styleVariantMapping);
    }

    public String getViewVariant() {
        return this.viewVariant;
    }

    public String getTitle() {
        return this.title;
    }

    /** Emits whenever the stored article changes (its content checksum), so screens re-read the header text. */
    @Override
    public LiveData<String> getTitleSource() {
        return (LiveData<String>) this.feedState.getValue();
    }

    @Override
    public String getHeaderText() {
        return getArticle().getTitle();
    }

    @Override
    public boolean matchesContext(ScreenContext other) {
        // Two contexts match when the other is any ArticleContext, subclasses included, whose
        // article isEqual to this one's; parents are not compared.
        return other instanceof ArticleContext && getArticle().isEqual(((ArticleContext) other).getArticle());
    }

    public final ArticleModel getArticle() {
        return this.articleDetail.getArticle();
    }

    public final ContactProfile getAuthorProfile() {
        return this.articleDetail.getAuthorsProfile();
    }

    public final Source getSource() {
        return this.articleDetail.getSource();
    }

    public final List<String> getTags() {
        return this.articleDetail.getTags();
    }

    public final ModeConfig getModeConfig() {
        return (ModeConfig) this.modeConfig.getValue();
    }

    public final CommentsConfig getCommentsConfig() {
        return (CommentsConfig) this.commentsConfig.getValue();
    }

    public final BookmarksConfiguration getBookmarksConfig() {
        return (BookmarksConfiguration) this.bookmarksConfig.getValue();
    }

    /**
     * Prefers a String "shareurl" meta value, then a String "link" meta value, then the article's
     * own link; meta values of other types are ignored. buildTemplateData treats a null result as
     * no link.
     */
    public final String getShareLink() {
        Object valueFromMeta = getArticle().valueFromMeta("shareurl", true);
        String str = valueFromMeta instanceof String ? (String) valueFromMeta : null;
        if (str == null) {
            Object valueFromMeta2 = getArticle().valueFromMeta("link", true);
            str = valueFromMeta2 instanceof String ? (String) valueFromMeta2 : null;
            if (str == null) {
                return getArticle().getLink();
            }
        }
        return str;
    }

    public final androidx.lifecycle.MutableLiveData<Boolean> getLiked() {
        return (androidx.lifecycle.MutableLiveData) this.likedState.getValue();
    }

    public final androidx.lifecycle.MutableLiveData<Integer> getCommentsCount() {
        return (androidx.lifecycle.MutableLiveData) this.commentsCountState.getValue();
    }

    public final androidx.lifecycle.MutableLiveData<Integer> getLikesCount() {
        return (androidx.lifecycle.MutableLiveData) this.likesCountState.getValue();
    }

    public final CommentsRepository getCommentsRepository() {
        return (CommentsRepository) this.commentsRepository.getValue();
    }

    /**
     * articleDetail is assigned first because the eager calls below read the article through it.
     * Most state is wrapped in lazies, but commentsCount forces commentsCountState at once and
     * title calls the overridable getHeaderText during construction, so a subclass override runs
     * before that subclass's own fields are initialized.
     */
    public ArticleContext(ArticleDetail inputDetail, ScreenContext parent) {
        super(parent);
        this.articleDetail = inputDetail;
        this.cardStyle = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return new ArticleCardStyle(ArticleContext.this);
            }
        });
        this.dataSource = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return ArticleContext.this.getDatabase().articleDao().observeArticleDetail(ArticleContext.this.getArticle().getId(),
                        ArticleContext.this.getArticle().getChannelId(), ArticleContext.this.getArticle().getChannelCategory());
            }
        });
        this.userState = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                ContactProfile profile = ArticleContext.this.getAuthorProfile();
                // distinctUntilChanged suppresses consecutive equal contact emissions; the uid
                // comes from the profile present at first access.
                return profile == null ? null : androidx.lifecycle.Transformations.distinctUntilChanged(ArticleContext.this.getDatabase().profileDao().observeContact(profile.getUid()));
            }
        });
        this.userInfo = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                LiveData value = (LiveData) ArticleContext.this.userState.getValue();
                if (value == null) {
                    return null;
                }
                return LiveDataUtilsKt.mapLiveData(value, new ArticleDetailUpdater2(ArticleContext.this));
            }
        });
        this.feedState = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                // Maps each DAO emission through ArticleDetailUpdater; getTitleSource exposes this
                // LiveData.
                return LiveDataUtilsKt.mapLiveData((LiveData) ArticleContext.this.dataSource.getValue(), new ArticleDetailUpdater(ArticleContext.this));
            }
        });
        this.likesCountState = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                Integer numberOfLikes = ArticleContext.this.getArticle().getNumberOfLikes();
                return new androidx.lifecycle.MutableLiveData<>(Integer.valueOf(numberOfLikes == null ? 0 : numberOfLikes.intValue()));
            }
        });
        this.likedState = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return new androidx.lifecycle.MutableLiveData<>(Boolean.valueOf(ArticleContext.this.getArticle().getLiked()));
            }
        });
        this.commentsCountState = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                Integer numberOfComments = ArticleContext.this.getArticle().getNumberOfComments();
                return new androidx.lifecycle.MutableLiveData<>(Integer.valueOf(numberOfComments == null ? 0 : numberOfComments.intValue()));
            }
        });
        // getCommentsCount evaluates commentsCountState now, so this field and the lazy share one
        // MutableLiveData.
        this.commentsCount = getCommentsCount();
        this.commentsRepository = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return new CommentsRepository(ArticleContext.this);
            }
        });
        this.articleScreenType = ScreenType.ARTICLE_DETAIL;
        this.viewVariant = "default";
        this.title = getHeaderText();
        this.bookmarksConfig = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return new BookmarksConfiguration(ArticleContext.this.getAppConfig(), ArticleContext.this);
            }
        });
        this.modeConfig = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return new ModeConfig(ArticleContext.this.getAppConfig(), ArticleContext.this);
            }
        });
        this.commentsConfig = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return new CommentsConfig(ArticleContext.this.getAppConfig(), ArticleContext.this);
            }
        });
        this.contactHelper = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return new ContactHelper(ArticleContext.this);
            }
        });
        this.shareConfig = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return new ShareConfig(ArticleContext.this.getAppConfig(), ArticleContext.this);
            }
        });
        this.likedObservable = new androidx.databinding.ObservableField<>();
        this.events = new SingleLiveEvent<>();
    }

    /**
     * A non-null work UUID hides every toolbar action whose rule in isToolbarItemVisible checks
     * it, namely ordinals 0 to 4 and 8.
     */
    public final boolean hasWorkUuid() {
        return getArticle().getWorkUUID() != null;
    }

    /**
     * Shows a popup anchored on view with translated edit and delete entries in group 0, ordered 0
     * and 1; MenuItemClickHandler receives this context and the view to handle the selection.
     */
    public final void showEditMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenu().add(0, 0, 0, getStrings().translate(UiStringKey.SOCIAL_WALL_EDIT_DIALOG_EDIT));
        popupMenu.getMenu().add(0, 0, 1, getStrings().translate(UiStringKey.SOCIAL_WALL_EDIT_DIALOG_DELETE));
        popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler(this, view));
        popupMenu.show();
    }
}
