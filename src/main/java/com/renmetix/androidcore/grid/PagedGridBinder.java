/*
 * Wraps PagedGridView.bindItem as a three-argument Kotlin function. It casts its arguments to a
 * data binding and two cell items, null-checks the binding and the first item, and has the grid
 * view bind that item. It then returns Unit.
 */
package com.renmetix.androidcore.grid;

import androidx.databinding.ViewDataBinding;

import app.ui.action.CellItem;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PagedGridBinder extends Lambda implements Function3 {

    /**
     * Fixed at construction, so every invocation binds through the same grid view.
     */
    public final PagedGridView gridView;

    public PagedGridBinder(PagedGridView gridView) {
        // Arity 3 matches the three parameters that invoke accepts.
        super(3);
        this.gridView = gridView;
    }


    @Override
    public Object invoke(Object bindingObject, Object itemObject, Object otherItemObject) {
        ViewDataBinding binding = (ViewDataBinding) bindingObject;
        CellItem item = (CellItem) itemObject;
        CellItem item2 = (CellItem) otherItemObject;
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(item, "item");
        gridView.bindItem(binding, item);
        return Unit.INSTANCE;
    }


}
