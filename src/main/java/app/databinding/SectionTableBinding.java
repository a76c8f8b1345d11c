/*
 * Binds an edit-profile screen, a collapsing app bar with header image, scrim and toolbar above a
 * table of sections, to an EditProfileViewModel. Four LiveData sources (sections, image URL, job
 * title, nav bar config) are observed through numbered slots. When one changes, onFieldChange
 * routes that slot to a handler that sets its own dirty bit. setViewModel and invalidateAll set
 * the view-model and full-rebind bits, which every group in executeBindings also tests.
 * executeBindings takes and clears the bits, re-registers the affected LiveData slots, reads their
 * current values, and applies only the view groups whose masks overlap the dirty bits.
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

import app.navbar.NavigationBarConfig;
import app.navbar.TabletNavBarStyle;
import app.settings.EditProfileViewModel;
import app.settings.ProfileSection;
import app.style.CardStyle;
import app.style.Direction;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.table.TableSection;
import app.ui.DataBindingPropertiesKt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

public class SectionTableBinding extends CollapsingToolbarBinding {
    /**
     * Maps the custom view container id to binding slot 8 so it is found without a binding tag;
     * the constructor casts that slot to ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;
    public final TextView titleText;
    public final TableView tableView;

    static {
        sViewsWithIds.put(R.id.custom_view_container, 8);
    }

    @Override 
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Slot ids match the updateLiveDataRegistration calls in executeBindings: 0 sections, 1
        // image URL, 2 job title, 3 nav bar config. Anything else is not handled.
        if (i == 0) {
            return onChangeViewModelProfileHeader(i, (LiveData) obj, i2);
        }
        if (i == 1) {
            return onChangeViewModelProfileImageUrl(i, (LiveData) obj, i2);
        }
        if (i == 2) {
            return onChangeViewModelJobTitle(i, (LiveData) obj, i2);
        }
        if (i != 3) {
            return false;
        }
        return onChangeViewModelNavBarConfig(i, (LiveData) obj, i2);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Id 2 is the only variable this layout declares; other ids return false.
        if (2 == i) {
            setViewModel((EditProfileViewModel) obj);
        } else {
            return false;
        }
        return true;
    }

    public SectionTableBinding(DataBindingComponent component, View view) {
        // Nine slots: tagged views fill the lower indexes and sViewsWithIds supplies slot 8.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds));
    }

    // The views are mapped once and handed over to this constructor.
    private SectionTableBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The field count of 4 matches the four LiveData slots registered in executeBindings.
        super(component, view, 4, (AppBarLayout) bindings[1], (CollapsingToolbarLayout) bindings[2], (CoordinatorLayout) bindings[0], (ConstraintLayout) bindings[8], (ImageView) bindings[3], (Toolbar) bindings[6], (View) bindings[4]);
        this.dirtyFlags = -1L;
        this.appBar.setTag(null);
        this.collapsingToolbar.setTag(null);
        this.coordinator.setTag(null);
        // titleText and tableView are declared in this class rather than the superclass, so they
        // are taken straight from slots 5 and 7.
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        this.tableView = (TableView) bindings[7];
        this.tableView.setTag(null);
        this.headerImage.setTag(null);
        this.toolbar.setTag(null);
        this.scrim.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override 
    public void invalidateAll() {
        synchronized(this) {
            // Bit 32 alone is enough for a full bind because every mask in executeBindings (63,
            // 56, 52, 50, 49, 48) includes it.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override 
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    private boolean onChangeViewModelProfileHeader(int i, LiveData<List<TableSection>> liveData, int i2) {
        // Only property id 0, a change to the whole value, sets the bit; other ids return false.
        // The three handlers below follow the same pattern for bits 2, 4 and 8.
        if (i2 != 0) {
            return false;
        }
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelProfileImageUrl(int i, LiveData<String> liveData, int i2) {
        if (i2 != 0) {
            return false;
        }
        synchronized(this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelJobTitle(int i, LiveData<String> liveData, int i2) {
        if (i2 != 0) {
            return false;
        }
        synchronized(this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelNavBarConfig(int i, LiveData<NavigationBarConfig> liveData, int i2) {
        if (i2 != 0) {
            return false;
        }
        synchronized(this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public void setViewModel(EditProfileViewModel editProfileViewModel) {
        this.viewModel = editProfileViewModel;
        synchronized(this) {
            // Bit 16 is part of every group mask, so a new view model re-reads all four LiveData
            // sources and re-registers their observers.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    // Dirty bits: 1 = sections, 2 = image url, 4 = job title, 8 = nav bar config, 16 = view model, 32 = full rebind.
    @Override 
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EditProfileViewModel editProfileViewModel = this.viewModel;
        int backgroundColor;
        int startColor;
        int endColor;
        String jobTitle;
        String imageUrl;
        LocalImageResource fallbackImage;
        TextStyle textStyle;
        boolean hasNavBar;
        NavigationBarConfig navigationBarConfig;
        List<TableSection> sections;
        boolean noIntent;
        Direction direction;
        // 63 is the union of all six bits. When none is set, every value takes its empty default
        // and no apply block below runs.
        if ((63 & dirty) != 0) {
            // 49 = 32|16|1: the sections and card background are recomputed on a full rebind, a
            // new view model or a sections change.
            if ((dirty & 49) != 0) {
                ProfileSection profileSection;
                if (editProfileViewModel != null) {
                    // The profile section is obtained through the view model's lazy delegate.
                    profileSection = (ProfileSection) editProfileViewModel.profileSectionLazy$delegate.getValue();
                } else {
                    profileSection = null;
                }
                LiveData<List<TableSection>> sectionsData;
                if (profileSection != null) {
                    sectionsData = profileSection.sections;
                } else {
                    sectionsData = null;
                }
                // Registering null clears slot 0, so a view model without a profile section stops
                // the observation of the old sections.
                updateLiveDataRegistration(0, sectionsData);
                if (sectionsData != null) {
                    sections = sectionsData.getValue();
                } else {
                    sections = null;
                }
                // A sections-only change (dirty 1) skips this because 1&48 is 0. backgroundColor
                // then stays 0, but it is applied only under mask 48 anyway.
                if ((dirty & 48) != 0) {
                    CardStyle cardStyle;
                    if (profileSection != null) {
                        cardStyle = profileSection.getStyle();
                    } else {
                        cardStyle = null;
                    }
                    if (cardStyle != null) {
                        backgroundColor = cardStyle.getBackgroundColor();
                    } else {
                        backgroundColor = 0;
                    }
                } else {
                    backgroundColor = 0;
                }
            } else {
                backgroundColor = 0;
                sections = null;
            }
            // 50 = 32|16|2 covers the image URL and its fallback image.
            if ((dirty & 50) != 0) {
                LiveData<String> imageUrlData;
                if (editProfileViewModel != null) {
                    imageUrlData = editProfileViewModel.profileImageUrl;
                    // The built-in avatar image is the starting fallback.
                    fallbackImage = new LocalImageResource("avatar_fallback", null, 2);
                    String imageName = editProfileViewModel.getNavigation().resolveString(StyleAttribute.AVATAR_FALL_BACK);
                    // When no avatar name is configured, there is no fallback at all, not even the
                    // built-in one.
                    if (imageName == null) {
                        fallbackImage = null;
                    } else {
                        LocalImageResource resolvedImage = app.config2.AppConfigImagesKt.resolveImage(editProfileViewModel.context.getAppConfig(), imageName, null);
                        // If the name resolves in the app config, the fallback becomes a copy of
                        // the resolved image with its second property set to the built-in avatar;
                        // mask 1 keeps the first property. If the name does not resolve, the
                        // built-in avatar is kept.
                        if (resolvedImage != null) {
                            fallbackImage = LocalImageResource.copy$default(resolvedImage, null, fallbackImage, 1);
                        }
                    }
                } else {
                    imageUrlData = null;
                    fallbackImage = null;
                }
                // Slot 1 is re-registered on every pass through this group, so later URL updates
                // keep arriving as bit 2.
                updateLiveDataRegistration(1, imageUrlData);
                if (imageUrlData != null) {
                    imageUrl = imageUrlData.getValue();
                } else {
                    imageUrl = null;
                }
            } else {
                imageUrl = null;
                fallbackImage = null;
            }
            // Gradient colors, body font and direction depend only on the view model, so mask 48
            // (full rebind or view-model bit) is enough.
            if ((dirty & 48) != 0) {
                TabletNavBarStyle tabletNavBarStyle;
                if (editProfileViewModel != null) {
                    tabletNavBarStyle = editProfileViewModel.getNavigation();
                } else {
                    tabletNavBarStyle = null;
                }
                Integer startValue;
                Integer endValue;
                if (tabletNavBarStyle != null) {
                    startValue = tabletNavBarStyle.getGradientStartColor();
                    textStyle = tabletNavBarStyle.getBodyFont();
                    // Direction is fixed to UP whenever a nav style exists; with no style it stays
                    // null.
                    direction = Direction.UP;
                    endValue = tabletNavBarStyle.getGradientEndColor();
                } else {
                    endValue = null;
                    startValue = null;
                    textStyle = null;
                    direction = null;
                }
                // safeUnbox turns a null Integer into 0, so a missing gradient color becomes color
                // 0.
                startColor = ViewDataBinding.safeUnbox(startValue);
                endColor = ViewDataBinding.safeUnbox(endValue);
            } else {
                textStyle = null;
                direction = null;
                endColor = 0;
                startColor = 0;
            }
            // 52 = 32|16|4 covers the job title.
            if ((dirty & 52) != 0) {
                LiveData<String> jobTitleData;
                if (editProfileViewModel != null) {
                    jobTitleData = editProfileViewModel.jobTitle;
                } else {
                    jobTitleData = null;
                }
                updateLiveDataRegistration(2, jobTitleData);
                if (jobTitleData != null) {
                    jobTitle = jobTitleData.getValue();
                } else {
                    jobTitle = null;
                }
            } else {
                jobTitle = null;
            }
            // 56 = 32|16|8 covers the nav bar config.
            if ((dirty & 56) != 0) {
                LiveData<NavigationBarConfig> navBarConfigData;
                if (editProfileViewModel != null) {
                    navBarConfigData = editProfileViewModel.getState();
                } else {
                    navBarConfigData = null;
                }
                updateLiveDataRegistration(3, navBarConfigData);
                if (navBarConfigData != null) {
                    navigationBarConfig = navBarConfigData.getValue();
                } else {
                    navigationBarConfig = null;
                }
                // The app bar is shown only when a config value is present.
                hasNavBar = navigationBarConfig != null;
                // noIntent is true when there is no config or the config has no custom nav bar. The
                // toolbar is shown only in that case.
                noIntent = (navigationBarConfig != null ? navigationBarConfig.customNavBar : null) == null;
            } else {
                noIntent = false;
                hasNavBar = false;
                navigationBarConfig = null;
            }
        } else {
            noIntent = false;
            backgroundColor = 0;
            jobTitle = null;
            textStyle = null;
            endColor = 0;
            startColor = 0;
            direction = null;
            sections = null;
            hasNavBar = false;
            navigationBarConfig = null;
            imageUrl = null;
            fallbackImage = null;
        }
        // Example: a nav bar config update sets dirty 8. Only this block runs, since 8 overlaps
        // none of 52, 48, 49 or 50.
        if ((56 & dirty) != 0) {
            DataBindingPropertiesKt.setVisible(this.appBar, hasNavBar);
            DataBindingPropertiesKt.bindHeader(this.appBar, navigationBarConfig);
            DataBindingPropertiesKt.bindCollapsingToolbar(this.collapsingToolbar, navigationBarConfig);
            DataBindingPropertiesKt.bindToolbar(this.toolbar, navigationBarConfig);
            DataBindingPropertiesKt.setVisible(this.toolbar, noIntent);
        }
        if ((52 & dirty) != 0) {
            TextViewBindingAdapter.setText(this.titleText, jobTitle);
        }
        if ((48 & dirty) != 0) {
            DataBindingPropertiesKt.applyTextStyle(this.titleText, textStyle);
            this.tableView.setBackground(new ColorDrawable(backgroundColor));
            // The scrim receives the end color before the start color, followed by the direction.
            DataBindingPropertiesKt.setGradientDirection(this.scrim, endColor, startColor, direction);
        }
        if ((49 & dirty) != 0) {
            // Sections are null when the view model, its profile section or the LiveData value is
            // missing.
            this.tableView.setSections(sections);
        }
        if ((dirty & 50) != 0) {
            // The image URL and fallback are applied together under mask 50; the remaining
            // arguments are fixed nulls and false.
            DataBindingPropertiesKt.loadImage(this.headerImage, imageUrl, fallbackImage, null, null, null, false, false);
        }
    }
}
