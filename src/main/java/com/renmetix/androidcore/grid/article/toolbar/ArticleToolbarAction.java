package com.renmetix.androidcore.grid.article.toolbar;

/**
 * Identifies the action that is executed by an article toolbar item.
 */
public enum ArticleToolbarAction {
    /**
     * Action for sharing the article.
     */
    SHARE("share"),
    /**
     * Action for bookmarking the article.
     */
    BOOKMARK("bookmark"),
    /**
     * Action for viewing comments.
     */
    COMMENTS("comments"),
    /**
     * Action for liking the article.
     */
    LIKE("like"),
    /**
     * Action for liking the article using the modern UI widget.
     */
    LIKE_MODERN("like_modern"),
    /**
     * Action that displays the article author.
     */
    AUTHOR("author"),
    /**
     * Action that displays the article source.
     */
    SOURCE("source"),
    /**
     * Action that displays the article date.
     */
    DATE("date"),
    /**
     * Action for editing the article.
     */
    EDIT("edit");

    /**
     * Each constant keeps the lowercase code written next to it.
     */
    ArticleToolbarAction(String code) {
        this.code = code;
    }

    /**
     * Gets the article toolbar action code.
     */
    public final String code;
}
