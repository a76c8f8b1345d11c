/*
 * Click callback for the group conversation settings button. It wraps the conversation context as
 * a parcelable in NavDestinationVariables and stores that in a bundle under
 * "navDestinationVariables". It then asks the clicked view's nav controller, through
 * navigateSafely, to go to the group properties edit destination.
 */
package app.navbar;

import android.os.Bundle;
import android.view.View;

import app.context.ConversationContext;
import app.ui.ViewExtensionsKt;
import kotlin.jvm.functions.Function1;
import com.renmetix.androidcore.android.NavDestinationVariables;
import com.ortec.ess7.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Unit;

public final class EditGroupPropertiesClickHandler extends Lambda implements Function1 {
    public final ConversationContext context;

    public EditGroupPropertiesClickHandler(ConversationContext conversationContext) {
        super(1);
        context = conversationContext;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "view");
        ConversationContext cc = context;
        Intrinsics.checkNotNullParameter(cc, "context");
        Bundle bundle = new Bundle();
        // The context travels as a parcelable because a Bundle holds only primitives, parcelables
        // and serializables, not the live context object. The second NavDestinationVariables
        // argument is null.
        bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(cc.toParcelable(), null));
        app.navigation.NavigationExtensionsKt.navigateSafely(ViewExtensionsKt.findNavController((View) view), R.id.to_editGroupConversationPropertiesFragment, bundle);
        return Unit.INSTANCE;
    }
}
