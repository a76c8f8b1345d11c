package app.feature;

import app.articleconfig.ArticleFeatureConfig;

import app.config2.AppConfig;
import app.config2.Feature;

import app.context.ArticleContext;

import java.util.Map;

import json.RawJsonKt;

/**
 * Article feature settings for comments.
 */
public final class CommentsConfig extends ArticleFeatureConfig {

    public final boolean isMentionsEnabled() {
        Map<String, Object> map = getConfigMap();
        // Mentions stay enabled unless enableMentions is set
        boolean z = true;
        if (map != null) {
            // A non-boolean value is treated like an absent one.
            Boolean b = RawJsonKt.raw(map, "enableMentions", false, 2).asBoolean();
            if (b != null) {
                z = b;
            }
        }
        return z;
    }

    public CommentsConfig(AppConfig remoteConfig, ArticleContext context) {
        di.h_2.e(remoteConfig, "remoteConfig");
        di.h_2.e(context, "context");
        super(remoteConfig, context, Feature.COMMENTS);
    }

}
