/*
 * Component screen context for notifications, shown with the tab bar. Its subtitle is the total
 * notification count as badge text, and it saves itself as a NOTIFICATIONS parcelable with no
 * data.
 */
package app.context;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationsContext extends ComponentContext {

    public final boolean tabBarVisible = true;
    public final LiveData<String> badgeCount;

    @Override // app.context.ScreenContext
    public ContextParcelable toParcelable() {
        ScreenContext parentContext = this.parent;
        ContextParcelable parentContextParcelable = parentContext == null ? null : parentContext.toParcelable();
        return new ContextParcelable(ContextType.NOTIFICATIONS, null, parentContextParcelable, this.hidesTabBar);
    }

    public NotificationsContext(ScreenContext parent) {
        super(parent);

        Intrinsics.checkNotNullParameter(parent, "parent");

        Function<Integer, String> transformFunction = new NotificationCountFormatter<>();

        // distinctUntilChanged drops repeated totals before formatting, so an unchanged database
        // count does not re-emit a badge. Distinct totals above 99, such as 100 then 150, still
        // both emit "99".
        this.badgeCount = Transformations.map(
                Transformations.distinctUntilChanged(
                        getDatabase().notificationDao().observeTotalCount()
                ),
                transformFunction
        );
    }

    @Override // app.context.ScreenContext
    public LiveData<String> getSubtitle() {
        return this.badgeCount;
    }

    @Override // app.context.ScreenContext
    public boolean isTabBarVisible() {
        return this.tabBarVisible;
    }
}
