/*
 * Turns the META_FIELDS style attribute into the meta items an article cell shows, and sets the
 * cell's layout numbers to 16 columns and a base value of 15. getMetaItems first reads the
 * attribute as a list of name strings; if anything in that pass throws, it rereads the attribute
 * as a list of maps and uses each map's "type" entry as the name. In both passes each name is
 * matched to an ArticleEventField and mapped to a MetaFieldItem bound to the cell's context.
 * Subclasses override getColumnCount and getBaseVar to change the layout numbers.
 */
package app.article2;

import com.renmetix.androidcore.engine.article.ArticleEventField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import json.RawJsonKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import app.article3.MetaField;
import app.article3.MetaFieldItem;

import app.context.ArticleContext;
import app.context.ScreenContext;

import app.style.CardStyle;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.Theme;

public class ArticleCellBase extends CardStyle {
    public final IconType iconType = IconType.VIDEO;
    public final int columnCount;
    public final int paddingPx;

    /**
     * Returns an empty list, not null, when META_FIELDS is absent in both passes, and an explicit
     * empty list gives an empty result. Names that match no ArticleEventField are dropped, a
     * repeated name yields a repeated item, and the configured order is kept.
     */
    public final List<MetaField> getMetaItems() {
        List items = null;
        ArrayList result;
        try {
            // Any Throwable raised between here and the end of the loop sends control to the
            // map-based pass, including a ClassCastException from a non-string entry and the
            // NoWhenBranchMatchedException below.
            Iterable fieldNames = resolveStringList(StyleAttribute.META_FIELDS);
            if (fieldNames != null) {
                result = new ArrayList<>();
                for (String fieldName : (Iterable<String>) fieldNames) {
                    ArticleEventField field = null;
                    for (ArticleEventField candidate : ArticleEventField.values()) {
                        if (Intrinsics.areEqual(candidate.value, fieldName)) {
                            field = candidate;
                            break;
                        }
                    }
                    MetaFieldItem item;
                    if (field == null) {
                        item = null;
                    } else {
                        // The cell's context must be an ArticleContext; otherwise this cast
                        // throws, which in this pass also sends control to the map-based pass.
                        ArticleContext articleContext = (ArticleContext) this.context;
                        // Only the first four constants are mapped, by ordinal, to the
                        // MetaFieldItem integer argument: 0 gives 3, 1 gives 0, 2 gives 2 and 3
                        // gives 1. For example, a name matching the constant at ordinal 1 produces
                        // new MetaFieldItem(context, 0), and a constant at ordinal 4 or later
                        // throws.
                        switch (field.ordinal()) {
                            case 0:
                                item = new MetaFieldItem(articleContext, 3);
                                break;
                            case 1:
                                item = new MetaFieldItem(articleContext, 0);
                                break;
                            case 2:
                                item = new MetaFieldItem(articleContext, 2);
                                break;
                            case 3:
                                item = new MetaFieldItem(articleContext, 1);
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    }
                    if (item != null) {
                        result.add(item);
                    }
                }
                items = result;
            }
        } catch (Throwable e) {
            // Fallback: read the entries as maps with a "type" key.
            Iterable fieldObjects = resolveProperty(StyleAttribute.META_FIELDS).asType(List.class, true);
            if (fieldObjects != null) {
                result = new ArrayList<>();
                for (Map fieldObject : (Iterable<Map>) fieldObjects) {
                    String type = RawJsonKt.getJsonValue(fieldObject, "type").asType(String.class, true);
                    MetaFieldItem item;
                    if (type != null) {
                        ArticleEventField field = null;
                        for (ArticleEventField candidate : ArticleEventField.values()) {
                            if (Intrinsics.areEqual(candidate.value, type)) {
                                field = candidate;
                                break;
                            }
                        }
                        if (field != null) {
                            ArticleContext articleContext = (ArticleContext) this.context;
                            switch (field.ordinal()) {
                                case 0:
                                    item = new MetaFieldItem(articleContext, 3);
                                    break;
                                case 1:
                                    item = new MetaFieldItem(articleContext, 0);
                                    break;
                                case 2:
                                    item = new MetaFieldItem(articleContext, 2);
                                    break;
                                case 3:
                                    item = new MetaFieldItem(articleContext, 1);
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        } else {
                            item = null;
                        }
                    } else {
                        item = null;
                    }
                    if (item != null) {
                        result.add(item);
                    }
                }
                items = result;
            }
        }
        // EmptyList.INSTANCE is Kotlin's shared read-only empty list, so callers must not add to
        // the result.
        return items == null ? (List) EmptyList.INSTANCE : items;
    }

    public ArticleCellBase(ScreenContext context, Map<String, ? extends Object> properties, Theme theme) {
        super(context, properties, theme);
        columnCount = 16;
        paddingPx = 15;
    }

    @Override
    public int getColumnCount() {
        return this.columnCount;
    }

    /**
     * An unset SHOW_READ_STATUS_INDICATOR counts as true, so the indicator is hidden only when the
     * attribute is explicitly false.
     */
    public final boolean isReadStatusIndicatorShown() {
        Boolean showIndicator = resolveBoolean(StyleAttribute.SHOW_READ_STATUS_INDICATOR);
        return showIndicator == null ? true : showIndicator.booleanValue();
    }

    @Override
    public int getBaseVar() {
        return this.paddingPx;
    }
}
