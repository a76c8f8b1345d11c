/*
 * One-shot property callback: the first change it sees sets its EditTagsButtonItem owner's
 * selected flag, then it unregisters from the sender so that later changes have no effect.
 */
package app.ui.table;

import androidx.databinding.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class OwnerChangeCallback extends Observable.OnPropertyChangedCallback {

    public final EditTagsButtonItem owner;

    @Override
    public void onPropertyChanged(final Observable sender, final int changeId) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        this.owner.selected = true;
        sender.removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) this);
    }

    public OwnerChangeCallback(final EditTagsButtonItem editTagsButtonItem) {
        super();
        this.owner = editTagsButtonItem;
    }
}
