/*
 * Lets the list differ match article contexts: two items are the same when their contexts match,
 * and unchanged when their articles' magazine content is equal.
 */
package app.profile.ui;

import androidx.recyclerview.widget.DiffUtil;

import app.context.ArticleContext;

public final class ProfileDiffCallback extends DiffUtil.ItemCallback<ArticleContext> {
    @Override
    public boolean areContentsTheSame(ArticleContext old, ArticleContext other) {
        return old.getArticle().articleMagazineContentIsEqual(other.getArticle());
    }

    @Override
    public boolean areItemsTheSame(ArticleContext old, ArticleContext other) {
        return old.matchesContext(other);
    }
}
