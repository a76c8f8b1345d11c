/*
 * Base node of a tree of screen contexts linked by parent references up to a RootContext. The
 * root's source supplies the shared application services that every node reaches through
 * getRootContext. Subclasses override the title, subtitle, header, tab-bar and parcelable hooks,
 * which default to null or false here. toParcelable and buildContext together save and restore a
 * chain: each subclass writes its type, its data and its parent's parcelable. buildContext then
 * recreates the parents first and the child on top of them, falling back to the given root.
 */
package app.context;

import android.util.Log;

import androidx.lifecycle.LiveData;

import app.article.BasicChannel;
import app.article.Comment2;
import app.article.ContactProfile;
import app.article.Conversation2;
import app.article.FeedSection;
import app.article.ProfileCollection;
import app.article.model.BasicProfile;
import app.config2.AppConfig;
import app.content.ContentNavigation;
import app.core.CoreApplicationModel;
import app.outbox.FileStorage;
import app.i18n.Translator;
import app.net.PlatformParamsInterceptor;
import app.net.VisibilityRules;
import app.schedule.InsertFinder;
import app.timeline.TimelineClient;

import alerts.AlertDialogController;
import analytics.Analytics;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.renmetix.androidcore.engine.context.parcelable.CommentContextParcelable;
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;
import com.renmetix.androidcore.engine.database.CoreDatabase;
import com.renmetix.androidcore.engine.taxonomy.TaxonomyEntry;
import com.renmetix.androidcore.engine.timeline.ArticleDetail;

import engine.user.User;
import engine.user.UserProfileRepository;

import com.mitchellbosecke.pebble.PebbleEngine;
import resourcefiles.ResourceAdapter;
import session.SessionStore;

import java.util.List;

import taxonomy.TaxonomyCache;
import taxonomy.TaxonomyIndex;

public class ScreenContext {

    /**
     * Not final: buildContext sets it after construction from the saved renderer flag, and
     * subclasses write it into their parcelables.
     */
    public boolean hidesTabBar;
    /**
     * Null only at the top of the chain; getRootContext expects that top to be a RootContext.
     */
    public final ScreenContext parent;
    /**
     * Resolved on first access from the runtime subclass to ARTICLE, CHANNEL or COMPONENT, or null
     * for any other kind. ComponentContext subclasses such as MessengerContext also resolve to
     * COMPONENT.
     */
    public final Lazy<ContextType> screenType;

    /**
     * Every service getter here resolves the root on each call, so they work only once the chain
     * reaches a RootContext.
     */
    public final SessionStore getFragmentManager() {
        return getRootContext().source.app.sessionStore;
    }

    public final AlertDialogController getAlertDialogController() {
        return getRootContext().source.app.alertController;
    }

    public final Analytics getAnalytics() {
        return getApplicationModel().getAnalyticsTracker();
    }

    /**
     * Null means the screen has no subtitle; the messenger and notifications contexts return a
     * badge LiveData instead.
     */
    public LiveData<String> getSubtitle() {
        return null;
    }

    public LiveData<String> getTitleSource() {
        return null;
    }

    public String getHeaderText() {
        return null;
    }

    public boolean isTabBarVisible() {
        return false;
    }

    public final CoreApplicationModel getApplicationModel() {
        return getRootContext().source.app.getApplicationModel();
    }

    public final VisibilityRules getVisibilityRules() {
        return getRootContext().source.visibilityRules;
    }

    public final FileStorage getFileStorage() {
        return getRootContext().source.app.getFileStorage();
    }

    public final CoreDatabase getDatabase() {
        // The database comes from the root's application object, which MessengerContext and
        // NotificationsContext query in their constructors.
        return getRootContext().source.app.database;
    }

    public final ResourceAdapter getResourceAdapter() {
        return getRootContext().source.app.resourceAdapter;
    }

    public final PlatformParamsInterceptor getPlatformParamsInterceptor() {
        return getRootContext().source.app.platformParamsInterceptor;
    }

    public final AppConfig getAppConfig() {
        return getRootContext().source.remoteConfig;
    }

    /**
     * Translations come from the remote app config, so strings follow whatever config the root
     * currently holds.
     */
    public final Translator getStrings() {
        return getAppConfig().getTranslator();
    }

    public final InsertFinder getInsertFinder() {
        return getRootContext().source.app.insertFinder;
    }

    /**
     * Loads the taxonomy lazily. When the cache holds none, the cached JSON text is parsed into a
     * TaxonomyIndex and stored on the shared cache, so later calls reuse it.
     */
    public final TaxonomyIndex getTaxonomy() {
        TaxonomyCache taxonomyCache = getRootContext().source.app.taxonomyCache;
        TaxonomyIndex taxonomyList = taxonomyCache.taxonomy;
        if (taxonomyList == null) {
            try {
                String json = taxonomyCache.cache.loadCachedText();
                List<TaxonomyEntry> entries;
                TaxonomyIndex parsed;
                // Missing text or a null parse result stores null, so the load is attempted again
                // on the next call.
                if (json != null && (entries = TaxonomyCache.adapter.fromJson(json)) != null) {
                    parsed = new TaxonomyIndex(entries);
                } else {
                    parsed = null;
                }
                taxonomyCache.taxonomy = parsed;
                taxonomyList = parsed;
            } catch (Throwable throwable) {
                Log.w("Intrinsics", "Error caught", throwable);
            }
        }
        return taxonomyList;
    }

