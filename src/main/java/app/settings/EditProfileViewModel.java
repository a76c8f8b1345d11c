/*
 * Drives the profile screen's top bar and profile data. The user-derived LiveData fields follow
 * the screen context's current user, while the navigation style and the profile table are built
 * lazily on first use. onEdit rebuilds the bar with the user's full name as title and, when the
 * style allows editing, adds an edit button. That button's handler navigates to the edit-profile
 * destination with this screen's context, params, title and refresh flag. The params map is shared
 * between the profile table, the bar source and the edit handler.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import com.renmetix.androidcore.android.NavDestinationVariables;
import com.ortec.ess7.R;


import app.context.ScreenContext;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import json.RawJsonKt;


import app.navbar.BarButton;
import app.navbar.NavigationBarConfig;
import app.navbar.TabletNavBarStyle;
import app.navbar.TopBarModel;

import app.obvavex.profile.ProfileScreen;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Lambda;

import app.style.IconType;
import app.style.StyleAttribute;

import app.ui.AnalyticsViewModel;
import app.ui.LiveDataUtilsKt;

import engine.user.User;

import java.util.Map;

public final class EditProfileViewModel extends AnalyticsViewModel {
    public final ScreenContext context;
    /**
     * Passed on unchanged to the edit destination under the key initiateFullRefreshIfNeeded.
     */
    public final boolean initiateFullRefresh;
    public final LiveData<String> jobTitle;
    public final ProfileScreen profileSource;
    /**
     * Evaluated on first getValue, so building the view model does not construct the profile table
     * until it is needed.
     */
    public final Lazy profileSectionLazy$delegate;
    public final Map<String, Object> params;
    public final LiveData<String> profileImageUrl;
    public final String title;
    /**
     * Evaluated on first getNavigation call; later calls return the same style instance.
     */
    public final Lazy navigationLazy$delegate;

    public EditProfileViewModel(ScreenContext screenContext, Map<String, ? extends Object> map, String title, boolean initiateFullRefresh) {
        this.context = screenContext;
        this.params = (Map<String, Object>) map;
        this.title = title;
        this.initiateFullRefresh = initiateFullRefresh;
        this.profileSource = new ProfileScreen(screenContext, map);
        this.navigationLazy$delegate = kotlin.LazyKt.lazy(new NavigationInitializer());
        // Both map the current user to one field, and a null user yields null instead of an error;
        // see the getter classes below.
        this.jobTitle = LiveDataUtilsKt.mapLiveData(screenContext.getStateLiveData(), JobTitleGetter.INSTANCE);
        this.profileImageUrl = LiveDataUtilsKt.mapLiveData(screenContext.getStateLiveData(), ProfileImageUrlGetter.INSTANCE);
        this.profileSectionLazy$delegate = kotlin.LazyKt.lazy(new ProfileSectionInitializer());
    }

    public final TabletNavBarStyle getNavigation() {
        return (TabletNavBarStyle) this.navigationLazy$delegate.getValue();
    }

    public void onEdit() {
        // The context flag picks which of the application model's login screen calls runs before
        // the bar is rebuilt.
        if (this.context.hidesTabBar) {
            this.context.getApplicationModel().hideLoginScreen();
        } else {
            this.context.getApplicationModel().showLoginScreen();
        }
        ProfileScreen profileSource = this.profileSource;
        User user = this.context.getStateLiveData().getValue();
        // Base bar from the profile style source, titled with the user's full name, or with null
        // when no user is loaded yet.
        NavigationBarConfig config = TopBarModel.create(profileSource, user == null ? null : user.getFullName(), true, null, getNavigation(), false, 20, null);
        Boolean canEdit = this.profileSource.resolveBoolean(StyleAttribute.USER_CAN_EDIT_PROFILE);
        // A missing USER_CAN_EDIT_PROFILE attribute counts as allowed; only an explicit false
        // leaves the edit button out.
        if (canEdit == null ? true : canEdit.booleanValue()) {
            BarButton.IconButton action = new BarButton.IconButton(IconType.EDIT, null, "edit", new EditButtonHandler(this), null, true, null, false);
            // The copy keeps the base config and replaces its button list with the existing
            // buttons followed by the edit button.
            LiveDataUtilsKt.setValueSafely(this.getMutableState(), NavigationBarConfig.copy(config, null, null, null, false, CollectionsKt.plus(config.buttons, action), null, false, null, null, null, false, 2031));
            return;
        }
        // Without edit rights the base bar is published as it is.
        LiveDataUtilsKt.setValueSafely(this.getMutableState(), config);
    }

    private final class NavigationInitializer extends Lambda implements Function0 {
        NavigationInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new TabletNavBarStyle(EditProfileViewModel.this.context);
        }
    }

    private final class ProfileSectionInitializer extends Lambda implements Function0 {
        ProfileSectionInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new ProfileSection(EditProfileViewModel.this.params, EditProfileViewModel.this.title, EditProfileViewModel.this.context.getRootContext());
        }
    }

    /**
     * Kotlin function reference to editButtonHandler, bound to the view model passed in as
     * receiver; invoke casts the receiver back to reach its fields.
     */
    public static final class EditButtonHandler extends FunctionReferenceImpl implements Function1 {
        public EditButtonHandler(Object receiver) {
            super(1, receiver, EditProfileViewModel.class, "editButtonHandler", "editButtonHandler(Landroid/view/View;)V", 0);
        }

        @Override
        public Object invoke(Object p1) {
            View view = (View) p1;
            EditProfileViewModel editProfileViewModel = (EditProfileViewModel) this.receiver;
            ScreenContext screenContext = editProfileViewModel.context;
            Map<String, Object> jsonValue = editProfileViewModel.params;
            // Only the "editable" object inside params is forwarded; with no params or no such
            // object the destination gets null nav params.
            Map data = jsonValue == null ? null : RawJsonKt.getJsonValue(jsonValue, "editable").asType(Map.class, true);
            Bundle bundle = new Bundle();
            // The bundle carries the screen context as a parcelable, plus the title and refresh
            // flag under the keys shown.
            bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(screenContext.toParcelable(), data != null ? app.util.NavParamsKt.toNavParams(data) : null));
            bundle.putString("title", editProfileViewModel.title);
            bundle.putBoolean("initiateFullRefreshIfNeeded", editProfileViewModel.initiateFullRefresh);
            // The nav controller is found from the tapped view, so the view must sit inside a
            // NavHost's hierarchy or findNavController throws.
            androidx.navigation.Navigation.findNavController(view).navigate(R.id.editUserProfileFragment, bundle);
            return Unit.INSTANCE;
        }
    }

    /**
     * Stateless, so one shared instance serves every mapping.
     */
    public static final class ProfileImageUrlGetter extends Lambda implements Function1 {
        public static final ProfileImageUrlGetter INSTANCE = new ProfileImageUrlGetter();

        public ProfileImageUrlGetter() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            User user = (User) obj;
            return user == null ? null : user.getProfileImageUrl();
        }
    }

    public static final class JobTitleGetter extends Lambda implements Function1 {
        public static final JobTitleGetter INSTANCE = new JobTitleGetter();

        public JobTitleGetter() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            User user = (User) obj;
            return user == null ? null : user.getJobTitle();
        }
    }

}
