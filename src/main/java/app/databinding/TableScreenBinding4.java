/*
 * Binds a SearchViewModel to a screen with an app bar, a background strip behind it, a toolbar and
 * a TableView. The model's nav bar config LiveData drives the app bar, the strip and the toolbar,
 * and two Boolean LiveData inside that config drive the toolbar's buttons. The items LiveData of
 * the model's current search filter feeds the table's sections, and the filter's style colours the
 * root. Four LiveData slots and the model reference set dirty bits that executeBindings consumes
 * in one pass, touching only views whose inputs changed.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.DataBindingPropertiesKt;
import app.navbar.DefaultNavBarStyle;
import app.navbar.WizardNavBarConfig;
import app.search.SearchViewModel;
import app.style.CardStyle;
import app.table.TableController;
import app.table.TableSection;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.content.search.filter.SearchFilterItems;
import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

public class TableScreenBinding4 extends AppBarBinding3 {
    public final AppBarLayout appBarLayout;
    public final View backgroundView;
    public final TableView tableView;

    public final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 nav bar config, 0x2 showForwardNavigation, 0x4 filter items, 0x8
     * forwardNavigationIsFinal, 0x10 model, 0x20 full refresh. The -1 start value is replaced by
     * 0x20 in the constructor.
     */
    public long dirtyFlags = -1L;

    public TableScreenBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private TableScreenBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the app bar, background view, toolbar and table, from binding
        // indexes 1, 3, 2 and 4. Four LiveData slots are observed.
        super(bindingComponent, root, 4, (AppBarLayout) bindings[1], (View) bindings[3], (Toolbar) bindings[2], (TableView) bindings[4]);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.backgroundView = (View) bindings[3];
        this.tableView = (TableView) bindings[4];
        appBarLayout.setTag(null);
        backgroundView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        toolbar.setTag(null);
        tableView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SearchViewModel model = this.mModel;
        CardStyle cardStyle = null;
        boolean startButtonVisible = false;
        boolean searchButtonHidden = false;
        List<TableSection> sections = null;
        WizardNavBarConfig navBarConfig = null;
        int backgroundColor = 0;
        int navBarColor = 0;
        boolean navBarBackgroundVisible = false;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x3b covers every bit except the filter items (0x4). The config and both booleans
            // are re-read together because setupToolbar needs all three.
            if ((dirtyFlags & 0x3bL) != 0) {
                LiveData<WizardNavBarConfig> navBarConfigLive = null;
                if (model != null) {
                    navBarConfigLive = model.getNavBarConfig();
                }

                // Slot 0 follows the config LiveData itself, while slots 1 and 3 follow the
                // LiveData inside the current config. A new config therefore moves both inner
                // observers, and a null config drops them.
                updateLiveDataRegistration(0, navBarConfigLive);
                if (navBarConfigLive != null) {
                    navBarConfig = navBarConfigLive.getValue();
                }

                LiveData<Boolean> startButtonVisibleLive = null;
                LiveData<Boolean> searchButtonHiddenLive = null;
                if (navBarConfig != null) {
                    startButtonVisibleLive = navBarConfig.showForwardNavigation;
                    searchButtonHiddenLive = navBarConfig.forwardNavigationIsFinal;
                }
                updateLiveDataRegistration(1, startButtonVisibleLive);
                updateLiveDataRegistration(3, searchButtonHiddenLive);

                // A null LiveData or a null value unboxes to false.
                startButtonVisible = ViewDataBinding.safeUnbox(startButtonVisibleLive != null ? startButtonVisibleLive.getValue() : null);
                searchButtonHidden = ViewDataBinding.safeUnbox(searchButtonHiddenLive != null ? searchButtonHiddenLive.getValue() : null);
                // 0x31 = config, model or full refresh, so the nav bar style is read only when the
                // config itself may have changed. Worked case: if only showForwardNavigation
                // changes (0x2), this block and the 0x31 view updates below are skipped, and only
                // setupToolbar runs.
                if ((dirtyFlags & 0x31L) != 0) {
                    DefaultNavBarStyle navBarStyle = null;
                    if (navBarConfig != null) {
                        navBarStyle = navBarConfig.style;
                    }

                    if (navBarStyle != null) {
                        navBarBackgroundVisible = navBarStyle.visible;
                        navBarColor = navBarStyle.getBackgroundColor();
                    }
                }
            }
            // 0x34 = filter items, model or full refresh. searchFilter is read here but never
            // observed, so a new filter object is picked up only on one of those three bits.
            if ((dirtyFlags & 0x34L) != 0) {
                SearchFilterItems filter = null;
                if (model != null) {
                    filter = (SearchFilterItems) model.searchFilter.getValue();
                }

                LiveData<List<TableSection>> sectionsLive = null;
                if (filter != null) {
                    sectionsLive = filter.items;
                }

                updateLiveDataRegistration(2, sectionsLive);
                if (sectionsLive != null) {
                    sections = sectionsLive.getValue();
                }

                // 0x30 = model or full refresh. The root colour comes from the filter's style, and
                // a null filter or style gives colour 0.
                if ((dirtyFlags & 0x30L) != 0) {
                    if (filter != null) {
                        cardStyle = filter.getStyle();
                    }

                    if (cardStyle != null) {
                        backgroundColor = cardStyle.getBackgroundColor();
                    }
                }
            }
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // With a null config or style, the strip's visibility flag is false and its colour is
            // 0.
            DataBindingPropertiesKt.setNavBarConfig(appBarLayout, navBarConfig);
            DataBindingPropertiesKt.setVisible(backgroundView, navBarBackgroundVisible);
            backgroundView.setBackground(new ColorDrawable(navBarColor));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            // Runs on any of the 0x3b bits, so a change in either boolean updates the toolbar
            // without touching the app bar or strip.
            DataBindingPropertiesKt.setupToolbar(toolbar, navBarConfig, startButtonVisible, searchButtonHidden);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // A null sections list is passed on when the filter, its items or their value is null.
            tableView.setSections(sections);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelNavBarConfig((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeNavBarConfigStartButtonVisible((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeModelSectionsLive((LiveData<List<TableSection>>) object, fieldId);
            case 3:
                return onChangeNavBarConfigSearchButtonHidden((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler sets its bit only for field id 0. Otherwise it returns false, and no rebind is
     * scheduled.
     */
    private boolean onChangeModelNavBarConfig(androidx.lifecycle.MutableLiveData ModelNavBarConfig, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavBarConfigStartButtonVisible(LiveData<Boolean> NavBarConfigStartButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSectionsLive(LiveData<List<TableSection>> ModelSectionsLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavBarConfigSearchButtonHidden(LiveData<Boolean> NavBarConfigSearchButtonHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(SearchViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
