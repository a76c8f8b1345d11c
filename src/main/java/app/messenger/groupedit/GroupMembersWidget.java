/*
 * Backs a screen titled with the group-members string, as an ObvaVexViewModel. The constructor
 * publishes a top bar. A click on a profile starts an AddParticipantsClickJob on the IO dispatcher
 * and then fires resetSignal. The top bar's style comes from the optional style map in the screen
 * arguments, wrapped in a SelectableConversation. Becoming visible publishes the top bar again,
 * and becoming invisible hides the keyboard.
 */
package app.messenger.groupedit;


import android.view.View;

import app.context.ProfileCollectionContext;
import app.context.ScreenContext;
import app.i18n.UiStringKey;
import app.navbar.TopBarModel;
import app.obvavex.ObvaVexViewModel;
import app.ui.LiveDataUtilsKt;
import app.ui.SingleLiveEvent;
import app.ui.KeyboardActionKt;

import grid.messenger.conversations.SelectableConversation;
import ui.grid.GridFeedConfig;

import java.util.Map;

import json.RawJsonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class GroupMembersWidget extends ObvaVexViewModel {
    public final SingleLiveEvent<Object> resetSignal;
    public final Function2<View, ScreenContext, Unit> clickListener;
    public final boolean enabled;

    public GroupMembersWidget(ProfileCollectionContext profileCollectionContext, Map<String, ? extends Object> map) {
        super(profileCollectionContext, map);
        this.enabled = true;
        this.resetSignal = new SingleLiveEvent<>();
        // Runs while clickListener is still unassigned, so the first top bar is published before
        // the click handler exists; resetSignal is already created by this point.
        becameVisible();
        class ProfileClickHandler extends Lambda<Unit> implements Function2<View, ScreenContext, Unit> {
            @Override // kotlin.jvm.functions.Function2
            public Unit invoke(View view, ScreenContext screenContext) {
                View view2 = view;
                ScreenContext screenContext2 = screenContext;
                Intrinsics.checkNotNullParameter(view2, "view");
                Intrinsics.checkNotNullParameter(screenContext2, "profileContext");
                // Launches the job in this view model's scope with kotlinx.coroutines.Dispatchers.getIO() added to the scope's
                // context, so it ends with the view model.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(GroupMembersWidget.this), androidx.lifecycle.ViewModelKt.getViewModelScope(GroupMembersWidget.this).getCoroutineContext().plus(kotlinx.coroutines.Dispatchers.getIO()), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new AddParticipantsClickJob(profileCollectionContext, screenContext2).run(continuation));
                // Runs as soon as launch returns, without waiting for the job, so observers of
                // resetSignal get the event while the job may still be running.
                GroupMembersWidget.this.resetSignal.setValue(null);
                return Unit.INSTANCE;
            }

            public ProfileClickHandler() {
                super(2);
            }
        }
        this.clickListener = new ProfileClickHandler();
    }

    @Override // app.obvavex.ObvaVexViewModel
    public boolean getIsConnectionsTypeProperty() {
        // Always true, because enabled is assigned only in the constructor.
        return this.enabled;
    }

    @Override // app.obvavex.ObvaVexViewModel
    public Function2<View, ScreenContext, Unit> getProfileClickHandlerProperty() {
        return this.clickListener;
    }

    @Override // app.obvavex.ObvaVexViewModel
    public void becameVisible() {
        // Builds a new model on every call, with the title translated at that moment and the style
        // from buildStyleContext, and writes it into the mutable state through setValueSafely.
        LiveDataUtilsKt.setValueSafely(getMutableState(), TopBarModel.create(buildStyleContext(),
                getContext().getStrings().translate(UiStringKey.MESSAGING_GROUP_MEMBERS), false, null, null, false, 30, null));
    }

    @Override // app.obvavex.ObvaVexViewModel
    public void becameInvisible() {
        // Leaving the screen hides the keyboard instead of changing local state.
        KeyboardActionKt.hideKeyboard(getContext().getRootContext().source.app.navigationState);
    }

    @Override // app.obvavex.ObvaVexViewModel
    public GridFeedConfig buildStyleContext() {
        Map style;
        ProfileCollectionContext profileCollectionContext = getContext();
        Map<String, ? extends Object> map = getArguments();
        // With no arguments the style is null; otherwise the style entry is read and converted to
        // a Map. Either way, the result is passed to SelectableConversation.
        if (map == null) {
            style = null;
        } else {
            style = RawJsonKt.getJsonValue(map, "style").asType(Map.class, true);
        }
        return new SelectableConversation(profileCollectionContext, style);
    }
}
