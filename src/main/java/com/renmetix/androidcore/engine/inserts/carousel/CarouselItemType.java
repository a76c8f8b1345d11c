/*
 * Enumerates carousel item types, pairing each string name with the layout resource for its cell.
 */
package com.renmetix.androidcore.engine.inserts.carousel;

import com.ortec.ess7.R;

public enum CarouselItemType {
    NORMAL("normal", R.layout.cell_carousel_item_normal),
    TITLE_BOX("titleBox", R.layout.cell_carousel_item_title_box);

    public final String value;

    public final int layoutRes;

    CarouselItemType(String value, int layoutRes) {
        this.value = value;
        this.layoutRes = layoutRes;
    }
}
