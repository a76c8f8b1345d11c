/*
 * Binds a collapsing profile header to a ProfileDetailViewModel: the app bar, collapsing toolbar,
 * toolbar, header image, scrim gradient, title text, content background and a TableView of
 * sections. setViewModel marks bit 0x8. Three LiveData sources (the sections, the navigation bar
 * config and the expanded image URL) are registered under local ids 0, 1 and 2, so onFieldChange
 * can mark their own bits. executeBindings snapshots the dirty bits and recomputes only the values
 * whose masks intersect them. It then applies each group of view setters under its own mask, so a
 * change in one LiveData touches only the views that depend on it.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

import app.ui.DataBindingPropertiesKt;
import app.navbar.NavigationBarConfig;
import app.navbar.TabletNavBarStyle;
import app.obvavex.profile.ProfileDetailViewModel;
import app.obvavex.profile.ProfileScreen;
import app.profile.config.ProfileSectionBuilder;
import app.style.Direction;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.table.TableSection;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class HeaderBinding2 extends CollapsingTableBinding2 {
    public static final SparseIntArray VIEWS_WITH_IDS;
    // Bits: 0x1 sections, 0x2 navigation bar config, 0x4 header image URL, 0x8 view model, 0x10 full rebind.
    public long dirtyFlags = -1L;
    public final ConstraintLayout contentLayout;
    public final TextView titleView;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Maps the custom view container id to slot 9 of the bindings array that mapBindings
        // fills.
        HeaderBinding2.VIEWS_WITH_IDS.put(R.id.custom_view_container, 9);
    }

    public HeaderBinding2(DataBindingComponent dataBindingComponent, View view) {
        // Ten slots are mapped, and the private constructor casts each index to its view type.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, null, HeaderBinding2.VIEWS_WITH_IDS));
    }

    private HeaderBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 3 is the local observable count given to ViewDataBinding, matching registration ids
        // 0 to 2 used in executeBindings.
        super(dataBindingComponent, view, 3, (AppBarLayout) bindings[1], (CollapsingToolbarLayout) bindings[2], (CoordinatorLayout) bindings[0],
                (ConstraintLayout) bindings[9], (ImageView) bindings[3], (Toolbar) bindings[6], (View) bindings[4], (TableView) bindings[8]);
        appBar.setTag(null);
        collapsingToolbar.setTag(null);
        coordinator.setTag(null);
        titleView = (TextView) bindings[5];
        titleView.setTag(null);
        contentLayout = (ConstraintLayout) bindings[7];
        contentLayout.setTag(null);
        headerImage.setTag(null);
        toolbar.setTag(null);
        scrim.setTag(null);
        tableView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Requests the first bind, with only bit 0x10 set, so every group is computed and applied.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set by onFieldChange or setViewModel
            // during this pass are kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProfileDetailViewModel viewModel = this.viewModel;
        boolean appBarVisible;
        NavigationBarConfig navigationBarConfig;
        boolean toolbarVisible;
        String subtitle;
        int gradientStartColor;
        List<TableSection> sections;
        LocalImageResource headerImageResource;
        int backgroundColor;
        String imageUrl;
        int gradientEndColor;
        TextStyle titleStyle;
        Direction direction;
        // 0x1f is every bit, so this branch is skipped only when nothing is dirty.
        if ((0x1fL & dirtyFlags) != 0L) {
            // 0x1e covers the navigation config, the image URL, the view model and a full rebind,
            // since each of these can change the config or the URL derived from it. Example: if
            // only the image URL LiveData fires, dirtyFlags is 0x4. This block re-reads the config
            // and the URL, 0x1a is not hit so the app bar and toolbar setters are skipped, and
            // only loadImage runs.
            if ((dirtyFlags & 0x1eL) != 0L) {
                ProfileScreen state;
                LiveData<NavigationBarConfig> profileState;
                if (viewModel != null) {
                    state = viewModel.screen;
                    profileState = viewModel.getState();
                } else {
                    state = null;
                    profileState = null;
                }
                // Registration is redone on each pass so a replaced LiveData is followed, and a
                // null source drops the previous observer.
                updateLiveDataRegistration(1, profileState);
                if (state != null) {
                    headerImageResource = state.getAvatarFallbackImage();
                } else {
                    headerImageResource = null;
                }
                if (profileState != null) {
                    navigationBarConfig = profileState.getValue();
                } else {
                    navigationBarConfig = null;
                }
                // Visibility is derived only when the config, the view model or a full rebind is
                // dirty. The false defaults otherwise set are never applied, because the app bar
                // and toolbar setters use the same 0x1a mask.
                if ((dirtyFlags & 0x1aL) != 0L) {
                    // The app bar is hidden whenever the config LiveData holds no value.
                    appBarVisible = navigationBarConfig != null;
                    // The toolbar is only shown when no custom toolbar is configured.
                    toolbarVisible = (navigationBarConfig != null ? navigationBarConfig.customNavBar : null) == null;
                } else {
                    toolbarVisible = false;
                    appBarVisible = false;
                }
                LiveData<String> imageUrlData;
                if (navigationBarConfig != null) {
                    imageUrlData = navigationBarConfig.expandedImage;
                } else {
                    imageUrlData = null;
                }
                // The image URL LiveData hangs off the current config, so its registration must be
                // refreshed whenever the config is re-read.
                updateLiveDataRegistration(2, imageUrlData);
                if (imageUrlData != null) {
                    imageUrl = imageUrlData.getValue();
                } else {
                    imageUrl = null;
                }
            } else {
                toolbarVisible = false;
                appBarVisible = false;
                headerImageResource = null;
                navigationBarConfig = null;
                imageUrl = null;
            }
            // Style values depend only on the view model object, so only bits 0x8 and 0x10 gate
            // them.
            long styleFlags = dirtyFlags & 0x18L;
            if (styleFlags != 0L) {
                TabletNavBarStyle navBarStyle;
                if (viewModel != null) {
                    String profileField = (String) viewModel.screen.subtitle.getValue();
                    // A null subtitle field falls back to the store's job title; otherwise the
                    // field value is used as a key into the store's profile strings.
                    subtitle = profileField == null ? viewModel.getStore().getJobTitle() : viewModel.getStore().getProfileString(profileField);
                    navBarStyle = viewModel.getProfileState();
                } else {
                    subtitle = null;
                    navBarStyle = null;
                }
                Integer endColor;
                Integer startColor;
                if (navBarStyle != null) {
                    endColor = navBarStyle.getGradientEndColor();
                    titleStyle = navBarStyle.getBodyFont();
                    // The scrim gradient direction is fixed to UP whenever a style exists.
                    direction = Direction.UP;
                    startColor = navBarStyle.getGradientStartColor();
                } else {
                    startColor = null;
                    endColor = null;
                    titleStyle = null;
                    direction = null;
                }
                // safeUnbox turns a missing color into 0.
                gradientEndColor = ViewDataBinding.safeUnbox(endColor);
                gradientStartColor = ViewDataBinding.safeUnbox(startColor);
            } else {
                gradientStartColor = 0;
                gradientEndColor = 0;
                subtitle = null;
                titleStyle = null;
                direction = null;
            }
            // 0x19 covers the sections LiveData plus the view model and a full rebind.
            if ((dirtyFlags & 0x19L) != 0L) {
                ProfileSectionBuilder sectionBuilder;
                if (viewModel != null) {
                    sectionBuilder = viewModel.getDetailsProvider();
                } else {
                    sectionBuilder = null;
                }
                LiveData<List<TableSection>> sectionsData;
                if (sectionBuilder != null) {
                    sectionsData = sectionBuilder.getItemsData();
                } else {
                    sectionsData = null;
                }
                // Registered as id 0, which onFieldChange maps to bit 0x1.
                updateLiveDataRegistration(0, sectionsData);
                sections = sectionsData != null ? sectionsData.getValue() : null;
                // The card background is read only when the style mask is also set, because it is
                // applied under 0x18. On a sections-only change it stays 0 but is never applied.
                backgroundColor = 0;
                if (styleFlags != 0L) {
                    ProfileScreen.ProfileCard cardStyle;
                    if (sectionBuilder != null) {
                        cardStyle = sectionBuilder.style;
                    } else {
                        cardStyle = null;
                    }
                    if (cardStyle != null) {
                        backgroundColor = cardStyle.getBackgroundColor();
                    }
                }
            } else {
                backgroundColor = 0;
                sections = null;
            }
        } else {
            backgroundColor = 0;
            gradientEndColor = 0;
            toolbarVisible = false;
            appBarVisible = false;
            gradientStartColor = 0;
            navigationBarConfig = null;
            titleStyle = null;
            direction = null;
            subtitle = null;
            sections = null;
            imageUrl = null;
            headerImageResource = null;
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            DataBindingPropertiesKt.setVisible(appBar, appBarVisible);
            DataBindingPropertiesKt.bindHeader(appBar, navigationBarConfig);
            DataBindingPropertiesKt.bindCollapsingToolbar(collapsingToolbar, navigationBarConfig);
            DataBindingPropertiesKt.bindToolbar(toolbar, navigationBarConfig);
            DataBindingPropertiesKt.setVisible(toolbar, toolbarVisible);
        }
        if ((0x18L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(titleView, subtitle);
            DataBindingPropertiesKt.applyTextStyle(titleView, titleStyle);
            // The same card color backs both the content layout and the table view.
            contentLayout.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.setGradientDirection(scrim, gradientStartColor, gradientEndColor, direction);
            tableView.setBackground(new ColorDrawable(backgroundColor));
        }
        if ((0x1eL & dirtyFlags) != 0L) {
            // Both the URL from the config and the screen's avatar fallback resource go to
            // loadImage, which decides between them.
            DataBindingPropertiesKt.loadImage(headerImage, imageUrl, headerImageResource, null, null, null, false, false);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            // A sections-only change (bit 0x1) reaches this point without touching any styling.
            tableView.setSections(sections);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local ids map to dirty bits: 0 to 0x1 for the sections, 1 to 0x2 for the navigation
        // config and 2 to 0x4 for the image URL. Only fieldId 0, the whole-value change, marks
        // anything; other ids return false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                LiveData<?> data = (LiveData<?>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            LiveData<?> data = (LiveData<?>) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData<?> data = (LiveData<?>) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Variable id 2 is the view model, and any other id is reported as unhandled.
        if (2 == variableId) {
            setViewModel((ProfileDetailViewModel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setViewModel(ProfileDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Only bit 0x8 is set, yet every mask in executeBindings includes it, so a new view
            // model refreshes all groups.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are overwritten rather than ORed, because bit 0x10 alone already hits
            // every mask.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }
}
