/*
 * Supplies the empty-search picture as a zero-argument Kotlin function through a shared INSTANCE;
 * each invoke creates a new LocalImageResource.
 */
package app.emptygrid;

import app.style.LocalImageResource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchImageProvider
        extends Lambda
        implements Function0 {

    public static final SearchImageProvider INSTANCE =
            new SearchImageProvider();

    public SearchImageProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LocalImageResource("empty_search.png", null, 2);
    }
}
