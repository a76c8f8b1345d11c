/*
 * Base type for screen inserts built from raw JSON-like maps. create reads the "type" code,
 * matches it to an InsertType and picks the concrete subclass; it returns null when the type is
 * unknown or required params are missing. Each insert keeps its map and ScreenContext, and the
 * shared getters read index, params, title and the root-context flag from that map. toParcelable
 * turns the map into a Moshi JSON string plus a parcelable context, and fromParcelable parses it
 * back and runs it through create again.
 */
package app.insert;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import app.ads.AdConfig;
import app.articles.ArticlesInsert;
import app.articles.InsertHolder;
import app.ui.action.CellItem;
import app.inserts.ChannelGridFactory;
import app.inserts.ChannelPageFactory;
import app.context.ChannelContext;
import app.context.RootContext;
import app.context.ScreenContext;
import app.cell.ParamsControllerProvider;
import ui.config.ViewRequest;
import app.inserts.login.RegisterSettings;
import app.insert.text.TextInsert;
import app.survey.ui.PollInsert;
import app.survey.ui.QuizForm;
import app.survey.ui.SurveyInsert;

import kotlin.NoWhenBranchMatchedException;

import json.JsonKt;
import json.RawJsonKt;

import plugin.Plugin;
import zalratix.ZalraTixData;

import app.config3.FieldKey;

/** Represents single application insert. */
public abstract class Insert {
    /** Underlying data object associated with the insert. */
    public final Map<String, Object> data;

    public final ScreenContext context;

    public static final Insert create(Map<String,? extends Object> data, ScreenContext context) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        // When no "type" string is read, insertType stays null, and the method logs and returns
        // null below.
        final var type = RawJsonKt.getJsonValue(data, "type").asType(String.class, true);
        InsertType insertType = null;
        if (type != null) {
            Intrinsics.checkNotNullParameter(type, "code");
            // Linear scan over the enum codes. The match is case-sensitive, so "Text" matches
            // nothing while "text" gives TEXT.
            for (final var item : InsertType.values()) {
                if (Intrinsics.areEqual(item.code, type)) {
                    insertType = item;
                    break;
                }
            }
        }
        if (insertType == null) {
            Log.e("Inserts", "Unsupported insert type: " + type);
            return null;
        }

        Insert insert = null;
        switch (insertType) {
            case ARTICLE -> insert = new InsertHolder(data, context);
            case ARTICLES -> insert = new ArticlesInsert(data, context);
            case TEXT -> insert = new TextInsert(data, context);
            case POLL -> insert = new PollInsert(data, context);
            case QUIZ -> insert = new QuizForm(data, context);
            case SURVEY -> insert = new SurveyInsert(data, context);
            case CHANNELS -> insert = new ChannelGridFactory(data, context);
            case CHANNEL_TILE -> insert = new ChannelPageFactory(data, context);
            // PLUGIN and WEB share one subclass that also receives insertType. "params" must be a
            // map and Plugin.fromData must accept it; otherwise the break leaves insert null and
            // the method returns null.
            case PLUGIN, WEB -> {
                Intrinsics.checkNotNullParameter(data, "data");
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(insertType, "insertType");
                final var params = RawJsonKt.getJsonValue(data, "params").asType(Map.class, true);
                if (params == null) { break; }
                final var plugin = Plugin.Companion.fromData(
                        params,
                        context.getAppConfig(),
                        null
                );
                if (plugin == null) { break; }
                insert = new ZalraTixData(plugin, insertType, data, context);
            }
            // Both ad types go to AdConfig, which learns which of the two it is through
            // insertType.
            case AD_IMG, AD_PLUGIN -> insert = new AdConfig(data, context, insertType);
            case IMAGE -> {
                Intrinsics.checkNotNullParameter(data, "data");
                Intrinsics.checkNotNullParameter(context, "context");
                // An IMAGE insert with no string at "params.image" is dropped the same way,
                // returning null.
                final var image = RawJsonKt.getJsonValue(data, "params.image").asType(String.class, true);
                if (image == null) { break; }
                insert = new ViewRequest(image, data, context);
            }
            case EVENT_HEADER -> insert = new ParamsControllerProvider(data, context);
            case LOGIN -> insert = new RegisterSettings(data, context);
            // Every InsertType constant has a case above, so this branch is reached only if a
            // constant is added without one.
            default -> throw new NoWhenBranchMatchedException();
        }

