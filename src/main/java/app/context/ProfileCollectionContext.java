/*
 * Screen context for a ProfileCollection, saved as a PROFILE_COLLECTION parcelable with the
 * collection as data. Its header prefers the localized title of the parent channel when that
 * parent is a people-finder channel. Otherwise it falls back to a translated default title.
 */
package app.context;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

import app.article.BasicChannel;
import app.article.ProfileCollection;

import app.i18n.UiStringKey;

import kotlin.jvm.internal.Intrinsics;

public class ProfileCollectionContext extends ScreenContext {

    public final ProfileCollection collection;

    @Override
    public ContextParcelable toParcelable() {
        ScreenContext parentContext = this.parent;
        ContextParcelable contextParcelable;
        contextParcelable = parentContext == null ? null : parentContext.toParcelable();
        return new ContextParcelable(ContextType.PROFILE_COLLECTION, collection, contextParcelable, this.hidesTabBar);
    }

    public final BasicChannel getObvaVex() {
        ScreenContext owner = this.parent;
        // Both conditions are needed: the parent must be a ChannelContext and its channel's
        // content type must be PEOPLE_FINDER; any other parent returns null.
        if (owner instanceof ChannelContext) {
            if (((ChannelContext) owner).channel.getContentType() == app.config3.ScreenType.PEOPLE_FINDER) {
                return ((ChannelContext) this.parent).channel;
            }
        }
        return null;
    }

    public ProfileCollectionContext(ProfileCollection collection, ScreenContext parent) {
        super(parent);

        Intrinsics.checkNotNullParameter(collection, "collection");
        Intrinsics.checkNotNullParameter(parent, "parent");

        this.collection = collection;
    }

    @Override
    public String getHeaderText() {
        BasicChannel obvaVex = getObvaVex();
        String foundText;
        if (obvaVex == null) {
            foundText = null;
        } else {
            foundText = obvaVex.localizedTitle(getStrings());
        }
        // The fallback also applies when the channel exists but localizedTitle returns null.
        return foundText == null ? getRootContext().getStrings().translate(UiStringKey.OBVAVEX_TITLE) : foundText;
    }
}
