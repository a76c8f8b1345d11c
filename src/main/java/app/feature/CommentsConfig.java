/*
 * Reads the comments section of remote configuration through the lazily fetched map inherited from
 * FeatureConfig, and answers whether mentions are on.
 */
package app.feature;

import kotlin.jvm.internal.Intrinsics;

import app.config2.AppConfig;
import app.config2.ConfigSection;

import app.context.ArticleContext;

import java.util.Map;

import json.RawJsonKt;

public final class CommentsConfig extends FeatureConfig {

    public final boolean isMentionsEnabled() {
        Map<String, Object> map = getConfigMap();
        // Mentions stay enabled unless enableMentions is set
        boolean z = true;
        if (map != null) {
            // A null from asBoolean means the key is missing or holds no boolean, so the true
            // default is kept. The same happens when the whole section map is null.
            Boolean b = RawJsonKt.getJsonValue(map, "enableMentions").asBoolean();
            if (b != null) {
                z = b;
            }
        }
        return z;
    }

    public CommentsConfig(AppConfig remoteConfig, ArticleContext context) {
        super(remoteConfig, context, ConfigSection.COMMENTS);
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        Intrinsics.checkNotNullParameter(context, "context");
    }

}
