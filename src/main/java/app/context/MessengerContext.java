/*
 * Component screen context for the conversations list, shown with the tab bar. Its header is the
 * translated conversations title, and its subtitle is the unread-conversation count formatted as a
 * badge string.
 */
package app.context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.i18n.UiStringKey;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

import kotlin.jvm.internal.Intrinsics;

public final class MessengerContext extends ComponentContext {

    public final boolean tabBarVisible = true;
    public final String conversationsTitle;
    public final LiveData<String> badgeCount;

    @Override
    public ContextParcelable toParcelable() {
        ScreenContext parentContext = this.parent;
        ContextParcelable parentParcelable = parentContext == null ? null : parentContext.toParcelable();
        return new ContextParcelable(ContextType.MESSENGER, null, parentParcelable, this.hidesTabBar);
    }

    public MessengerContext(ScreenContext parent) {
        super(parent);

        Intrinsics.checkNotNullParameter(parent, "parent");

        // This runs after super has set parent, so getRootContext and getDatabase can walk the
        // chain; the title is translated once and never refreshed.
        this.conversationsTitle = getRootContext().getStrings().translate(UiStringKey.CONVERSATIONS);

        LiveData<Integer> unreadCount = getDatabase().conversationDao().observeUnreadCount();
        MessengerCountFormatter<Integer, String> formatter = new MessengerCountFormatter<>();

        // The mapped LiveData yields null for zero or no unread conversations and caps the shown
        // number at 99.
        this.badgeCount = Transformations.map(unreadCount, formatter);
    }

    @Override
    public LiveData<String> getSubtitle() {
        return this.badgeCount;
    }

    @Override
    public boolean isTabBarVisible() {
        return this.tabBarVisible;
    }

    @Override
    public String getHeaderText() {
        return this.conversationsTitle;
    }
}
