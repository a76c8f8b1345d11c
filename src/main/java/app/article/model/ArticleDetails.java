/*
 * Holds an article together with its sources and tag rows. Each getter throws
 * UninitializedPropertyAccessException while its field is still null. Setters reject null, so once
 * a field is set its getter returns it. getTags and getSource derive values from the lists, so the
 * matching setter must have run before either is called.
 */
package app.article.model;

import app.article.ArticleModel;
import app.article.ArticleTag;
import app.article.Source;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class ArticleDetails {
    /**
     * The fields are public, so assigning them directly skips the setters' null checks and can put
     * null back, after which the getter throws again.
     */
    public ArticleModel article;
    public List<Source> sources;
    public List<ArticleTag> tagEntities;

    public final List<String> getTags() {
        List<ArticleTag> items = this.getTagEntities();
        // collectionSizeOrDefault gives the list's size here, so the result is presized to one
        // string per tag row, in the same order. For example, three tag rows give a three-element
        // list, and an empty tag list gives an empty list.
        List<String> tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (ArticleTag tag : items) {
            tags.add(tag.tag);
        }
        return tags;
    }

    public final ArticleModel getArticle() {
        ArticleModel article = this.article;
        if (article == null) {
            Intrinsics.throwUninitializedPropertyAccessException("article");
            // throwUninitializedPropertyAccessException always throws; the throw statement only
            // satisfies Java's rule that every path must return or throw.
            throw null;
        } else {
            return article;
        }
    }

    public final Source getSource() {
        // first throws NoSuchElementException when the sources list is empty, so callers need at
        // least one source to be present.
        return CollectionsKt.first(this.getSources());
    }

    public final List<Source> getSources() {
        List<Source> sources = this.sources;
        if (sources!=null) {
            return sources;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sources");
        throw null;
    }

    public final List<ArticleTag> getTagEntities() {
        List<ArticleTag> tagEntities = this.tagEntities;
        if (tagEntities==null) {
            Intrinsics.throwUninitializedPropertyAccessException("tagEntities");
            throw null;
        }
        return tagEntities;
    }

    public final void setArticle(ArticleModel article) {
        // checkNotNullParameter throws on a null argument, so a setter can never store null.
        Intrinsics.checkNotNullParameter(article, "<set-?>");
        this.article = article;
    }

    public final void setSources(List<Source> sources) {
        Intrinsics.checkNotNullParameter(sources, "<set-?>");
        this.sources = sources;
    }

    public final void setTagEntities(List<ArticleTag> tagEntities) {
        Intrinsics.checkNotNullParameter(tagEntities, "<set-?>");
        this.tagEntities = tagEntities;
    }
}
