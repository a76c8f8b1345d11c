/*
 * Backs the profile edit screen's top bar. It builds the bar from the screen config, titles it
 * with the edit table's localized title and offers a save button. The save button's handler starts
 * a coroutine in the view model's scope that runs the save routine, so the tap itself returns at
 * once.
 */
package app.settings;

import android.view.View;

import androidx.databinding.ObservableBoolean;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.context.ScreenContext;

import kotlin.jvm.functions.Function1;

import app.navbar.BarButton;
import app.navbar.NavigationBarConfig;
import app.navbar.TopBarModel;

import kotlin.jvm.internal.FunctionReferenceImpl;


import app.style.IconType;


import app.ui.AnalyticsViewModel;
import app.ui.LiveDataUtilsKt;

import java.util.Map;

public final class SettingsViewModel extends AnalyticsViewModel {
    public final ScreenContext context;
    public final ObservableBoolean loading;
    public final TopBarModel form;
    public final EditUserProfileTable options;
    public final BarButton.IconButton saveAction;

    public SettingsViewModel(ScreenContext screenContext, Map<String, ? extends Object> map, String title, boolean initiateFullRefresh) {
        this.context = screenContext;
        this.loading = new ObservableBoolean(false);
        this.form = new TopBarModel(screenContext, map);
        this.options = new EditUserProfileTable(map, title, screenContext.getRootContext(), initiateFullRefresh);
        // Created once and reused each time the bar is rebuilt.
        this.saveAction = new BarButton.IconButton(IconType.SAVE, null, "save", new SaveButtonHandler(this), null, true, null, false);
    }

    public final void applyActions(BarButton... buttons) {
        // Base bar from the screen config with no title; the copy below fills the title in.
        NavigationBarConfig create = TopBarModel.create(this.form, null, false, null, null, false, 30, null);
        // The copy sets the table's localized title and appends the given buttons after any
        // buttons the base config already has.
        LiveDataUtilsKt.setValueSafely(this.getMutableState(), NavigationBarConfig.copy(create, this.options.localizedTitle(), null, null, false, CollectionsKt.plus(create.buttons, buttons), null, false, null, null, null, false, 2030));
    }

    public void onSave() {
        applyActions(this.saveAction);
        // The context flag selects which login screen call on the application model runs after the
        // save button is placed.
        if (this.context.hidesTabBar) {
            this.context.getApplicationModel().hideLoginScreen();
        } else {
            this.context.getApplicationModel().showLoginScreen();
        }
    }

    public static final class SaveButtonHandler extends FunctionReferenceImpl implements Function1 {
        public SaveButtonHandler(Object receiver) {
            super(1, receiver, SettingsViewModel.class, "saveButtonHandler", "saveButtonHandler(Landroid/view/View;)V", 0);
        }

        @Override
        public Object invoke(Object obj) {
            View view = (View) obj;
            SettingsViewModel settingsViewModel = (SettingsViewModel) this.receiver;
            // Launched in viewModelScope, so the coroutine is cancelled when the view model is
            // cleared; the tapped view is passed along to the save routine.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(settingsViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> SaveButtonHandlerKt.SaveButtonHandler(settingsViewModel, view, continuation));
            return Unit.INSTANCE;
        }
    }

}