    public final PebbleEngine getTemplateEngine() {
        return getRootContext().source.app.templateEngine;
    }

    public final TimelineClient getTimelineClient() {
        return getRootContext().source.app.timelineClient;
    }

    public final UserProfileRepository getUserRepository() {
        return getRootContext().source.app.userProfileRepository;
    }

    /**
     * Each call creates a new ContentNavigation bound to the root context, not to this one.
     */
    public final ContentNavigation createViewModel() {
        return new ContentNavigation(getRootContext());
    }

    /**
     * Walks from this context through every parent and returns the last one; the cast fails if
     * that topmost context is not a RootContext. Each call walks the whole chain, so the cost
     * grows with depth.
     */
    public final RootContext getRootContext() {
        return (RootContext) kotlin.collections.CollectionsKt.last(new ContextChain(true, this));
    }

    /**
     * Current value of the user LiveData, which is null until a user has been set.
     */
    public final User getCurrentState() {
        return getUserRepository().getUser().getValue();
    }

    /**
     * Callers that need updates observe this, whereas getCurrentState reads only a snapshot.
     */
    public final LiveData<User> getStateLiveData() {
        return getUserRepository().getUser();
    }

    public ContextParcelable toParcelable() {
        return null;
    }

    public ScreenContext(ScreenContext parent) {
        this.parent = parent;
        // The resolver captures this context, so its instanceof checks see the final subclass even
        // though the lazy is created in the base constructor.
        final class ScreenTypeResolver extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ScreenContext screen = ScreenContext.this;
                if (screen instanceof ArticleContext) {
                    return ContextType.ARTICLE;
                }

                if (screen instanceof ChannelContext) {
                    return ContextType.CHANNEL;
                }

                if (screen instanceof ComponentContext) {
                    return ContextType.COMPONENT;
                }

                return null;
            }

