/*
 * Builds the parameter map for sharing an article. It holds an "article" entry with the title and
 * author when they are known, and a fixed "app" entry. The screen context must be an
 * ArticleContext, which the constructor enforces through its parameter type.
 */
package app.feature;

import kotlin.jvm.internal.Intrinsics;

import app.config2.AppConfig;
import app.config2.ConfigSection;

import app.context.ArticleContext;

import app.article.ContactProfile;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.ResultKt;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class ShareConfig extends FeatureConfig {
    /**
     * Shared by every instance; the same map object is placed under "app" in each result.
     */
    public static final Map<String, String> appInfo = MapsKt.mapOf(new Pair<>("title", "Sample Portal"));

    /**
     * The result has the shape {article={title=..., author=...}, app={title=Sample Portal}}. The
     * map is rebuilt from the article on every call, so it reflects the article's current title
     * and author.
     */
    public final Map<String, Object> getShareParams() {
        Pair[] pairs = new Pair[2];
        ArticleContext article = (ArticleContext) this.context;
        Pair<String, String>[] articlePairs = new Pair[2];
        String title = article.getArticle().getTitle();
        articlePairs[0] = title == null ? null : new Pair<>("title", title);
        ContactProfile profile = article.getAuthorProfile();
        String author;
        if (profile == null) {
            author = null;
        } else {
            author = profile.getFullName();
        }
        // The author is looked up in order: first the author profile's full name, then the
        // article's own author name. This second lookup also covers a profile that has no full
        // name.
        if (author == null) {
            author = article.getArticle().getAuthorName();
        }
        articlePairs[1] = author != null ? new Pair<>("author", author) : null;
        // Missing title or author entries are left out of the article map
        Map articleInfo = MapsKt.toMap(ArraysKt.filterNotNull(articlePairs));
        pairs[0] = new Pair<>("article", articleInfo);
        Map app = ShareConfig.appInfo;
        pairs[1] = new Pair<>("app", app);

        return MapsKt.mapOf(pairs);
    }

    public ShareConfig(AppConfig remoteConfig, ArticleContext context) {
        super(remoteConfig, context, ConfigSection.SHARE);
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
