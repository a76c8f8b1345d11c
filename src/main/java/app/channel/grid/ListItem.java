/*
 * Shows a channel as an expandable row in a list. expanded starts false and icon follows it, so
 * setting expanded switches the row's icon with no other code. The intro text is read once at
 * construction, while the thumb icon is read lazily on first access. Both come from the channel's
 * info properties and are null when absent. A click navigates up from the view's navigation
 * controller before the base click handling runs.
 */
package app.channel.grid;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.context.ChannelContext;
import app.config3.FieldKey;
import json.JsonValue;
import app.style.CardStyle;
import app.style.IconType;
import app.ui.ViewExtensionsKt;
import app.ui.model.PlainCard;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import androidx.arch.core.util.Function;
import kotlin.Lazy;
import kotlin.Unit;

import java.util.Map;

public final class ListItem extends ChannelItem {
    public final MutableLiveData<Boolean> expanded;
    public final String intro;
    public final LiveData<IconType> icon;
    public final int layoutId = com.ortec.ess7.R.layout.cell_channel_list;
    public final Function1<View, Unit> onClick;
    public final Lazy thumbIcon;

    static final class IconMapper<I, O> implements Function {
        @Override
        public final Object apply(Object o) {
            // Only Boolean.TRUE gives MENU; false and null both give DROP_RIGHT_ARROW.
            return Intrinsics.areEqual((Boolean) o, Boolean.TRUE) ? IconType.MENU : IconType.DROP_RIGHT_ARROW;
        }
    }

    class ThumbIconSupplier extends Lambda implements Function0 {
        ThumbIconSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            JsonValue infoProperty = item.channel.getInfoProperty(FieldKey.THUMB_ICON);
            return infoProperty == null ? null : (String) infoProperty.asType(String.class, true);
        }
    }

    @Override // app.ui.action.CellItem
    public CardStyle createStyle() {
        return new PlainCard(this.item, getExtras());
    }

    @Override // app.ui.action.CellItem
    public int getViewType() {
        return this.layoutId;
    }

    @Override // app.ui.action.CellItem
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Navigation comes first, so the base handler runs after the step up has been requested.
        ViewExtensionsKt.findNavController(view).navigateUp();
        super.onClick(view);
    }

    public ListItem(ChannelContext context1, Map<String, ? extends Object> params, Function1<? super View, Unit> onClick) {
        super(context1, (Map) null);
        Intrinsics.checkNotNullParameter(context1, "context");
        this.onClick = (Function1<View, Unit>) onClick;
        // Because it starts at false, icon gives DROP_RIGHT_ARROW to its first observer.
        MutableLiveData<Boolean> atomicExpanded = new MutableLiveData<>(false);
        this.expanded = atomicExpanded;
        this.icon = Transformations.map(this.expanded, new IconMapper<>());
        JsonValue infoProperty = item.channel.getInfoProperty(FieldKey.INTRO);
        // Read eagerly, unlike thumbIcon, so this string keeps the value found at construction.
        this.intro = infoProperty != null ? (String) infoProperty.asType(String.class, true) : null;
        ThumbIconSupplier thumbIconSupplier = new ThumbIconSupplier();
        this.thumbIcon = LazyKt.lazy(thumbIconSupplier);
    }

}
