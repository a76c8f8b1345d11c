package app.badge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ortec.ess7.R;

import kotlin.jvm.internal.Intrinsics;

import app.style.CardStyle;

import app.context.ScreenContext;

/**
 * Context badge - shows a badge with the context's title, or an empty label if it has none.
 */
public final class ContextBadge {

    public final CardStyle listener;

    public LiveData<String> label;
    public final int layoutRes;

    /**
     * The context is required, but the listener may be null and is stored as given.
     */
    public ContextBadge(ScreenContext context, CardStyle listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.listener = listener;

        // With no title LiveData, an empty MutableLiveData is used, so label is never null and
        // observers see no value rather than failing.
        LiveData<String> liveData = context.getTitleSource();
        this.label = liveData != null ? liveData : new MutableLiveData<>();

        this.layoutRes = R.layout.context_badge;
    }
}
