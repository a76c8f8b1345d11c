package app.profile.ui;

import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.DiffUtil;

import app.context.ArticleContext;
import app.ui.ListFragmentStateAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds a refresh callback next to the list state the base adapter keeps.
 */
public final class ProfileSectionAdapter extends ListFragmentStateAdapter<ArticleContext> {
    /**
     * Stored as given and not called in this class.
     */
    public final Function0<Unit> onRefresh;

    public ProfileSectionAdapter(p_2 fragment, DiffUtil.ItemCallback<ArticleContext> diffCallback, Function0<Unit> function0) {
        super(fragment, diffCallback);
        this.onRefresh = function0;
    }
}
