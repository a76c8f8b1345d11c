/*
 * Zero-argument function that builds the image resource for an empty bookmark grid. BookmarkGrid
 * wraps the shared INSTANCE in a lazy, so each grid builds the icon at most once.
 */
package app.emptygrid;

import app.style.LocalImageResource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BookmarkEmptyIcon extends Lambda implements Function0 {
    public static final BookmarkEmptyIcon INSTANCE = new BookmarkEmptyIcon();

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new LocalImageResource("empty_bookmarks.png", null, 2);
    }

    public BookmarkEmptyIcon() {
        super(0);
    }
}
