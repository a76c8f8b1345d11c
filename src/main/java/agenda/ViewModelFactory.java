/*
 * Builds the view model for one screen as an AndroidX ViewModelProvider.Factory, with an integer
 * kind fixed at construction deciding which class is built. For kinds 0 to 27, create() builds a
 * ScreenContext from the stored navigation destination and root context. It checks that the
 * context is the subtype the chosen view model takes, parses the destination's JSON params string
 * into a map, and passes both on; kinds 1, 4, 19 and 20 instead give a helper model only the
 * params' "style" entry. The default branch, reached by kind 28 from the two-argument constructor,
 * reads no destination and assembles a LoginViewModel from services held by a plugin engine. The
 * owner and rootContext fields are typed Object so one class can hold either pair, and create()
 * casts them back by kind.
 */
package agenda;

import android.content.res.AssetManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.article.detail.ArticleDetailViewModel;
import authorization.AuthRepository;
import authorization.LoginLauncher;
import app.birthdays.BirthdaysViewModel;
import bookmarks.BookmarksViewModel;
import app.channellist.ChannelListViewModel;
import app.scanner.checkin.TicketScannerResultViewModel;
import com.renmetix.androidcore.android.NavDestinationVariables;
import app.comments.CommentsViewModel;
import app.config2.RemoteConfigClient;
import app.context.ArticleContext;
import app.context.BirthdaysContext;
import app.context.ChannelContext;
import app.context.ProfileCollectionContext;
import app.context.ProfileContext;
import app.context.RootContext;
import app.context.ScreenContext;
import app.conversation.actions.NewGroupChatCell;
import app.core.CoreApplicationModel;
import app.core.PluginEngine;
import app.debug.AppDebugViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.emptygrid.BookmarkGrid;
import app.messenger.groupedit.GroupMembersWidget;
import app.index.IndexViewModel;
import java.util.Map;
import json.JsonKt;
import json.RawJsonKt;
import app.likes.ArticleLikesViewModel;
import login.LoginCallback;
import app.login.LoginViewModel;
import app.magazine.ArticleListViewModel;
import app.magazine.MagazineDetailModel;
import app.article.media.ArticleMediaPager;
import app.messenger2.MessengerViewModel;
import app.navbar.SecondaryTopBarModel;
import app.navbar.TopBarModel;
import app.newgroup.NewGroupConversationViewModel;
import notifications.NotificationCenterViewModel;
import app.obvavex.ObvaVexViewModel;
import app.plugin.PluginViewModel;
import app.profile.ui.ProfileViewModel;
import app.obvavex.profile.ProfileScreen;
import app.obvavex.profile.ProfileDetailViewModel;
import content.reactions.LatestReactionsViewModel;
import app.search.SearchViewModel;
import app.settings.SettingsViewModel2;
import app.reporter.tags.SocialWallTagsViewModel;
import ticket.section.TicketPageViewModel;
import ticket.scanner.TicketScannerViewModel;

