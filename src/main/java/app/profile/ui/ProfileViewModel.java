/*
 * Backs a profile page that pages through a channel's articles. The constructor keeps the context
 * and screen parameters and builds the detail model from the parameters' "style" map. loadContent
 * must then be called to set the title and publish the top bar, adding a bookmarks button when
 * allowed. It also builds the paged list when the parent is a channel, and shows or hides the
 * application's login screen as the context asks.
 */
package app.profile.ui;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import app.article.BasicChannel;
import app.article4.ArticleDetailDataSourceFactory;
import app.article3.ArticleDetailModel;
import app.context.ArticleContext;
import app.context.ChannelContext;
import app.context.ScreenContext;
import app.navbar.BarButton;
import app.navbar.NavigationBarConfig;
import app.navbar.TopBarModel;
import app.style.IconType;
import app.ui.AnalyticsViewModel;
import app.ui.LiveDataUtilsKt;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolbarAction;

import java.util.Map;

import json.RawJsonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import kotlin.collections.CollectionsKt;

public final class ProfileViewModel extends AnalyticsViewModel {
    public final ArticleContext profile;
    public final Map<String, Object> params;
    public final ArticleDetailModel styleConfig;
    /**
     * When non-null, a later loadContent starts the paged list from this article instead of
     * profile.
     */
    public ArticleContext selectedProfile;
    /**
     * Stays null until loadContent runs, and also afterwards when the parent is not a channel
     * context holding a channel.
     */
    public LiveData<PagedList<ArticleContext>> profileState;

    public ProfileViewModel(ArticleContext context, Map<String, ? extends Object> map) {
        this.profile = context;
        this.params = (Map<String, Object>) map;
        // Null parameters give the detail model a null style map.
        this.styleConfig = new ArticleDetailModel(context, map == null ? null : RawJsonKt.getJsonValue(map, "style", true).asType(Map.class, true));
    }

    public void loadContent() {
        String category;
        ArticleDetailModel articleDetailModel = this.styleConfig;
        Map<String, Object> map = this.params;
        // Title fallback order: the "title" parameter, then the parent channel's header text, then
        // the context's own header text, then its title field.
        String title = map == null ? null : RawJsonKt.getJsonValue(map, "title", true).asType(String.class, true);
        if (title == null) {
            ScreenContext parent = this.profile.parent;
            if (!(parent instanceof ChannelContext)) {
                parent = null;
            }
            ChannelContext channelContext = (ChannelContext) parent;
            title = channelContext == null ? null : channelContext.getHeaderText();
            if (title == null) {
                title = this.profile.getHeaderText();
                if (title == null) {
                    title = this.profile.title;
                }
            }
        }
        NavigationBarConfig topBar = TopBarModel.create(articleDetailModel, title, false, null, null, false, 30, null);
        ScreenContext parentContext = this.profile.parent;
        if (!(parentContext instanceof ChannelContext)) {
            parentContext = null;
        }
        ChannelContext parentChannel = (ChannelContext) parentContext;
        if (parentChannel == null) {
            category = null;
        } else {
            BasicChannel basicChannel = parentChannel.channel;
            // A parent that is not a ChannelContext, or one without a channel, leaves category
            // null, which still allows the bookmarks button.
            category = basicChannel == null ? null : basicChannel.getCategory();
            // The pages: the channel's articles around the one last shown (at first the tapped one), in the channel's
            // order; older ones are loaded from the platform as the user swipes on (ArticleDetailDataSource).
            if (basicChannel != null) profileState = new LivePagedListBuilder<>(new ArticleDetailDataSourceFactory(this.selectedProfile != null ? this.selectedProfile : this.profile, parentChannel, ViewModelKt.getViewModelScope(this)),
                    new PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()).build();
        }
        // The bookmarks button is added when the profile shows the bookmark toolbar item, except
        // when the category is "bookmarks_channel", which always gets the plain bar.
        if (!Intrinsics.areEqual(category, "bookmarks_channel") && this.profile.isToolbarItemVisible(ArticleToolbarAction.BOOKMARK)) {
            // The copy appends one icon button to the existing buttons; tapping it opens bookmarks
            // through the view model the profile context returns.
            NavigationBarConfig topBarWithBookmarks = NavigationBarConfig.copy(topBar, null, null, null, false, CollectionsKt.plus(topBar.buttons, new BarButton.IconButton(IconType.BOOKMARKS, null, "bookmarks", new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    ProfileViewModel.this.profile.createViewModel().openBookmarks(view, ProfileViewModel.this.profile);
                    return Unit.INSTANCE;
                }
            }, null, true, null, false)), null, false, null, null, null, false, 2031);
            LiveDataUtilsKt.setValueSafely(getMutableState(), topBarWithBookmarks);
        } else {
            LiveDataUtilsKt.setValueSafely(getMutableState(), topBar);
        }
        // The tab bar is shown or hidden only after the top bar state has been published.
        if (this.profile.hidesTabBar) {
            this.profile.getApplicationModel().hideLoginScreen();
        } else {
            this.profile.getApplicationModel().showLoginScreen();
        }
    }
}
