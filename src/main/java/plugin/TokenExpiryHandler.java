package plugin;

import android.util.Log;
import android.webkit.WebResourceResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.LiveDataUtilsKt;

import kotlin.Unit;

/**
 * Reacts to WebView responses. Status 498 is treated as an expired plugin token.
 */
public final class TokenExpiryHandler extends Lambda implements Function1 {
    public final PluginViewModel viewModel;

    public TokenExpiryHandler(PluginViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object obj) {
        WebResourceResponse response = (WebResourceResponse) obj;
        Intrinsics.checkNotNullParameter(response, "it");
        if (response.getStatusCode() == 498) {
            Plugin config = viewModel.config;
            // A token refresh is requested only when the config allows it, and only then the spinner
            // starts; it is cleared when the new token reaches RefreshObserver.
            if (config != null && config.getAllowTokenRefresh()) {
                Log.i("PluginViewModel", "Plugin token expired - trigger token refresh");
                viewModel.appContext.getApplicationModel().refreshToken();
                LiveDataUtilsKt.setValueSafely(viewModel.refreshing, Boolean.TRUE);
            }
        }
        return Unit.INSTANCE;
    }
}
