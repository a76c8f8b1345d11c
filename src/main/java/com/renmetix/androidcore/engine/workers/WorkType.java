package com.renmetix.androidcore.engine.workers;

public enum WorkType {
    /**
     * Type of work that downloads files.
     */
    FILE_DOWNLOAD("WORK_DOWNLOADS"),
    /**
     * Type of work that posts an instant message.
     */
    POST_MESSAGE("POST_MESSAGE"),
    /**
     * Type of work that posts an article.
     */
    POST_ARTICLE("POST_ARTICLE"),
    /**
     * Type of work that downloads article images.
     */
    ARTICLE_IMAGES_DOWNLOAD("ARTICLE_IMAGES_DOWNLOAD");

    /**
     * Each constant keeps its own code, which differs from the constant name for FILE_DOWNLOAD.
     */
    WorkType(String code) {
        this.code = code;
    }

    /**
     * Gets the work type raw code.
     */
    public final String code;
}
