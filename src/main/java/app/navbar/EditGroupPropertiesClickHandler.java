package app.navbar;

import android.os.Bundle;
import android.view.View;

import app.context.ConversationContext;
import app.ui.ViewExtensionsKt;
import ci.ViewCallback;
import com.renmetix.androidcore.android.NavDestinationVariables;
import com.ortec.ess7.R;
import di.Intrinsics;
import di.Lambda;
import e6.t2_2;
import qh.Unit;

/**
 * Opens the edit screen for the properties of the current group conversation.
 */
public final class EditGroupPropertiesClickHandler extends Lambda implements ViewCallback {
    public final ConversationContext context;

    public EditGroupPropertiesClickHandler(ConversationContext conversationContext) {
        super(1);
        context = conversationContext;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.e((View) view, "view");
        ConversationContext cc = context;
        Intrinsics.e(cc, "context");
        Bundle bundle = new Bundle();
        // The destination reads its conversation id from this key, so the key string must match
        // the receiving screen.
        bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(cc.getConversationId(), null));
        // The trailing 12 is passed along with the two nulls; the navigation call is given only
        // the action and the bundle.
        t2_2.B(ViewExtensionsKt.findNavController((View) view), R.id.to_editGroupConversationPropertiesFragment, bundle, null, null, 12);
        return Unit.a;
    }
}
