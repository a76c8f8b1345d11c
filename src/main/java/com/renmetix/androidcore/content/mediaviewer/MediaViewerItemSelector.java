/*
 * Uses each media entry's layoutRes as its adapter view type, so entries that share a layout share
 * a view type; a null entry fails the not-null check and throws.
 */
package com.renmetix.androidcore.content.mediaviewer;

import app.article.media.MediaEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaViewerItemSelector extends Lambda implements Function1 {
    public static final MediaViewerItemSelector INSTANCE = new MediaViewerItemSelector();

    public MediaViewerItemSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        MediaEntry mediaItem = (MediaEntry) obj;
        Intrinsics.checkNotNull(mediaItem);
        return Integer.valueOf(mediaItem.layoutRes);
    }
}