        return insert;
    }

    /**
     * Returns null on any failure. This includes a null JSON parse or a null context, which are
     * raised as IllegalStateException and then logged by the catch.
     */
    public static final Insert fromParcelable(ParcelableInsert parcelable, RootContext rootContext) {
        Intrinsics.checkNotNullParameter(parcelable, "parcelable");
        Intrinsics.checkNotNullParameter(rootContext, "rootContext");

        try {
            // Moshi parses into a Map<String, Object>, so JSON numbers come back as Double, not
            // Integer.
            final var adapter = JsonKt.moshi().adapter(com.squareup.moshi.Types.newParameterizedType(Map.class, String.class, Object.class));
            final var json = adapter.fromJson(parcelable.data);
            if (json == null) {
                throw new IllegalStateException("Required value was null.");
            }
            //noinspection unchecked
            final var data = (Map<String, Object>)json;
            final var context = ScreenContext.buildContext(parcelable.context, rootContext);
            if (context == null) {
                throw new IllegalStateException("Required value was null.");
            }

            // Goes through create again, so an unknown type or missing params still yields null
            // here.
            return Insert.create(data, context);
        } catch (Throwable e) {
            Log.e("Insert", "Error creating insert from parcelable", e);
        }

        return null;
    }

    // region Args

    public Insert(Map<String,? extends Object> data, ScreenContext context) {
        // The map is stored as given, behind an unchecked cast; no copy is made here.
        this.data = (Map<String, Object>)data;
        this.context = context;
    }

    public Integer getIndex() {
        // InsertItem.isSameItem compares this value between cells.
        return RawJsonKt.getJsonValue(this.data, "index").asInt();
    }

    public final Map<String,Object> getParams() {
        // Returns null when the insert has no "params" map, and the getters below check for that
        // null.
        return RawJsonKt.getJsonValue(this.data, "params").asType(Map.class, true);
    }

    /**
     * Prefers params.title. Only when that is absent and the context is a ChannelContext does it
     * fall back to the channel's TITLE info property; otherwise it returns null.
     */
    public String getTitle() {
        final var params = getParams();
        final var title = params != null
                ? RawJsonKt.getJsonValue(params, "title").asType(String.class, true)
                : null;
        if (title != null) { return title; }

        if (this.context instanceof ChannelContext channelContext) {
            final var infoProperty = channelContext.channel.getInfoProperty(FieldKey.TITLE);
            if (infoProperty != null) { return infoProperty.asType(String.class, true); }
        }

        return null;
    }

    /**
     * Returns false when params are missing or "useRootContext" is absent; only an explicit true
     * returns true.
     */
    public final boolean usesRootContext() {
        final var params = getParams();
        if (params == null) { return false; }

        final var useRoot = RawJsonKt.getJsonValue(params, "useRootContext").asType(Boolean.class, true);
        return useRoot != null ? useRoot : false;
    }

    /**
     * Inverse of fromParcelable. Returns null when the context cannot be parceled or serialization
     * yields null, so callers must handle a null result.
     */
    public final ParcelableInsert toParcelable() {
        final var parcelableContext = this.context.toParcelable();
        if (parcelableContext == null) { return null; }

        final var data = JsonKt.moshi().<Map<String, Object>>adapter(com.squareup.moshi.Types.newParameterizedType(Map.class, String.class, Object.class)).toJson(this.data);
        if (data == null) { return null; }

        return new ParcelableInsert(data, parcelableContext);
    }

    public boolean isSkippable() {
        return false;
    }

    // endregion

    // region Abstract

    public abstract CellItem createItem();

    // endregion
}
