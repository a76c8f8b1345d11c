package com.renmetix.androidcore.grid;

import app.ui.action.CellItem;

import ci.p_2;

import di.h_2;
import di.i_2;

/**
 * Compares two cells through isSameContent; the arity passed up is 2.
 */
public final class ItemIdentityComparator extends i_2 implements p_2 {
    public static final ItemIdentityComparator INSTANCE = new ItemIdentityComparator();

    public ItemIdentityComparator() {
        super(2);
    }

    @Override
    public Object h(Object oldObject, Object newObject) {
        CellItem oldItem = (CellItem) oldObject;
        CellItem newItem = (CellItem) newObject;
        h_2.e(oldItem, "oldItem");
        h_2.e(newItem, "newItem");
        // The result is decided only by the old item's isSameContent, so it must be symmetric for
        // diffing to agree.
        return oldItem.isSameContent(newItem);
    }
}
