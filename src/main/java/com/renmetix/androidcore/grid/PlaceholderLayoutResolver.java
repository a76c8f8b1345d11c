package com.renmetix.androidcore.grid;

import app.ui.action.CellItem;

import ci.l_2;

import com.ortec.ess7.R;

import di.i_2;

public final class PlaceholderLayoutResolver extends i_2 implements l_2 {
    public static final PlaceholderLayoutResolver INSTANCE = new PlaceholderLayoutResolver();

    /**
     * Arity 1 matches the single parameter of i.
     */
    public PlaceholderLayoutResolver() {
        super(1);
    }

    // Resolves the cell layout, falling back to the placeholder layout.
    @Override
    public Object i(Object item) {
        // A null item yields the placeholder layout instead of a cast or null failure.
        CellItem cell = ((CellItem)item);
        Integer viewType = cell == null ? null : cell.getViewType();
        // A cell with no view type also falls back to the placeholder layout id.
        return viewType == null ? R.layout.cell_profile_placeholder : viewType;
    }
}
