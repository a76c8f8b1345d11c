/*
 * Base grid model over TopBarModel that answers layout questions by reading style attributes and
 * falling back to fixed numbers or magazine spacing dimensions. Those questions cover columns,
 * gaps, paddings, rows, the scroll indicator and the layout type. Subclasses override getters to
 * change defaults. The empty title and message fall back through the overridable getErrorTitle and
 * getErrorMessage, so overriding those also changes the empty texts. Error and empty texts are
 * lazies that are computed on first read and then cached, while inserts and the row count are
 * resolved again on every call.
 */
package app.emptygrid;

import app.context.ScreenContext;

import app.insert.Insert;

import app.navbar.BarButtonFactory;

import app.navbar.TopBarModel;

import app.style.DimensionKey;

import app.style.StyleAttribute;

import com.renmetix.androidcore.grid.GridLayoutType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import json.JsonValue;

import json.RawJsonKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public class GridBase extends TopBarModel {
    public final Lazy errorTitle;
    public final Lazy errorMessage;
    public final Lazy errorIcon;
    /**
     * The empty texts first try a string key supplied by style, then fall back to the error texts.
     * They are built in the constructor below.
     */
    public final Lazy emptyTitle;
    public final Lazy emptyMessage;

    public final String getFilter() {
        return resolveString(StyleAttribute.FILTER);
    }

    /**
     * Builds inserts from the INSERTS style list, skipping any entry for which Insert.create
     * returns null, then keeps those whose condition passes the visibility rules. A missing list
     * gives the empty list. Nothing is cached, so each call rebuilds the inserts.
     */
    public final List<Insert> getInserts() {
        StyleAttribute property = StyleAttribute.INSERTS;
        List list = resolveProperty(property).asType(List.class, true);
        List result = null;
        if (list != null) {
            ArrayList created = new ArrayList();
            for (Object rawInsert : list) {
                // Each element is cast to Map, so the list must hold objects; an element of any
                // other type throws ClassCastException.
                Insert create = Insert.create((Map) rawInsert, context);
                if (create != null) {
                    created.add(create);
                }
            }
            // keep only the inserts whose condition holds
            ArrayList matching = new ArrayList();
            for (Object candidate : created) {
                Insert insert = (Insert) candidate;
                // The condition is read from the insert's raw data and judged by the visibility
                // rules of the context stored on the insert, not the grid's own field.
                if (insert.context.getVisibilityRules().isVisible(RawJsonKt.getJsonValue(insert.data, "condition"))) {
                    matching.add(candidate);
                }
            }
            result = matching;
        }
        return result != null ? result : (List) EmptyList.INSTANCE;
    }

    /**
     * Looks up the row count in priority order: compact's "portrait.numberOfRows", compact's
     * "numberOfRows", the root "portrait.numberOfRows", then the NUMBER_OF_ROWS attribute. The
     * first non-null value decides, and if asInt yields null for it the result is 1 rather than
     * the next source. Example: a config of {compact: {numberOfRows: 2}} with no portrait entry
     * returns 2.
     */
    public final int getNumberOfRows() {
        StyleAttribute property = StyleAttribute.NUMBER_OF_ROWS;
        int i = 1;
        Map<String, Object> styleMap = this.configMap;
        // configMap may be null. The compact block counts only when asType yields a Map; otherwise
        // the search skips straight to the root values.
        Map compact = styleMap == null ? null : RawJsonKt.getJsonValue(styleMap, "compact").asType(Map.class, true);
        if (compact != null) {
            JsonValue portraitRows = RawJsonKt.getJsonValue(compact, "portrait.numberOfRows");
            // A JSON null counts as absent, so the search moves on to the next source.
            if (portraitRows.isNull()) {
                portraitRows = null;
            }
            if (portraitRows != null) {
                Integer count = portraitRows.asInt();
                if (count != null) {
                    i = count.intValue();
                }
                // Returns even when asInt gives null, yielding the default of 1 without consulting
                // later sources.
                return i;
            }
            JsonValue compactRows = RawJsonKt.getJsonValue(compact, "numberOfRows");
            if (compactRows.isNull()) {
                compactRows = null;
            }
            if (compactRows != null) {
                Integer count = compactRows.asInt();
                if (count != null) {
                    i = count.intValue();
                }
                return i;
            }
        }
        Map<String, Object> rootMap = this.configMap;
        JsonValue rootRows = rootMap != null ? RawJsonKt.getJsonValue(rootMap, "portrait.numberOfRows") : null;
        // With no config map, or a JSON-null root value, the row count comes from the
        // NUMBER_OF_ROWS attribute through resolveProperty.
        if (rootRows != null && rootRows.isNull()) {
            rootRows = null;
        }
        if (rootRows == null) {
            rootRows = resolveProperty(property);
        }
        Integer count = rootRows.asInt();
        if (count != null) {
            i = count.intValue();
        }
        return i;
    }

    /**
     * The lazies are created here but evaluated only on first read. Because of that, subclass
     * fields that are assigned after super() returns, such as ThumbnailGrid's title, already exist
     * when the empty-text fallbacks call the overridden getters. This holds provided getEmptyTitle
     * and getEmptyMessage are not called during construction.
     */
    public GridBase(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(screenContext, map);
        this.errorTitle = LazyKt.lazy(new ErrorTitleProvider(screenContext));
        this.errorMessage = LazyKt.lazy(new ErrorMessageProvider(screenContext));
        this.errorIcon = LazyKt.lazy(ErrorIcon.INSTANCE);
        class EmptyTitleFallback extends Lambda implements Function0 {
            @Override // kotlin.jvm.functions.Function0
            public Object invoke() {
                String string = GridBase.this.resolveString(StyleAttribute.EMPTY_TITLE);
                // The style value is a key into the string table. If the style has no value or
                // lookup returns null, the error title is used instead; the message fallback below
                // follows the same rule.
                String translated = string == null ? null : screenContext.getStrings().lookup(string);
                if (translated == null) {
                    return GridBase.this.getErrorTitle();
                }
                return translated;
            }

            EmptyTitleFallback() {
                super(0);
            }
        }
        this.emptyTitle = LazyKt.lazy(new EmptyTitleFallback());
        class EmptyMessageFallback extends Lambda implements Function0 {
            @Override // kotlin.jvm.functions.Function0
            public Object invoke() {
                String string = GridBase.this.resolveString(StyleAttribute.EMPTY_MESSAGE);
                String translated = string == null ? null : screenContext.getStrings().lookup(string);
                if (translated == null) {
                    return GridBase.this.getErrorMessage();
                }
                return translated;
            }

            EmptyMessageFallback() {
                super(0);
            }
        }
        this.emptyMessage = LazyKt.lazy(new EmptyMessageFallback());
    }

    /**
     * True when the style omits the attribute; only an explicit false keeps the edge padding for a
     * single column.
     */
    public final boolean omitEdgePaddingForSingleColumn() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.OMIT_EDGE_PADDING_FOR_SINGLE_COLUMN);
        if (resolveBoolean == null) {
            return true;
        }
        return resolveBoolean.booleanValue();
    }

    /**
     * The left, right and top edges each fall back to getEdgePadding, so a subclass override of
     * that method, as in ChannelGrid, shifts every edge the style leaves unset.
     */
    public float getRightEdgePadding() {
        Float resolveFloat = resolveFloat(StyleAttribute.RIGHT_EDGE_PADDING);
        return resolveFloat != null ? resolveFloat.floatValue() : getEdgePadding();
    }

    /**
     * Hidden by default here; ThumbnailGrid, BookmarkGrid and IndexGrid override this to default
     * to shown.
     */
    public boolean isShowScrollIndicator() {
        Boolean resolveBoolean = resolveBoolean(StyleAttribute.SHOW_SCROLL_INDICATOR);
        return resolveBoolean != null ? resolveBoolean.booleanValue() : false;
    }

    public boolean isCompact() {
        return false;
    }

    public float getTopEdgePadding() {
        Float resolveFloat = resolveFloat(StyleAttribute.TOP_EDGE_PADDING);
        return resolveFloat != null ? resolveFloat.floatValue() : getEdgePadding();
    }

    public float getVerticalGap() {
        Float resolveFloat = resolveFloat(StyleAttribute.VERTICAL_GAP);
        return resolveFloat != null ? resolveFloat.floatValue() : getSpacing().getPadding(DimensionKey.GRID_MAGAZINE_VERTICAL_GAP);
    }

    /**
     * Subclasses override these two getters to supply their own texts, and the empty-text
     * fallbacks route through the overrides.
     */
    public String getErrorMessage() {
        return (String) this.errorMessage.getValue();
    }

    public String getErrorTitle() {
        return (String) this.errorTitle.getValue();
    }

    public float getEdgePadding() {
        Float resolveFloat = resolveFloat(StyleAttribute.EDGE_PADDING);
        return resolveFloat != null ? resolveFloat.floatValue() : getSpacing().getPadding(DimensionKey.GRID_MAGAZINE_EDGE_PADDING);
    }

    public final String getEmptyMessage() {
        return (String) this.emptyMessage.getValue();
    }

    public final String getEmptyTitle() {
        return (String) this.emptyTitle.getValue();
    }

    public float getHorizontalGap() {
        Float resolveFloat = resolveFloat(StyleAttribute.HORIZONTAL_GAP);
        return resolveFloat != null ? resolveFloat.floatValue() : getSpacing().getPadding(DimensionKey.GRID_MAGAZINE_HORIZONTAL_GAP);
    }

    /**
     * COLUMNS by default. BookmarkGrid and RowsGrid return ROWS, while ChannelGrid reads the type
     * from style.
     */
    public GridLayoutType getGridType() {
        return GridLayoutType.COLUMNS;
    }

    /** Whether the grid's cells take taps. */
    public boolean isClickable() {
        return true;
    }

    /** The top bar items that the screen itself lists (GroupConversationList: a conversation's bar); none by default. */
    public List<BarButtonFactory> createItems() {
        return (List) EmptyList.INSTANCE;
    }

    public float getLeftEdgePadding() {
        Float resolveFloat = resolveFloat(StyleAttribute.LEFT_EDGE_PADDING);
        return resolveFloat != null ? resolveFloat.floatValue() : getEdgePadding();
    }

    /**
     * Four columns when the style gives none; IndexGrid, BookmarkGrid and RowsGrid pin this to 1.
     */
    public int getMaximumColumns() {
        Integer resolveInteger = resolveInteger(StyleAttribute.MAXIMUM_NUMBER_OF_COLUMNS);
        return resolveInteger != null ? resolveInteger.intValue() : 4;
    }

    /**
     * A minimum of 300 when unset; ChannelGrid lowers its own default to 150.
     */
    public float getMinimumWidthForColumn() {
        Float resolveFloat = resolveFloat(StyleAttribute.MINIMUM_WIDTH_FOR_COLUMN);
        return resolveFloat != null ? resolveFloat.floatValue() : 300.0f;
    }
}
