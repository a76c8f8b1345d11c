package app.feature;

import app.articleconfig.ArticleFeatureConfig;

import app.config2.AppConfig;
import app.config2.Feature;

import app.context.ArticleContext;

import app.article.ContactProfile;

import app.collect.s4_2;

import java.util.Map;

import qh.f_2;

import rh.y_2;

/**
 * Builds share parameters from the article context and fixed app info.
 */
public final class ShareConfig extends ArticleFeatureConfig {
    public static final Map<String, String> appInfo = s4_2.w(new f_2<>("title", "Sample Portal"));

    public final Map<String, Object> getShareParams() {
        f_2[] pairs = new f_2[2];
        ArticleContext article = (ArticleContext) this.context;
        f_2[] articlePairs = new f_2[2];
        String title = article.getArticle().getTitle();
        articlePairs[0] = title == null ? null : new f_2<>("title", title);
        ContactProfile profile = article.getAuthorProfile();
        String author;
        if (profile == null) {
            author = null;
        } else {
            // The profile's full name wins; the article's author name is the fallback.
            author = profile.getFullName();
        }
        if (author == null) {
            author = article.getArticle().getAuthorName();
        }
        articlePairs[1] = author != null ? new f_2<>("author", author) : null;
        // Missing title or author entries are left out of the article map
        Map articleInfo = y_2.P(b7.m_2.P(articlePairs));
        pairs[0] = new f_2<>("article", articleInfo);
        Map app = ShareConfig.appInfo;
        pairs[1] = new f_2<>("app", app);

        // Result shape: article holds title and author when present, app holds the fixed title.
        return y_2.L(pairs);
    }

    public ShareConfig(AppConfig remoteConfig, ArticleContext context) {
        di.h_2.e(remoteConfig, "remoteConfig");
        di.h_2.e(context, "context");
        super(remoteConfig, context, Feature.SHARE);
    }
}
