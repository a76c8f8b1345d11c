/*
 * Row holding one action button per requested contact method. The constructor walks the method
 * list in order and, for each method, picks a click handler from the profile section builder and
 * an icon by the method's ordinal, so the buttons keep the order of actionTypes. Rows are the same
 * item when their method lists are equal, and any two rows of this type count as having the same
 * content.
 */
package app.ui.table;

import android.view.View;

import com.ortec.ess7.R;

import app.profile.config.ContactMethod;
import app.profile.config.ProfileSectionBuilder;
import app.style.IconType;
import app.table.TableRow;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ProfileDetailActionsItem extends TableRow {

    /**
     * Parallel to actionTypes: entry i is the button for method i.
     */
    public final List<ActionButton> actions2;
    public final List<ContactMethod> actionTypes;
    public final ProfileSectionBuilder profile;

    public final int layoutRes;

    @Override
    public boolean isSameItem(final TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // A row of another type is never the same item.
        return other instanceof ProfileDetailActionsItem && Intrinsics.areEqual(((ProfileDetailActionsItem)other).actionTypes, this.actionTypes);
    }

    @Override
    public boolean hasSameContent(final TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return (other instanceof ProfileDetailActionsItem);
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }


    public ProfileDetailActionsItem(final ProfileSectionBuilder profile, final List<? extends ContactMethod> actionTypes) {
        // The profile section builder serves as the table for the superclass, with no key and no
        // map.
        super(null, profile, null);
        this.profile = profile;
        this.actionTypes = (List<ContactMethod>) actionTypes;
        // The list is presized to the number of methods, since each method yields exactly one
        // button.
        final ArrayList<ActionButton> destination = new ArrayList<>(
                CollectionsKt.collectionSizeOrDefault(actionTypes, 10)
        );
        for (final ContactMethod item : actionTypes) {
            final Function2<View, String, Unit> clickHandler;
            // Ordinals 0 to 3 select the text, link, detail-click and view handlers. Any other
            // ordinal throws NoWhenBranchMatchedException, so a new contact method needs a case in
            // both switches.
            switch (item.ordinal()) {
                case 0: {
                    clickHandler = this.profile.onTextAction;
                    break;
                }
                case 1: {
                    clickHandler = this.profile.onLinkAction;
                    break;
                }
                case 2: {
                    clickHandler = this.profile.onDetailClick;
                    break;
                }
                case 3: {
                    clickHandler = this.profile.onViewAction;
                    break;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }
            final IconType icon;
            // Icons are chosen by the same ordinals. The cases appear in a different order than in
            // the first switch, but each ordinal still gets exactly one icon; for example, ordinal
            // 2 pairs onDetailClick with the icon from case 2.
            switch (item.ordinal()) {
                case 0: {
                    icon = IconType.PHONE;
                    break;
                }
                case 1: {
                    icon = IconType.MAIL;
                    break;
                }
                case 3: {
                    icon = IconType.MESSENGER;
                    break;
                }
                case 2: {
                    icon = IconType.WHATSAPP;
                    break;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }
            destination.add(new ActionButton(icon, clickHandler));
        }
        this.actions2 = destination;
        this.layoutRes = R.layout.table_profile_detail_action_item;
    }

    public final class ActionButton {
        public final IconType icon;
        public final int layoutRes;

        public final Function2<View, String, Unit> onClick;
        public final int textColor;
        public final int badge;

        public final Lazy<Object> label;

        public ActionButton(final IconType icon, final Function2<? super View, ? super String, Unit> clickHandler) {
            super();
            // A null handler throws here, so every builder handler picked above must be set.
            Intrinsics.checkNotNullParameter(clickHandler, "clickHandler");
            this.icon = icon;
            this.onClick = (Function2<View, String, Unit>) clickHandler;
            this.layoutRes = R.layout.profile_action_button;
            // The label is the icon's image resource, looked up only on first access and then
            // cached by the lazy.
            final Function0<Object> loader = new Function0<Object>() {

                @Override
                public Object invoke() {
                    return ActionButton.this.icon.getImageResource();
                }
            };
            this.label = LazyKt.lazy(loader);
            // The text color is read once from the table's theme color, when the button is built.
            this.textColor = ProfileDetailActionsItem.this.table.getStyle().getThemeColor();
            this.badge = -1;
        }
    }
}
