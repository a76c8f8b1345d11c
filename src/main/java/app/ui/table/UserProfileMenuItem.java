/*
 * Menu row for the current user. It passes only the key, table and map to MenuItem2, reads the
 * user from the context's state LiveData, and holds a fallback avatar that is built lazily.
 */
package app.ui.table;

import androidx.lifecycle.LiveData;

import com.ortec.ess7.R;

import engine.user.User;

import app.style.LocalImageResource;
import app.table.Keyed;
import app.table.TableController;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class UserProfileMenuItem extends MenuItem2 {

    public final LiveData<User> avatar2;
    public final Lazy<Object> avatarFallback;
    public final int layoutRes3;


    public UserProfileMenuItem(final Keyed uuid, final TableController table, final Map<String, ?> map) {
        super(uuid, null, null, null, table, map);
        this.avatar2 = table.context.getStateLiveData();
        // The shared provider is created once in a static block. The lazy calls it on first access
        // to build a LocalImageResource named avatar_fallback.
        this.avatarFallback = LazyKt.lazy(UserProfileMenuItem.AvatarFallbackProvider.instance);
        this.layoutRes3 = R.layout.table_user_profile_menu_item;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes3;
    }

    /**
     * The provider keeps no state, so one static instance serves every row.
     */
    public static final class AvatarFallbackProvider extends Lambda implements Function0 {

        public static final UserProfileMenuItem.AvatarFallbackProvider instance;

        public final Object invoke() {
            return new LocalImageResource("avatar_fallback", null, 2);
        }

        public AvatarFallbackProvider() {
            super(0);
        }

        static {
            UserProfileMenuItem.AvatarFallbackProvider provider = new UserProfileMenuItem.AvatarFallbackProvider();
            instance = provider;
        }
    }
}
