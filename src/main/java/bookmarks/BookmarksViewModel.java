/*
 * Backs the bookmarks screen. A search query drives a paged list of the channel's bookmarked
 * articles, with each row mapped into a styled cell, and a swipe action removes a bookmark. The
 * query LiveData is fed by the search field listener and switch-mapped into a new paged list for
 * each value. The constructor seeds the query with null so the full list shows first. A swipe
 * reads the current paged list, removes the swiped bookmark on an IO coroutine and fires
 * refreshTrigger.
 */
package bookmarks;

import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListKt;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import article.ArticleCell;
import article.ArticleListRowCell;
import app.context.ArticleContext;
import app.context.ChannelContext;
import app.emptygrid.BookmarkGrid;
import app.i18n.UiStringKey;
import app.navbar.NavigationBarConfig;
import app.navbar.TopBarModel;
import app.style.IconType;
import app.ui.AnalyticsViewModel;
import app.ui.KeyboardActionKt;
import app.ui.LiveDataUtilsKt;
import app.ui.SingleLiveEvent;
import app.ui.action.CellItem;
import app.ui.action.SwipeActionCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

public final class BookmarksViewModel extends AnalyticsViewModel {
    public final ChannelContext core;
    public final BookmarkGrid settings;

    public Job scope;
    /**
     * Set to the last swiped bookmark just before its removal is launched.
     */
    public ArticleContext selectedBookmark;

    public final MutableLiveData<String> query = new MutableLiveData<>();
    // The search field's listener: every change or submit becomes the new query.
    public final MutableLiveData<SearchView.OnQueryTextListener> queryTextListener = new MutableLiveData<>(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String text) {
            LiveDataUtilsKt.setValueSafely(BookmarksViewModel.this.query, text);
            // Returning false keeps the SearchView's default handling of the event, in this method
            // and in the change handler below.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String text) {
            LiveDataUtilsKt.setValueSafely(BookmarksViewModel.this.query, text);
            return false;
        }
    });
    /**
     * One-shot event fired after each swipe removal.
     */
    public final SingleLiveEvent<Object> refreshTrigger = new SingleLiveEvent<>();

    /**
     * Builds a Mapper bound to this view model, only on first access.
     */
    public final Lazy lazyDataSource = LazyKt.lazy(new Function0<Object>() {
        @Override
        public Object invoke() {
            return new Mapper<>(BookmarksViewModel.this);
        }
    });

    /**
     * Paged cells for the current query, rebuilt each time query changes.
     */
    public final LiveData<PagedList<CellItem>> items;
    public final SwipeActionCallback swipeCallback;

    public BookmarksViewModel(ChannelContext core, BookmarkGrid settings) {
        this.core = core;
        this.settings = settings;
        // load runs before items and swipeCallback are assigned, so it must not read them.
        this.load();
        // switchMap drops the previous paged source each time query emits, so only the newest
        // query's results are delivered.
        this.items = Transformations.switchMap(this.query, new Function<String, LiveData<PagedList<CellItem>>>() {
            @Override
            public LiveData<PagedList<CellItem>> apply(String text) {
                // A missing or blank query lists every bookmark of the channel
                if (text == null || StringsKt.isBlank(text)) {
                    // Loads pages of 50 rows with no initial key and no boundary callback, fetched
                    // on the IO executor. Each row goes through a new Mapper.
                    return LivePagedListKt.toLiveData(BookmarksViewModel.this.core.getDatabase().articleDao()
                            .pagedArticlesByChannel(BookmarksViewModel.this.core.channel.getId(), BookmarksViewModel.this.core.channel.getCategory())
                            .map(new Mapper<>(BookmarksViewModel.this)), 50, null, null, ArchTaskExecutor.getIOThreadExecutor());
                } else {
                    // The text is wrapped in % signs, so a query of cat is sent as %cat%, the
                    // substring form of a SQL LIKE pattern.
                    return LivePagedListKt.toLiveData(BookmarksViewModel.this.core.getDatabase().articleDao()
                            .pagedArticlesByText(BookmarksViewModel.this.core.channel.getId(), BookmarksViewModel.this.core.channel.getCategory(), "%" + text + "%")
                            .map(new Mapper<>(BookmarksViewModel.this)), 50, null, null, ArchTaskExecutor.getIOThreadExecutor());
                }
            }
        });
        // Seeds the query with null so the first observer gets the unfiltered list from the blank
        // branch.
        LiveDataUtilsKt.setValueSafely(this.query, null);
        IconType icon = IconType.TRASH;
        Context context = core.getRootContext().source.app.appContext;
        // -65536 is 0xFFFF0000, opaque red
        this.swipeCallback = new SwipeActionCallback(icon, context, 0, -65536, new Function2<RecyclerView.ViewHolder, Integer, Unit>() {
            @Override
            public Unit invoke(RecyclerView.ViewHolder p1, Integer p2) {
                // Bridges the boxed Function2 to the typed overload; p2 must be a boxed Integer.
                this.invoke(p1, (int) p2);
                return Unit.INSTANCE;
            }

            public final void invoke(RecyclerView.ViewHolder viewHolder, int position) {
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                // Looks up the swiped row by the holder's adapter position in the paged list that
                // is current when the swipe happens.
                PagedList<CellItem> list = BookmarksViewModel.this.items.getValue();
                // A null list, or a placeholder slot that PagedList returns as null, leaves item
                // null, and the swipe then does nothing.
                CellItem item = list != null ? list.get(viewHolder.getAdapterPosition()) : null;
                // Only ArticleListRowCell rows carry a bookmark context; other cell types are
                // ignored.
                ArticleCell cell = item instanceof ArticleListRowCell ? (ArticleListRowCell) item : null;
                ArticleContext bookmark = cell != null ? cell.context3 : null;
                if (bookmark != null) {
                    BookmarksViewModel viewModel = BookmarksViewModel.this;
                    viewModel.selectedBookmark = bookmark;
                    // The removal runs on an IO coroutine, while refreshTrigger fires at once,
                    // before the removal has finished.
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> bookmark.getBookmarksConfig().removeBookmark(continuation));
                    // LiveData.setValue must be called on the main thread, so this callback has to
                    // run there.
                    viewModel.refreshTrigger.setValue(null);
                }
            }
        }, 4);
    }

    public void load() {
        // Rebuilds the top bar with the localized bookmarks title, and the tab bar is shown or
        // hidden after it.
        NavigationBarConfig config = TopBarModel.create(this.settings, this.core.getStrings().translate(UiStringKey.BOOKMARKS_TITLE), false, null, null, false, 30, null);
        LiveDataUtilsKt.setValueSafely(getMutableState(), config);
        // Because this is decided each time load runs, a change to hidesTabBar takes effect on the
        // next load.
        if (this.core.hidesTabBar) {
            this.core.getApplicationModel().hideLoginScreen();
        } else {
            this.core.getApplicationModel().showLoginScreen();
        }
    }

    public void observeCore() {
        // Hides the keyboard of the screen.
        KeyboardActionKt.hideKeyboard(this.core.getRootContext().source.app.navigationState);
    }
}
