/*
 * Provides one shared two-argument Kotlin function that takes two cell items and reports whether
 * their contents match. It returns the answer as a boxed Boolean.
 */
package com.renmetix.androidcore.grid;

import app.ui.action.CellItem;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemContentComparator extends Lambda implements Function2 {
    public static final ItemContentComparator INSTANCE = new ItemContentComparator();

    public ItemContentComparator() {
        super(2);
    }

    @Override
    public Object invoke(Object oldObject, Object newObject) {
        // Both casts run before the null checks. So an argument of the wrong type fails with
        // ClassCastException, and a null one fails with the Kotlin null-parameter error.
        CellItem oldItem = (CellItem) oldObject;
        CellItem newItem = (CellItem) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // The result is decided only by the old item's isSameContent.
        return oldItem.isSameContent(newItem);
    }
}
