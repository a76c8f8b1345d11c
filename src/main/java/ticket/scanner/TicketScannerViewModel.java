/*
 * Holds the state of the ticket scanner screen: the context, the optional params map, the top bar
 * model, the torch state event, and the last scanned code that the scanner listener uses to skip
 * repeats. showOverlay builds the top bar with the torch button appended and shows or hides the
 * login screen according to the context. The lazily created torch button flips torchState through
 * TorchToggleAction.
 */
package ticket.scanner;

import app.context.ChannelContext;
import app.context.ScreenContext;
import app.core.CoreApplicationModel;
import app.i18n.UiStringKey;
import app.navbar.BarButton;
import app.navbar.NavigationBarConfig;
import app.navbar.TopBarModel;
import app.style.IconType;
import app.ui.AnalyticsViewModel;
import app.ui.LiveDataUtilsKt;
import app.ui.SingleLiveEvent;


import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;


import json.RawJsonKt;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

import java.util.Map;

public final class TicketScannerViewModel extends AnalyticsViewModel {
    /**
     * Set by the scanner listener, and null until the first code is accepted.
     */
    public String lastBarcode;

    public final ChannelContext context;

    public final String hint;

    public final Map<String, Object> params;

    public final TopBarModel navigationState;

    public final SingleLiveEvent<Boolean> torchState;

    public final Lazy<BarButton> torchButton;

    /**
     * Disables tracking and pushes false into torchState, leaving the torch off.
     */
    public void resetTorch() {
        this.setTrackingEnabled(false);
        this.torchState.setValue(false);
    }

    public void showOverlay() {
        TopBarModel topBarModel = this.navigationState;
        Map<String, Object> map = this.params;
        String title;
        if (map == null) {
            title = null;
        } else {
            // A title in params overrides the context's header text, and a missing params map or a
            // null title falls back to getHeaderText().
            title = RawJsonKt.getJsonValue(map, "title").asType(String.class, true);
        }
        NavigationBarConfig topBarState = TopBarModel.create(topBarModel, title == null ? this.context.getHeaderText() : title, false, null, null, false, 28, null);
        // Reading torchButton here creates it on the first overlay; it is appended after the
        // buttons the new top bar already has, and the result is posted with setValueSafely.
        LiveDataUtilsKt.setValueSafely(this.getMutableState(), NavigationBarConfig.copy(topBarState, null, null, null, false, CollectionsKt.plus(topBarState.buttons, CollectionsKt.listOf((BarButton.IconButton) this.torchButton.getValue())), null, false, null, null, null, false, 2031));
        ScreenContext screenContext = this.context;
        boolean z = screenContext.hidesTabBar;
        CoreApplicationModel coreModel = screenContext.getApplicationModel();
        if (z) {
            coreModel.hideLoginScreen();
        } else {
            coreModel.showLoginScreen();
        }
    }

    public TicketScannerViewModel(ChannelContext context, Map<String, ? extends Object> params) {
        Map map = null;
        this.context = context;
        this.params = (Map<String, Object>) params;
        // The top bar style comes from the params' style entry, and null params give a null style.
        this.navigationState = new TopBarModel(context, params == null ? map : RawJsonKt.getJsonValue(params, "style").asType(Map.class, true));
        this.torchState = new SingleLiveEvent<>();
        this.hint = context.getStrings().translate(UiStringKey.TICKET_SCANNER_HINT);
        // creates the torch button on first use
        final class TorchButtonFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new BarButton.IconButton(IconType.TORCH, null, "torch", new TorchToggleAction(TicketScannerViewModel.this), null, true, null, false);
            }

            TorchButtonFactory() {
                super(0);
            }
        }
        this.torchButton = kotlin.LazyKt.lazy(new TorchButtonFactory());
    }
}
