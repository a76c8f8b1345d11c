/*
 * Menu item click handler that passes the toolbar to the forward navigation callback of a wizard
 * nav bar config.
 */
package app.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.navbar.WizardNavBarConfig;

public final class ToolbarMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final WizardNavBarConfig config;
    public final Toolbar toolbar;

    public ToolbarMenuItemListener(WizardNavBarConfig wizardNavBarConfig, Toolbar toolbar) {
        this.config = wizardNavBarConfig;
        this.toolbar = toolbar;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        WizardNavBarConfig config = this.config;
        Toolbar toolbar = this.toolbar;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(config, "$config");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toolbar, "$toolbar");
        // The callback is read from the config at click time, and the click is always reported as
        // handled.
        config.forwardNavigationCallback.invoke(toolbar);
        return true;
    }
}
