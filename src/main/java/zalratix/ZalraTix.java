/*
 * Grid cell item for a plugin insert, built from ZalraTixData. It creates a PluginViewModel that
 * gets the plugin and INLINE display mode only when the insert type is PLUGIN; for any other type
 * both are null. The cell spans the plugin's column span and uses the plugin insert cell layout as
 * its view type. It also keeps a translated empty-state title and message and an empty-channel
 * icon that is created lazily. Diffing treats two cells as the same item when their plugin urls
 * match, and as having the same content when their plugins and their inline models' current plugin
 * params are equal.
 */
package zalratix;

import app.context.ScreenContext;
import app.i18n.UiStringKey;
import app.insert.InsertItem;
import app.insert.InsertType;
import app.style.LocalImageResource;
import app.ui.action.CellItem;
import com.renmetix.androidcore.engine.plugin.PluginDisplayMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import java.util.Map;
import plugin.Plugin;
import plugin.PluginViewModel;
import kotlin.Lazy;

public final class ZalraTix extends InsertItem {

    public static final class EmptyIconProvider extends Lambda implements kotlin.jvm.functions.Function0 {
        public static final EmptyIconProvider instance = new EmptyIconProvider();
        @Override
        public Object invoke() {
            return new LocalImageResource("empty_channel.png", null, 2);
        }

        public EmptyIconProvider() {
            super(0);
        }

    }

    @Override
    public int getColumnSpan() {
        return this.spanCount;
    }

    @Override
    public boolean isSameItem(CellItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        boolean same;
        compare: {
            // Any other that is not a ZalraTix, including null, falls through to false.
            if(other instanceof ZalraTix) {
                ZalraTix zalratix = (ZalraTix)other;
                // The item is identified by its plugin url alone.
                if(Intrinsics.areEqual(this.data.plugin.getUrl(), zalratix.data.plugin.getUrl())) {
                    same = true;
                    break compare;
                }
            }

            same = false;
        }

        return same;
    }

    @Override
    public boolean isSameContent(CellItem other) {
        boolean same;
        if(other instanceof ZalraTix) {
            // Same content only when both the plugin and the inline view model's current state
            // are equal, so a state change rebinds the cell.
            same = Intrinsics.areEqual(this.data.plugin, ((ZalraTix) other).data.plugin) && Intrinsics.areEqual(this.inlineItem.pluginParams.getValue(), ((ZalraTix) other).inlineItem.pluginParams.getValue());
        } else {
            same = false;
        }

        return same;
    }

    @Override
    public int getViewType() {
        return this.layoutRes;
    }

    public final Lazy emptyIcon;
    public final String emptyTitle;
    public final String emptyMessage;
    public final int layoutRes;
    public final int spanCount;

    public final PluginViewModel inlineItem;
    public final ZalraTixData data;
    public ZalraTix(ZalraTixData data, ScreenContext context, Map<String, ? extends Object> contextMap){
        super(data,context,contextMap);
        Intrinsics.checkNotNullParameter(context, "context");
        this.data = data;

        this.emptyTitle = context.getStrings().translate(UiStringKey.EMPTY_ERROR_TITLE);
        this.emptyMessage = context.getStrings().translate(UiStringKey.EMPTY_ERROR_MESSAGE);
        // The icon resource is created on first access of emptyIcon and then reused for this cell.
        this.emptyIcon = LazyKt.lazy(EmptyIconProvider.instance);
        InsertType type = this.data.pluginType;
        Plugin pluginParams = null;
        // For any insert type other than PLUGIN the view model gets a null plugin and a null
        // display mode.
        if(type == InsertType.PLUGIN){
            pluginParams = this.data.plugin;
        }
        PluginDisplayMode mode=null;
        if(pluginParams != null){
            mode = PluginDisplayMode.INLINE;
        }


        this.inlineItem = new PluginViewModel(context,contextMap, pluginParams,mode);


        this.layoutRes = com.ortec.ess7.R.layout.cell_plugin_insert;
        // data.plugin is dereferenced here and in isSameItem whatever the insert type, so it must
        // be non-null when the cell is built.
        this.spanCount = this.data.plugin.getColumnSpan();


    }

}
