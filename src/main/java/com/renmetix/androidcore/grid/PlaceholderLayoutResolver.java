/*
 * Maps a cell item to the layout resource used to display it. A missing view type, or a missing
 * item, falls back to the profile placeholder layout.
 */
package com.renmetix.androidcore.grid;

import app.ui.action.CellItem;

import kotlin.jvm.functions.Function1;

import com.ortec.ess7.R;

import kotlin.jvm.internal.Lambda;

public final class PlaceholderLayoutResolver extends Lambda implements Function1 {
    public static final PlaceholderLayoutResolver INSTANCE = new PlaceholderLayoutResolver();

    public PlaceholderLayoutResolver() {
        super(1);
    }

    // Resolves the cell layout, falling back to the placeholder layout.
    @Override
    public Object invoke(Object item) {
        CellItem cell = ((CellItem)item);
        Integer viewType = cell == null ? null : cell.getViewType();
        // Example: both a null item and a cell whose getViewType returns null give
        // R.layout.cell_profile_placeholder. Any non-null view type is returned unchanged.
        return viewType == null ? R.layout.cell_profile_placeholder : viewType;
    }
}
