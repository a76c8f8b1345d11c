/*
 * Zero-argument function that returns the image resource of the NEW_POST icon type. ThumbnailGrid
 * keeps it in a lazy, so it is fetched only on first read.
 */
package app.emptygrid;

import app.style.IconType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewPostIcon extends Lambda implements Function0 {
    public static final NewPostIcon INSTANCE = new NewPostIcon();

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return IconType.NEW_POST.getImageResource();
    }

    public NewPostIcon() {
        super(0);
    }
}
