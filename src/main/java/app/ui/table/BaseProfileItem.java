/*
 * Full-width profile header row that copies the current user's full name, job title and profile
 * image URL from the table's context when it is built. The name and title become null when there
 * is no current user. The image URL is set on the shared settings only when one exists. The
 * profile picture resource is produced lazily on first access. Clicks are forwarded to the
 * settings only for clickable rows.
 */
package app.ui.table;

import android.view.View;

import com.ortec.ess7.R;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.style.IconType;
import app.style.LocalImageResource;

import app.table.Keyed;
import app.table.TableController;

import engine.user.User;

public class BaseProfileItem extends BaseAppItem {
    public final LocalImageResource avatarFallback;
    public final boolean clickable;
    public final String fullName;
    public final String jobTitle;
    public final int layoutId;
    public final Lazy pictureProvider;
    public final TitleStyle profileHeader;
    public final int spanSize;

    public BaseProfileItem(Keyed key, TableController table, boolean clickable) {
        super(key, table);
        this.clickable = clickable;
        // Each read of the current user is null-checked on its own, so a missing user leaves
        // fullName and jobTitle null instead of failing.
        User user = table.context.getCurrentState();
        this.fullName = user == null ? null : user.getFullName();
        User user2 = table.context.getCurrentState();
        this.jobTitle = user2 == null ? null : user2.getJobTitle();
        this.profileHeader = new TitleStyle(table.context);
        this.avatarFallback = new LocalImageResource("avatar_fallback", null, 2);
        User user3 = table.context.getCurrentState();
        if (user3 != null) {
            String profileImageUrl = user3.getProfileImageUrl();
            if (profileImageUrl != null) {
                this.settings.imageUrl.set(profileImageUrl);
            }
        }
        this.pictureProvider = LazyKt.lazy(ProfilePictureFactory.INSTANCE);
        this.spanSize = -1;
        this.layoutId = R.layout.table_profile_full_picture_item;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    public void onViewClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Non-clickable rows ignore the click entirely.
        if (this.clickable) {
            this.settings.onViewClick(view);
        }
    }

    /**
     * Supplies the PROFILE_PICTURE image resource for pictureProvider. One singleton lambda serves
     * every profile row, while each row's Lazy caches its own result.
     */
    public static final class ProfilePictureFactory extends Lambda implements Function0 {
        public static final ProfilePictureFactory INSTANCE = new ProfilePictureFactory();

        public ProfilePictureFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return IconType.PROFILE_PICTURE.getImageResource();
        }
    }
}
