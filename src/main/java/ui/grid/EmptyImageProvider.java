/*
 * Lazily supplies the image for an empty grid. A profile collection whose type has ordinal 2 or 3
 * gets empty_search.png, and any other collection type gets empty_channel.png.
 */
package ui.grid;

import app.context.ProfileCollectionContext;
import app.context.ScreenContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.style.LocalImageResource;

public final class EmptyImageProvider extends Lambda implements Function0 {
    public EmptyImageProvider(ScreenContext context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        ScreenContext screenContext = this.context;
        LocalImageResource image;
        if ((screenContext instanceof ProfileCollectionContext ? (ProfileCollectionContext)screenContext : null) == null) {
            image = null;
        } else {
            int ordinal = ((ProfileCollectionContext)screenContext).collection.getType().ordinal();
            if (ordinal != 2 && ordinal != 3) {
                image = new LocalImageResource("empty_channel.png", null, 2);
            } else {
                image = new LocalImageResource("empty_search.png", null, 2);
            }
        }

        // The image is only null here when the context is not a profile collection, so that case
        // also ends with the channel image.
        return image == null ? new LocalImageResource("empty_channel.png", null, 2) : image;
    }

    public final ScreenContext context;
}
