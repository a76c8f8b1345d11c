/*
 * Rebuilds the plugin parameters each time a new user token is emitted. It clears the refreshing
 * flag, builds the plugin URL from the config, and publishes new InlinePluginParams that carry the
 * token.
 */
package plugin;

import androidx.lifecycle.Observer;

import app.ui.LiveDataUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;

public final class RefreshObserver implements Observer {
    public final PluginViewModel owner;
    public final boolean reload;

    public RefreshObserver(PluginViewModel pluginViewModel, boolean reload) {
        this.owner = pluginViewModel;
        this.reload = reload;
    }

    @Override
    public final void onChanged(Object value) {
        PluginViewModel viewModel = this.owner;
        boolean reload = this.reload;
        String token = (String) value;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        LiveDataUtilsKt.setValueSafely(viewModel.refreshing, Boolean.FALSE);
        // config must be non-null here; PluginViewModel registers this observer only when it has a
        // config.
        HttpUrl buildUrl = viewModel.config.buildUrl(false, viewModel.appContext.getPlatformParamsInterceptor(), null);
        // The stored reload flag becomes refreshOnFocus, and mask 176 (16+32+128) forces sendUdid
        // to false, udid to null and forceReload to false.
        LiveDataUtilsKt.setValueSafely(viewModel.pluginParams, new InlinePluginParams(
            buildUrl.toString(),
            token,
            viewModel.config.getUseCustomUserAgent(),
            viewModel.pluginContainer,
            false,
            null,
            reload,
            false,
            176
        ));
    }
}
