package app.profile.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import app.context.ArticleContext;
import app.ui.ListFragmentStateAdapter;
import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.content.article.detail.ArticleDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds a first-list callback next to the list state the base adapter keeps.
 */
public final class ProfileSectionAdapter extends ListFragmentStateAdapter<ArticleContext> {
    /**
     * Called by the list observer once the first list reaches the empty adapter.
     */
    public final Function0<Unit> onFirstListSubmitted;

    public ProfileSectionAdapter(Fragment fragment, DiffUtil.ItemCallback<ArticleContext> diffCallback, Function0<Unit> function0) {
        super(fragment, diffCallback);
        this.onFirstListSubmitted = function0;
    }

    /**
     * Each page is the detail screen of one article of the list; asking the differ for it loads the articles around it.
     * The pager's top bar is the pages' bar: a page hides its own (hideNavBar).
     */
    @Override
    public Fragment createFragment(int position) {
        ArticleDetailFragment page = new ArticleDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("navDestinationVariables", new NavDestinationVariables(this.differ.getItem(position).toParcelable(), "{\"hideNavBar\":true}"));
        page.setArguments(arguments);
        return page;
    }
}
