/*
 * Function reference to MentionsModel.itemClickHandler for a cell click: it clears the model's
 * loading flag and, when the clicked profile has a full name, emits a UidLink of the profile's uid
 * and name through the model's cell updates.
 */
package app.mentions;

import android.view.View;

import com.linkedin.android.spyglass.mentions.Mentionable;
import app.model.link.UidLink;
import app.ui.LiveDataUtilsKt;
import app.ui.SingleLiveEvent;

import app.context.ScreenContext;
import app.context.ProfileContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileClickHandler extends FunctionReferenceImpl implements Function2 {
    public ProfileClickHandler(Object receiver) {
        super(2, receiver, MentionsModel.class, "itemClickHandler", "itemClickHandler(Landroid/view/View;Lapp/context/ScreenContext;)V", 0);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        View view = (View) p1;
        ScreenContext context = (ScreenContext) p2;
        Intrinsics.checkNotNullParameter(view, "p0");
        Intrinsics.checkNotNullParameter(context, "p1");
        MentionsModel mentionsmodel = (MentionsModel) this.receiver;
        LiveDataUtilsKt.setValueSafely(mentionsmodel.isLoading(), Boolean.FALSE);
        // The context is cast to ProfileContext, so any other ScreenContext throws
        // ClassCastException here.
        String str = ((ProfileContext) context).profile.getFullName();
        if (str != null) {
            SingleLiveEvent<Mentionable> cellUpdates = mentionsmodel.getCellUpdates();
            cellUpdates.setValue(new UidLink(((ProfileContext) context).profile.getUid(), str));
            // setValue delivers the link to active observers at once; the queued postValue(null)
            // clears the value on a later main-thread pass.
            cellUpdates.postValue(null);
        }
        return Unit.INSTANCE;
    }
}