            public ScreenTypeResolver() {
                super(0);
            }
        }

        screenType = kotlin.LazyKt.lazy(new ScreenTypeResolver());
    }

    /**
     * Compares with equals, so the base class uses identity unless a subclass overrides equals.
     */
    public boolean matchesContext(ScreenContext screenContext) {
        return Intrinsics.areEqual(this, screenContext);
    }

    /**
     * Recursively rebuilds a context chain from a parcelable; a null parcelable returns null.
     * Example: for an ARTICLE whose parent is a CHANNEL whose parent is ROOT, it first updates the
     * root's tab-bar flag. It then builds the ChannelContext on the root and finally the
     * ArticleContext on the channel.
     */
    public static final ScreenContext buildContext(ContextParcelable parcelable, RootContext rootContext) {
        Intrinsics.checkNotNullParameter(rootContext, "rootContext");
        // The given root is the default parent whenever the saved parent is absent or cannot be
        // rebuilt, so a broken link reattaches the child directly under the root rather than
        // dropping it.
        ScreenContext parent = rootContext;

        if (parcelable == null) {
            return null;
        }

        switch (parcelable.getType()) {
            case ROOT:
                // The existing root object is reused rather than recreated; only its tab-bar flag
                // is taken from the parcelable.
                rootContext.hidesTabBar = parcelable.getRendererShouldHideTabBar();
                return rootContext;

            case ARTICLE: {
                ScreenContext parentContext = buildContext(parcelable.getParentContext(), rootContext);

                if (parentContext != null) {
                    parent = parentContext;
                }

                ArticleDetail detail = null;

                Object data = parcelable.getData();
                if (data instanceof ArticleDetail) {
                    detail = (ArticleDetail) data;
                }

                // Missing data or data of the wrong type drops this screen by returning null, and
                // the parents already rebuilt for it are discarded.
                if (detail == null) {
                    return null;
                }

                ScreenContext articleContext = ArticleContext.create(detail, parent);
                articleContext.hidesTabBar = parcelable.getRendererShouldHideTabBar();
                return articleContext;
            }

            case CHANNEL: {
                ScreenContext parentContext = buildContext(parcelable.getParentContext(), rootContext);

                if (parentContext != null) {
                    parent = parentContext;
                }

                BasicChannel channel = null;

                Object data = parcelable.getData();
                if (data instanceof BasicChannel) {
                    channel = (BasicChannel) data;
                }

                if (channel == null) {
                    return null;
                }

                ChannelContext channelContext = new ChannelContext(channel, parent);
                channelContext.hidesTabBar = parcelable.getRendererShouldHideTabBar();
                return channelContext;
            }

            case COMPONENT: {
                ContextParcelable parentContextParcelable = parcelable.getParentContext();
                try {
                    ScreenContext parentContext = buildContext(parentContextParcelable, rootContext);

                    if (parentContext != null) {
                        parent = parentContext;
                    }

                    // Component screens carry no data, so only the parent and the tab-bar flag are
                    // restored.
                    ComponentContext componentContext = new ComponentContext(parent);
                    componentContext.hidesTabBar = parcelable.getRendererShouldHideTabBar();
                    return componentContext;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }

            case COMMENT: {
                CommentContextParcelable commentParcelable = null;

                // Comments need the CommentContextParcelable subtype, which carries the comment,
                // profile and scroll flag; this is checked before any parent is rebuilt.
                if (parcelable instanceof CommentContextParcelable) {
                    commentParcelable = (CommentContextParcelable) parcelable;
                }

                if (commentParcelable == null) {
                    return null;
                }

                ScreenContext parentContext = buildContext(parcelable.getParentContext(), rootContext);

                if (parentContext != null) {
                    parent = parentContext;
                }

                Comment2 comment = commentParcelable.getComment();
                if (!(comment instanceof Comment2)) {
                    comment = null;
                }

                if (comment == null) {
                    return null;
                }

                CommentContext commentContext = new CommentContext(comment, commentParcelable.getProfile(), parent);
                commentContext.hidesTabBar = parcelable.getRendererShouldHideTabBar();
                // The saved scroll-to-last-comment flag becomes the context's expanded field.
                commentContext.expanded = commentParcelable.getScrollToLastComment();
                return commentContext;
            }

            case PROFILE_COLLECTION: {
                ScreenContext parentContext = buildContext(parcelable.getParentContext(), rootContext);

                if (parentContext != null) {
                    parent = parentContext;
                }

                ProfileCollection profileCollection = null;

                Object data = parcelable.getData();
                if (data instanceof ProfileCollection) {
                    profileCollection = (ProfileCollection) data;
                }

                if (profileCollection == null) {
                    return null;
                }

                FeedSection profileType = profileCollection.getType();

                ScreenContext contextu;

                // The collection's FeedSection ordinal is looked up in ContextSwitchMap2: value 1
                // builds a BirthdaysContext, and every other value builds a plain
                // ProfileCollectionContext.
                if (ContextSwitchMap2.$SwitchMap$app$context$ContextType[profileType.ordinal()] == 1) {
                    contextu = new BirthdaysContext(profileCollection, parent, true);
                } else {
                    contextu = new ProfileCollectionContext(profileCollection, parent);
                }

                contextu.hidesTabBar = parcelable.getRendererShouldHideTabBar();
                return contextu;
            }

            case BASIC_PROFILE: {
                ScreenContext parentContext = buildContext(parcelable.getParentContext(), rootContext);

                if (parentContext != null) {
                    parent = parentContext;
                }

                BasicProfile profile = null;

                Object data = parcelable.getData();
                if (data instanceof BasicProfile) {
                    profile = (BasicProfile) data;
                }

                if (profile == null) {
                    return null;
                }

                BasicProfileContext basicProfileContext = new BasicProfileContext(profile, parent);
                basicProfileContext.hidesTabBar = parcelable.getRendererShouldHideTabBar();
                return basicProfileContext;
            }

            case PROFILE: {
                ScreenContext parentContext = buildContext(parcelable.getParentContext(), rootContext);

                if (parentContext != null) {
                    parent = parentContext;
                }

                ContactProfile profile = null;

                Object data = parcelable.getData();
                if (data instanceof ContactProfile) {
                    profile = (ContactProfile) data;
                }

                if (profile == null) {
                    return null;
                }

                ProfileContext profileContext = new ProfileContext(profile, parent);
                profileContext.hidesTabBar = parcelable.getRendererShouldHideTabBar();
                return profileContext;
            }

            case CONVERSATION: {
                ScreenContext parentContext = buildContext(parcelable.getParentContext(), rootContext);

                if (parentContext != null) {
                    parent = parentContext;
                }

                Conversation2 conversation = null;

                Object data = parcelable.getData();
                if (data instanceof Conversation2) {
                    conversation = (Conversation2) data;
                }

                if (conversation == null) {
                    return null;
                }

                ConversationContext conversationContext = new ConversationContext(conversation, parent);
                conversationContext.hidesTabBar = parcelable.getRendererShouldHideTabBar();
                return conversationContext;
            }

            case MESSENGER: {
                ScreenContext parentContext = buildContext(parcelable.getParentContext(), rootContext);

                if (parentContext != null) {
                    parent = parentContext;
                }

                // Messenger and notifications contexts carry no data; their constructors reach the
                // translator and database through the rebuilt root.
                MessengerContext messengerContext = new MessengerContext(parent);
                messengerContext.hidesTabBar = parcelable.getRendererShouldHideTabBar();
                return messengerContext;
            }

            case NOTIFICATIONS: {
                ScreenContext parentContext = buildContext(parcelable.getParentContext(), rootContext);

                if (parentContext != null) {
                    parent = parentContext;
                }

                NotificationsContext notificationsContext = new NotificationsContext(parent);
                notificationsContext.hidesTabBar = parcelable.getRendererShouldHideTabBar();
                return notificationsContext;
            }

            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
