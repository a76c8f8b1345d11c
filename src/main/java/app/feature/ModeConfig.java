package app.feature;

import app.articleconfig.ArticleFeatureConfig;

import app.config2.AppConfig;
import app.config2.Feature;

import app.context.ArticleContext;

import java.util.Map;

import json.RawJsonKt;

/**
 * Reads the list style from config under the LIKE feature.
 */
public final class ModeConfig extends ArticleFeatureConfig {

    public final ListStyle getMode() {
        ListStyle defaultStyle = ListStyle.CLASSIC;
        Map<String, Object> cfMap = getConfigMap();
        ListStyle style = null;
        if (cfMap != null) {
            String code = RawJsonKt.raw(cfMap, "mode", false, 2).asType(String.class, false);
            if (code != null) {
                ListStyle match;
                label34:
                {
                    di.h_2.e(code, "code");
                    ListStyle[] styles = ListStyle.values();
                    int length = styles.length;

                    for (int i = 0; i < length; ++i) {
                        match = styles[i];
                        if (di.h_2.a(match.code, code)) {
                            break label34;
                        }
                    }

                    match = null;
                }
                style = match;
                // Unknown codes and missing values both fall back to CLASSIC.
                if (match == null) {
                    style = defaultStyle;
                }
            }
        }

        return style != null ? style : defaultStyle;
    }

    public ModeConfig(AppConfig remoteConfig, ArticleContext context) {
        di.h_2.e(remoteConfig, "remoteConfig");
        di.h_2.e(context, "context");
        super(remoteConfig, context, Feature.LIKE);
    }

}
