/*
 * Reads a text insert's body, action and button strings from its parameter map and turns the
 * insert into a table cell. getBody uses the map's body first. When the map has no body and the
 * screen context is a ChannelContext, it falls back to the channel's intro info property.
 * createItem gathers title, body and button, drops absent values and values that sanitize to null,
 * and logs a warning when none remain. It returns a TextInsertCellItem either way.
 */
package app.insert.text;

import android.util.Log;

import app.ui.action.CellItem;

import kotlin.collections.CollectionsKt;

import app.context.ChannelContext;
import app.context.ScreenContext;

import app.config3.FieldKey;

import app.insert.Insert;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import json.JsonValue;
import json.RawJsonKt;

import app.ui.TextUtilsKt;

public final class TextInsert extends Insert {
    public TextInsert(Map<String, ? extends Object> map, ScreenContext context) {
        super(map, context);
    }

    /** The "body" parameter, falling back to the channel's intro text. */
    public final String getBody() {
        Map<String, Object> params = getParams();
        String str = null;
        // A null parameter map skips the lookup and goes straight to the channel fallback.
        String str2 = params == null ? null : RawJsonKt.getJsonValue(params, "body").asType(String.class, true);
        if (str2 == null) {
            ScreenContext screenContext = this.context;
            // Only channel screens have an intro to fall back on, so any other context leaves the
            // body null.
            ChannelContext channelContext = screenContext instanceof ChannelContext ? (ChannelContext) screenContext : null;
            if (channelContext != null) {
                JsonValue infoProperty = channelContext.channel.getInfoProperty(FieldKey.INTRO);
                if (infoProperty != null) {
                    str = infoProperty.asType(String.class, true);
                }
            }
        } else {
            str = str2;
        }
        return str;
    }

    public final String getAction() {
        String str;
        Map<String, Object> params = getParams();
        if (params == null) {
            str = null;
        } else {
            str = RawJsonKt.getJsonValue(params, "action").asType(String.class, true);
        }
        return str;
    }

    public final String getButton() {
        String str;
        Map<String, Object> params = getParams();
        if (params == null) {
            str = null;
        } else {
            str = RawJsonKt.getJsonValue(params, "button").asType(String.class, true);
        }
        return str;
    }

    @Override
    public CellItem createItem() {
        // listOfNotNull drops absent fields, so an insert with only a title yields a one-entry
        // list.
        List values = CollectionsKt.listOfNotNull(new String[]{getTitle(), getBody(), getButton()});
        ArrayList<String> texts = new ArrayList<>();
        for (String value : (ArrayList<String>) values) {
            String text = TextUtilsKt.sanitize(value);
            if (text != null) {
                texts.add(text);
            }
        }
        // The warning is the filtered list's only effect; the cell is built from this insert
        // whether or not any text survived.
        if (texts.isEmpty()) {
            Log.w("Inserts", "Invalid TextInsert");
        }
        return new TextInsertCellItem(this, this.context);
    }
}
