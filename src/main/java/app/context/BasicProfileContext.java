/*
 * Screen context holding a BasicProfile. It is saved as a BASIC_PROFILE parcelable that nests its
 * parent's parcelable, so buildContext can rebuild the whole chain.
 */
package app.context;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

import app.article.model.BasicProfile;

import kotlin.jvm.internal.Intrinsics;

public final class BasicProfileContext extends ScreenContext {

    public final BasicProfile profile;

    @Override
    public ContextParcelable toParcelable() {
        ScreenContext parentContext = this.parent;
        // A null parent gives a null parent parcelable, which ends the saved chain.
        ContextParcelable parcelable = parentContext == null ? null : parentContext.toParcelable();
        return new ContextParcelable(ContextType.BASIC_PROFILE, profile, parcelable, this.hidesTabBar);
    }

    public BasicProfileContext(BasicProfile profile, ScreenContext parent) {
        super(parent);

        Intrinsics.checkNotNullParameter(parent, "parent");

        this.profile = profile;
    }
}
