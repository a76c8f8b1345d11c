package app.insert;

import app.context.ScreenContext;
import app.ui.action.CellItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/** Represents application [Insert] as an adapter [CellItem]. */
public abstract class InsertItem extends CellItem {

    /** Insert represented with this item. */
    public final Insert insert;

    /**
     * Content compares the whole raw data map by value, so any changed field rebinds the item.
     */
    @Override
    public boolean isSameContent(CellItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (!(other instanceof InsertItem)) { return false; }

        return Intrinsics.areEqual(this.getInsert().data, ((InsertItem) other).getInsert().data);
    }

    /**
     * Treats two items as the same item when their inserts share the same "index"; two null
     * indexes also count as equal.
     */
    @Override
    public boolean isSameItem(CellItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (!(other instanceof InsertItem)) { return false; }

        return Intrinsics.areEqual(this.getInsert().getIndex(), ((InsertItem) other).getInsert().getIndex());
    }

    /**
     * Insert and context are null-checked only after the super call, so the superclass receives
     * them unchecked.
     */
    public InsertItem(Insert insert, ScreenContext context, Map<String,? extends Object> data) {
        super(context, data, null);
        Intrinsics.checkNotNullParameter(insert, "insert");
        Intrinsics.checkNotNullParameter(context, "context");
        this.insert = insert;
    }

    /** Insert represented with this item. */
    public Insert getInsert() {
        return this.insert;
    }
}
