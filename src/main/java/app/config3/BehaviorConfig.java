/*
 * Feature configuration for the behavior section, built either from an article context with a
 * caller-chosen section or from a screen context fixed to ConfigSection.BEHAVIOR.
 */
package app.config3;

import app.article.ArticleModel;
import app.config2.AppConfig;
import app.config2.ConfigSection;
import app.context.ArticleContext;
import app.context.ScreenContext;
import app.feature.FeatureConfig;

public class BehaviorConfig extends FeatureConfig {
    public BehaviorConfig(AppConfig appConfig, ArticleContext articleContext, ConfigSection feature) {
        super(appConfig, articleContext, feature);
    }

    public ArticleModel getConfig() {
        // Casts the inherited context, so this throws ClassCastException when that context is not
        // an ArticleContext.
        return ((ArticleContext) context).getArticle();
    }

    public BehaviorConfig(AppConfig remoteConfig, ScreenContext context) {
        super(remoteConfig, context, ConfigSection.BEHAVIOR);
    }
}