// Creates one of many view models, chosen by kind.
public final class ViewModelFactory implements ViewModelProvider.Factory {

/**
 * Picks the branch in create(). Values 0 to 27 each select a destination-driven view model, and
 * any other value, including 28, falls to the login branch. It is final, so a given factory
 * instance builds the same view model class on every call.
 */
public final int kind;

/**
 * Holds a NavDestinationVariables for factories from the three-argument constructor, or a
 * CoreApplicationModel for kind 28. create() casts it to whichever of the two its branch expects,
 * so the kind and the stored type must agree.
 */
public final Object owner;

/**
 * Holds a RootContext for destination kinds, or a PluginEngine for kind 28. Destination branches
 * pass it to ScreenContext.buildContext, and the default branch reads login services and the app
 * context from it.
 */
public final Object rootContext;

/**
 * Every case, including default, runs the same two null checks and stores the same two values. The
 * switch therefore changes nothing per kind here, and only the kind number decides what create()
 * builds later.
 */
public ViewModelFactory(NavDestinationVariables navDestinationVariables, RootContext rootContext, int kind) {
    this.kind = kind;
    switch (kind) {
        case 0:
            // The checks throw when the factory is constructed, not when a view model is later
            // requested, so a missing destination or root context is reported where the factory is
            // made.
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 1:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 2:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 3:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 4:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 5:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 6:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 7:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 8:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 9:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 10:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 11:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 12:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 13:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 14:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 15:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 16:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 17:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 18:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 19:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 20:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 21:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 22:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 23:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 24:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 25:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 26:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        case 27:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
        // Kinds above 27 given to this constructor are stored exactly like the listed ones.
        default:
            Intrinsics.checkNotNullParameter(navDestinationVariables, "navDestinationVariables");
            Intrinsics.checkNotNullParameter(rootContext, "rootContext");
            this.owner = navDestinationVariables;
            this.rootContext = rootContext;
            return;
    }
}

/** The destination params: a JSON object string read into a map (the adapter's IOException is rethrown unchecked). */
private static Map parseJson(String json) {
    try {
        // Reads the string with the app's shared Moshi instance through an adapter for the map
        // type declared in the raw JSON helpers. The result is cast to a raw Map without checking
        // its keys or values. For example, a params string of {"title":"News"} yields a map with
        // one entry, title.
        return (Map) JsonKt.moshi().adapter(RawJsonKt.mapType).fromJson(json);
    } catch (java.io.IOException e) {
        // Wrapping the exception keeps create() free of checked exceptions. As a result, a params
        // string the adapter cannot read aborts view model creation rather than handing the view
        // model null params.
        throw new RuntimeException(e);
    }
}

/**
 * modelClass is only null-checked in each branch and is never compared with what is returned. The
 * class built depends on kind alone, so the caller's requested class must match the kind this
 * factory was built with.
 */
@Override // androidx.lifecycle.ViewModelProvider.Factory
public ViewModel create(Class modelClass) {
    int i = this.kind;
    // Parsed params passed on to the view model; stays null when there are none
    Map parsedParams = null;
    // Branches 0 to 27 share one shape: build the ScreenContext, narrow it to a subtype or require
    // it to be non-null, parse params, then construct. Only the required subtype, the handling of
    // params and the class built differ between them.
    switch (i) {
        case 0:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // buildContext runs on every call to create(), using the destination's own context
            // together with the root context stored at construction.
            ScreenContext screenContext = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            // instanceof is false for null, so a null result and a context of another subtype both
            // become null here. Either way the check below throws before any params are read.
            ChannelContext channelContext = screenContext instanceof ChannelContext ? (ChannelContext) screenContext : null;
            if (channelContext == null) {
                // The message does not say which kind or destination failed. A destination whose
                // context does not resolve to a ChannelContext stops here for kind 0.
                throw new IllegalStateException("Required value was null.".toString());
            }
            // The destination's params are read only after the context check passes, so a wrong
            // context throws even when the params are malformed.
            String params = ((NavDestinationVariables) this.owner).getParams();
            // Params are optional. When the destination has none, parsedParams stays null and the
            // view model is built with a null map; for example, a destination without params gives
            // AgendaItemsListViewModel(channelContext, null).
            if (params != null) {
                parsedParams = parseJson(params);
            }
            return new AgendaItemsListViewModel(channelContext, parsedParams);
        // Kind 1 accepts any non-null ScreenContext. It never gives the full params map to
        // AppDebugViewModel; only the style entry reaches the top bar it is built with.
        case 1:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext2 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            if (screenContext2 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params2 = ((NavDestinationVariables) this.owner).getParams();
            // The full map is kept in a local because only its style entry is used below; other
            // entries are dropped.
            Map map = params2 == null ? null : parseJson(params2);
            // The top bar is built from the root context, not from the screen context resolved
            // above.
            RootContext rootContext = (RootContext) this.rootContext;
            if (map != null) {
                // parsedParams is reused here to hold the style entry read as a Map, not the whole
                // params map. With params {"style":{"tint":"dark"},"title":"Debug"}, the top bar
                // receives the style entry and the title entry goes nowhere.
                parsedParams = RawJsonKt.getJsonValue(map, "style").asType(Map.class, true);
            }
            // The debug view model receives the screen context and a ready-built top bar; it gets
            // no params of its own.
            return new AppDebugViewModel(screenContext2, new TopBarModel(rootContext, parsedParams));
        case 2:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext3 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            // Kinds 2, 3 and 8 require an ArticleContext. A destination resolving to any other
            // subtype throws below, even when its params are valid.
            ArticleContext articleContext = screenContext3 instanceof ArticleContext ? (ArticleContext) screenContext3 : null;
            if (articleContext == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params3 = ((NavDestinationVariables) this.owner).getParams();
            if (params3 != null) {
                parsedParams = parseJson(params3);
            }
            return new ArticleDetailViewModel(articleContext, parsedParams);
        // Kind 3 narrows to ArticleContext before building ProfileViewModel, so its destination
        // must resolve to an article context like kind 2's.
        case 3:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext4 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            ArticleContext articleContext2 = screenContext4 instanceof ArticleContext ? (ArticleContext) screenContext4 : null;
            if (articleContext2 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params4 = ((NavDestinationVariables) this.owner).getParams();
            if (params4 != null) {
                parsedParams = parseJson(params4);
            }
            return new ProfileViewModel(articleContext2, parsedParams);
        // Kind 4 splits the params like kind 1. The bookmark grid gets the style entry, while the
        // view model gets the channel context and that grid but no params map.
        case 4:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext5 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            ChannelContext channelContext2 = screenContext5 instanceof ChannelContext ? (ChannelContext) screenContext5 : null;
            if (channelContext2 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params5 = ((NavDestinationVariables) this.owner).getParams();
            Map map2 = params5 == null ? null : parseJson(params5);
            // With params {"style":{"columns":2}} the grid receives the style entry read as a Map.
            // Without params both the map and the grid's style argument are null.
            BookmarkGrid bookmarkGrid = new BookmarkGrid(channelContext2, map2 != null ? RawJsonKt.getJsonValue(map2, "style").asType(Map.class, true) : null);
            // The same ChannelContext instance goes to both the grid and the view model.
            return new BookmarksViewModel(channelContext2, bookmarkGrid);
        // Kinds 5, 6, 7, 11, 12, 16, 21, 22, 25 and 26 require only a non-null ScreenContext. The
        // view model receives whatever subtype buildContext returned, together with the full
        // parsed params.
        case 5:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext6 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            if (screenContext6 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params6 = ((NavDestinationVariables) this.owner).getParams();
            if (params6 != null) {
                parsedParams = parseJson(params6);
            }
            return new CommentsViewModel(screenContext6, parsedParams);
        // Kind 6 passes the general ScreenContext and the full params map with no subtype
        // narrowing.
        case 6:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext7 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            if (screenContext7 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params7 = ((NavDestinationVariables) this.owner).getParams();
            if (params7 != null) {
                parsedParams = parseJson(params7);
            }
            return new IndexViewModel(screenContext7, parsedParams);
        // Kind 7 follows the same pattern as kind 6: any non-null context plus the full params
        // map.
        case 7:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext8 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            if (screenContext8 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params8 = ((NavDestinationVariables) this.owner).getParams();
            if (params8 != null) {
                parsedParams = parseJson(params8);
            }
            return new ChannelListViewModel(screenContext8, parsedParams);
        // Kind 8 is the third ArticleContext kind and passes the full params map.
        case 8:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext9 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            ArticleContext articleContext3 = screenContext9 instanceof ArticleContext ? (ArticleContext) screenContext9 : null;
            if (articleContext3 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params9 = ((NavDestinationVariables) this.owner).getParams();
            if (params9 != null) {
                parsedParams = parseJson(params9);
            }
            return new ArticleLikesViewModel(articleContext3, parsedParams);
        // Kinds 9 and 10 both require a ChannelContext and pass the full params map; only the
        // class constructed differs.
        case 9:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext10 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            ChannelContext channelContext3 = screenContext10 instanceof ChannelContext ? (ChannelContext) screenContext10 : null;
            if (channelContext3 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params10 = ((NavDestinationVariables) this.owner).getParams();
            if (params10 != null) {
                parsedParams = parseJson(params10);
            }
            return new ArticleListViewModel(channelContext3, parsedParams);
        // Same checks and arguments as kind 9, building MagazineDetailModel instead.
        case 10:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext11 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            ChannelContext channelContext4 = screenContext11 instanceof ChannelContext ? (ChannelContext) screenContext11 : null;
            if (channelContext4 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params11 = ((NavDestinationVariables) this.owner).getParams();
            if (params11 != null) {
                parsedParams = parseJson(params11);
            }
            return new MagazineDetailModel(channelContext4, parsedParams);
        // Kind 11 accepts any non-null context and builds ArticleMediaPager with the full params
        // map.
        case 11:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext12 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            if (screenContext12 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params12 = ((NavDestinationVariables) this.owner).getParams();
            if (params12 != null) {
                parsedParams = parseJson(params12);
            }
            return new ArticleMediaPager(screenContext12, parsedParams);
        // Kind 12 accepts any non-null context and builds MessengerViewModel with the full params
        // map.
        case 12:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext13 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            if (screenContext13 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params13 = ((NavDestinationVariables) this.owner).getParams();
            if (params13 != null) {
                parsedParams = parseJson(params13);
            }
            return new MessengerViewModel(screenContext13, parsedParams);
        // Kinds 13, 14, 15 and 17 require a ProfileCollectionContext. Only 13 and 14 also set
        // hidesTabBar on it.
        case 13:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext14 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            ProfileCollectionContext profileCollectionContext = screenContext14 instanceof ProfileCollectionContext ? (ProfileCollectionContext) screenContext14 : null;
            if (profileCollectionContext == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params14 = ((NavDestinationVariables) this.owner).getParams();
            if (params14 != null) {
                parsedParams = parseJson(params14);
            }
            // The flag is set on the context after params are parsed and before the view model is
            // constructed, so the view model sees it as true from the start. Moving this line
            // after the constructor could let the view model read the earlier value.
            profileCollectionContext.hidesTabBar = true;
            // The view model receives the same context object that was just changed.
            return new NewGroupConversationViewModel(profileCollectionContext, parsedParams);
        // Kind 14 repeats kind 13's steps, including setting hidesTabBar, and builds
        // GroupMembersWidget.
        case 14:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext15 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            ProfileCollectionContext profileCollectionContext2 = screenContext15 instanceof ProfileCollectionContext ? (ProfileCollectionContext) screenContext15 : null;
            if (profileCollectionContext2 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params15 = ((NavDestinationVariables) this.owner).getParams();
            if (params15 != null) {
                parsedParams = parseJson(params15);
            }
            // Set before construction for the same reason as in kind 13.
            profileCollectionContext2.hidesTabBar = true;
            return new GroupMembersWidget(profileCollectionContext2, parsedParams);
        // Kind 15 needs a ProfileCollectionContext but leaves hidesTabBar as buildContext produced
        // it.
        case 15:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext16 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            ProfileCollectionContext profileCollectionContext3 = screenContext16 instanceof ProfileCollectionContext ? (ProfileCollectionContext) screenContext16 : null;
            if (profileCollectionContext3 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params16 = ((NavDestinationVariables) this.owner).getParams();
            if (params16 != null) {
                parsedParams = parseJson(params16);
            }
            return new NewGroupChatCell(profileCollectionContext3, parsedParams);
        // Kind 16 accepts any non-null context and builds NotificationCenterViewModel with the
        // full params map.
        case 16:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext17 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            if (screenContext17 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params17 = ((NavDestinationVariables) this.owner).getParams();
            if (params17 != null) {
                parsedParams = parseJson(params17);
            }
            return new NotificationCenterViewModel(screenContext17, parsedParams);
        // Kind 17 needs a ProfileCollectionContext and does not touch hidesTabBar.
        case 17:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext18 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            ProfileCollectionContext profileCollectionContext4 = screenContext18 instanceof ProfileCollectionContext ? (ProfileCollectionContext) screenContext18 : null;
            if (profileCollectionContext4 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params18 = ((NavDestinationVariables) this.owner).getParams();
            if (params18 != null) {
                parsedParams = parseJson(params18);
            }
            return new ObvaVexViewModel(profileCollectionContext4, parsedParams);
        // Kind 18 is the only branch that requires a BirthdaysContext.
        case 18:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext19 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            BirthdaysContext birthdaysContext = screenContext19 instanceof BirthdaysContext ? (BirthdaysContext) screenContext19 : null;
            if (birthdaysContext == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params19 = ((NavDestinationVariables) this.owner).getParams();
            if (params19 != null) {
                parsedParams = parseJson(params19);
            }
            return new BirthdaysViewModel(birthdaysContext, parsedParams);
        // Kind 19 requires a ProfileContext and passes params twice: the full map goes to the view
        // model, and the style entry goes into a ProfileScreen given as a third argument.
        case 19:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext20 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            ProfileContext profileContext = screenContext20 instanceof ProfileContext ? (ProfileContext) screenContext20 : null;
            if (profileContext == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params20 = ((NavDestinationVariables) this.owner).getParams();
            // The parsed map is kept whole because both the ProfileScreen and the view model use
            // it.
            Map map3 = params20 == null ? null : parseJson(params20);
            // Without params, ProfileScreen receives null for its style argument and the view
            // model receives a null map below.
            ProfileScreen profileDetailArgs = new ProfileScreen(profileContext, map3 != null ? RawJsonKt.getJsonValue(map3, "style").asType(Map.class, true) : null);
            // The same ProfileContext goes to both the ProfileScreen and the view model.
            return new ProfileDetailViewModel(profileContext, map3, profileDetailArgs);
        // Kind 20 works like kind 19 but accepts any non-null ScreenContext. PluginViewModel gets
        // the full map plus a secondary top bar built from the style entry.
        case 20:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext21 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            if (screenContext21 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params21 = ((NavDestinationVariables) this.owner).getParams();
            Map map4 = params21 == null ? null : parseJson(params21);
            // Unlike kind 1's top bar, this one is built from the resolved screen context, not
            // from the root context.
            SecondaryTopBarModel secondaryTopBarModel = new SecondaryTopBarModel(screenContext21, map4 != null ? RawJsonKt.getJsonValue(map4, "style").asType(Map.class, true) : null);
            return new PluginViewModel(screenContext21, map4, secondaryTopBarModel);
        // Kind 21 accepts any non-null context and passes the full params map.
        case 21:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext22 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            if (screenContext22 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params22 = ((NavDestinationVariables) this.owner).getParams();
            if (params22 != null) {
                parsedParams = parseJson(params22);
            }
            return new LatestReactionsViewModel(screenContext22, parsedParams);
        // Kind 22 accepts any non-null context and passes the full params map.
        case 22:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext23 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            if (screenContext23 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params23 = ((NavDestinationVariables) this.owner).getParams();
            if (params23 != null) {
                parsedParams = parseJson(params23);
            }
            return new SocialWallTagsViewModel(screenContext23, parsedParams);
        // Kinds 23, 24 and 27 also require a ChannelContext, joining kinds 0, 4, 9 and 10 as the
        // channel kinds.
        case 23:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext24 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            ChannelContext channelContext5 = screenContext24 instanceof ChannelContext ? (ChannelContext) screenContext24 : null;
            if (channelContext5 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params24 = ((NavDestinationVariables) this.owner).getParams();
            if (params24 != null) {
                parsedParams = parseJson(params24);
            }
            return new TicketScannerViewModel(channelContext5, parsedParams);
        // Same checks and arguments as kind 23, building the result view model instead of the
        // scanner.
        case 24:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext25 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            ChannelContext channelContext6 = screenContext25 instanceof ChannelContext ? (ChannelContext) screenContext25 : null;
            if (channelContext6 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params25 = ((NavDestinationVariables) this.owner).getParams();
            if (params25 != null) {
                parsedParams = parseJson(params25);
            }
            return new TicketScannerResultViewModel(channelContext6, parsedParams);
        // Kind 25 accepts any non-null context and builds SearchViewModel with the full params
        // map.
        case 25:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext26 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            if (screenContext26 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params26 = ((NavDestinationVariables) this.owner).getParams();
            if (params26 != null) {
                parsedParams = parseJson(params26);
            }
            return new SearchViewModel(screenContext26, parsedParams);
        // Kind 26 accepts any non-null context and builds SettingsViewModel2 with the full params
        // map.
        case 26:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext27 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            if (screenContext27 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params27 = ((NavDestinationVariables) this.owner).getParams();
            if (params27 != null) {
                parsedParams = parseJson(params27);
            }
            return new SettingsViewModel2(screenContext27, parsedParams);
        // Kind 27 needs a ChannelContext and builds TicketPageViewModel with the full params map.
        case 27:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            ScreenContext screenContext28 = ScreenContext.buildContext(((NavDestinationVariables) this.owner).getContext(), (RootContext) this.rootContext);
            ChannelContext channelContext7 = screenContext28 instanceof ChannelContext ? (ChannelContext) screenContext28 : null;
            if (channelContext7 == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            String params28 = ((NavDestinationVariables) this.owner).getParams();
            if (params28 != null) {
                parsedParams = parseJson(params28);
            }
            return new TicketPageViewModel(channelContext7, parsedParams);
        // Reached by kind 28 and by any kind outside 0 to 27. It reads no destination or params,
        // and it casts owner and rootContext to CoreApplicationModel and PluginEngine, the types
        // the two-argument constructor stores.
        default:
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // Every service except the login callback comes from the plugin engine, which is held
            // in the field named rootContext.
            PluginEngine pluginEngine = (PluginEngine) this.rootContext;
            LoginLauncher loginLauncher = pluginEngine.loginLauncher;
            AuthRepository authRepository = pluginEngine.authRepository;
            // The login callback is taken from the core application model stored as owner, not
            // from the engine.
            LoginCallback loginCallback = ((CoreApplicationModel) this.owner).loginCallback;
            RemoteConfigClient remoteConfigClient = pluginEngine.remoteConfigClient;
            // Assets come from the engine's application context, not from any screen or
            // destination.
            AssetManager assets = pluginEngine.appContext.getAssets();
            // If getAssets returns null, this throws before LoginViewModel is built, with a
            // message naming the expression that was null.
            Intrinsics.checkNotNullExpressionValue(assets, "application.applicationContext.assets");
            // Arguments are passed in the order launcher, repository, callback, config client,
            // assets.
            return new LoginViewModel(loginLauncher, authRepository, loginCallback, remoteConfigClient, assets);
    }
}

// Builds the login view model factory (kind 28)
public ViewModelFactory(CoreApplicationModel coreViewModel, PluginEngine pluginEngine) {
    // Fixed at 28 so every create() call takes the default branch.
    this.kind = 28;
    // Only coreViewModel is null-checked here; pluginEngine is stored as given.
    Intrinsics.checkNotNullParameter(coreViewModel, "coreViewModel");
    // Stored as Object in the same fields destination kinds use; the default branch of create()
    // casts it back to CoreApplicationModel.
    this.owner = coreViewModel;
    // The default branch of create() casts this back to PluginEngine to read the login services
    // and the app context.
    this.rootContext = pluginEngine;
}
}
