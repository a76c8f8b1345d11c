/*
 * Insert data for a plugin: it holds the plugin and its insert type. createItem builds a new
 * ZalraTix cell on each call from this data, its screen context and the "params" entry of its raw
 * data, read as a Map.
 */
package zalratix;

import app.context.ScreenContext;
import app.insert.Insert;
import app.insert.InsertType;
import app.ui.action.CellItem;
import java.util.Map;
import json.RawJsonKt;
import plugin.Plugin;

public final class ZalraTixData extends Insert {

    public final Plugin plugin;
    public final InsertType pluginType;

    @Override
    public CellItem createItem(){
        return new ZalraTix(this, this.context,RawJsonKt.getJsonValue(this.data, "params").asType(Map.class,true));

    }


    public ZalraTixData(Plugin plugin, InsertType pluginType, Map<String, ? extends Object> data, ScreenContext context){
        super(data, context);
        this.plugin = plugin;
        this.pluginType = pluginType;
    }
}
