/*
 * Backs a cell that starts a new group conversation. The constructor resolves the translated group
 * title, the group-chat icon and a body text style built from the "style" argument, then creates
 * the two-argument click handler that getProfileClickHandlerProperty returns. A click launches a
 * coroutine in this view model's scope on the IO dispatcher, which runs NavigateToConversation
 * with the profile context, the clicked view and the screen context. Each time the cell becomes
 * visible it publishes a top bar with the new-conversation title to the mutable state and asks the
 * application model to hide the login screen.
 */
package app.conversation.actions;

import android.view.View;
import app.context.ProfileCollectionContext;
import app.context.ScreenContext;
import app.i18n.UiStringKey;
import app.navbar.TopBarModel;
import app.obvavex.ObvaVexViewModel;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.LiveDataUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.Map;
import json.RawJsonKt;
import kotlin.Unit;
import ui.grid.GridFeedConfig;

public final class NewGroupChatCell extends ObvaVexViewModel {

    public final kotlin.jvm.functions.Function2<View, ScreenContext, Unit> clickHandler;
    public final String groupTitle;
    public final LocalImageResource chatGroupType;
    public final TextStyle bodyStyle;
    public NewGroupChatCell(final ProfileCollectionContext profileContext, Map<String, ? extends Object> arguments) {
        super(profileContext, arguments);
        groupTitle = profileContext.getStrings().translate(UiStringKey.MESSAGING_NEW_GROUP_CONVERSATION);
        chatGroupType = IconType.GROUP_CHAT.getImageResource();
        // buildStyleContext reads getArguments(), so it depends on the superclass constructor
        // having already stored the arguments passed to it above.
        GridFeedConfig style = buildStyleContext();
        bodyStyle = style.createTextStyle(StyleAttribute.BODY_FONT, StyleAttribute.THEME_COLOR);
        // Two-argument click callback; the superclass arity of 2 must match the (view, screen
        // context) arguments passed to invoke.
        final class ClickHandler extends Lambda implements kotlin.jvm.functions.Function2 {
            @Override
            public Object invoke(Object viewObject, Object contextObject) {
                View view = (View) viewObject;
                ScreenContext scr = (ScreenContext) contextObject;
                // Either argument being null throws here, before any coroutine is launched.
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(scr, "profileContext");
                // Opens the conversation on the IO dispatcher within the view model scope
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(NewGroupChatCell.this), androidx.lifecycle.ViewModelKt.getViewModelScope(NewGroupChatCell.this).getCoroutineContext().plus(kotlinx.coroutines.Dispatchers.getIO()), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new NavigateToConversation(profileContext, scr, view).invoke(continuation));
                return Unit.INSTANCE;
            }

            ClickHandler() {
                super(2);
            }
        }
        clickHandler = new ClickHandler();
    }

    @Override
    public boolean usesCurrentUserFilter() {
        return true;
    }
    @Override
    public kotlin.jvm.functions.Function2<View, ScreenContext, Unit> getProfileClickHandlerProperty() {
        return clickHandler;
    }

    @Override
    public GridFeedConfig buildStyleContext() {
        Map<String, ? extends Object> map = getArguments();
        // Null arguments give a null style map; otherwise the "style" entry is read as a Map, and
        // GridFeedConfig is built with whatever map results.
        Map<String, Object> stylemap = (map == null) ? null : (Map<String, Object>) RawJsonKt.getJsonValue(map, "style").asType(Map.class, true);
        // A new GridFeedConfig is made on every call, so the constructor and becameVisible each
        // work from their own instance.
        return new GridFeedConfig(getContext(), stylemap);
    }

    @Override
    public void becameVisible() {
        // setValueSafely pushes a freshly built top bar, with a new style context and the
        // new-conversation title, into the mutable state on every visibility change.
        LiveDataUtilsKt.setValueSafely(getMutableState(), TopBarModel.create(this.buildStyleContext(), getContext().getStrings().translate(UiStringKey.MESSAGING_NEW_CONVERSATION), false, null, null, false, 30, null));
        getContext().getApplicationModel().hideLoginScreen();
    }
}
