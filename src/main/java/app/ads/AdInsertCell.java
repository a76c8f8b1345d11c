/*
 * A list cell that shows an AdConfig insert with the cell_ad_insert layout, and that layout's
 * resource id also serves as its view type. createStyle chooses the presenter from the config's ad
 * type and passes it the cell's context and extras.
 */
package app.ads;

import com.ortec.ess7.R;

import app.insert.Insert;
import app.insert.InsertItem;
import app.insert.InsertType;

import app.style.CardStyle;

import app.context.DataContext;

public final class AdInsertCell extends InsertItem {
    public final AdConfig config;
    public final int layoutId = R.layout.cell_ad_insert;

    public AdInsertCell(AdConfig adConfig, DataContext dataContext) {
        super(adConfig, dataContext, null);
        this.config = adConfig;
    }

    @Override
    public CardStyle createStyle() {
        // AD_PLUGIN gets AdPluginPresenter, and every other insert type falls through to
        // AdPresenter.
        if (this.config.adType == InsertType.AD_PLUGIN) {
            return new AdPluginPresenter(getContext(), getExtras());
        }
        return new AdPresenter(getContext(), getExtras());
    }

    @Override
    public Insert getInsert() {
        return this.config;
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }
}
