/*
 * Treats two media entries as the same item when their mediaItem fields are equal by equals(),
 * with two nulls also counting as equal. Identity therefore depends entirely on how that field's
 * type defines equality.
 */
package com.renmetix.androidcore.content.mediaviewer;

import app.article.media.MediaEntry;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaViewerIdComparator extends Lambda implements Function2 {
    public static final MediaViewerIdComparator INSTANCE = new MediaViewerIdComparator();

    public MediaViewerIdComparator() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        MediaEntry mediaItem = (MediaEntry) obj;
        MediaEntry mediaItem2 = (MediaEntry) obj2;
        Intrinsics.checkNotNullParameter(mediaItem, "oldItem");
        Intrinsics.checkNotNullParameter(mediaItem2, "newItem");
        Intrinsics.checkNotNullParameter(mediaItem2, "other");

        return Intrinsics.areEqual(mediaItem.mediaItem, mediaItem2.mediaItem);
    }
}
