package com.renmetix.androidcore.grid;

import androidx.databinding.ViewDataBinding;

import app.ui.action.CellItem;

import ci.q_2;

import di.h_2;
import di.i_2;

import qh.n_2;

/**
 * Binds each grid cell through the grid view and returns the unit value so it can serve as a
 * three-argument callback.
 */
public final class PagedGridBinder extends i_2 implements q_2 {

    public final PagedGridView gridView;

    public PagedGridBinder(PagedGridView gridView) {
        // The arity passed up is 3, matching the three parameters of d.
        super(3);
        this.gridView = gridView;
    }


    @Override
    public Object d(Object bindingObject, Object itemObject, Object otherItemObject) {
        ViewDataBinding binding = (ViewDataBinding) bindingObject;
        CellItem item = (CellItem) itemObject;
        // The third argument is cast but never used; only the binding and item reach the grid
        // view.
        CellItem item2 = (CellItem) otherItemObject;
        // Both checks throw before binding when the binding or item is null.
        h_2.e(binding, "binding");
        h_2.e(item, "item");
        gridView.bindItem(binding, item);
        return n_2.a;
    }


}
