/*
 * Click handler that opens the new-group properties screen and passes along the profile collection
 * context it was built with.
 */
package app.newgroup;

import android.os.Bundle;
import android.view.View;

import com.renmetix.androidcore.android.NavDestinationVariables;

import kotlin.Unit;
import app.context.ProfileCollectionContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.ui.ViewExtensionsKt;

public final class NewGroupPropertiesNavigator extends Lambda implements Function1 {
    public NewGroupPropertiesNavigator(ProfileCollectionContext context) {
        super(1);
        this.context = context;
    }

    @Override
    public Object invoke(Object arg) {
        this.invoke((View)arg);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        Bundle bundle = new Bundle();
        // The context is stored in parcelable form under the key navDestinationVariables, so the
        // destination can read it back from its arguments bundle. The second constructor argument
        // is left null.
        bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(this.context.toParcelable(), null));
        ViewExtensionsKt.findNavController(view).navigate(com.ortec.ess7.R.id.to_new_group_properties, bundle);
    }

    public final ProfileCollectionContext context;
}
