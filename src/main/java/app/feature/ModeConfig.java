/*
 * Chooses the list layout for an article screen from its feature configuration section. It maps
 * the configured mode code to a ListStyle and falls back to CLASSIC.
 */
package app.feature;

import kotlin.jvm.internal.Intrinsics;

import app.config2.AppConfig;
import app.config2.ConfigSection;

import app.context.ArticleContext;

import java.util.Map;

import json.RawJsonKt;

public final class ModeConfig extends FeatureConfig {

    /**
     * Every path ends in a style. A missing map, a missing mode key or an unknown code such as
     * "grid" all give CLASSIC, while the code "modern" gives MODERN.
     */
    public final ListStyle getMode() {
        ListStyle defaultStyle = ListStyle.CLASSIC;
        Map<String, Object> cfMap = getConfigMap();
        ListStyle style = null;
        if (cfMap != null) {
            String code = RawJsonKt.getJsonValue(cfMap, "mode").asType(String.class, false);
            if (code != null) {
                ListStyle match;
                // The labelled block is a linear search over the enum values. The break leaves
                // match holding the hit, and running off the end of the loop resets match to null.
                label34:
                {
                    Intrinsics.checkNotNullParameter(code, "code");
                    ListStyle[] styles = ListStyle.values();
                    int length = styles.length;

                    for (int i = 0; i < length; ++i) {
                        match = styles[i];
                        // Matching uses equals, so it is exact and case-sensitive: "Modern" counts
                        // as unknown and falls back to CLASSIC.
                        if (Intrinsics.areEqual(match.code, code)) {
                            break label34;
                        }
                    }

                    match = null;
                }
                style = match;
                if (match == null) {
                    style = defaultStyle;
                }
            }
        }

        return style != null ? style : defaultStyle;
    }

    public ModeConfig(AppConfig remoteConfig, ArticleContext context) {
        super(remoteConfig, context, ConfigSection.LIKE);
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        Intrinsics.checkNotNullParameter(context, "context");
    }

}
