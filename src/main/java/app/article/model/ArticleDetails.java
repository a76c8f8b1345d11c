package app.article.model;

import app.article.ArticleModel;
import app.article.ArticleTag;
import app.article.Source;

import di.h_2;

import java.util.ArrayList;
import java.util.List;

import rh.k_2;
import rh.o_2;

public class ArticleDetails {
    public ArticleModel article;
    public List<Source> sources;
    public List<ArticleTag> tagEntities;

    /**
     * Gives the tag text of each entity in the same order; the list is presized from the entity
     * count.
     */
    public final List<String> getTags() {
        List<ArticleTag> items = this.getTagEntities();
        List<String> tags = new ArrayList<>(k_2.q0(items, 10));
        for (ArticleTag tag : items) {
            tags.add(tag.tag);
        }
        return tags;
    }

    /**
     * The getters throw if read before their setter runs; setters reject null.
     */
    public final ArticleModel getArticle() {
        ArticleModel article = this.article;
        if (article == null) {
            h_2.l("article");
            throw null;
        } else {
            return article;
        }
    }

    /**
     * The first source is used as the main one.
     */
    public final Source getSource() {
        return o_2.D0(this.getSources());
    }

    public final List<Source> getSources() {
        List<Source> sources = this.sources;
        if (sources!=null) {
            return sources;
        }
        h_2.l("sources");
        throw null;
    }

    public final List<ArticleTag> getTagEntities() {
        List<ArticleTag> tagEntities = this.tagEntities;
        if (tagEntities==null) {
            h_2.l("tagEntities");
            throw null;
        }
        return tagEntities;
    }

    public final void setArticle(ArticleModel article) {
        h_2.e(article, "<set-?>");
        this.article = article;
    }

    public final void setSources(List<Source> sources) {
        h_2.e(sources, "<set-?>");
        this.sources = sources;
    }

    public final void setTagEntities(List<ArticleTag> tagEntities) {
        h_2.e(tagEntities, "<set-?>");
        this.tagEntities = tagEntities;
    }
}
