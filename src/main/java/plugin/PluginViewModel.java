/*
 * Holds the state of one plugin screen and publishes InlinePluginParams through a mediator
 * LiveData for the view to load. Without a plugin config it publishes once from the raw params;
 * with one it rebuilds the params on each user-token change through RefreshObserver and also
 * listens to URL launches. The lazily created web client is handed a TokenExpiryHandler, which
 * sets refreshing to true when a token expires, and RefreshObserver sets it back to false when a
 * new token arrives.
 */
package plugin;

import android.provider.Settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;


import kotlin.jvm.internal.Lambda;


import java.util.Map;

import app.context.ScreenContext;

import app.ui.LiveDataUtilsKt;

import app.ui.ObserverDispatch;

import app.ui.SingleLiveEvent;

import kotlin.jvm.functions.Function0;

import com.renmetix.androidcore.engine.plugin.PluginDisplayMode;

import json.RawJsonKt;

import kotlin.Lazy;

public final class PluginViewModel {
    public final ScreenContext appContext;
    public final Map<String, Object> params;
    public final Plugin config;
    public final PluginDisplayMode pluginContainer;
    public final MediatorLiveData<InlinePluginParams> pluginParams;

    public final MutableLiveData<Boolean> refreshing;
    /**
     * The same object as refreshing, exposed only as plain LiveData.
     */
    public final LiveData<Boolean> isRefreshing;

    public final SingleLiveEvent<String> tokenEvent;

    /**
     * Both clients are built on the first getValue call, after appContext has been set, from the
     * root context's app.
     */
    public final Lazy repositoryLazy;
    public final Lazy webClientLazy;

    public PluginViewModel(ScreenContext appContext, Map<String, ? extends Object> params, Plugin config, PluginDisplayMode pluginContainer) {
        this.appContext = appContext;
        this.params = (Map<String, Object>) params;
        this.config = config;
        this.pluginContainer = pluginContainer;
        pluginParams = new MediatorLiveData<>();
        refreshing = new MutableLiveData<>(Boolean.FALSE);
        isRefreshing = refreshing;
        tokenEvent = new SingleLiveEvent<>();
        final class RepositoryFactory extends Lambda implements Function0 {
            public RepositoryFactory() {
                super(0);
            }

            @Override
            public final PluginWebChromeClient invoke() {
                return new PluginWebChromeClient(PluginViewModel.this.appContext.getRootContext().source.app);
            }
        }
        repositoryLazy = kotlin.LazyKt.lazy(new RepositoryFactory());
        final class WebClientFactory extends Lambda implements Function0 {
            public WebClientFactory() {
                super(0);
            }

            @Override
            public final PluginWebViewClient invoke() {
                return new PluginWebViewClient(PluginViewModel.this.appContext.getRootContext().source.app, new TokenExpiryHandler(PluginViewModel.this));
            }
        }
        webClientLazy = kotlin.LazyKt.lazy(new WebClientFactory());

        boolean sendUdidDefault = false;
        Boolean refreshValue;
        boolean refreshOnFocus;
        // refreshOnFocus defaults to false when params are null or lack a boolean
        // "refreshOnFocus".
        if (params != null && (refreshValue = RawJsonKt.getJsonValue(params, "refreshOnFocus").asType(Boolean.class, true)) != null) {
            refreshOnFocus = refreshValue;
        } else {
            refreshOnFocus = false;
        }

        if (config == null) {
            // Without a plugin config the URL comes straight from the params
            if (params != null) {
                // If params lack a "url" string, nothing is published and pluginParams keeps no
                // value.
                String pluginUrl = RawJsonKt.getJsonValue(params, "url").asType(String.class, true);
                if (pluginUrl != null) {
                    Boolean sendUdidValue = RawJsonKt.getJsonValue(params, "sendUdid").asType(Boolean.class, true);
                    boolean sendUdid = sendUdidValue != null ? sendUdidValue.booleanValue() : sendUdidDefault;
                    // The device's ANDROID_ID is read only when sendUdid is true, and sendUdid
                    // defaults to false.
                    String udid = sendUdid ? Settings.Secure.getString(appContext.getRootContext().source.app.appContext.getContentResolver(), "android_id") : null;
                    // Mask 142 clears the token, the user-agent flag, the container and
                    // forceReload, so only url, sendUdid, udid and refreshOnFocus carry through.
                    LiveDataUtilsKt.setValueSafely(pluginParams, new InlinePluginParams(pluginUrl, null, false, null, sendUdid, udid, refreshOnFocus, false, 142));
                }
            }
        } else {
            // MediatorLiveData forwards source changes only while it has an active observer, so
            // params are rebuilt only once the view observes pluginParams.
            pluginParams.addSource((MutableLiveData) appContext.getFragmentManager().getUserTokenLiveData(), new RefreshObserver(this, refreshOnFocus));
            pluginParams.addSource(appContext.getApplicationModel().getUrlLaunches(), new ObserverDispatch(this));
        }
    }

    public final PluginWebViewClient getWebClient() {
        return (PluginWebViewClient) webClientLazy.getValue();
    }
}
