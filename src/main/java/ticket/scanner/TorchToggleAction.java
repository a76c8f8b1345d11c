/*
 * Toggles the view model's torch state each time the torch button fires. An unset state counts as
 * off, so the first press sets it to true. The argument is ignored and Unit is returned.
 */
package ticket.scanner;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.ui.SingleLiveEvent;

import kotlin.Unit;

public final class TorchToggleAction extends Lambda implements Function1 {
    public final TicketScannerViewModel viewModel;

    @Override
    public Object invoke(Object receiver) {
        SingleLiveEvent singleLiveEvent = this.viewModel.torchState;
        Boolean isEnabled = (Boolean) singleLiveEvent.getValue();
        if (isEnabled == null) {
            isEnabled = Boolean.FALSE;
        }
        singleLiveEvent.setValue(Boolean.valueOf(!isEnabled.booleanValue()));
        return Unit.INSTANCE;
    }

    public TorchToggleAction(TicketScannerViewModel ticketScannerViewModel) {
        super(1);
        this.viewModel = ticketScannerViewModel;
    }
}
