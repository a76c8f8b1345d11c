package com.renmetix.androidcore.grid;

import app.ui.action.CellItem;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Compares two cells through isSameItem; the arity passed up is 2.
 */
public final class ItemIdentityComparator extends Lambda implements Function2 {
    public static final ItemIdentityComparator INSTANCE = new ItemIdentityComparator();

    public ItemIdentityComparator() {
        super(2);
    }

    @Override
    public Object invoke(Object oldObject, Object newObject) {
        CellItem oldItem = (CellItem) oldObject;
        CellItem newItem = (CellItem) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // The result is decided only by the old item's isSameItem, so it must be symmetric for
        // diffing to agree.
        return oldItem.isSameItem(newItem);
    }
}
