/*
 * Reports any two media entries as having the same contents. Once the identity comparator matches
 * two entries, no content difference is reported for them. The parameter checks still reject null
 * arguments with an exception.
 */
package com.renmetix.androidcore.content.mediaviewer;

import app.article.media.MediaEntry;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaViewerContentComparator extends Lambda implements Function2 {
    public static final MediaViewerContentComparator INSTANCE = new MediaViewerContentComparator();

    public MediaViewerContentComparator() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        MediaEntry mediaItem = (MediaEntry) obj;
        MediaEntry mediaItem2 = (MediaEntry) obj2;
        Intrinsics.checkNotNullParameter(mediaItem, "oldItem");
        Intrinsics.checkNotNullParameter(mediaItem2, "newItem");
        Intrinsics.checkNotNullParameter(mediaItem2, "other");

        return true;
    }
}
