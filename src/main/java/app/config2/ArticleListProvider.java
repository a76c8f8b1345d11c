/*
 * Builds the article selector list from two sources, the config's sections and its default
 * selectors, and wraps each JSON node in an ArticleSelectorConfig. Each wrapper gets a
 * ChannelSelectorFinder bound to the same config so it can look up channel selectors by id.
 */
package app.config2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import json.RawJsonKt;

public final class ArticleListProvider extends Lambda implements Function0 {

    public final AppConfig config;

    public ArticleListProvider(AppConfig config){
        super(0);
        this.config = config;
    }

    @Override
    public final List invoke() {
        Map sections = (Map) config.getSections();
        // A missing sections map yields an empty list here instead of null.
        List articles = sections == null ? null : RawJsonKt.getJsonValue(sections, "article").asType(List.class, true);
        if (articles == null) {
            articles = EmptyList.INSTANCE;
        }

        List defaults = RawJsonKt.getJsonValue(config.selectors, "article").asType(List.class, true);
        if (defaults == null) {
            defaults = EmptyList.INSTANCE;
        }

        // Section entries come first and defaults after; for example, 2 section nodes plus 3
        // defaults give 5 configs in that order.
        List list = CollectionsKt.plus(articles, defaults);
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));

        for (Map node : (List<Map>) list) {
            result.add(new ArticleSelectorConfig(new ChannelSelectorFinder(this.config), node));
        }

        return result;
    }
}
